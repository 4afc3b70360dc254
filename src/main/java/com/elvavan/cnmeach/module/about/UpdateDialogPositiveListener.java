/*
 * A click listener built with the About activity and an AlertDialogUtil. A click dismisses that
 * dialog and does nothing else.
 */
package com.elvavan.cnmeach.module.about;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Closes the update check's dialog.
 */
class UpdateDialogPositiveListener implements View.OnClickListener {
	final AboutActivity activity;
	final AlertDialogUtil dialog;

	UpdateDialogPositiveListener(AboutActivity activity, AlertDialogUtil dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissDialog();
	}
}
