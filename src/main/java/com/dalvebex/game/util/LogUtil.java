package com.dalvebex.game.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "game";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
