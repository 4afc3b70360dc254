/*
 * Called once a menu has opened: it sets the global App.menuShowed flag, then hides the soft
 * keyboard from the focused view's window.
 */
package com.elvavan.cnmeach.common.util.android.ui;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.elvavan.cnmeach.App;

/**
 * What happens when a side menu opens: the keyboard goes, and the app notes the menu was seen.
 */
public class DrawerHelper {
	public static void handleOpened(Activity activity) {
		App.menuShowed = true;
		// With no focused view there is no window token to hide the keyboard from, so nothing is
		// hidden.
		if (activity.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}
}
