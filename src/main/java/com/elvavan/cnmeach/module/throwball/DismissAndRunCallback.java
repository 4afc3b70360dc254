/*
 * Dialog action callback that first dismisses the AlertDialogCreator's dialog and then calls
 * switchToPreview() on the activity, so the preview switch happens with the dialog already closed.
 */
package com.elvavan.cnmeach.module.throwball;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.DialogListeners.OnDialogActionListener;

class DismissAndRunCallback implements OnDialogActionListener {

	private final ThrowBallMapActivity activity;
	private final AlertDialogCreator creator;
	
	DismissAndRunCallback(ThrowBallMapActivity activity, AlertDialogCreator creator) {
		this.activity = activity;
		this.creator = creator;
	}
	
	@Override
	public void onAction() {
		creator.dismissDialog();
		activity.switchToPreview();
	}
	
}
