/*
 * Holds a global set of played-animation names guarded by its own lock, plus the enum of home page
 * effects; resetAnimations empties the set.
 */
package com.elvavan.cnmeach.common.util.animation;

import java.util.HashSet;

/**
 * Keeps which of the one-time full screen animations were already played for the signed-in user.
 */
public class AnimationUtils {
	/** The effects that can play when someone visits a user's home page. */
	public enum AnimationType {
		/**
		 * The order matters: DataUtils.parseHomeEffects maps prop level n to the value at index n.
		 */
		NONE, HEARTS, FIREWORKS, PETALS
	}

	private static final HashSet<String> playedAnimations = new HashSet<String>();

	/** Forgets every played animation, so that each plays again for the next user. */
	public static void resetAnimations() {
		synchronized (playedAnimations) {
			playedAnimations.clear();
		}
	}
}
