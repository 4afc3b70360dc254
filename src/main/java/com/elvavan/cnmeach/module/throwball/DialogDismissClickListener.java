/*
 * Click listener whose only effect is to dismiss the given AlertDialogUtil dialog; the activity
 * passed in plays no part in the click.
 */
package com.elvavan.cnmeach.module.throwball;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DialogDismissClickListener implements View.OnClickListener {

	private final ThrowBallMapActivity activity;
	private final AlertDialogUtil dialog;
	
	DialogDismissClickListener(ThrowBallMapActivity activity, AlertDialogUtil dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismissDialog();
	}

}
