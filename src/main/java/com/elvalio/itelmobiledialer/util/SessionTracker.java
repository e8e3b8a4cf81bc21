/*
 * start records the clock and stop logs the elapsed milliseconds; with one static start time, only
 * one session is timed at a time.
 */
package com.elvalio.itelmobiledialer.util;

import android.os.SystemClock;

import app.logging.DebugLog;

/**
 * Times how long a screen stays in front and logs it.
 */
public final class SessionTracker {
    private static long startedAt;

    private SessionTracker() {
    }

    public static void start() {
        // elapsedRealtime counts from boot, so stop without an earlier start logs the time since
        // boot.
        startedAt = SystemClock.elapsedRealtime();
    }

    public static void stop() {
        DebugLog.log("Session: " + (SystemClock.elapsedRealtime() - startedAt) + " ms");
    }
}
