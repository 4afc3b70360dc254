/*
 * Forwards the praise dialog's share action to MainActivity.performAction and does nothing else
 * itself.
 */
package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.common.dialog.DialogListeners;

/**
 * Recommends the app to friends from the praise dialog.
 */
class PraiseShareClickListener implements DialogListeners.OnDialogActionListener {
	final MainActivity activity;

	PraiseShareClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		activity.performAction();
	}
}
