/*
 * Handles the message codes 4 and 5 on the thread of its Looper, showing or hiding the entry
 * screen's progress; every other code is ignored.
 */
package com.elvavan.cnmeach.module.account;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.R;

/**
 * Messages of the third-party login: 4 when the request is sent, 5 when no answer came in time.
 */
class MessageHandler extends Handler {
	final GetAccountActivity activity;

	MessageHandler(GetAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			activity.showLoadingProgress();
			break;
		case 5:
			// The progress is hidden before the timeout error is shown, so the two are never on
			// screen together.
			activity.dismissLoadingProgress();
			activity.showErrorDialog(activity.getString(R.string.string_login_timeout));
			break;
		default:
			break;
		}
	}
}
