/*
 * Drives the complaint and service detail screen under Robolectric. Each test opens a record from
 * a home-screen tab with the shared base's helpers, then clicks views, picks list items and types
 * into fields, and checks the texts, toasts, visibility and started intents that result. The tank
 * tests trace how the screen derives size, amount and totals from the values entered, check the
 * order in which missing fields are reported, and check what a delete does. Other tests cover the
 * service variant's read-only tank and the call and navigation intents.
 */
package com.meldemex.tankcleaning;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailScreenTest extends appTestBase {

    /**
     * Assumes the click opens an AlertDialog; the cast fails if the latest dialog is of another
     * type.
     */
    private static android.support.v7.app.AlertDialog tap(technicianComplainDetailActivity detail, int field) {
        detail.findViewById(field).performClick();
        return (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String[] items(android.support.v7.app.AlertDialog dialog) {
        // Reads the dialog's list through its adapter, so the choices are checked as text, in
        // order.
        ListAdapter adapter = dialog.getListView().getAdapter();
        String[] items = new String[adapter.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(adapter.getItem(i));
        }
        return items;
    }

    static void choose(technicianComplainDetailActivity detail, int field, int which) {
        // The position and the id passed are both the chosen index; idling the main looper runs
        // the work the pick posted before the caller asserts.
        tap(detail, field).getListView().performItemClick(null, which, which);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * setText sets the field directly; the screen recomputes size and amount from text set this
     * way, as the amount checks below show.
     */
    static void type(technicianComplainDetailActivity detail, int field, String value) {
        ((EditText) detail.findViewById(field)).setText(value);
    }

    private static String tankRow(technicianComplainDetailActivity detail, int row, int id) {
        // Row is the index among the added tank views, counted from the first tank added.
        View v = ((LinearLayout) detail.findViewById(R.id.tank_views)).getChildAt(row);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A Cement tank of 2 x 1.5 x 1 (3000 L) of "Overhead RCC" at 1.25, as a technician enters it. */
    static void addCementTank(technicianComplainDetailActivity detail) {
        choose(detail, R.id.edt_tank_type, 1);
        choose(detail, R.id.edt_tank_name, 1);
        type(detail, R.id.edt_tank_length, "2");
        type(detail, R.id.edt_tank_width, "1.5");
        type(detail, R.id.edt_tank_height, "1");
        // Tapping add with every field filled appends one tank row.
        detail.findViewById(R.id.btn_add_tank_detail).performClick();
    }

    @Test
    public void showsTheRecordAndItsMasters() {
        // Opens the detail for row 0 reached through the assigned-complaints tab.
        technicianComplainDetailActivity detail = openDetail(R.id.ly_assigned_complaints, 0).get();

        assertEquals("Detail", text(detail, R.id.txt_title));
        assertEquals("Hotel Sagar", text(detail, R.id.edt_customer_name));
        assertEquals("9876543210", text(detail, R.id.edt_mobile));
        assertEquals("Navrangpura", text(detail, R.id.edt_area));
        assertEquals("Ahmedabad", text(detail, R.id.edt_city));
        assertEquals("12 MG Road", text(detail, R.id.edt_address));
        assertEquals("1001", text(detail, R.id.edt_comp_no));
        assertEquals("2026-12-18", text(detail, R.id.edt_comp_date));
        assertEquals("Water smells, tank not cleaned for a year", text(detail, R.id.edt_comp_info));
        assertEquals("Assigned", text(detail, R.id.edt_status));
        assertEquals("Sintex Loft", text(detail, R.id.edt_model));
        assertEquals("Ravi Kumar", text(detail, R.id.edt_alloted_to));
        assertEquals("Anil Mehta", text(detail, R.id.edt_received_by));
        // A complaint gets this submit label; a service gets a different one.
        assertEquals("Pre-Solve Complaint", text(detail, R.id.btn_submit));

        // Started with an empty Intent, so no record is passed; the screen shows a toast and
        // finishes.
        technicianComplainDetailActivity empty = Robolectric.buildActivity(technicianComplainDetailActivity.class, new Intent()).setup().get();
        assertEquals("There is some problem.  Please refresh page.", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void statusAndSupportEngineerArePickedFromTheirLists() {
        technicianComplainDetailActivity detail = openDetail(R.id.ly_assigned_complaints, 0).get();

        // A complaint offers two status choices; the service test below finds only one.
        assertArrayEquals(new String[]{"Pre-Solved", "Cancelled"}, items(tap(detail, R.id.edt_status)));
        choose(detail, R.id.edt_status, 0);
        assertEquals("Pre-Solved", text(detail, R.id.edt_status));

        // every employee, also those after the received-by one (Anil Mehta)
        assertArrayEquals(new String[]{"Anil Mehta", "Priya Shah", "Vikram Rao", "Neha Joshi"},
                items(tap(detail, R.id.edt_support_engineer)));
        // Position 2 picks the third employee in the list.
        choose(detail, R.id.edt_support_engineer, 2);
        assertEquals("Vikram Rao", text(detail, R.id.edt_support_engineer));
    }

    @Test
    public void tanksAreAddedWithSizeAndAmount() {
        technicianComplainDetailActivity detail = openDetail(R.id.ly_assigned_complaints, 0).get();

        choose(detail, R.id.edt_tank_type, 0);
        assertEquals("PVC", text(detail, R.id.edt_tank_type));
        // The first tank type disables length, so its size is typed directly instead of being
        // computed.
        assertFalse(detail.findViewById(R.id.edt_tank_length).isEnabled());
        choose(detail, R.id.edt_tank_name, 0);
        assertEquals("Sintex Loft", text(detail, R.id.edt_tank_name));
        // The rate fills in from the chosen tank name.
        assertEquals("2.0", text(detail, R.id.edt_tank_rate));
        type(detail, R.id.edt_tank_size_ltr, "500");
        type(detail, R.id.edt_tank_qty, "2");
        // Amount is size × rate × quantity: 500 × 2.0 × 2 = 2000.0.
        assertEquals("2000.0", text(detail, R.id.edt_tank_amount));
        detail.findViewById(R.id.btn_add_tank_detail).performClick();

        assertEquals("Tank : PVC (Sintex Loft)", tankRow(detail, 0, R.id.txt_name));
        assertEquals("Size : 500.0", tankRow(detail, 0, R.id.txt_size));
        assertEquals("Qty : 2, Rate : 2.0, Amount : 2000.0", tankRow(detail, 0, R.id.txt_qty));
        // A successful add clears the entry fields and puts quantity back to 1.
        assertEquals("", text(detail, R.id.edt_tank_type));
        assertEquals("1", text(detail, R.id.edt_tank_qty));

        choose(detail, R.id.edt_tank_type, 1);
        type(detail, R.id.edt_tank_length, "2");
        type(detail, R.id.edt_tank_width, "1.5");
        type(detail, R.id.edt_tank_height, "1");
        // The second type computes size from the dimensions: 2 × 1.5 × 1 = 3 cubic meters, shown
        // as 3000.0 liters.
        assertEquals("3000.0", text(detail, R.id.edt_tank_size_ltr));
        choose(detail, R.id.edt_tank_name, 1);
        // With quantity reset to 1: 3000 × 1.25 × 1 = 3750.0.
        assertEquals("3750.0", text(detail, R.id.edt_tank_amount));
        detail.findViewById(R.id.btn_add_tank_detail).performClick();

        assertEquals("Tank : Cement (Overhead RCC)", tankRow(detail, 1, R.id.txt_name));
        // Only a tank with a computed size lists its dimensions after the size.
        assertEquals("Size : 3000.0(2.0x1.5x1.0)", tankRow(detail, 1, R.id.txt_size));
        // Total liters adds each row's size without its quantity: 500 + 3000 = 3500, although the
        // first row has quantity 2.
        assertEquals("Total LTR: 3500.0", text(detail, R.id.txt_total_ltr));
        // Total amount adds the row amounts: 2000 + 3750 = 5750.
        assertEquals("Total Amount: 5750.0", text(detail, R.id.txt_total_amount));
    }

    @Test
    public void tankEntryChecksEachFieldAndTotalsFollowADelete() {
        technicianComplainDetailActivity detail = openDetail(R.id.ly_assigned_complaints, 0).get();

        // Fields are checked in order (type, name, size, quantity), and only the first missing one
        // is reported.
        assertEquals("Please select Tank Type", tapForToast(detail, R.id.btn_add_tank_detail));
        choose(detail, R.id.edt_tank_type, 0);
        assertEquals("Please select Tank Name", tapForToast(detail, R.id.btn_add_tank_detail));
        choose(detail, R.id.edt_tank_name, 0);
        assertEquals("Please enter size", tapForToast(detail, R.id.btn_add_tank_detail));
        type(detail, R.id.edt_tank_size_ltr, "100");
        // Quantity is cleared by hand, because after the reset it would already be 1.
        type(detail, R.id.edt_tank_qty, "");
        assertEquals("Please enter quantity", tapForToast(detail, R.id.btn_add_tank_detail));
        type(detail, R.id.edt_tank_qty, "1");
        // No toast means the tank was added.
        assertEquals(null, tapForToast(detail, R.id.btn_add_tank_detail));

        choose(detail, R.id.edt_tank_type, 1);
        choose(detail, R.id.edt_tank_name, 1);
        // For the second type, length is checked where size would be, then width, then height.
        assertEquals("Please enter length", tapForToast(detail, R.id.btn_add_tank_detail));
        type(detail, R.id.edt_tank_length, "2");
        assertEquals("Please enter width", tapForToast(detail, R.id.btn_add_tank_detail));
        type(detail, R.id.edt_tank_width, "1.5");
        assertEquals("Please enter height", tapForToast(detail, R.id.btn_add_tank_detail));
        type(detail, R.id.edt_tank_height, "1");
        assertEquals(null, tapForToast(detail, R.id.btn_add_tank_detail));
        // 100 + 3000 = 3100.
        assertEquals("Total LTR: 3100.0", text(detail, R.id.txt_total_ltr));

        ((LinearLayout) detail.findViewById(R.id.tank_views)).getChildAt(0).findViewById(R.id.img_delete).performClick();
        // Deleting row 0 moves the remaining tank up to index 0.
        assertEquals("Tank : Cement (Overhead RCC)", tankRow(detail, 0, R.id.txt_name));
        // Both totals drop the deleted row: 3100 − 100 = 3000, and the amount left is 3750.
        assertEquals("Total LTR: 3000.0", text(detail, R.id.txt_total_ltr));
        assertEquals("Total Amount: 3750.0", text(detail, R.id.txt_total_amount));
        ((LinearLayout) detail.findViewById(R.id.tank_views)).getChildAt(0).findViewById(R.id.img_delete).performClick();
        // With no rows left, the whole totals block is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tank_total).getVisibility());
    }

    @Test
    public void aServiceShowsItsOwnTankReadOnly() {
        // Row 0 of the assigned-services tab.
        technicianComplainDetailActivity detail = openDetail(R.id.ly_assigned_services, 0).get();

        assertEquals("S501", text(detail, R.id.edt_comp_no));
        assertEquals("Service No.", text(detail, R.id.txt_complain_no));
        assertEquals("Pre-Solve Service", text(detail, R.id.btn_submit));
        // The record's own tank fills the entry fields, which are disabled.
        assertEquals("Cement", text(detail, R.id.edt_tank_type));
        assertEquals("Underground Sump", text(detail, R.id.edt_tank_name));
        assertEquals("2.0", text(detail, R.id.edt_tank_length));
        assertEquals("3000.0", text(detail, R.id.edt_tank_size_ltr));
        assertFalse(detail.findViewById(R.id.edt_tank_type).isEnabled());
        assertFalse(detail.findViewById(R.id.edt_tank_size_ltr).isEnabled());
        // Rate, amount and the add button are hidden for a service, so no tank can be added.
        assertEquals(View.GONE, detail.findViewById(R.id.edt_tank_rate).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.edt_tank_amount).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_add_tank_detail).getVisibility());
        assertArrayEquals(new String[]{"Pre-Solved"}, items(tap(detail, R.id.edt_status)));
    }

    @Test
    public void callsTheCustomerAndShowsTheWay() {
        technicianComplainDetailActivity detail = openDetail(R.id.ly_assigned_complaints, 0).get();

        detail.findViewById(R.id.img_call).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the customer's mobile as a tel: address.
        assertEquals("tel:9876543210", dial.getDataString());

        detail.findViewById(R.id.img_view_on_map).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The navigation query joins address, area and city with commas.
        assertEquals("google.navigation:q=12 MG Road,Navrangpura,Ahmedabad", map.getDataString());

        // a record without its customer has no address to show
        server.find("1002", "1").Customer = null;
        // Row 1 is the record whose customer was just removed.
        technicianComplainDetailActivity noCustomer = openDetail(R.id.ly_assigned_complaints, 1).get();
        // Earlier started activities are cleared, so a null next activity proves the map tap
        // started nothing.
        shadowOf(noCustomer).clearNextStartedActivities();
        noCustomer.findViewById(R.id.img_view_on_map).performClick();
        assertNull(shadowOf(noCustomer).getNextStartedActivity());
    }
}
