/*
 * Two named SharedPreferences files opened in private mode, both through App.instance, so these
 * helpers need the application to be created first. The boolean and long helpers work only on the
 * general file.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvavan.cnmeach.App;

/**
 * The app's preferences: the general ones, and the recommendation stages reached.
 */
public class PreferenceUtils {
	public static SharedPreferences getSharedPreferences() {
		return App.instance.getSharedPreferences("preferences", Context.MODE_PRIVATE);
	}

	/** One entry a recommendation stage the server answered. */
	public static SharedPreferences getRecommendSharedPreferences() {
		return App.instance.getSharedPreferences("recommend", Context.MODE_PRIVATE);
	}

	public static boolean getBooleanVal(String key, boolean defValue) {
		return getSharedPreferences().getBoolean(key, defValue);
	}

	public static void saveBooleanVal(String key, boolean value) {
		// commit writes synchronously on the calling thread, so the value is on disk when this
		// returns.
		getSharedPreferences().edit().putBoolean(key, value).commit();
	}

	public static long getLongVal(String key, long defValue) {
		return getSharedPreferences().getLong(key, defValue);
	}

	public static void saveLongVal(String key, long value) {
		getSharedPreferences().edit().putLong(key, value).commit();
	}
}
