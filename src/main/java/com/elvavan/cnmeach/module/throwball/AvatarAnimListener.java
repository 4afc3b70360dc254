/*
 * Handles the end of the avatar slide. It shows the bubble only for type 0 and starts its
 * animation, then waits 1200 ms before AdvanceBallIndexTask moves on to the next ball.
 */
package com.elvavan.cnmeach.module.throwball;

import android.view.View;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.Animator;

class AvatarAnimListener extends AnimatorListenerAdapter {

	final StartAvatarAnimTask startTask;
	
	AvatarAnimListener(StartAvatarAnimTask startTask) {
		this.startTask = startTask;
	}
	
	@Override
	public void onAnimationEnd(Animator animator) {
		if (startTask.parent.activity.type == 0) {
			startTask.parent.activity.bubbleView.setVisibility(View.VISIBLE);
		}
		// The bubble animation starts for every type, even when the bubble stays hidden.
		startTask.parent.activity.bubbleView.startAnim();
		startTask.parent.activity.notifyTextView.postDelayed(new AdvanceBallIndexTask(this),
																											1200);
	}

}
