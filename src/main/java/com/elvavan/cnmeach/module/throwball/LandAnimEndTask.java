/*
 * Last step of the throw animation, run 700 ms after the landing frames start. It stops and clears
 * the frame animation and hides the flying ball view. It then puts the landed ball on the map and
 * finally unlocks gestures and the isAnim flag.
 */
package com.elvavan.cnmeach.module.throwball;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.elvavan.cnmeach.common.util.LogUtil;

class LandAnimEndTask implements Runnable {
	
	final LandAnimPositionTask parent;
	
	LandAnimEndTask(LandAnimPositionTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		// Casting null succeeds, so this only checks that a background is set; a background that
		// isn't an AnimationDrawable would make the cast throw.
		if ((AnimationDrawable) parent.parent.flyTask.activity.animBallView.getBackground() != null) {
			((AnimationDrawable) parent.parent.flyTask.activity.animBallView.getBackground())
						.stop();
		}
		parent.parent.flyTask.activity.animBallView.setBackgroundResource(0);
		parent.parent.flyTask.activity.animBallView.setVisibility(View.INVISIBLE);
		// Index 0 marks the user's own ball, drawn with headBitmap; any other index adds a marker
		// for selectedBall.
		if (parent.parent.flyTask.ballIndex == 0) {
			// User ball
			parent.parent.flyTask.activity.addUserBallMarker(parent.parent.flyTask.activity.headBitmap,
																						parent.parent.flyTask.activity.currentBall, true);
		} else {
			parent.parent.flyTask.activity.addBallMarker(parent.parent.flyTask.activity.selectedBall);
			LogUtil.debug("testzz 抛球后" + parent.parent.flyTask.activity.selectedBall.lat + "," + parent.parent.flyTask.activity.selectedBall.lng);
		}
		// Gestures and isAnim are released only after the marker is placed.
		parent.parent.flyTask.activity.gestureLayout.setDisable(false);
		parent.parent.flyTask.activity.isAnim = false;
	}

}
