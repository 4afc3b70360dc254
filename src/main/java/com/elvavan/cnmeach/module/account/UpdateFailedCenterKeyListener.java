/*
 * When the dialog reports its centre-key action, dismisses the AlertDialogCreator's dialog and has
 * no other effect.
 */
package com.elvavan.cnmeach.module.account;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.DialogListeners;

class UpdateFailedCenterKeyListener implements DialogListeners.OnDialogActionListener {
	final GetAccountActivity activity;
	final AlertDialogCreator creator;

	UpdateFailedCenterKeyListener(GetAccountActivity activity, AlertDialogCreator creator) {
		this.activity = activity;
		this.creator = creator;
	}

	@Override
	public void onAction() {
		creator.dismissDialog();
	}
}
