/*
 * One step of the frame animation. It reads the next index and direction from the activity's
 * FrameTimer and passes them to NewAnimationActivity.updateFrames, which posts the following task.
 */
package com.elvavan.cnmeach.module.animation;

class FrameUpdateTask implements Runnable {

	final NewAnimationActivity activity;

	final int[] frameIndexes;

	FrameUpdateTask(NewAnimationActivity activity, int[] frameIndexes) {
		this.activity = activity;
		this.frameIndexes = frameIndexes;
	}

	@Override
	public void run() {
		// The frame index and direction both come from isGoingUp(), read twice; both reads should
		// agree.
		NewAnimationActivity.updateFrames(activity, frameIndexes, activity.getFrameIndex(activity.frameTimer.isGoingUp()),
				activity.frameTimer.isGoingUp());
	}

}
