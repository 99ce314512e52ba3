/*
 * Drives the technician home screen under Robolectric against the shared test base's server. The
 * tests cover how each tab loads and counts its list and how an empty or non-array answer shows
 * the no-result view. They also cover how tapping an assigned row passes the record to the detail
 * screen, and that returning to the screen reloads the current tab. With no connection, nothing is
 * sent. The location tests check that the tracking service is started and reports a fix, and that
 * the settings alert appears instead when every provider is off.
 */
package com.meldemex.tankcleaning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meldemex.tankcleaning.model.complainItem;
import com.meldemex.tankcleaning.util.PrefHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeScreenTest extends appTestBase {

    private static String row(technicianHomeActivity home, int position, int id) {
        ListView list = home.findViewById(R.id.lv_complain);
        // getView gets a null convertView, so each call builds a fresh row for the given position.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int rows(technicianHomeActivity home) {
        ListAdapter adapter = ((ListView) home.findViewById(R.id.lv_complain)).getAdapter();
        return adapter.getCount();
    }

    @Test
    public void startListsTheTechniciansAssignedComplaints() {
        ActivityController<technicianHomeActivity> controller = Robolectric.buildActivity(technicianHomeActivity.class).setup();
        // A progress dialog is showing while the request is in flight.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitForAnswer();
        technicianHomeActivity home = controller.get();

        assertEquals("Assigned Complaints", text(home, R.id.txt_title));
        // The tab's count label is the number of rows in its list, in parentheses.
        assertEquals("(2)", text(home, R.id.txt_assigned_complaints_count));
        assertEquals(2, rows(home));
        assertEquals("Hotel Sagar", row(home, 0, R.id.txt_name));
        assertEquals("Complaint No./Date : 1001 / 2026-12-18", row(home, 0, R.id.txt_date));
        assertEquals("Area : Navrangpura", row(home, 0, R.id.txt_area));
        assertEquals("Problem : Water smells, tank not cleaned for a year", row(home, 0, R.id.txt_desc));
        assertEquals("Prefer Date/Time : 2026-12-18/10:00 AM", row(home, 0, R.id.txt_prefer_time));
        assertEquals("Green Park Society", row(home, 1, R.id.txt_name));
        assertEquals(View.GONE, home.findViewById(R.id.txt_no_result_found).getVisibility());

        // an entry without its customer is still listed
        server.find("1002", "1").Customer = null;
        // Tapping the current tab again sends a new request.
        home.findViewById(R.id.ly_assigned_complaints).performClick();
        waitForAnswer();
        // A row with no customer shows an empty name and an area label with no value.
        assertEquals("", row(home, 1, R.id.txt_name));
        assertEquals("Area : ", row(home, 1, R.id.txt_area));
    }

    @Test
    public void eachTabShowsItsOwnList() {
        technicianHomeActivity home = startHome().get();

        home.findViewById(R.id.ly_assigned_services).performClick();
        waitForAnswer();
        assertEquals("Assigned Services", text(home, R.id.txt_title));
        assertEquals("(1)", text(home, R.id.txt_assigned_services_count));
        assertEquals("Service No./Date : S501 / 2026-12-20", row(home, 0, R.id.txt_date));

        home.findViewById(R.id.ly_presolved_complaints).performClick();
        waitForAnswer();
        assertEquals("Pre-Solved Complaints", text(home, R.id.txt_title));
        assertEquals("(1)", text(home, R.id.txt_presolved_complaints_count));
        assertEquals("Complaint No./Date : 1003 / 2026-12-12", row(home, 0, R.id.txt_date));
        ListView list = home.findViewById(R.id.lv_complain);
        // Pre-solved rows hide the arrow, and tapping one starts no activity.
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.img_right_arrow).getVisibility());
        shadowOf(home).clearNextStartedActivities();
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(home).getNextStartedActivity());

        home.findViewById(R.id.ly_presolved_services).performClick();
        waitForAnswer();
        assertEquals("Pre-Solved Services", text(home, R.id.txt_title));
        assertEquals("(1)", text(home, R.id.txt_presolved_services_count));
        assertEquals("Service No./Date : S502 / 2026-12-10", row(home, 0, R.id.txt_date));
        // Switching tabs leaves the counts of other tabs as they were.
        assertEquals("(2)", text(home, R.id.txt_assigned_complaints_count));
    }

    @Test
    public void tappingAnAssignedRowOpensItsDetail() {
        technicianHomeActivity home = startHome().get();
        home.findViewById(R.id.ly_assigned_services).performClick();
        waitForAnswer();

        ((ListView) home.findViewById(R.id.lv_complain)).performItemClick(null, 0, 0);

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(technicianComplainDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail screen is told which tab the record came from.
        assertEquals(technicianHomeActivity.SERVICES, intent.getIntExtra("complainType", 0));
        // The record arrives as a Serializable extra together with its customer.
        complainItem item = (complainItem) intent.getSerializableExtra("complainDetail");
        assertEquals("1004", item.getComplainNumber());
        assertEquals("S501", item.getSNo());
        assertEquals("Hotel Sagar", item.getCustomerItemObj().getName());
    }

    @Test
    public void comingBackReloadsTheCurrentTab() {
        ActivityController<technicianHomeActivity> controller = startHome();
        // Changing the status moves record 1002 out of the assigned list on the next load.
        server.find("1002", "1").Status = "Pre-Solved";

        // The full lifecycle back to resumed reloads the current tab, so the list now has one row.
        controller.pause().stop().restart().start().resume();
        waitForAnswer();

        assertEquals(1, rows(controller.get()));
        assertEquals("(1)", text(controller.get(), R.id.txt_assigned_complaints_count));
    }

    @Test
    public void answersWithNoRowsShowNoResult() {
        // nothing pre-solved for technician 18
        PrefHelper.setString(PrefHelper.PREF_KEY_ID, "18");
        technicianHomeActivity home = startHome().get();
        assertEquals("(1)", text(home, R.id.txt_assigned_complaints_count));
        home.findViewById(R.id.ly_presolved_complaints).performClick();
        waitForAnswer();
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_no_result_found).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.lv_complain).getVisibility());

        // not signed in: the server answers with an object, not an array
        PrefHelper.setString(PrefHelper.PREF_KEY_ID, "");
        // A fresh home screen loads with the empty id.
        home = startHome().get();
        // The list gets an adapter with zero rows, and the no-result view is shown.
        assertEquals(0, rows(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_no_result_found).getVisibility());
    }

    @Test
    public void noConnectionSendsNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, checkInternetConnection returns false.
        shadowOf(cm).setActiveNetworkInfo(null);

        technicianHomeActivity home = Robolectric.buildActivity(technicianHomeActivity.class).setup().get();

        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        // The screen shows only a toast: no progress dialog appears and the list gets no adapter,
        // so no request was sent.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(((ListView) home.findViewById(R.id.lv_complain)).getAdapter());
    }

    @Test
    public void locationIsReportedToTheServer() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted so that requestLocationUpdates does not throw.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS enabled, the tracker registers, so canGetLocation is true.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        startHome();

        // The home screen started employeeTracker; under Robolectric the start is only recorded,
        // so the test creates the service itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(employeeTracker.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(employeeTracker.class, started).create();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(23.0225);
        location.setLongitude(72.5714);
        // The fix reaches the registered listener, whose onLocationChanged posts it through
        // serverThread.
        shadowOf(lm).simulateLocation(location);
        // The post runs off the main thread, so the test polls until the server has stored a point
        // under id 17.
        waitFor(() -> server.trackingPoints.containsKey(17));
        // The coordinates went through text, so they are compared within 1e-9.
        assertEquals(23.0225, server.trackingPoints.get(17)[0], 1e-9);
        assertEquals(72.5714, server.trackingPoints.get(17)[1], 1e-9);
    }

    @Test
    public void locationOffShowsTheSettingsAlert() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the tracker finds nothing enabled.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        technicianHomeActivity home = startHome().get();
        // The screen asks for location permission with request code 100.
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission result is passed in directly, as if the user had granted it.
        home.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});

        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert instanceof android.support.v7.app.AlertDialog);
        assertTrue(alert.isShowing());
        // With location off, the settings alert is shown and no tracking service is started.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
