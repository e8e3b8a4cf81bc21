/*
 * getInstance returns a single instance created eagerly; init ignores the context, so repeated
 * calls do nothing.
 */
package com.elvalio.itelmobiledialer.util;

import android.content.Context;

/**
 * Started by BaseApplication; this part of the dialer keeps nothing at start.
 */
public final class AppInitializer {
    private static final AppInitializer instance = new AppInitializer();

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        return instance;
    }

    public void init(Context context) {
    }
}
