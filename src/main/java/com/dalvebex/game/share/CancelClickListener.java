/*
 * Handler for the panel's cancel button: it only dismisses the popup it was given and shares
 * nothing.
 */
package com.dalvebex.game.share;

import android.view.View;
import android.widget.PopupWindow;

final class CancelClickListener implements View.OnClickListener {

	final PopupWindow popupWindow;

	CancelClickListener(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
