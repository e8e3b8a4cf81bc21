package com.elvalio.itelmobiledialer.databaseentry;

import android.content.Context;

/**
 * Keeps the application context for the parts of the dialer that use it later.
 */
public final class DatabaseManager {
    private static Context context;

    private DatabaseManager() {
    }

    public static void init(Context context) {
        DatabaseManager.context = context.getApplicationContext();
    }
}
