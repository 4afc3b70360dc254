/*
 * Hides the tapped view itself, so a guide view that carries this listener closes on its own tap.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

class BackgroundGuideClickListener implements View.OnClickListener {
	final MainActivity activity;

	BackgroundGuideClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
	}
}
