/*
 * Runs when an avatar slide has ended and its pause has passed. It stops and hides the activity's
 * bubble, moves ballIndex on by one, and posts endAction so the avatar loop runs again for the
 * next ball.
 */
package com.elvavan.cnmeach.module.throwball;

import android.view.View;

class AdvanceBallIndexTask implements Runnable {

	final AvatarAnimListener animListener;
	
	AdvanceBallIndexTask(AvatarAnimListener animListener) {
		this.animListener = animListener;
	}
	
	@Override
	public void run() {
		animListener.startTask.parent.activity.bubbleView.stopAnim();
		animListener.startTask.parent.activity.bubbleView.setVisibility(View.INVISIBLE);
		animListener.startTask.parent.activity.ballIndex++;
		animListener.startTask.parent.activity.notifyTextView.post(animListener.startTask.endAction);
	}

}
