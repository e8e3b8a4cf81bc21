/*
 * Neither the outer class nor the nested Setup can be instantiated; Setup.init ignores its
 * context, so the call does nothing.
 */
package com.elvalio.itelmobiledialer.util;

import android.content.Context;

public final class IntentUtil {
    private IntentUtil() {
    }

    /**
     * Started by BaseApplication; this part of the dialer keeps nothing at start.
     */
    public static final class Setup {
        private Setup() {
        }

        public static void init(Context context) {
        }
    }
}
