/*
 * Small static helpers. The app id is the package name, events are written to DebugLog at INFO
 * level, and isOnline asks ConnectivityManager about the active network.
 */
package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.logging.DebugLog;

public final class EventTracker {
    private EventTracker() {
    }

    public static String resolveAppId(Context context) {
        return context.getPackageName();
    }

    /**
     * No analytics service is part of this build: the event goes to the log.
     */
    public static void trackEvent(Context context, String event) {
        DebugLog.log("Event: " + event);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network the value is null, so this reads as offline rather than throwing.
        return network != null && network.isConnected();
    }
}
