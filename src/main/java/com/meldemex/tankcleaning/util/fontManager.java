/*
 * Loads each typeface from the app's assets on its first request and keeps it in a static field,
 * so later calls return the same object. Each load goes through tankCleaningApplication's Context,
 * so that must be set.
 */
package com.meldemex.tankcleaning.util;

import android.graphics.Typeface;

import com.meldemex.tankcleaning.tankCleaningApplication;

/**
 * The app's Comfortaa typefaces, loaded once from assets/fonts.
 */
public class fontManager {

    private static Typeface mComfortaaBold = null, mComfortaaRegular = null;

    public static Typeface getTypeFaceComfortaaBold() {
        // Only the first call reads the asset file; a null field means the typeface has not been
        // loaded yet.
        if (mComfortaaBold == null) {
            mComfortaaBold = Typeface.createFromAsset(tankCleaningApplication.getContext().getAssets(), "fonts/Comfortaa-Bold.ttf");
        }
        return mComfortaaBold;
    }

    public static Typeface getTypeFaceComfortaaRegular() {
        if (mComfortaaRegular == null) {
            mComfortaaRegular = Typeface.createFromAsset(tankCleaningApplication.getContext().getAssets(), "fonts/Comfortaa-Regular.ttf");
        }
        return mComfortaaRegular;
    }
}
