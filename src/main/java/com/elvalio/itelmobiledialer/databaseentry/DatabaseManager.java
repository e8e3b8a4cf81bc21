/*
 * Static init with an empty body: the context is ignored and nothing is created, so call order
 * does not matter.
 */
package com.elvalio.itelmobiledialer.databaseentry;

import android.content.Context;

/**
 * Started by BaseApplication; this part of the dialer keeps nothing at start.
 */
public final class DatabaseManager {
    private DatabaseManager() {
    }

    public static void init(Context context) {
    }
}
