package com.talrera.common.share.core;

import android.app.Activity;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for the app's wrapper of the WeChat, QQ zone and Weibo share SDKs: a share completes
 * at once, and its outcome (ShareRespond code 1) is posted on EventBus 2 as the SDKs' callback
 * would post it.
 */
public class ShareManager {
	public enum SharePlatform {
		wechat, qzone, sinaweibo
	}

	private static final ShareManager instance = new ShareManager();

	public static ShareManager getInstance() {
		return instance;
	}

	public void share(SharePlatform platform, Activity activity, ShareParams params) {
		EventBus.getDefault().post(new ShareRespond(1, platform));
	}
}
