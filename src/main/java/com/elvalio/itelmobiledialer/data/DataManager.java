package com.elvalio.itelmobiledialer.data;

import android.content.Context;

/**
 * Keeps the application context for the parts of the dialer that use it later.
 */
public final class DataManager {
    private static Context context;

    private DataManager() {
    }

    public static void init(Context context) {
        DataManager.context = context.getApplicationContext();
    }
}
