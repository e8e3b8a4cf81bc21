package com.elvalio.itelmobiledialer.util;

import android.content.Context;

public final class IntentUtil {
    private IntentUtil() {
    }

    /**
     * Keeps the application context for the intents built later.
     */
    public static final class Setup {
        private static Context context;

        private Setup() {
        }

        public static void init(Context context) {
            Setup.context = context.getApplicationContext();
        }
    }
}
