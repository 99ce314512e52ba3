/*
 * Reads and writes string values in one private SharedPreferences file, fetched on every call
 * through the application's Context. That Context is set in tankCleaningApplication.onCreate, so
 * these methods need that to have run first.
 */
package com.meldemex.tankcleaning.util;

import android.content.Context;

import com.meldemex.tankcleaning.tankCleaningApplication;

/**
 * Values kept in the app's SharedPreferences. Sign-in stores the technician's id under PREF_KEY_ID.
 */
public class PrefHelper {

    public static final String PREF_KEY_ID = "id";
    public static final String PREF_KEY_SIGNATURE_FILE_PATH = "signature_file_path";
    private static final String PREF_NAME = "tankcleaning";

    public static String getString(String key, String defValue) {
        return tankCleaningApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString(key, defValue);
    }

    public static void setString(String key, String value) {
        // apply writes to disk in the background, but the new value is seen at once by getString.
        tankCleaningApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}
