/*
 * Writes to the Android log under the tag "game": log, d and debug write at debug level, and i and
 * info at info level.
 */
package com.dalvebex.game.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "game";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void d(String message) {
        log(message);
    }

    public static void debug(String message) {
        log(message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void info(String message) {
        i(message);
    }
}
