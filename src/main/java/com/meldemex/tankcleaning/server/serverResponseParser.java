/*
 * Reads single typed values out of a JSON object with fallback defaults: each helper returns an
 * empty string, 0, 0.0 or false when the key is missing or its value cannot be read as that type,
 * and in the second case it also prints the stack trace. Every call prints the key and the value
 * it returns to standard output, whether or not the key was found.
 */
package com.meldemex.tankcleaning.server;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles server response
 */

public class serverResponseParser {

    public static String getkeyValue_Str(JSONObject obj, String TAG) {
        String value = "";
        if (obj.has(TAG)) {
            try {
                // Only a value that is read successfully is trimmed, so " 12 " comes back as "12".
                value = obj.getString(TAG).trim();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        System.out.println(TAG + "=====" + value);
        return value;
    }

    public static int getkeyValue_Int(JSONObject obj, String TAG) {
        int value = 0;
        if (obj.has(TAG)) {
            try {
                value = obj.getInt(TAG);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        System.out.println(TAG + "=====" + value);
        return value;
    }

    public static double getkeyValue_Double(JSONObject obj, String TAG) {
        double value = 0.0;
        if (obj.has(TAG)) {
            try {
                value = obj.getDouble(TAG);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        System.out.println(TAG + "=====" + value);
        return value;
    }

    public static boolean getkeyValue_bool(JSONObject obj, String TAG) {
        boolean value = false;
        if (obj.has(TAG)) {
            try {
                value = obj.getBoolean(TAG);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        System.out.println(TAG + "=====" + value);
        return value;
    }
}
