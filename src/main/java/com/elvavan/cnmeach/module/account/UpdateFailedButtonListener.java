/*
 * When its button is tapped, closes the dialog held in dialog and does nothing else.
 */
package com.elvavan.cnmeach.module.account;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class UpdateFailedButtonListener implements View.OnClickListener {
	final GetAccountActivity activity;
	final AlertDialogUtil dialog;

	UpdateFailedButtonListener(GetAccountActivity activity, AlertDialogUtil dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissDialog();
	}
}
