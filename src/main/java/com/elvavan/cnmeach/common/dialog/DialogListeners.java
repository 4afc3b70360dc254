/*
 * Holds the one-method callback that AlertDialogCreator runs when a button is tapped.
 */
package com.elvavan.cnmeach.common.dialog;

/**
 * Callbacks of the app's dialogs.
 */
public class DialogListeners {
	public interface OnDialogActionListener {
		void onAction();
	}
}
