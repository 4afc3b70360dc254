/*
 * Forwards the GIF player's finish callback to its AnimationActivity, which then starts playback
 * again through restartPlayback.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.common.view.gifplayer.TypegifView;

class AnimationRefreshListener implements TypegifView.GifPlayListener {

	final AnimationActivity activity;

	AnimationRefreshListener(AnimationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGifPlayFinished() {
		activity.restartPlayback();
	}

}
