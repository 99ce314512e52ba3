package com.meldemex.tankcleaning;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the home screen.
 */
public class technicianBaseActivity extends AppCompatActivity {

    /**
     * Whether a service of this class runs now, as the ActivityManager reports it.
     */
    protected boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
