package com.elvavan.cnmeach.module.personalinfo;

import java.io.Serializable;

/**
 * A user's vcard.
 */
public class User implements Serializable {
	private String jid;
	private String nick;
	private String sex;
	private int weiBoIsBind;
	private String weibo_nick;
	private String weibo_uid;

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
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

	public int getWeiBoIsBind() {
		return weiBoIsBind;
	}

	public void setWeiBoIsBind(int weiBoIsBind) {
		this.weiBoIsBind = weiBoIsBind;
	}

	public String getWeibo_nick() {
		return weibo_nick;
	}

	public void setWeibo_nick(String weibo_nick) {
		this.weibo_nick = weibo_nick;
	}

	public String getWeibo_uid() {
		return weibo_uid;
	}

	public void setWeibo_uid(String weibo_uid) {
		this.weibo_uid = weibo_uid;
	}
}
