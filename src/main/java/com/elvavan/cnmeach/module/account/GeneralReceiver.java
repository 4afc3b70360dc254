package com.elvavan.cnmeach.module.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * The outcomes the entry screen waits for: a failed login and the version check.
 */
class GeneralReceiver extends BroadcastReceiver {
	final GetAccountActivity activity;

	GeneralReceiver(GetAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Events.NOTIFY_UI_LOGIN_FAILED.equals(action)) {
			activity.dismissLoadingProgress();
			activity.showErrorDialog(intent.getStringExtra("msg"));
		} else if (Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT.equals(action)) {
			activity.handleUpdateCheckResult(intent.getIntExtra("result", 0));
		}
	}
}
