// Stand-in for data transport's logger, over the Android log.
package com.google.android.datatransport.runtime.logging;

import android.util.Log;

public final class Logging {
    /**
     * Logs under the bare tag, unlike the library, which prefixes "TRuntime.".
     */
    public static void d(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }

    public static void i(String tag, String format, Object arg) {
        Log.i(tag, String.format(format, arg));
    }

    public static void e(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
