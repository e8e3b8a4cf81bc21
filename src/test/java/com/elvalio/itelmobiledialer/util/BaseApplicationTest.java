/*
 * Robolectric test of BaseApplication's logging setup: onCreate plants exactly one
 * CallSiteFormatter in DebugLog and logs at INFO under "iftaLog" with the caller's file, line and
 * method, and onTerminate removes it, so later lines go only to the default tag.
 */
package com.elvalio.itelmobiledialer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.logging.DebugLog;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {
    @Test
    public void startConfiguresLoggingOnceAndTerminateUndoesIt() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertEquals("com.maxcall.application", BaseApplication.appId);

        ShadowLog.clear();
        // Robolectric already ran onCreate once at startup, so one formatter after a second call
        // shows that setup does not plant a duplicate.
        app.onCreate();
        int formatters = 0;
        for (DebugLog.LogTree tree : DebugLog.trees()) {
            if (tree instanceof BaseApplication.CallSiteFormatter) formatters++;
        }
        assertEquals(1, formatters);
        // Google Play Services are not available under Robolectric, and that failure is logged
        // first under "iftaLog".
        assertTrue(logged("iftaLog").get(0).msg.contains("GooglePlayServicesNotAvailableException"));

        ShadowLog.clear();
        // The debug line falls below the configured level and is dropped, so only "started" is
        // expected.
        DebugLog.d("below the level");
        DebugLog.log("started");
        List<ShadowLog.LogItem> lines = logged("iftaLog");
        assertEquals(1, lines.size());
        assertEquals(Log.INFO, lines.get(0).type);
        // The expected line is the file and line number, then "->", the method name, and the
        // message.
        assertTrue(lines.get(0).msg, lines.get(0).msg.matches(
                "\\(BaseApplicationTest\\.java:\\d+\\)->startConfiguresLoggingOnceAndTerminateUndoesIt started"));

        app.onTerminate();
        ShadowLog.clear();
        DebugLog.d("after terminate");
        // After terminate, a debug line reaches only the default tag.
        assertEquals(1, logged(DebugLog.DEFAULT_TAG).size());
        assertTrue(logged("iftaLog").isEmpty());
    }

    private static List<ShadowLog.LogItem> logged(String tag) {
        return ShadowLog.getLogsForTag(tag);
    }
}
