/*
 * On a tap, asks MainActivity for the login award through requestLoginAward.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

class AwardGetClickListener implements View.OnClickListener {
	final MainActivity activity;

	AwardGetClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestLoginAward();
	}
}
