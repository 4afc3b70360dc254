/*
 * Dispatches on the broadcast action to methods of the entry screen it was built with; any other
 * action is ignored. Every outcome except the version check first hides the loading progress.
 */
package com.elvavan.cnmeach.module.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.home.MainActivity;

/**
 * The outcomes the entry screen waits for: the login (the home screen, or why it failed), the
 * registration, and the version check.
 */
class GeneralReceiver extends BroadcastReceiver {
	final GetAccountActivity activity;

	GeneralReceiver(GetAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Events.NOTIFY_UI_GOTO_HOME_PAGE.equals(action)) {
			activity.dismissLoadingProgress();
			Intent home = new Intent(activity, MainActivity.class);
			// The from_register flag is passed on to the home screen, and is false when the extra
			// is absent.
			home.putExtra("from_register", intent.getBooleanExtra("from_register", false));
			activity.startMyActivity(home);
			// The entry screen finishes after starting the home screen, so Back does not return to
			// it.
			activity.finish();
		} else if (Events.NOTIFY_UI_REGISTER_SUCCESS.equals(action)) {
			// A successful registration only hides the progress here.
			activity.dismissLoadingProgress();
		} else if (Events.NOTIFY_UI_LOGIN_FAILED.equals(action)) {
			activity.dismissLoadingProgress();
			activity.showErrorDialog(intent.getStringExtra("msg"));
		} else if (Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT.equals(action)) {
			// A missing result extra is passed on as 0.
			activity.handleUpdateCheckResult(intent.getIntExtra("result", 0));
		}
	}
}
