/*
 * Click handler that opens the device's system Settings screen by starting an ACTION_SETTINGS
 * intent from the activity.
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class OpenSettingsClickListener implements View.OnClickListener {

	private final ThrowBallMapActivity activity;
	
	OpenSettingsClickListener(ThrowBallMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		activity.startActivity(intent);
	}

}
