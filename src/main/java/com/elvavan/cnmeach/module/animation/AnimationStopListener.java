/*
 * Forwards the GIF player's finish callback to its AnimationActivity, which stops playback instead
 * of restarting it.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.common.view.gifplayer.TypegifView;

class AnimationStopListener implements TypegifView.GifPlayListener {

	final AnimationActivity activity;

	AnimationStopListener(AnimationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGifPlayFinished() {
		activity.stopPlayback();
	}

}
