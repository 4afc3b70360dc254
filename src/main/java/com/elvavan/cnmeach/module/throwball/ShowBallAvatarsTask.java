/*
 * Shows thrower and receiver avatars for the ball at activity.ballIndex. Each pass posts
 * StartAvatarAnimTask, and that chain later increments ballIndex and posts this task again. The
 * loop ends once the list is used up.
 */
package com.elvavan.cnmeach.module.throwball;

import android.view.View;

import java.util.ArrayList;

class ShowBallAvatarsTask implements Runnable {

	final ThrowBallMapActivity activity;
	private final ArrayList<Ball> ballList;
	
	ShowBallAvatarsTask(ThrowBallMapActivity activity, ArrayList<Ball> ballList) {
		this.activity = activity;
		this.ballList = ballList;
	}
	
	@Override
	public void run() {
		// A null list, an empty list or an index past the end ends the loop; with 3 balls it stops
		// when ballIndex reaches 3.
		if (ballList == null || ballList.size() == 0 || activity.ballIndex >= ballList.size()) {
			activity.hideHeadView();
		} else {
			// Types 1 and 2 keep the heads hidden and try again a second later.
			if (activity.type == 1
					|| activity.type == 2) {
				activity.hideHeadView();
				activity.notifyTextView.postDelayed(this, 1000);
			} else {
				activity.headImage1.setVisibility(View.VISIBLE);
				activity.headImage2.setVisibility(View.VISIBLE);
				Ball ball = ballList.get(activity.ballIndex);
				activity.headImage1.loadAvatar(ball.throw_avatar);
				activity.headImage2.loadAvatar(ball.receive_avatar);
				// This task is passed as endAction so the chain can run it again for the next
				// ball.
				activity.notifyTextView.post(new StartAvatarAnimTask(this, this));
			}
		}
	}

}
