/*
 * doInBackground sums the unread counts from ChatHelper, and onResult shows or hides
 * MainActivity's message dot from that sum.
 */
package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.common.util.image.ImageLoadCallback;
import com.elvavan.cnmeach.module.chat.ChatHelper;

/**
 * Counts the unread chat messages and shows the message tab's dot when there are some.
 */
class RedDotLoadCallback implements ImageLoadCallback {
	final MainActivity activity;

	RedDotLoadCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object doInBackground(String... params) {
		return ChatHelper.getInstance().getUnreadCount();
	}

	@Override
	public void onResult(Object result) {
		// Any positive sum shows the dot and 0 hides it, so the dot follows the count both ways.
		if ((Integer) result > 0) {
			activity.messageItem.showDotNotice();
		} else {
			activity.messageItem.goneDotNotice();
		}
	}
}
