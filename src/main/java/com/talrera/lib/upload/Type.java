/*
 * Holds the servlet name and file suffix that TalreraUploadManager puts into the upload URL. Both
 * fields are package-private and fixed once the object is made.
 */
package com.talrera.lib.upload;

/**
 * What kind of file an upload is: the media server's servlet for it, and the file's suffix.
 */
public class Type {
	final String servlet;
	final String suffix;

	public Type(String servlet, String suffix) {
		this.servlet = servlet;
		this.suffix = suffix;
	}
}
