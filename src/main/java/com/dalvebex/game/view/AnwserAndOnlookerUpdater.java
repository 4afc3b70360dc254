package com.dalvebex.game.view;

import android.view.View;

import com.dalvebex.game.R;
import com.dalvebex.game.util.ImageUtil;

/**
 * Runs on the UI thread. userNum, nick and avatar are read when it runs, not when the timer was
 * scheduled.
 */
class AnwserAndOnlookerUpdater implements Runnable {
	final AnwserAndOnlookerTimerTask task;

	AnwserAndOnlookerUpdater(AnwserAndOnlookerTimerTask task) {
		this.task = task;
	}

	public void run() {
		task.anwserAndOnlookerView.gameStartView.setVisibility(View.GONE);
		task.anwserAndOnlookerView.selectWordTipView.setVisibility(View.VISIBLE);
		ImageUtil.loadRoundImg(task.anwserAndOnlookerView.selectWordIconIv, task.anwserAndOnlookerView.avatar, ImageUtil.AVATAR_URL);
		// game_gamer_paint1 is given userNum as its format argument, as in round 1, and
		// game_selecting_word is given nick.
		task.anwserAndOnlookerView.selectWordGamerNumTv.setText(String.format(task.anwserAndOnlookerView.context.getString(R.string.game_gamer_paint1), task.anwserAndOnlookerView.userNum));
		task.anwserAndOnlookerView.selectWordTipTv.setText(String.format(task.anwserAndOnlookerView.context.getString(R.string.game_selecting_word), task.anwserAndOnlookerView.nick));
		task.anwserAndOnlookerView.startDrawView.setVisibility(View.GONE);

	}
}
