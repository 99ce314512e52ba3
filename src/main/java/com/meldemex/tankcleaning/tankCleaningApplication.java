package com.meldemex.tankcleaning;

import android.app.Application;
import android.content.Context;

/**
 * Hands the static helpers (PrefHelper, fontManager) the application's Context when the app starts.
 */
public class tankCleaningApplication extends Application {

    private static Context mContext = null;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    public static Context getContext() {
        return mContext;
    }
}
