/*
 * Registers itself with the rotation vector sensor in start and unregisters in stop. Each sensor
 * event becomes a rotation matrix, then orientation angles, and the azimuth goes to the listener
 * in degrees. The two arrays are reused across events, so no new arrays are made per reading.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The compass: tells the heading of the phone, in degrees from north, as it turns.
 */
public class LocationHelper implements SensorEventListener {
	public interface RotateListener {
		void onRotationChanged(float degrees);
	}

	private final SensorManager sensorManager;
	private final float[] rotation = new float[9];
	private final float[] orientation = new float[3];
	private RotateListener rotateListener;

	public LocationHelper(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setRotateListener(RotateListener listener) {
		rotateListener = listener;
	}

	public void start() {
		// On a phone without this sensor, start does nothing and the listener is never called.
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	/** Safe also when never started. */
	public void stop() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		SensorManager.getRotationMatrixFromVector(rotation, event.values);
		SensorManager.getOrientation(rotation, orientation);
		if (rotateListener != null) {
			// orientation[0] is the azimuth in radians from -π to π, so the degrees run from -180
			// to 180, with east at 90 and west at -90.
			rotateListener.onRotationChanged((float) Math.toDegrees(orientation[0]));
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
