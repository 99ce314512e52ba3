/*
 * Drives the complaint detail screen's photo and signature flows under Robolectric. capturePhoto
 * answers the camera request by writing a JPEG into the output URI the screen supplied. opened
 * taps a thumbnail and returns the file it shows full screen. sign draws one stroke on the
 * signature screen and comes back. capturePhoto and sign are static so PreSolveTest can reuse them
 * to get a complaint ready for submitting.
 */
package com.meldemex.tankcleaning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.meldemex.tankcleaning.util.PrefHelper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PhotoSignatureTest extends appTestBase {

    /**
     * Delete icons of the three photo slots in slot order; capturePhoto indexes this with the
     * 1-based photo count, so a count above 3 goes out of bounds.
     */
    private static final int[] DELETE = {R.id.img_del_1, R.id.img_del_2, R.id.img_del_3};

    @Before
    public void grantStorageAndCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Taps Capture and answers as the camera app does: a JPEG in the output file, then OK. */
    static void capturePhoto(technicianComplainDetailActivity detail, int count) throws IOException {
        detail.findViewById(R.id.btn_img_capture).performClick();
        // The intent is taken off the shadow's queue here and handed back to receiveResult below,
        // which matches it to the pending request.
        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The URI must belong to the app's FileProvider, so the write below reaches the file that
        // provider maps it to.
        assertEquals("com.meldemex.tankcleaning.provider", output.getAuthority());
        try (OutputStream out = detail.getContentResolver().openOutputStream(output)) {
            // At gear 1, the Luban stub decodes this 1600×1200 image at sample size 2, which gives
            // 800×600, since 1600 exceeds 1280.
            ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        // Camera apps given EXTRA_OUTPUT return no data, so null matches them and the photo must
        // come from the output file.
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);
        // Compression finishes on a background thread and reports through the main looper, so the
        // slot's delete icon only shows after waitFor idles it.
        waitFor(() -> detail.findViewById(DELETE[count - 1]).getVisibility() == View.VISIBLE);
    }

    /** The path of the photo that tapping that thumbnail opens full screen. */
    private static String opened(technicianComplainDetailActivity detail, int thumbnail) {
        detail.findViewById(thumbnail).performClick();
        // getNextStartedActivity removes what it returns, so each call sees only the activity this
        // tap started.
        Intent full = shadowOf(detail).getNextStartedActivity();
        assertEquals(fullImageActivity.class.getName(), full.getComponent().getClassName());
        assertTrue(full.getBooleanExtra("isLocal", false));
        return full.getStringExtra("img");
    }

    /** Signs on SignatureActivity and saves, then comes back to the detail screen. */
    static String sign(ActivityController<technicianComplainDetailActivity> detail) {
        detail.get().findViewById(R.id.btn_signature).performClick();
        Intent intent = shadowOf(detail.get()).getNextStartedActivity();
        // Pausing before the signature screen and resuming after replays the lifecycle of one
        // activity covering another.
        detail.pause();
        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class, intent).setup().get();
        View pad = signature.findViewById(R.id.signature_pad);
        // Arguments are downTime, eventTime, action, x and y. A press at (20,20), a move to
        // (120,60) and a release there give the pad one stroke.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 60, 0));
        signature.findViewById(R.id.btn_save).performClick();
        assertTrue(signature.isFinishing());
        detail.resume();
        // Reads an empty string when no path was stored.
        return PrefHelper.getString(PrefHelper.PREF_KEY_SIGNATURE_FILE_PATH, "");
    }

    @Test
    public void aCapturedPhotoBecomesAThumbnailThatOpensFullScreen() throws IOException {
        // Row 0 is complaint 1001, the first assigned complaint of technician 17 in
        // StandInServer's seed.
        technicianComplainDetailActivity detail = openDetail(R.id.ly_assigned_complaints, 0).get();

        capturePhoto(detail, 1);

        String path = opened(detail, R.id.img_1);
        File photo = new File(path);
        assertTrue(photo.length() > 0);
        // luban_ is the prefix the Luban stub gives its temp file, so the thumbnail opens the
        // compressed copy.
        assertTrue(photo.getName().startsWith("luban_"));
        Intent full = new Intent(detail, fullImageActivity.class).putExtra("img", path).putExtra("isLocal", true);
        Robolectric.buildActivity(fullImageActivity.class, full).setup();
    }

    @Test
    public void aSavedSignatureIsTheFileTheDetailScreenHolds() {
        ActivityController<technicianComplainDetailActivity> detail = openDetail(R.id.ly_assigned_complaints, 0);

        String path = sign(detail);

        assertTrue(new File(path).length() > 0);
        // The field is private, so ReflectionHelpers reads it by name.
        assertEquals(path, org.robolectric.util.ReflectionHelpers.getField(detail.get(), "mSignatureDirPath"));
    }

    @Test
    public void atMostThreePhotosAndDeletingTheMiddleMovesTheRestUp() throws IOException {
        technicianComplainDetailActivity detail = openDetail(R.id.ly_assigned_complaints, 0).get();
        for (int i = 1; i <= 3; i++) {
            capturePhoto(detail, i);
        }
        String third = opened(detail, R.id.img_3);

        // After the clear, the null check below fails only if the fourth Capture tap itself starts
        // something.
        shadowOf(detail).clearNextStartedActivities();
        detail.findViewById(R.id.btn_img_capture).performClick();
        assertEquals("Max. 3 images can be uploaded", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        String first = opened(detail, R.id.img_1);
        detail.findViewById(R.id.img_del_2).performClick();
        assertEquals(first, opened(detail, R.id.img_1));
        assertEquals(third, opened(detail, R.id.img_2));
        // Distinct paths stop the two checks above from passing when every slot shows one file.
        assertNotEquals(first, third);
        assertEquals(View.GONE, detail.findViewById(R.id.img_del_3).getVisibility());
    }
}
