/*
 * Exercises the detail screen's submit path for complaint 1001 against StandInServer. It checks
 * both the toasts the screen shows and the server's Record, which the tests read and change
 * directly because the server keeps it in memory. readyToSubmit completes every required step
 * except the OTP. submit reads only a toast shown during the tap, which suits checks that need no
 * answer. tapAndWait instead waits for the toast that follows the server's replies.
 */
package com.meldemex.tankcleaning;

import static com.meldemex.tankcleaning.DetailScreenTest.choose;
import static com.meldemex.tankcleaning.DetailScreenTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.gson.JsonObject;
import com.meldemex.tankcleaning.standin.StandInServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PreSolveTest extends appTestBase {

    private ActivityController<technicianComplainDetailActivity> controller;
    private technicianComplainDetailActivity detail;
    private StandInServer.Record record;

    @Before
    public void openFirstAssignedComplaint() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        controller = openDetail(R.id.ly_assigned_complaints, 0);
        detail = controller.get();
        // Type "1" is COMPLAINT; this is the record behind the row openDetail opened.
        record = server.find("1001", "1");
    }

    private String submit() {
        // Validation refusals show during the tap, so no waiting is needed.
        return tapForToast(detail, R.id.btn_submit);
    }

    /** Taps and waits for the toast that ends the requests the tap sent. */
    private String tapAndWait(int id) {
        tapForToast(detail, id);
        // tapForToast reset the toast shadow, so a non-null latest toast came after this tap.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks a new status and an engineer, and takes the signature: its file's path. */
    private String readyToSubmit() {
        choose(detail, R.id.edt_status, 0);
        choose(detail, R.id.edt_support_engineer, 1);
        return PhotoSignatureTest.sign(controller);
    }

    @Test
    public void aResentOtpIsTheOneTheSubmitAccepts() {
        String old = record.OTP;
        assertEquals("OTP sent successfully on registered number!", tapAndWait(R.id.txt_resend_OTP));
        // UpdateOTP stores a new number from 1000 to 9999 on the record.
        assertNotEquals(old, record.OTP);

        readyToSubmit();
        type(detail, R.id.edt_customer_OTP, old);
        // The old OTP is refused during the tap, without waiting on the server.
        assertEquals("Please enter right OTP", submit());
        type(detail, R.id.edt_customer_OTP, record.OTP);
        assertEquals("Status updated successfully!", tapAndWait(R.id.btn_submit));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void preSolveUploadsEverythingAndTheRecordMovesToPreSolved() throws IOException {
        DetailScreenTest.addCementTank(detail);
        PhotoSignatureTest.capturePhoto(detail, 1);
        String signature = readyToSubmit();
        type(detail, R.id.edt_remarks, "Cleaned and disinfected");
        type(detail, R.id.edt_work_desc, "Drained, scrubbed and rinsed");
        type(detail, R.id.edt_customer_OTP, record.OTP);

        assertEquals("Status updated successfully!", tapAndWait(R.id.btn_submit));

        assertTrue(detail.isFinishing());
        // The status option 0 and engineer option 1 chosen in readyToSubmit reach the server as
        // Pre-Solved and employee id 2.
        assertEquals("Pre-Solved", record.Status);
        assertEquals(2, record.SupportEngId);
        assertEquals("Cleaned and disinfected", record.Description);
        assertEquals("Drained, scrubbed and rinsed", record.workDescription);
        // The signature is uploaded before the photo, so it is file 0.
        assertEquals(2, record.files.size());
        assertArrayEquals(Files.readAllBytes(Paths.get(signature)), record.files.get(0));
        JsonObject tank = record.tanks.getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("2", tank.get("TankType").getAsString());
        assertEquals("2", tank.get("TankId").getAsString());
        assertEquals(3000.0, tank.get("Size").getAsDouble(), 0);
        // 3750 is the size 3000 times 1.25, the selling price the server lists for tank id 2.
        assertEquals(3750.0, tank.get("Total").getAsDouble(), 0);

        technicianHomeActivity home = startHome().get();
        // Technician 17 had 1001 and 1002 assigned and 1003 pre-solved. Moving 1001 therefore
        // leaves (1) assigned and makes (2) pre-solved.
        assertEquals("(1)", text(home, R.id.txt_assigned_complaints_count));
        home.findViewById(R.id.ly_presolved_complaints).performClick();
        waitForAnswer();
        assertEquals("(2)", text(home, R.id.txt_presolved_complaints_count));
    }

    @Test
    public void checksComeInTurnAndAWrongOtpSendsNothing() {
        // Each refusal names the first unmet step, so fixing one step at a time checks the order:
        // status, engineer, signature, OTP present, OTP right.
        assertEquals("Please change status", submit());
        choose(detail, R.id.edt_status, 0);
        assertEquals("Please select support engineer", submit());
        choose(detail, R.id.edt_support_engineer, 1);
        assertEquals("Please take customer signature", submit());
        PhotoSignatureTest.sign(controller);
        assertEquals("Please enter customer OTP", submit());
        // "0000" never matches, as the server's OTPs run from 1000 to 9999.
        type(detail, R.id.edt_customer_OTP, "0000");
        assertEquals("Please enter right OTP", submit());

        assertEquals("Assigned", record.Status);
        // No file reached the server, so every refusal came before the first upload.
        assertTrue(record.files.isEmpty());
    }

    @Test
    public void failureAnswersKeepTheScreen() throws IOException {
        readyToSubmit();
        type(detail, R.id.edt_customer_OTP, record.OTP);
        // the photo is cleared from the cache before the submit: its upload fails, no status is sent
        PhotoSignatureTest.capturePhoto(detail, 1);
        detail.imageFiles.get(0).delete();
        assertEquals("There is some problem uploading image!", tapAndWait(R.id.btn_submit));
        assertFalse(detail.isFinishing());
        assertEquals("Assigned", record.Status);
        // Removing the photo lets the next submit get past the image upload.
        detail.findViewById(R.id.img_del_1).performClick();

        // the customer asked for another OTP elsewhere: the server refuses the status update
        record.OTP = "0000";
        // UpdateStatus answers FAILURE for a wrong OTP, and the screen shows its general problem
        // toast.
        assertEquals("There is some problem. Please try again later!", tapAndWait(R.id.btn_submit));
        assertFalse(detail.isFinishing());
        assertEquals("Assigned", record.Status);

        // the server no longer has the record: no OTP, and the signature upload is refused
        server.records.remove(record);
        // UpdateOTP and SaveImage both answer "No such record" for a removed record.
        assertEquals("There is some problem. Please try again later!", tapAndWait(R.id.txt_resend_OTP));
        assertEquals("There is some problem uploading signature!", tapAndWait(R.id.btn_submit));
        assertFalse(detail.isFinishing());
    }
}
