/*
 * An action listener built with the About activity and a dialog creator. On the dialog's action it
 * dismisses the dialog through that creator, and does nothing else.
 */
package com.elvavan.cnmeach.module.about;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.DialogListeners;

/**
 * Closes the update check's dialog.
 */
class ErrorDialogCenterKeyListener implements DialogListeners.OnDialogActionListener {
	final AboutActivity activity;
	final AlertDialogCreator creator;

	ErrorDialogCenterKeyListener(AboutActivity activity, AlertDialogCreator creator) {
		this.activity = activity;
		this.creator = creator;
	}

	@Override
	public void onAction() {
		creator.dismissDialog();
	}
}
