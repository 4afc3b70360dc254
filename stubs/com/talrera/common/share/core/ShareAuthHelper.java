package com.talrera.common.share.core;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the share SDKs' check that the QQ or WeChat app is installed: the sign-in
 * stand-ins count as installed when the setting "cnmeach.signin" gives them an identity.
 */
public class ShareAuthHelper {
	public static boolean checkWechatInstalled(Context context, boolean toast) {
		return check(context, toast, "WeChat");
	}

	public static boolean checkQQInstalled(Context context, boolean toast) {
		return check(context, toast, "QQ");
	}

	private static boolean check(Context context, boolean toast, String app) {
		String setting = System.getProperty("cnmeach.signin");
		boolean installed = setting != null && !setting.isEmpty();
		if (!installed && toast) {
			Toast.makeText(context, app + " is not installed", Toast.LENGTH_SHORT).show();
		}
		return installed;
	}
}
