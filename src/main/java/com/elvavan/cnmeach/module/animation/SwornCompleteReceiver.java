/*
 * Receives broadcasts on behalf of a NewAnimationActivity and picks out the sworn-complete event
 * by its action string.
 */
package com.elvavan.cnmeach.module.animation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

class SwornCompleteReceiver extends BroadcastReceiver {

	final NewAnimationActivity activity;

	SwornCompleteReceiver(NewAnimationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Calling equals on the constant keeps a null action from throwing.
		if (Events.NOTIFY_UI_GET_SWORN_COMPLETE.equals(action)) {
		}
	}

}
