package com.talrera.common.register;

import android.app.Activity;
import android.os.Bundle;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for the WeChat sign-in SDK screen; it answers as RegisterByQQActivity does.
 */
public class RegisterByWechatActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().post(RegisterByQQActivity.signIn(ThirdPartyRespond.Platform.wechat));
		finish();
	}
}
