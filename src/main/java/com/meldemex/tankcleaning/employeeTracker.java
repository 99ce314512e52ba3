/*
 * Sends the device's position to the server while the service runs. On creation it builds a
 * GpsTracker whose position callback posts the technician id, latitude and longitude through
 * serverThread. The answer is only logged. onDestroy unregisters the tracker. onBind returns null,
 * so the service can be started but not bound.
 */
package com.meldemex.tankcleaning;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.util.Log;

import com.meldemex.tankcleaning.server.serverApis;
import com.meldemex.tankcleaning.server.serverKeyValue;
import com.meldemex.tankcleaning.server.serverResultListener;
import com.meldemex.tankcleaning.server.serverThread;
import com.meldemex.tankcleaning.util.PrefHelper;

import java.util.ArrayList;

/**
 * While it runs, sends each position of the device, with the signed-in technician's id, to the
 * server.
 */
public class employeeTracker extends Service {

    private GpsTracker mTracker = null;

    @Override
    public void onCreate() {
        super.onCreate();
        mTracker = new GpsTracker(this) {
            @Override
            public void onLocationChanged(Location location) {
                ArrayList<serverKeyValue> params = new ArrayList<>();
                // An empty id is sent when no one is signed in.
                params.add(new serverKeyValue("EmpId", PrefHelper.getString(PrefHelper.PREF_KEY_ID, "")));
                // String concatenation gives the double's Java text, for example 23.0225 becomes
                // "23.0225".
                params.add(new serverKeyValue("Latitude", "" + location.getLatitude()));
                params.add(new serverKeyValue("Longitude", "" + location.getLongitude()));
                new serverThread(serverApis.UPDATE_EMPLOYEE_LOCATION_API, params, true, mResultListener).execute();
            }
        };
    }

    @Override
    public void onDestroy() {
        // Without this, the tracker would go on getting fixes after the service is gone.
        mTracker.stopUsingGPS();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    serverResultListener mResultListener = new serverResultListener() {
        @Override
        public void onComplete(String result) {
            Log.d("employeeTracker", "location sent: " + result);
        }
    };
}
