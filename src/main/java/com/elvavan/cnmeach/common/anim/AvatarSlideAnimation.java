/*
 * Slides a view in by its own width from the right (a positive offset) or the left, to its place,
 * while fading it from alpha 0 to 1. Both animators run together through BaseViewAnimator's agent.
 * The width is read when prepare runs, so a view that has not been laid out has width 0 and only
 * fades.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Slides an avatar in from the right or the left, fading it in.
 */
public class AvatarSlideAnimation extends BaseViewAnimator {
	private final boolean fromRight;

	public AvatarSlideAnimation(boolean fromRight) {
		this.fromRight = fromRight;
	}

	@Override
	protected void prepare(View target) {
		float distance = (fromRight ? 1 : -1) * target.getWidth();
		getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "translationX", distance, 0),
				ObjectAnimator.ofFloat(target, "alpha", 0, 1));
	}
}
