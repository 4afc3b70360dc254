/*
 * Collects the fixed setup in final fields and the button names and listeners through setters;
 * showDialog then builds and shows a system alert dialog from them. Setters must be called before
 * showDialog, since it reads them only once. dismissDialog closes the dialog shown last and does
 * nothing before the first show.
 */
package com.elvavan.cnmeach.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.elvavan.cnmeach.R;

/**
 * The older message dialog: one positive button, or a left and a right one (none when its name
 * is empty). A button with a
 * listener leaves the dialog open until the listener dismisses it; one without closes it.
 */
public class AlertDialogUtil {
	private final Context context;
	private final boolean oneButton;
	private final boolean cancelable;
	private final String title;
	private final String message;
	private final View contentView;
	/**
	 * Set only by showDialog and null until then.
	 */
	private AlertDialog dialog;
	private String positiveName;
	private String leftName;
	private String rightName;
	private View.OnClickListener positiveListener;
	private View.OnClickListener leftListener;
	private View.OnClickListener rightListener;

	public AlertDialogUtil(Context context, boolean oneButton, boolean cancelable, String title, String message) {
		this(context, oneButton, cancelable, title, message, null);
	}

	public AlertDialogUtil(Context context, boolean oneButton, boolean cancelable, String title, String message,
			View contentView) {
		this.context = context;
		this.oneButton = oneButton;
		this.cancelable = cancelable;
		this.title = title;
		this.message = message;
		this.contentView = contentView;
	}

	public void setPostiveButtonName(String name) {
		positiveName = name;
	}

	public void setPostiveButtonListener(View.OnClickListener listener) {
		positiveListener = listener;
	}

	public void setLeftButtonName(String name) {
		leftName = name;
	}

	public void setLeftKeyListener(View.OnClickListener listener) {
		leftListener = listener;
	}

	public void setRightButtonName(String name) {
		rightName = name;
	}

	public void setRightKeyListener(View.OnClickListener listener) {
		rightListener = listener;
	}

	public void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setView(contentView).setCancelable(cancelable);
		if (oneButton) {
			// A null name falls back to the acknowledge text from resources.
			builder.setPositiveButton(positiveName != null ? positiveName : context.getString(R.string.dialog_accp), null);
		} else {
			builder.setNegativeButton(leftName != null ? leftName : context.getString(R.string.dialog_cancel), null);
			// Only the empty string drops the right button; a null name instead gets the default
			// acknowledge text.
			if (!"".equals(rightName)) {
				builder.setPositiveButton(rightName != null ? rightName : context.getString(R.string.dialog_accp), null);
			}
		}
		// Listeners are attached after show because the dialog's buttons exist only once it is
		// shown. A View listener put straight on a button replaces the dialog's own click
		// handling, so that button no longer closes the dialog by itself.
		dialog = builder.show();
		if (oneButton) {
			setListener(AlertDialog.BUTTON_POSITIVE, positiveListener);
		} else {
			setListener(AlertDialog.BUTTON_NEGATIVE, leftListener);
			setListener(AlertDialog.BUTTON_POSITIVE, rightListener);
		}
	}

	/**
	 * A null listener keeps the button's default behaviour of closing the dialog.
	 */
	private void setListener(int which, View.OnClickListener listener) {
		if (listener != null) {
			dialog.getButton(which).setOnClickListener(listener);
		}
	}

	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
