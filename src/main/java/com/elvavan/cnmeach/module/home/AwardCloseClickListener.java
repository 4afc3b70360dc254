/*
 * On a tap, dismisses MainActivity's loginAwardPopup. The popup must exist by then, as it is not
 * null-checked.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

class AwardCloseClickListener implements View.OnClickListener {
	final MainActivity activity;

	AwardCloseClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loginAwardPopup.dismiss();
	}
}
