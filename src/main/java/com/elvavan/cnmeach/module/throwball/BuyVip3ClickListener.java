/*
 * Dialog button that closes its dialog and then starts a purchase through the activity, using the
 * VIP3 package id and the "VIP_VIP3" tag.
 */
package com.elvavan.cnmeach.module.throwball;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class BuyVip3ClickListener implements View.OnClickListener {

	private final ThrowBallMapActivity activity;
	private final AlertDialogUtil dialog;
	
	BuyVip3ClickListener(ThrowBallMapActivity activity, AlertDialogUtil dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismissDialog();
		activity.buyPrivilegeProp("com.elvavan.cnmeachhd.vip3.pkg1",
																"VIP_VIP3");
	}

}
