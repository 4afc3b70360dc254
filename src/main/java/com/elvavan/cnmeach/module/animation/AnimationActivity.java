/*
 * Sets the caption from the "text" extra, points the gif view at the magic resource and starts the
 * first play. Each play installs the listener for its own end, chosen by counting plays against
 * PLAYS. onDestroy always stops the gif and tells PlazaAnimator the full screen has ended, however
 * the screen was closed.
 */
package com.elvavan.cnmeach.module.animation;

import android.os.Bundle;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.animation.PlazaAnimator;
import com.elvavan.cnmeach.common.view.gifplayer.TypegifView;

/**
 * A magic of the plaza, full screen: its gif plays a few times over, then the screen closes and
 * the plaza may play its next announcement.
 */
public class AnimationActivity extends BaseActivity {
	private static final int PLAYS = 3;
	private TypegifView gifView;
	/**
	 * Plays started so far; it is incremented before the compare in restartPlayback.
	 */
	private int plays;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_animation);
		((TextView) findViewById(R.id.tv_animation)).setText(getIntent().getStringExtra("text"));
		gifView = (TypegifView) findViewById(R.id.gif_animation);
		gifView.setSrc(R.raw.magic);
		restartPlayback();
	}

	/** Plays the gif once more; the last play closes the screen when it ends. */
	void restartPlayback() {
		// With PLAYS at 3, plays 1 and 2 get an AnimationRestartListener and play 3 gets an
		// AnimationStopListener.
		gifView.setGifPlayListener(++plays < PLAYS ? new AnimationRestartListener(this) : new AnimationStopListener(this));
		gifView.play();
	}

	void stopPlayback() {
		gifView.stop();
		finish();
	}

	@Override
	protected void onDestroy() {
		gifView.stop();
		PlazaAnimator.onFullScreenEnded();
		super.onDestroy();
	}
}
