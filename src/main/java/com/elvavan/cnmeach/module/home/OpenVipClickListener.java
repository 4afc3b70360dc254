/*
 * Closes the login award popup, then starts VipCenterActivity through
 * MainActivity.startMyActivity.
 */
package com.elvavan.cnmeach.module.home;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.mall.VipCenterActivity;

/**
 * Opens the VIP centre from the login award, and closes the award.
 */
class OpenVipClickListener implements View.OnClickListener {
	final MainActivity activity;

	OpenVipClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The popup is used without a null check, so it must exist when the tap arrives.
		activity.loginAwardPopup.dismiss();
		activity.startMyActivity(new Intent(activity, VipCenterActivity.class));
	}
}
