/*
 * Gives every caller the same default SharedPreferences, so values stored under a key by one
 * screen can be read by another.
 */
package com.selnofen.tpscustomer.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The app's shared settings, where the car-locator screens keep the car's location
 * ("prefs_key_car_location").
 */
public final class AppPrefs {
    /**
     * No instances; prefs is the only entry point.
     */
    private AppPrefs() {
    }

    public static SharedPreferences prefs(Context context) {
        // Returns the default preferences file for the app's package, the same one the androidx
        // preference screens use.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
