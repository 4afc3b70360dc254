/*
 * On a tap, hides MainActivity's guildMyLayout and then calls showPlaza, in that order.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

/**
 * The "go and look" of the plaza guide: hides the guide and opens the plaza.
 */
class LookImageClickListener implements View.OnClickListener {
	final MainActivity activity;

	LookImageClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.guildMyLayout.setVisibility(View.GONE);
		activity.showPlaza();
	}
}
