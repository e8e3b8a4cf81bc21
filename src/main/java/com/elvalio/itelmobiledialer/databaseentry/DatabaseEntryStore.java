package com.elvalio.itelmobiledialer.databaseentry;

import android.content.Context;

/**
 * Keeps the application context for the parts of the dialer that use it later.
 */
public final class DatabaseEntryStore {
    private static Context context;

    private DatabaseEntryStore() {
    }

    public static void init(Context context) {
        DatabaseEntryStore.context = context.getApplicationContext();
    }
}
