/*
 * While the login award popup is showing, re-queues message 0 every 2 seconds. Once the popup is
 * gone, sends the checkAdsWall request through the service.
 */
package com.elvavan.cnmeach.module.home;

import android.os.Handler;
import android.os.Message;

import net.util.TalreraService;

/**
 * Message 0: once the login award is out of the way, asks which offer walls there are; the answer
 * (XMPP_CHECK_ADS_WALL) opens them from the Me tab.
 */
class MoneyWallHandler extends Handler {
	final MainActivity activity;

	MoneyWallHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0) {
			return;
		}
		// The popup may not exist yet; null counts as not showing.
		if (activity.loginAwardPopup != null && activity.loginAwardPopup.isShowing()) {
			sendEmptyMessageDelayed(0, 2 * 1000);
		} else if (TalreraService.instance != null) {
			TalreraService.instance.send("userController", "checkAdsWall", null);
		}
	}
}
