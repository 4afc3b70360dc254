/*
 * Holds only the file id of the gift's picture, a string that stays null until set.
 */
package net.dalrira;

/**
 * A gift, by the file id of its picture on the media server.
 */
public class Gifts {
	private String fileId;

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
}
