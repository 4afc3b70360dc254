/*
 * Holds a photo's two file ids, the local paths of their cached copies and a vauth flag, as a
 * Serializable bean with getters and setters only. Each path is independent of its file id, and
 * nothing here fills one from the other, so a path stays null until set.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A photo of a user's album: its thumbnail and picture by file id (or full address), their cached
 * files, and whether it is the verified photo.
 */
public class Photo implements Serializable {
	private String thumbnailFileid;
	private String picFileid;
	private String thumbnailPath;
	private String picPath;
	/**
	 * False until set, so by default a photo does not count as the verified one.
	 */
	private boolean vauth;

	public String getThumbnailFileid() {
		return thumbnailFileid;
	}

	public void setThumbnailFileid(String thumbnailFileid) {
		this.thumbnailFileid = thumbnailFileid;
	}

	public String getPicFileid() {
		return picFileid;
	}

	public void setPicFileid(String picFileid) {
		this.picFileid = picFileid;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public boolean isVauth() {
		return vauth;
	}

	public void setVauth(boolean vauth) {
		this.vauth = vauth;
	}
}
