/*
 * Holds only a static init that does nothing; the context passed in is never read or stored.
 */
package com.elvalio.itelmobiledialer.ims;

import android.content.Context;

/**
 * Started by BaseApplication; this part of the dialer keeps nothing at start.
 */
public final class ImsManager {
    private ImsManager() {
    }

    public static void init(Context context) {
    }
}
