/*
 * Reads share strings from GameModule.mContext resources, so that context must be set before any
 * call.
 */
package com.dalvebex.game.share;

import com.dalvebex.game.R;
import com.dalvebex.game.application.GameModule;

/**
 * 分享文字信息类
 * 
 */
public class ShareTextUtil {

	public static String formatShareText(String content) {
		return String.format(GameModule.mContext
				.getString(R.string.string_share_text), content);
	}

	public static String getWeixinShareContent() {
		return GameModule.mContext.getString(R.string.string_weixin_share_content);
	}


	public static String getAppName() {
		return GameModule.mContext.getString(R.string.string_share_app_name);
	}

	public static String getShareUrl(int sharePositionId) {
		// Returns the same fixed address for every position id.
		return "http://m.game-share.example/";
	}

}
