/*
 * Thin wrappers over android.util.Log under one tag; log and debug both write at debug level.
 */
package com.elvavan.cnmeach.common.util;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "cnmeach";

	public static void log(String message) {
		Log.d(TAG, message);
	}

	public static void debug(String message) {
		Log.d(TAG, message);
	}

	public static void verbose(String message) {
		Log.v(TAG, message);
	}

	public static void info(String message) {
		Log.i(TAG, message);
	}
}
