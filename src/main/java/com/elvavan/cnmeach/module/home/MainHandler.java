/*
 * Turns message codes into MainActivity calls. The share window sends SHARE_WINDOW_ACTION with its
 * action in arg1, or MSG_TYPE_CLOSE_RECOMMEND_WINDOW. The shake codes 113 to 117 drive the chat
 * bar shake, and unknown codes are ignored.
 */
package com.elvavan.cnmeach.module.home;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.elvavan.cnmeach.R;

import net.util.TalreraService;

/**
 * Messages of the home screen: 1 the share window's action, 4 fill the login award, 5 close the
 * share window, 19 show the login award, 113 to 117 the shake for a chat bar.
 */
class MainHandler extends Handler {
	static final int SHARE_WINDOW_ACTION = 1;
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// The share window puts 1 in arg1 for its share button; the window closes before the
		// action runs.
		case SHARE_WINDOW_ACTION:
			activity.dismissShareWindow();
			activity.handleAction(msg.arg1);
			break;
		case 4:
			activity.showLoginAwardInfo();
			break;
		// Only closes the window; no action follows.
		case MainActivity.MSG_TYPE_CLOSE_RECOMMEND_WINDOW:
			activity.dismissShareWindow();
			break;
		case 19:
			// Skipped while the activity is finishing, since the popup needs a live window to
			// attach to.
			if (!activity.isFinishing()) {
				activity.loginAwardPopup.showAtLocation((View) activity.findViewById(R.id.content), Gravity.CENTER, 0, 0);
			}
			break;
		case 113:
			activity.shakeLayout.setVisibility(View.VISIBLE);
			activity.chatbarDetailLayout.setVisibility(View.GONE);
			activity.shakeAnimation();
			break;
		case 114:
			activity.shakeLayout.clearAnimation();
			break;
		case 115:
			// Without a running service, the shake requests nothing.
			if (TalreraService.instance != null) {
				TalreraService.instance.send("chatbarController", "shake", null);
			}
			break;
		case 117:
			// obj carries the chat bar's identifier as a String.
			activity.clickEnterChatbar((String) msg.obj);
			break;
		default:
			break;
		}
	}
}
