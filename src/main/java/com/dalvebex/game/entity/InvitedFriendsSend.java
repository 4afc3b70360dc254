/*
 * Plain holder for an invitation: the receiving user, the sending user, the room id and the game
 * name, all as strings. Nothing here validates them, so any of them may be null or empty.
 */
package com.dalvebex.game.entity;

public class InvitedFriendsSend {
	
	private String recv_user;
	private String from_user;
	private String roomId;
	private String game_name;
	
	public String getFrom_user() {
		return from_user;
	}

	public void setFrom_user(String from_user) {
		this.from_user = from_user;
	}

	public String getRecv_user() {
		return recv_user;
	}

	public void setRecv_user(String recv_user) {
		this.recv_user = recv_user;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getGame_name() {
		return game_name;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	
}
