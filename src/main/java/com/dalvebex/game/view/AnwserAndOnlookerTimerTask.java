/*
 * Timer task that posts an AnwserAndOnlookerUpdater to the UI thread through the view's context,
 * which must be an Activity or the cast fails.
 */
package com.dalvebex.game.view;

import android.app.Activity;

import java.util.TimerTask;

class AnwserAndOnlookerTimerTask extends TimerTask {
	final AnwserAndOnlookerView anwserAndOnlookerView;

	AnwserAndOnlookerTimerTask(AnwserAndOnlookerView anwserAndOnlookerView) {
		this.anwserAndOnlookerView = anwserAndOnlookerView;
	}

	@Override
	public void run() {
		((Activity) anwserAndOnlookerView.context).runOnUiThread(new AnwserAndOnlookerUpdater(this));
	}
}
