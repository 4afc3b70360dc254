/*
 * A lazily created singleton that posts toasts through the application instance. showToast only
 * forwards to show, so the two behave the same.
 */
package com.elvavan.cnmeach.common.util;

import android.widget.Toast;

import com.elvavan.cnmeach.App;

/**
 * Shows the app's toasts, short for plain messages and long for notices.
 */
public class ToastManager {
	private static ToastManager instance;

	public static synchronized ToastManager getInstance() {
		if (instance == null) {
			instance = new ToastManager();
		}
		return instance;
	}

	public void show(String message) {
		Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String message) {
		show(message);
	}

	public void showNotice(String message) {
		Toast.makeText(App.instance, message, Toast.LENGTH_LONG).show();
	}
}
