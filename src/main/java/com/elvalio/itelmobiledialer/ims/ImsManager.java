package com.elvalio.itelmobiledialer.ims;

import android.content.Context;

/**
 * Keeps the application context for the parts of the dialer that use it later.
 */
public final class ImsManager {
    private static Context context;

    private ImsManager() {
    }

    public static void init(Context context) {
        ImsManager.context = context.getApplicationContext();
    }
}
