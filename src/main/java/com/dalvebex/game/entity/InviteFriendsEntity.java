/*
 * Response holder for a friend invitation, carrying one Friends object.
 */
package com.dalvebex.game.entity;

/**
 * 邀请朋友的返回类
 */

public class InviteFriendsEntity {

	private Friends friend;

	public Friends getFriend() {
		return friend;
	}

	public void setFriend(Friends friend) {
		this.friend = friend;
	}

}
