/*
 * Click handler that just dismisses the AlertDialogUtil dialog it holds; the stored activity isn't
 * touched by the click.
 */
package com.elvavan.cnmeach.module.throwball;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class HideDialogClickListener implements View.OnClickListener {

	private final ThrowBallMapActivity activity;
	private final AlertDialogUtil dialog;
	
	HideDialogClickListener(ThrowBallMapActivity activity, AlertDialogUtil dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismissDialog();
	}

}
