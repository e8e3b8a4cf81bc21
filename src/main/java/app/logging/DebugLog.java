/*
 * Routes every message through one static pipeline. d and the two log methods pick a priority,
 * write drops anything below the configured level, and each planted LogTree receives what is left,
 * with the current tag. BaseLogTree finds the caller's stack frame and puts its subclass's
 * formatElement text in front. The tree list, tag and level are shared static state, so configure
 * and plant affect every caller at once.
 */
package app.logging;

import android.util.Log;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's log. Every line goes to each planted tree, which writes it through android.util.Log
 * under the tag and from the level that LogConfig sets.
 */
public final class DebugLog {
    public static final String DEFAULT_TAG = "DebugLog";

    private static final List<LogTree> trees = new CopyOnWriteArrayList<>();
    private static volatile String tag = DEFAULT_TAG;
    private static volatile int level = Log.VERBOSE;

    private DebugLog() {
    }

    public static void configure(String tag, int level) {
        DebugLog.tag = tag;
        DebugLog.level = level;
    }

    public static List<LogTree> trees() {
        return Collections.unmodifiableList(trees);
    }

    public static void plant(LogTree tree) {
        trees.add(tree);
    }

    public static void d(String message) {
        write(Log.DEBUG, message);
    }

    public static void log(String message) {
        write(Log.INFO, message);
    }

    public static void log(Throwable throwable) {
        write(Log.WARN, Log.getStackTraceString(throwable));
    }

    private static void write(int priority, String message) {
        // Example: with level at Log.INFO (4), a DEBUG (3) line from d is dropped here, while INFO
        // lines from log and WARN lines from the Throwable form pass.
        if (priority < level) {
            return;
        }
        for (LogTree tree : trees) {
            tree.log(priority, tag, message);
        }
    }

    public interface LogTree {
        void log(int priority, String tag, String message);
    }

    /**
     * Puts the call site of the DebugLog call, as formatElement gives it, in front of each line.
     */
    public abstract static class BaseLogTree implements LogTree {
        @Override
        public final void log(int priority, String tag, String message) {
            Log.println(priority, tag, formatElement(callSite()) + " " + message);
        }

        private static StackTraceElement callSite() {
            StackTraceElement[] stack = new Throwable().getStackTrace();
            for (StackTraceElement element : stack) {
                // Nested classes such as DebugLog$BaseLogTree share DebugLog's name as a prefix.
                // The frames of callSite, log, write and the public entry method are therefore all
                // skipped, and the first frame left belongs to the code that called DebugLog.
                if (!element.getClassName().startsWith(DebugLog.class.getName())) {
                    return element;
                }
            }
            return stack[stack.length - 1];
        }

        protected abstract String formatElement(StackTraceElement element);
    }
}
