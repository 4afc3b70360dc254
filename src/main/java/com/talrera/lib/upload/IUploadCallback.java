/*
 * TalreraUploadManager calls exactly one of these per upload, on the main thread. onUploadFail
 * gets -1 when no status was read.
 */
package com.talrera.lib.upload;

/**
 * The outcome of an upload: the id the media server gave the file, or the HTTP status that
 * refused it.
 */
public interface IUploadCallback {
	void onUploadFail(int responseCode);

	void onComplete(String result);
}
