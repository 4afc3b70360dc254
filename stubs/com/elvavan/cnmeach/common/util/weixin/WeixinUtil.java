package com.elvavan.cnmeach.common.util.weixin;

/**
 * Stand-in for the app's wrapper of the WeChat SDK, which holds nothing here to release.
 */
public class WeixinUtil {
	public void release() {
	}
}
