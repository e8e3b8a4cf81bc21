package com.elvalio.itelmobiledialer.util;

import android.content.Context;

/**
 * Keeps the application context for the parts of the dialer that use it later.
 */
public final class FontManager {
    private static Context context;

    private FontManager() {
    }

    public static void init(Context context) {
        FontManager.context = context.getApplicationContext();
    }
}
