/*
 * Click handler that closes the AlertDialogUtil dialog it was built with; the click does nothing
 * else, so it only changes the dialog's state.
 */
package com.elvavan.cnmeach.module.throwball;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class CancelDialogClickListener implements View.OnClickListener {

	private final ThrowBallMapActivity activity;
	private final AlertDialogUtil dialog;
	
	CancelDialogClickListener(ThrowBallMapActivity activity, AlertDialogUtil dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismissDialog();
	}

}
