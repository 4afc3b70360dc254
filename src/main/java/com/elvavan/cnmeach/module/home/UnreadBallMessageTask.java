/*
 * Parses the stored count of unread ball messages from App.settings, then stores it in the main
 * activity's redCount and calls isShowNewFindNotice so that call sees the new count.
 */
package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

/**
 * Reads how many ball messages are unread and marks the find tab when there are some.
 */
class UnreadBallMessageTask extends AsyncTask<String, Void, Integer> {
	final MainActivity activity;

	UnreadBallMessageTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(String... params) {
		// A stored value that is not a whole number makes parseInt throw NumberFormatException;
		// "0" is passed as the fallback for the key.
		return Integer.parseInt(App.settings.getString("throw_ball_new_read_num", "0"));
	}

	@Override
	protected void onPostExecute(Integer unread) {
		// Set before isShowNewFindNotice runs, so that call reads this count rather than the old
		// one.
		activity.redCount = unread;
		activity.isShowNewFindNotice();
	}
}
