/*
 * Plays two 600 ms slide animations at the same time, one on each avatar view. Only headImage2's
 * animation carries AvatarAnimListener, so its end moves the loop on, while headImage1's has no
 * listener.
 */
package com.elvavan.cnmeach.module.throwball;

import com.elvavan.cnmeach.common.anim.AvatarSlideAnimation;
import com.daimajia.androidanimations.library.YoYo;

class StartAvatarAnimTask implements Runnable {

	final ShowBallAvatarsTask parent;
	final Runnable endAction;
	
	StartAvatarAnimTask(ShowBallAvatarsTask parent, Runnable endAction) {
		this.parent = parent;
		this.endAction = endAction;
	}
	
	@Override
	public void run() {
		YoYo
		.with(new AvatarSlideAnimation(true))
		.duration(600L)
		.withListener(
		new AvatarAnimListener(this))
		.playOn(parent.activity.headImage2);
		
		
		YoYo
		.with(new AvatarSlideAnimation(false))
		.duration(600L)
		.playOn(parent.activity.headImage1);
	}

}
