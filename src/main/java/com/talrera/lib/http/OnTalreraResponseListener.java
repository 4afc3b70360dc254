/*
 * T is the body class passed to get or post. Each request calls onStart once and then one of
 * onSucceed or onFailed, always followed by onFinish.
 */
package com.talrera.lib.http;

/**
 * Callbacks of a TalreraHttp request, on the main thread: onStart, then onSucceed or onFailed
 * (with the HTTP status, or -1 when no answer came), then onFinish.
 */
public interface OnTalreraResponseListener<T> {
	void onStart();

	void onSucceed(TalreraResponse<T> response);

	void onFailed(Exception e, int statusCode);

	void onFinish();
}
