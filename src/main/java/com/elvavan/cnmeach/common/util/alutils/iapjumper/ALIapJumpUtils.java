/*
 * Wraps a main-looper Handler that starts the mall screen for each message it receives, passing
 * the message's object as the product extra. InnerGotoManager posts iap: links to such a handler.
 */
package com.elvavan.cnmeach.common.util.alutils.iapjumper;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elvavan.cnmeach.module.mall.AllMallMainActivity;

/**
 * Takes the purchase links of a screen (message 0, the product id) to the mall.
 */
public class ALIapJumpUtils {
	private final Handler jumpHandler;

	public ALIapJumpUtils(final Activity activity) {
		jumpHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Every message is handled the same way whatever its what value; the object must
				// be a String, or the cast throws.
				activity.startActivity(new Intent(activity, AllMallMainActivity.class).putExtra("product", (String) msg.obj));
			}
		};
	}

	public Handler getJumpHandler() {
		return jumpHandler;
	}
}
