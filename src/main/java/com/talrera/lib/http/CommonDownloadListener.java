/*
 * TalreraHttp.download calls exactly one of these: onFinish with the file's absolute path, or
 * onDownloadError.
 */
package com.talrera.lib.http;

/**
 * Outcome of TalreraHttp.download, on the main thread.
 */
public abstract class CommonDownloadListener {
	public abstract void onFinish(String path);

	public abstract void onDownloadError(Exception e);
}
