/*
 * Re-centres the ball view for the landing frame animation, starts that animation, and schedules
 * LandAnimEndTask 700 ms later.
 */
package com.elvavan.cnmeach.module.throwball;

import android.graphics.drawable.AnimationDrawable;

class LandAnimPositionTask implements Runnable {

	final ThrowLandAnimListener parent;
	final int width;
	final int height;
	
	LandAnimPositionTask(ThrowLandAnimListener parent, int width, int height) {
		this.parent = parent;
		this.width = width;
		this.height = height;
	}
	
	@Override
	public void run() {
		// width and height are the size measured before the background swap. Shifting by half the
		// old size minus half the new keeps the centre fixed: old 100 px and new 60 px gives -30 +
		// 50, a 20 px shift right.
		parent.flyTask.activity.animBallView.setTranslationX(parent.flyTask.activity.animBallView
					.getTranslationX()
					- parent.flyTask.activity.animBallView.getMeasuredWidth()
					/ 2
					+ width
					/ 2);
		parent.flyTask.activity.animBallView.setTranslationY(parent.flyTask.activity.animBallView
					.getTranslationY()
					- parent.flyTask.activity.animBallView.getMeasuredHeight()
					/ 2
					+ height
					/ 2);

		((AnimationDrawable) parent.flyTask.activity.animBallView.getBackground()).start();
		
		parent.flyTask.activity.animBallView.postDelayed(new LandAnimEndTask(this), 700);
	}

}
