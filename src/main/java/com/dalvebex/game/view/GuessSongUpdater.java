/*
 * Runs on the UI thread to replace the guess-song start screen with the round display: it hides
 * the start view, shows the icon, loads the round avatar, and fills two texts.
 */
package com.dalvebex.game.view;

import android.view.View;

import com.dalvebex.game.R;
import com.dalvebex.game.util.ImageUtil;

class GuessSongUpdater implements Runnable {
	final GuessSongTimerTask task;

	GuessSongUpdater(GuessSongTimerTask task) {
		this.task = task;
	}

	public void run() {
		task.guessSongView.gameStartView.setVisibility(View.GONE);
		task.guessSongView.iconIv.setVisibility(View.VISIBLE);
		ImageUtil.loadRoundImg(task.guessSongView.roundIconIv, task.guessSongView.avatar, ImageUtil.AVATAR_URL);
		// Both strings are formatted with round as it is when this runs.
		task.guessSongView.gamerNumTv.setText(String.format(task.guessSongView.context.getString(R.string.game_sing_record_who), task.guessSongView.round));
		task.guessSongView.tipTv.setText(String.format(task.guessSongView.context.getString(R.string.game_sing_selecting_song), task.guessSongView.round));

	}
}
