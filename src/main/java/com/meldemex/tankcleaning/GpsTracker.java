/*
 * Registers for position updates from each location provider that is on when it is constructed,
 * GPS first and then network, so one instance can get fixes from both. canGetLocation keeps what
 * the constructor found, because the provider callbacks do nothing. employeeTracker subclasses it
 * to act on each fix. stopUsingGPS ends the registration, and showSettingsAlert offers the system
 * location settings.
 */
package com.meldemex.tankcleaning;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * Listens to the device's GPS and network providers, where they are on. canGetLocation tells
 * whether either is; showSettingsAlert offers the location settings when neither is.
 */
public class GpsTracker implements LocationListener {

    /**
     * Passed to requestLocationUpdates for each provider as the minimum time between updates.
     */
    private static final long MIN_TIME_BW_UPDATES = 30000; // 30 seconds
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters

    private final Context mContext;
    private LocationManager locationManager = null;
    /**
     * Set before the update request, so it stays true for an enabled provider even when that
     * request throws.
     */
    private boolean canGetLocation = false;

    public GpsTracker(Context context) {
        this.mContext = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                canGetLocation = true;
                try {
                    locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                } catch (SecurityException e) {
                    // Without location permission the request throws; the exception is printed and
                    // the loop goes on to the next provider.
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * removeUpdates drops this listener from every provider it was registered with; until then
     * fixes keep arriving.
     */
    public void stopUsingGPS() {
        locationManager.removeUpdates(this);
    }

    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("GPS settings");
        alertDialog.setMessage("Location is not enabled. Do you want to go to the settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Does nothing here; employeeTracker overrides it to send each fix to the server.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    // Called by Android before API 30, where these have no default body.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Ignored, so a provider switched on or off later leaves canGetLocation unchanged.
     */
    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
