/*
 * Shows a titled message with a single OK button; because the click listener is null, a tap only
 * closes the dialog.
 */
package com.elvavan.cnmeach.common.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.elvavan.cnmeach.R;

/**
 * A message with an OK button.
 */
public class ConfirmDialogUtil {
	public static void showDialog(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(R.string.dialog_accp, null)
				.show();
	}
}
