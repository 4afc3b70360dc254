/*
 * Keeps MainActivity.shakeHidden in step with the shake animation: false while it runs, true once
 * it ends. Repeats change nothing.
 */
package com.elvavan.cnmeach.module.home;

import android.view.animation.Animation;

/**
 * When the chat-bar shake animation ends, a tap on the shake area may hide it.
 */
class ShakeAnimListener implements Animation.AnimationListener {
	final MainActivity activity;

	ShakeAnimListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.shakeHidden = false;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.shakeHidden = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
