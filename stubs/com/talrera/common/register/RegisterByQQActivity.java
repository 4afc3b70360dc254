package com.talrera.common.register;

import android.app.Activity;
import android.os.Bundle;

import java.util.UUID;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for the QQ sign-in SDK screen. It signs in the one identity that the setting
 * "cnmeach.signin" gives ("openId,nick,sex,avatar"; sex 1 is male), posts the outcome as a
 * ThirdPartyRespond on EventBus 2 and closes. Without the setting the sign-in is cancelled.
 */
public class RegisterByQQActivity extends Activity {
	public static final String SIGN_IN_SETTING = "cnmeach.signin";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().post(signIn(ThirdPartyRespond.Platform.qq));
		finish();
	}

	/** The identity the setting gives, or null when there is none. */
	static ThirdPartyRespond.ThirdPartyUser signedInUser() {
		String setting = System.getProperty(SIGN_IN_SETTING);
		if (setting == null || setting.isEmpty()) {
			return null;
		}
		String[] fields = (setting + ",,,").split(",", -1);
		int sex = fields[2].isEmpty() ? 0 : Integer.parseInt(fields[2]);
		return new ThirdPartyRespond.ThirdPartyUser(fields[0], fields[1], sex, fields[3],
				UUID.randomUUID().toString(), fields[0]);
	}

	static ThirdPartyRespond signIn(ThirdPartyRespond.Platform platform) {
		ThirdPartyRespond.ThirdPartyUser user = signedInUser();
		return new ThirdPartyRespond(user != null ? 1 : 0, platform, user);
	}
}
