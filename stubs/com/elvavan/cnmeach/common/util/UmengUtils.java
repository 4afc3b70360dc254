package com.elvavan.cnmeach.common.util;

import android.content.Context;

/**
 * Stand-in for the app's wrapper of the Umeng analytics SDK: no analytics are sent from here.
 */
public class UmengUtils {
	public static void onEvent(Context context, String eventId, String key, String value) {
	}
}
