package com.elvalio.itelmobiledialer.data;

import android.content.Context;

/**
 * Keeps the application context for the parts of the dialer that use it later.
 */
public final class DataStore {
    private static Context context;

    private DataStore() {
    }

    public static void init(Context context) {
        DataStore.context = context.getApplicationContext();
    }
}
