package com.elvalio.itelmobiledialer.util;

import android.content.Context;

/**
 * Keeps the application context for the parts of the dialer that use it later.
 */
public final class AppSetup {
    private static Context context;

    private AppSetup() {
    }

    public static void setup(Context context) {
        AppSetup.context = context.getApplicationContext();
    }
}
