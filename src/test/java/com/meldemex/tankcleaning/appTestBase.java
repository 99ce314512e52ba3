package com.meldemex.tankcleaning;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.ListView;
import android.widget.TextView;

import com.meldemex.tankcleaning.standin.StandInServer;
import com.meldemex.tankcleaning.util.PrefHelper;

import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the tests share: the stand-in server, the technician signed in as sign-in leaves it, and
 * the screens opened the way the app opens them.
 */
@RunWith(HttpClientFriendlyRunner.class)
public abstract class appTestBase {

    protected StandInServer server;

    @Before
    public void startServer() throws IOException {
        server = new StandInServer();
        server.start();
        PrefHelper.setString(PrefHelper.PREF_KEY_ID, "17");
        // FileProvider keeps the folders it first saw; Robolectric gives each test new ones
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the app's background work has made the condition true. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Waits for the progress dialog of a request to close. */
    static void waitForAnswer() {
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && !dialog.isShowing();
        });
    }

    /** Taps the view and gives the toast the tap showed at once, or null. */
    static String tapForToast(Activity activity, int id) {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static ActivityController<technicianHomeActivity> startHome() {
        ActivityController<technicianHomeActivity> home = Robolectric.buildActivity(technicianHomeActivity.class).setup();
        waitForAnswer();
        return home;
    }

    /** Opens the detail screen from a row of the home screen's tab, with its masters loaded. */
    static ActivityController<technicianComplainDetailActivity> openDetail(int tab, int position) {
        technicianHomeActivity home = startHome().get();
        if (tab != R.id.ly_assigned_complaints) {
            home.findViewById(tab).performClick();
            waitForAnswer();
        }
        ((ListView) home.findViewById(R.id.lv_complain)).performItemClick(null, position, position);
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<technicianComplainDetailActivity> detail =
                Robolectric.buildActivity(technicianComplainDetailActivity.class, intent).setup();
        waitFor(() -> text(detail.get(), R.id.edt_alloted_to).length() > 0);
        return detail;
    }
}
