/*
 * Holds one dating chat's partner and state as a Serializable bean. Identity is the partner's jid
 * alone: two records with the same jid are equal and hash alike, whatever their other fields hold.
 * A list or set of records can therefore find, replace or remove the one for a user by jid alone.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A dating chat with a user.
 */
public class DateRecords implements Serializable {
	private String jid;
	private String nick;
	private String imageFileId;
	/**
	 * sex, viplevel and vauthed are strings, unlike the int viplevel and vauthed of NewMyInfo, so
	 * they compare as text.
	 */
	private String sex;
	private String viplevel;
	private String vauthed;
	private String scene;
	private int createType;
	private long dateTime;
	private boolean appointtingState;
	private String myDndState;
	private boolean evenShowPhotoType;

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

	public String getImageFileId() {
		return imageFileId;
	}

	public void setImageFileId(String imageFileId) {
		this.imageFileId = imageFileId;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getViplevel() {
		return viplevel;
	}

	public void setViplevel(String viplevel) {
		this.viplevel = viplevel;
	}

	public String getVauthed() {
		return vauthed;
	}

	public void setVauthed(String vauthed) {
		this.vauthed = vauthed;
	}

	public String getScene() {
		return scene;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	public int getCreateType() {
		return createType;
	}

	public void setCreateType(int createType) {
		this.createType = createType;
	}

	public long getDateTime() {
		return dateTime;
	}

	public void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}

	public boolean isAppointting() {
		return appointtingState;
	}

	public void setAppointtingState(boolean appointtingState) {
		this.appointtingState = appointtingState;
	}

	public String getMyDndState() {
		return myDndState;
	}

	public void setMyDndState(String myDndState) {
		this.myDndState = myDndState;
	}

	public boolean isEvenShowPhotoType() {
		return evenShowPhotoType;
	}

	public void setEvenShowPhotoType(boolean evenShowPhotoType) {
		this.evenShowPhotoType = evenShowPhotoType;
	}

	/** Records are the same when they are with the same user. */
	@Override
	public boolean equals(Object other) {
		// A null jid makes this false for any argument. Because only jid is compared, a list's
		// contains or remove finds a record even after its other fields have changed.
		return other instanceof DateRecords && jid != null && jid.equals(((DateRecords) other).jid);
	}

	@Override
	public int hashCode() {
		// Consistent with equals: equal jids give equal hashes, and a null jid hashes to 0.
		return jid != null ? jid.hashCode() : 0;
	}
}
