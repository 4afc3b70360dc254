/*
 * Runs when the flight animation ends. It swaps the ball image for the throwball_land_anim
 * background and posts LandAnimPositionTask. That task gets the size measured before the swap, so
 * it can keep the landing centred.
 */
package com.elvavan.cnmeach.module.throwball;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.android.ActivityUtil;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.Animator;

class ThrowLandAnimListener extends AnimatorListenerAdapter {

	final ThrowBallFlyTask flyTask;
	
	ThrowLandAnimListener(ThrowBallFlyTask flyTask) {
		this.flyTask = flyTask;
	}
	
	@Override
	public void onAnimationEnd(Animator animator) {
		// Read before the image is cleared, because the later position step needs the flying
		// ball's size.
		int measuredHeight = flyTask.activity.animBallView.getMeasuredHeight();
		int measuredWidth = flyTask.activity.animBallView.getMeasuredWidth();
		flyTask.activity.animBallView.setImageResource(0);
		flyTask.activity.animBallView.setBackgroundResource(R.drawable.throwball_land_anim);
		ActivityUtil.getInstance(flyTask.activity).perform();
		// Posted rather than run now, so the task reads the measured size after the new background
		// is in place.
		flyTask.activity.animBallView.post(new LandAnimPositionTask(this, measuredWidth,
																															measuredHeight));

	}

}
