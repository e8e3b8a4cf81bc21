/*
 * All three static methods are empty, so reset, schedule and start can be called in any order, and
 * start ignores its time.
 */
package com.elvalio.itelmobiledialer.testunit;

/**
 * Started by BaseApplication; this part of the dialer schedules no test unit.
 */
public final class TestUnitManager {
    private TestUnitManager() {
    }

    public static void reset() {
    }

    public static void schedule() {
    }

    public static void start(String time) {
    }
}
