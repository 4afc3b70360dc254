/*
 * Moves a view so that its centre travels from one point to another. Both points are in the same
 * coordinates as getLeft and getTop, which are relative to the view's parent. At the same time the
 * view is scaled up to 1.6 and back to 1, with the peak at the middle of the flight. All four
 * animators run together through BaseViewAnimator's agent.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Flies a view from one point of the screen to another (its centre on each), growing as it rises
 * and shrinking as it lands.
 */
public class ThrowFlightAnimation extends BaseViewAnimator {
	private final int fromX;
	private final int fromY;
	private final int toX;
	private final int toY;

	public ThrowFlightAnimation(int fromX, int fromY, int toX, int toY) {
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
	}

	@Override
	protected void prepare(View target) {
		// The centre without translation: a view at left 100 with width 40 has centre 120, so
		// fromX 300 starts it at translationX 180.
		float left = target.getLeft() + target.getWidth() / 2f;
		float top = target.getTop() + target.getHeight() / 2f;
		getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "translationX", fromX - left, toX - left),
				ObjectAnimator.ofFloat(target, "translationY", fromY - top, toY - top),
				ObjectAnimator.ofFloat(target, "scaleX", 1, 1.6f, 1),
				ObjectAnimator.ofFloat(target, "scaleY", 1, 1.6f, 1));
	}
}
