package com.elvalio.itelmobiledialer.testunit;

/**
 * Holds whether a test unit is scheduled and the time it was started with.
 */
public final class TestUnitManager {
    private static boolean scheduled;
    private static String startTime;

    private TestUnitManager() {
    }

    public static void reset() {
        scheduled = false;
        startTime = null;
    }

    public static void schedule() {
        scheduled = true;
    }

    public static void start(String time) {
        startTime = time;
    }
}
