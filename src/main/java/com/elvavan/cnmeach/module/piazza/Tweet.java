/*
 * A serializable holder for one plaza post: id, author jid, nick, avatar, text, an optional voice
 * URL and an optional orgId, plus the sender's and receiver's avatar and nick for a palace.
 * PlazaFragment compares orgId with the organization being viewed, plays audioUrl on a tap, and
 * parses announcement data into this class by property name; PlazaTweetAdapter shows the nick, the
 * text and a voice mark.
 */
package com.elvavan.cnmeach.module.piazza;

import java.io.Serializable;

/**
 * A post on the plaza (of everyone, or of the organization orgId), with its voice if it has one.
 * Announcements carry the users they name: a VIP or a car's owner, the sender and receiver of a
 * super palace.
 */
public class Tweet implements Serializable {
	private String id;
	private String jid;
	private String nick;
	private String avatar;
	private String text;
	/**
	 * Null means no voice: the adapter marks a post whenever this is not null, while a tap plays
	 * it only when it is not empty.
	 */
	private String audioUrl;
	/**
	 * PlazaFragment treats null and empty alike, as a post on the plaza rather than in an
	 * organization.
	 */
	private String orgId;
	private String palaceSendAvatar;
	private String palaceRecvAvatar;
	private String palaceSendNick;
	private String palaceRecvNick;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getPalaceSendAvatar() {
		return palaceSendAvatar;
	}

	public void setPalaceSendAvatar(String palaceSendAvatar) {
		this.palaceSendAvatar = palaceSendAvatar;
	}

	public String getPalaceRecvAvatar() {
		return palaceRecvAvatar;
	}

	public void setPalaceRecvAvatar(String palaceRecvAvatar) {
		this.palaceRecvAvatar = palaceRecvAvatar;
	}

	public String getPalaceSendNick() {
		return palaceSendNick;
	}

	public void setPalaceSendNick(String palaceSendNick) {
		this.palaceSendNick = palaceSendNick;
	}

	public String getPalaceRecvNick() {
		return palaceRecvNick;
	}

	public void setPalaceRecvNick(String palaceRecvNick) {
		this.palaceRecvNick = palaceRecvNick;
	}
}
