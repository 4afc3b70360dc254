package com.elvavan.cnmeach.module.throwball;

import com.elvavan.cnmeach.common.anim.AvatarSlideAnimation;
import com.daimajia.androidanimations.library.b_2;

/**
 * Only headImage2's chain carries AvatarAnimListener, so the cycle continues from that image
 * alone.
 */
class StartAvatarAnimTask implements Runnable {

	final ShowBallAvatarsTask parent;
	final Runnable endAction;
	
	StartAvatarAnimTask(ShowBallAvatarsTask parent, Runnable endAction) {
		this.parent = parent;
		this.endAction = endAction;
	}
	
	@Override
	public void run() {
		b_2
		.a(new AvatarSlideAnimation(true))
		.a(600L)
		.a(
		new AvatarAnimListener(this))
		.a(parent.activity.headImage2);
		
		
		b_2
		.a(new AvatarSlideAnimation(false))
		.a(600L)
		.a(parent.activity.headImage1);
	}

}
