/*
 * Holds one user's profile as private fields with getters and setters, plus a photo list that is
 * created once and only ever refilled in place. getIdFromJid works out the id part of the jid on
 * each call instead of storing it. The photo list, the verified-photo index vAuthPos and the
 * synchronized flag are set separately, and nothing here checks vAuthPos against the list's size.
 */
package com.elvavan.cnmeach.module.personalinfo;

import com.elvavan.cnmeach.common.util.animation.AnimationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.dalrira.Organization;
import net.dalrira.Photo;

/**
 * A user's vcard.
 */
public class User implements Serializable {
	/** 1 for a user with privileges (the wallet shows a discount). */
	public int privilege;
	private String jid;
	private String avatar;
	private String glamour;
	private boolean isVip;
	private int viplevel;
	private AnimationUtils.AnimationType homeEffects;
	private Organization organization;
	private String nick;
	private String sex;
	private int weiBoIsBind;
	private String weibo_nick;
	private String weibo_uid;
	/** My photos; the list is kept, and is the lock for changing it. */
	private final List<Photo> photos = new ArrayList<Photo>();
	/** Which photo is the verified one, or -1. */
	private int vAuthPos = -1;
	/** Whether the photos' addresses are complete (VcardPhotoSyncThread has run). */
	private boolean synchronizedPhotos;

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	/** The user id: the jid without its "@server". */
	public String getIdFromJid() {
		// With no jid set there is no id either.
		if (jid == null) {
			return null;
		}
		int at = jid.indexOf('@');
		// Everything before the first '@' is kept, so "1234@host" gives "1234", and a jid with no
		// '@' is returned whole.
		return at < 0 ? jid : jid.substring(0, at);
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getGlamour() {
		return glamour;
	}

	public void setGlamour(String glamour) {
		this.glamour = glamour;
	}

	public boolean isIsVip() {
		return isVip;
	}

	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}

	public int getViplevel() {
		return viplevel;
	}

	public void setViplevel(int viplevel) {
		this.viplevel = viplevel;
	}

	public AnimationUtils.AnimationType getHomeEffects() {
		return homeEffects;
	}

	public void setHomeEffects(AnimationUtils.AnimationType homeEffects) {
		this.homeEffects = homeEffects;
	}

	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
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

	public List<Photo> getPhotos() {
		// Returns the kept list itself, not a copy, so changes a caller makes show up in this
		// user; setPhotos locks on this same object.
		return photos;
	}

	public void setPhotos(List<Photo> photos) {
		// The list is cleared before copying, so passing the list getPhotos returns leaves it
		// empty, and passing null empties it before addAll throws NullPointerException.
		synchronized (this.photos) {
			this.photos.clear();
			this.photos.addAll(photos);
		}
	}

	public int getvAuthPos() {
		return vAuthPos;
	}

	public void setvAuthPos(int vAuthPos) {
		this.vAuthPos = vAuthPos;
	}

	public boolean isSynchronized() {
		return synchronizedPhotos;
	}

	public void setSynchronized(boolean synchronizedPhotos) {
		this.synchronizedPhotos = synchronizedPhotos;
	}
}
