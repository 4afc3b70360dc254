/*
 * Confirm button for the dialog: it asks the activity to reverse-geocode the throw point. The
 * request is issued before the dialog is dismissed.
 */
package com.elvavan.cnmeach.module.throwball;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class ConfirmDialogClickListener implements View.OnClickListener {

	private final ThrowBallMapActivity activity;
	private final AlertDialogUtil dialog;
	
	ConfirmDialogClickListener(ThrowBallMapActivity activity, AlertDialogUtil dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		activity.reverseGeocodeThrowPoint();
		dialog.dismissDialog();
	}

}
