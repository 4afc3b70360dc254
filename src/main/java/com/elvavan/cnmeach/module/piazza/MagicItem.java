/*
 * Plain holder of an avatar, nick and sex; PlazaFragment.entryOf fills it from a pushed
 * announcement's data whenever the announcement type starts with MAGIC_.
 */
package com.elvavan.cnmeach.module.piazza;

/**
 * A magic used on the plaza, with the user it was used on.
 */
public class MagicItem {
	private String avatar;
	private String nick;
	private String sex;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
