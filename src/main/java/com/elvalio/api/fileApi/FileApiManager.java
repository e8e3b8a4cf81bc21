/*
 * Cannot be instantiated; init ignores its context and shutdown does nothing, so both may run in
 * any order.
 */
package com.elvalio.api.fileApi;

import android.content.Context;

/**
 * Started and shut down by BaseApplication; this part of the dialer makes no file API calls.
 */
public final class FileApiManager {
    private FileApiManager() {
    }

    public static void init(Context context) {
    }

    public static void shutdown() {
    }
}
