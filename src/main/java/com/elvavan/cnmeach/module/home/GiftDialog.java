/*
 * Builds the dialog from plaza_gift_dialog and wires its one button to the given
 * GiftDialogListener, after first handing the listener this dialog.
 */
package com.elvavan.cnmeach.module.home;

import android.app.Dialog;

import com.elvavan.cnmeach.R;

/**
 * Tells of the gift waiting on the plaza; its button goes there.
 */
class GiftDialog extends Dialog {
	GiftDialog(MainActivity activity, GiftDialogListener listener) {
		super(activity);
		setContentView(R.layout.plaza_gift_dialog);
		// Set before the click listener, so onClick always has a dialog to dismiss.
		listener.dialog = this;
		findViewById(R.id.btn_plaza_gift).setOnClickListener(listener);
	}
}
