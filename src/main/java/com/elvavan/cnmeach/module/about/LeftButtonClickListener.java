/*
 * A click listener holding the About activity; a click finishes it, returning to the screen below.
 */
package com.elvavan.cnmeach.module.about;

import android.view.View;

/**
 * The title bar's back button closes the About screen.
 */
class LeftButtonClickListener implements View.OnClickListener {
	final AboutActivity activity;

	LeftButtonClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
