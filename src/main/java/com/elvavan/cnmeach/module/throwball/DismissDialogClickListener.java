/*
 * On click it dismisses the AlertDialogUtil dialog handed to its constructor and nothing more,
 * leaving map and activity state as they were.
 */
package com.elvavan.cnmeach.module.throwball;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DismissDialogClickListener implements View.OnClickListener {

	private final ThrowBallMapActivity activity;
	private final AlertDialogUtil dialog;
	
	DismissDialogClickListener(ThrowBallMapActivity activity, AlertDialogUtil dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismissDialog();
	}

}
