/*
 * getInstance builds a new object on each call around the application context. perform gives one
 * 100 ms vibration when the phone has a vibrator.
 */
package com.elvavan.cnmeach.common.util.android;

import android.content.Context;
import android.os.Vibrator;

/**
 * The phone's feedback when a ball lands: a short vibration.
 */
public class ActivityUtil {
	private static final long LAND_VIBRATION_MS = 100;
	private final Vibrator vibrator;

	private ActivityUtil(Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public static ActivityUtil getInstance(Context context) {
		return new ActivityUtil(context.getApplicationContext());
	}

	public void perform() {
		// With no vibrator service, or no motor, nothing happens and no error is raised.
		if (vibrator != null && vibrator.hasVibrator()) {
			vibrator.vibrate(LAND_VIBRATION_MS);
		}
	}
}
