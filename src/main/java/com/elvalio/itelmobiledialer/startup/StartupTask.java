/*
 * run has an empty body, so calling it at any moment changes nothing.
 */
package com.elvalio.itelmobiledialer.startup;

/**
 * The last step of application start; this part of the dialer registers no task to run in it.
 */
public final class StartupTask {
    private StartupTask() {
    }

    public static void run() {
    }
}
