/*
 * doInBackground reads the stored count of newly received balls. onResult adds that count to
 * MainActivity.redCount and then asks isShowNewFindNotice to redraw the find tab's dot.
 */
package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.ImageLoadCallback;

/**
 * Counts the balls of the user picked up since last seen (redCount) and shows the find tab's
 * dot from it and the other news of that tab.
 */
class BallDotLoadCallback implements ImageLoadCallback {
	final MainActivity activity;

	BallDotLoadCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object doInBackground(String... params) {
		// The setting is stored as a string; when it is absent, the default "0" counts as zero.
		return Integer.parseInt(App.settings.getString("throw_ball_new_receive_num", "0"));
	}

	@Override
	public void onResult(Object result) {
		// Adds rather than replaces, so each run raises redCount by the stored number again.
		activity.redCount += (Integer) result;
		activity.isShowNewFindNotice();
	}
}
