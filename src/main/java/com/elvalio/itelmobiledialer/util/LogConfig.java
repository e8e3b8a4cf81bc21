/*
 * A Builder collects a level and a tag, defaulting to INFO and DebugLog's default tag, and build
 * pushes both into DebugLog at once; close restores DebugLog's VERBOSE default.
 */
package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.util.Log;

import app.logging.DebugLog;

/**
 * Sets the tag and the lowest level of the lines that DebugLog writes; close() puts back its
 * defaults.
 */
public final class LogConfig {
    public enum LogLevel {
        /**
         * This is the only level, so the builder can set the threshold only to INFO; after that,
         * DebugLog.d lines, which are at DEBUG, are dropped.
         */
        INFO(Log.INFO);

        final int priority;

        LogLevel(int priority) {
            this.priority = priority;
        }
    }

    private LogConfig() {
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public static void close() {
        DebugLog.configure(DebugLog.DEFAULT_TAG, Log.VERBOSE);
    }

    public static final class Builder {
        private LogLevel level = LogLevel.INFO;
        private String tag = DebugLog.DEFAULT_TAG;

        public Builder level(LogLevel level) {
            this.level = level;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public void build() {
            DebugLog.configure(tag, level.priority);
        }
    }
}
