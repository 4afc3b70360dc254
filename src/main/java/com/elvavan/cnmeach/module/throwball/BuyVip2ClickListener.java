/*
 * Dialog button that first dismisses its dialog and then asks the activity to buy the VIP2
 * privilege package, passing the product id string and the "VIP_VIP2" tag.
 */
package com.elvavan.cnmeach.module.throwball;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class BuyVip2ClickListener implements View.OnClickListener {

	private final ThrowBallMapActivity activity;
	private final AlertDialogUtil dialog;
	
	BuyVip2ClickListener(ThrowBallMapActivity activity, AlertDialogUtil dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismissDialog();
		activity.buyPrivilegeProp("com.elvavan.cnmeachhd.vip2.pkg1",
																"VIP_VIP2");
	}

}
