/*
 * The dialog field is filled in by GiftDialog's constructor; a click before that would have
 * nothing to dismiss.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

/**
 * Closes the plaza gift dialog and opens the plaza.
 */
class GiftDialogListener implements View.OnClickListener {
	final MainActivity activity;
	GiftDialog dialog;

	GiftDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.showPlaza();
	}
}
