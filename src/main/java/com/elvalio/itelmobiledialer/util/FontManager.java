/*
 * No fonts are loaded: the static init ignores its context and returns at once.
 */
package com.elvalio.itelmobiledialer.util;

import android.content.Context;

/**
 * Started by BaseApplication; this part of the dialer keeps nothing at start.
 */
public final class FontManager {
    private FontManager() {
    }

    public static void init(Context context) {
    }
}
