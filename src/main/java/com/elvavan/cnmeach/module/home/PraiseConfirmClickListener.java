/*
 * Opens the store page for this package with an ACTION_VIEW intent built from the package name.
 */
package com.elvavan.cnmeach.module.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.elvavan.cnmeach.common.dialog.DialogListeners;

/**
 * Opens the app's page in the app store, to rate it.
 */
class PraiseConfirmClickListener implements DialogListeners.OnDialogActionListener {
	final MainActivity activity;

	PraiseConfirmClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
