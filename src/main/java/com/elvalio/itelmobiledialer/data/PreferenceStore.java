/*
 * Wraps one private SharedPreferences file: init opens it, and get and put then read and write
 * string values by key. Calling get or put before init throws a NullPointerException on the unset
 * field.
 */
package com.elvalio.itelmobiledialer.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "MobileDialer" preferences that the screens read and write.
 */
public final class PreferenceStore {
    private static SharedPreferences preferences;

    private PreferenceStore() {
    }

    public static void init(Context context) {
        // Uses the application context, so the static field never keeps an activity alive.
        preferences = context.getApplicationContext().getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        return preferences.getString(key, "");
    }

    public static void put(String key, String value) {
        // commit writes to disk before returning, and its success flag is discarded.
        preferences.edit().putString(key, value).commit();
    }
}
