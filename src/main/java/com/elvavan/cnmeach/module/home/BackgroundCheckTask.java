/*
 * doInBackground only tests whether TalreraService.instance is set. onPostExecute then starts the
 * service from MainActivity when it is not, and a service that is already set is left untouched.
 */
package com.elvavan.cnmeach.module.home;

import android.content.Intent;

import com.elvavan.cnmeach.common.util.image.AsyncTask;

import net.util.TalreraService;

/**
 * Checks that the IM service still runs, and starts it again when it does not.
 */
class BackgroundCheckTask extends AsyncTask<String, Void, Boolean> {
	final MainActivity activity;

	BackgroundCheckTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return TalreraService.instance != null;
	}

	@Override
	protected void onPostExecute(Boolean running) {
		if (!running) {
			activity.startService(new Intent(activity, TalreraService.class));
		}
	}
}
