package com.elvalio.api.fileApi;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Owns the background executor of the file API, from application start to terminate.
 */
public final class FileApiManager {
    private static ExecutorService executor;

    private FileApiManager() {
    }

    public static synchronized void init(Context context) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public static synchronized void shutdown() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
