/*
 * Takes each axis of the sensor event as an absolute value and compares it with SHAKE_FORCE. A hit
 * clears shakeReady and queues three steps on mainHandler: the shake start now, the chat bar
 * request 600 ms later, and shakeReady set again 2000 ms later.
 */
package com.elvavan.cnmeach.module.home;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Tells a shake of the phone: a strong move starts the shake animation and asks for a chat bar;
 * shakeReady lets one shake count once every 2 seconds, while shakeEnabled is set.
 */
class ShakeSensorListener implements SensorEventListener {
	private static final float SHAKE_FORCE = 19f;
	final MainActivity activity;

	ShakeSensorListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = Math.abs(event.values[0]);
		float y = Math.abs(event.values[1]);
		float z = Math.abs(event.values[2]);
		// For example, values (3, -20.5, 9) give y = 20.5, above 19, so the shake counts if both
		// flags are set; (3, 18, 9) passes on no axis.
		if ((x > SHAKE_FORCE || y > SHAKE_FORCE || z > SHAKE_FORCE) && activity.shakeReady && activity.shakeEnabled) {
			// Cleared at once, so further readings from the same shake in the next 2 seconds are
			// ignored.
			activity.shakeReady = false;
			activity.mainHandler.sendEmptyMessage(activity.START_SHAKE);
			activity.mainHandler.sendEmptyMessageDelayed(activity.SHAKE_REQUEST_CHATBAR, 600);
			activity.mainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					activity.shakeReady = true;
				}
			}, 2000);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
