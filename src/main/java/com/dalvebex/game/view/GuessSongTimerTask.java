/*
 * Timer task that posts a GuessSongUpdater to the UI thread through the view's context, which must
 * be an Activity.
 */
package com.dalvebex.game.view;

import android.app.Activity;

import java.util.TimerTask;

class GuessSongTimerTask extends TimerTask {
	final GuessSongView guessSongView;

	GuessSongTimerTask(GuessSongView guessSongView) {
		this.guessSongView = guessSongView;
	}

	@Override
	public void run() {
		((Activity) guessSongView.context).runOnUiThread(new GuessSongUpdater(this));
	}
}
