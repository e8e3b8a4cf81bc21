/*
 * The static setup method has an empty body, so the context passed in is neither read nor kept.
 */
package com.elvalio.itelmobiledialer.util;

import android.content.Context;

/**
 * Started by BaseApplication; this part of the dialer keeps nothing at start.
 */
public final class AppSetup {
    private AppSetup() {
    }

    public static void setup(Context context) {
    }
}
