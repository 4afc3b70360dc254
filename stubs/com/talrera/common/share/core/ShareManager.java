package com.talrera.common.share.core;

/**
 * Stand-in for the app's wrapper of the WeChat, QQ zone and Weibo share SDKs.
 */
public class ShareManager {
	public enum SharePlatform {
		wechat, qzone, sinaweibo
	}
}
