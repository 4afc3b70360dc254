/*
 * Describes a ball thrown by a user, read from the "user" object of a ball-detail reply: the
 * thrower's identity, VIP level and vauthed flag, plus the picture or voice.
 * TalreraService.onBallReply builds it with fastjson and posts it on EventBus.
 */
package net.dalrira;

/**
 * The content of a ball a user threw, and the thrower.
 */
public class UserThrowBallBean {
	private String username;
	private String nick;
	private String avatar;
	private String sex;
	/**
	 * These ints stay 0 when the reply omits them, because fastjson leaves unmatched fields at
	 * their Java defaults.
	 */
	private int viplevel;
	private int vauthed;
	/** What the ball holds: a picture (a file of the media server) or a voice (its address). */
	private String picture;
	private String voice;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getViplevel() {
		return viplevel;
	}

	public void setViplevel(int viplevel) {
		this.viplevel = viplevel;
	}

	public int getVauthed() {
		return vauthed;
	}

	public void setVauthed(int vauthed) {
		this.vauthed = vauthed;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getVoice() {
		return voice;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}
}
