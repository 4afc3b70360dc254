/*
 * Logs either the result code of the share report or the exception that failed it. The bundle
 * result is ignored, and nothing reaches MainActivity.
 */
package com.elvavan.cnmeach.module.home;

import android.os.Bundle;

import com.elvavan.cnmeach.common.util.LogUtil;

import net.dalrira.HttpResultWrap;
import net.util.TaskShareRequest;

/**
 * The outcome of reporting a share for the current task (200 is taken).
 */
class ShareReportCallback implements TaskShareRequest.HttpResultCallback {
	final MainActivity activity;

	ShareReportCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHttpResult(HttpResultWrap result) {
		LogUtil.info("share report: " + result.getResultCode());
	}

	@Override
	public void onBundleResult(Bundle bundle) {
	}

	@Override
	public void onError(Exception e) {
		LogUtil.info("share report failed: " + e);
	}
}
