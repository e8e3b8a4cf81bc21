package com.elvalio.itelmobiledialer.util;

import android.content.Context;

/**
 * Keeps the application context for the parts of the dialer that use it later.
 */
public final class AppInitializer {
    private static final AppInitializer instance = new AppInitializer();
    private Context context;

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
