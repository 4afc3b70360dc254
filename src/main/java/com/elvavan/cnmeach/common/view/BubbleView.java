/*
 * Plays an endless scale pulse on the image when startAnim is called and removes it when stopAnim
 * is called; each call to startAnim builds a fresh animation.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * A heart between two avatars that beats while its animation runs.
 */
public class BubbleView extends ImageView {
	public BubbleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAnim() {
		// Grows to 1.3 times its size about its centre. With REVERSE and INFINITE, each 300 ms
		// grow is followed by a 300 ms shrink, and this repeats until stopAnim clears it.
		ScaleAnimation beat = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		beat.setDuration(300);
		beat.setRepeatMode(Animation.REVERSE);
		beat.setRepeatCount(Animation.INFINITE);
		startAnimation(beat);
	}

	public void stopAnim() {
		clearAnimation();
	}
}
