/*
 * Lifecycle callbacks that track the simple class name of the last resumed activity in one shared
 * instance. Only resume and pause matter; the other callbacks do nothing.
 */
package com.elvavan.cnmeach.common.util.image;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Knows which screen of the app is on top (the last resumed); App registers it.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
	public static final ActivityManager instance = new ActivityManager();
	private String topActivity;

	public boolean isActivityOnTop(String simpleName) {
		// A null argument throws NullPointerException; while no activity is resumed, every name
		// gives false.
		return simpleName.equals(topActivity);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		topActivity = activity.getClass().getSimpleName();
	}

	@Override
	public void onActivityPaused(Activity activity) {
		// Only the current top name is cleared, so a pause from a screen that is no longer on top
		// leaves the record alone. Screens of the same class share a name, so a pause from either
		// one clears it.
		if (activity.getClass().getSimpleName().equals(topActivity)) {
			topActivity = null;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
