/*
 * Holds only static members; init accepts a context and returns without using it, so repeated
 * calls do nothing.
 */
package com.elvalio.itelmobiledialer.data;

import android.content.Context;

/**
 * Started by BaseApplication; this part of the dialer keeps nothing at start.
 */
public final class DataStore {
    private DataStore() {
    }

    public static void init(Context context) {
    }
}
