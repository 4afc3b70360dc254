/*
 * Turns the third-party login broadcast into GetAccountActivity's next step. Pending messages are
 * always cleared first. The result code then chooses between leaving things as they are, opening
 * the profile entry with the server's password, or showing an error dialog.
 */
package com.elvavan.cnmeach.module.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * The answer to a QQ or WeChat login ("result"): 0 the user is known and is logged in, 1 a new
 * user who registers first with the password the server gave ("register_pwd"), else the error
 * "msg".
 */
class ThirdPartLoginReceiver extends BroadcastReceiver {
	final GetAccountActivity activity;

	ThirdPartLoginReceiver(GetAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other broadcast that reaches this receiver is ignored.
		if (!Events.NOTIFY_UI_THIRD_PART_LOGIN_RESULT.equals(intent.getAction())) {
			return;
		}
		activity.clearPendingMessages();
		// A missing "result" reads as -1, so it goes to the error dialog branch.
		int result = intent.getIntExtra("result", -1);
		if (result == 0) {
			// A known user returns here with the loading progress left as it is.
			return;
		}
		activity.dismissLoadingProgress();
		if (result == 1) {
			activity.openEnterPersonInfo(intent.getStringExtra("register_pwd"));
		} else {
			activity.showErrorDialog(intent.getStringExtra("msg"));
		}
	}
}
