package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's start: it keeps the application, whose resources the map's
 * pictures come from.
 */
public class SDKInitializer {
	static Context context;

	/**
	 * No key check, unlike the SDK.
	 */
	public static void initialize(Context applicationContext) {
		context = applicationContext;
	}

	public static Context getContext() {
		return context;
	}
}
