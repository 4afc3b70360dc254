package com.talrera.common.share.core;

/**
 * Stand-in for what the share SDKs are given to share.
 */
public class ShareParams {
	private String title;
	private String text;
	private String siteUrl;
	private String imageUrl;
	private String imagePath;
	private int flag;
	private byte[] imageData;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}
}
