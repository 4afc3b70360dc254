/*
 * Collects a dialog's title, message, button names, colors and listeners through setters, and
 * builds an AlertDialog from them only when showDialog runs. The factory decides between one and
 * two buttons, and whether back may cancel the dialog. Setters called after showDialog change
 * nothing on the dialog already shown. showDialog builds the buttons with no listener, shows the
 * dialog, then re-wires each button for its listener, selector and color.
 */
package com.elvavan.cnmeach.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.elvavan.cnmeach.R;

/**
 * The app's message dialog, with one center button or a left and a right one. A button with a
 * listener leaves the dialog open until the listener dismisses it; one without closes it.
 */
public class AlertDialogCreator {
	private final Context context;
	private final boolean twoButtons;
	private final boolean cancelable;
	/**
	 * Set by showDialog; dismissDialog does nothing before then.
	 */
	private AlertDialog dialog;
	private String title;
	private String message;
	private String leftName;
	private String rightName;
	private String centerName;
	private DialogListeners.OnDialogActionListener centerListener;
	private DialogListeners.OnDialogActionListener leftListener;
	private DialogListeners.OnDialogActionListener rightListener;
	/**
	 * A drawable resource id; 0 keeps the platform background.
	 */
	private int leftSelector;
	private int rightSelector;
	/**
	 * A color string for Color.parseColor, such as "#FF0000"; null keeps the default color.
	 */
	private String leftTextColor;
	private String rightTextColor;

	private AlertDialogCreator(Context context, boolean twoButtons, boolean cancelable) {
		this.context = context;
		this.twoButtons = twoButtons;
		this.cancelable = cancelable;
	}

	public static AlertDialogCreator createOneButtonNormalDialog(Context context, boolean cancelable) {
		return new AlertDialogCreator(context, false, cancelable);
	}

	/** The one-button dialog of the throw-ball screens. */
	public static AlertDialogCreator createOneButtonNormalForBallDialog(Context context, boolean cancelable) {
		// Builds the same one-button dialog as createOneButtonNormalDialog.
		return new AlertDialogCreator(context, false, cancelable);
	}

	public static AlertDialogCreator createTwoButtonNormalDialog(Context context, boolean cancelable) {
		return new AlertDialogCreator(context, true, cancelable);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setCenterKeyListener(DialogListeners.OnDialogActionListener listener) {
		centerListener = listener;
	}

	public void setLeftKeyListener(DialogListeners.OnDialogActionListener listener) {
		leftListener = listener;
	}

	public void setRightKeyListener(DialogListeners.OnDialogActionListener listener) {
		rightListener = listener;
	}

	public void setLeftKeySelector(int res) {
		leftSelector = res;
	}

	public void setRightKeySelector(int res) {
		rightSelector = res;
	}

	public void setLeftButtonTextColor(String color) {
		leftTextColor = color;
	}

	public void setRightButtonTextColor(String color) {
		rightTextColor = color;
	}

	public void setLeftButtonName(String name) {
		leftName = name;
	}

	public void setRightButtonName(String name) {
		rightName = name;
	}

	public void setCentralButtonName(String name) {
		centerName = name;
	}

	public void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setCancelable(cancelable);
		if (twoButtons) {
			// A null name falls back to the dialog_cancel string on the left and to dialog_accp on
			// the right.
			builder.setNegativeButton(leftName != null ? leftName : context.getString(R.string.dialog_cancel), null);
			builder.setPositiveButton(rightName != null ? rightName : context.getString(R.string.dialog_accp), null);
		} else {
			builder.setPositiveButton(centerName != null ? centerName : context.getString(R.string.dialog_accp), null);
		}
		// getButton returns the buttons only once the dialog is shown, so their setup has to come
		// after show.
		dialog = builder.show();
		if (twoButtons) {
			setUpButton(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), leftListener, leftSelector, leftTextColor);
			setUpButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE), rightListener, rightSelector, rightTextColor);
		} else {
			// The center button takes no selector and no color.
			setUpButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE), centerListener, 0, null);
		}
	}

	private void setUpButton(Button button, final DialogListeners.OnDialogActionListener listener, int selector,
			String textColor) {
		if (selector != 0) {
			button.setBackgroundResource(selector);
		}
		if (textColor != null) {
			// parseColor throws IllegalArgumentException on a string it cannot read.
			button.setTextColor(Color.parseColor(textColor));
		}
		if (listener != null) {
			// Setting the button's own listener replaces the dialog's click handling, which would
			// otherwise dismiss it, so the dialog stays open until the listener calls
			// dismissDialog.
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onAction();
				}
			});
		}
	}

	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
