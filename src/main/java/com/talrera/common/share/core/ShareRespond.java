/*
 * A mutable pair of result code and platform; both fields are public and can change after
 * construction, and toString prints both.
 */
package com.talrera.common.share.core;

/**
 * The outcome of a share, posted on EventBus 2: code 1 when it was shared.
 */
public class ShareRespond {
	public int code;
	public ShareManager.SharePlatform sharePlatform;

	public ShareRespond(int code, ShareManager.SharePlatform sharePlatform) {
		this.code = code;
		this.sharePlatform = sharePlatform;
	}

	@Override
	public String toString() {
		return "ShareRespond{code=" + code + ", sharePlatform=" + sharePlatform + "}";
	}
}
