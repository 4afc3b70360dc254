/*
 * Turns each connectivity broadcast into an IqEvent posted on the default EventBus, so subscribers
 * learn whether a network is usable without querying the system. A fresh event is built for every
 * broadcast.
 */
package com.dalvebex.game.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalvebex.game.entity.EventConstan;
import com.dalvebex.game.entity.IqEvent;

import org.greenrobot.eventbus.EventBus;

public class NetworkMonitorReceiver extends BroadcastReceiver {
	private IqEvent event;

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		event = new IqEvent();
		// A missing active network (null) and a network that exists but is not connected both
		// count as unavailable.
		if (info != null && info.isConnected()) {
			event.setEventId(EventConstan.NETWORK_AVAILABLE);
		} else {
			event.setEventId(EventConstan.NETWORK_UNAVAILABLE);
		}
		EventBus.getDefault().post(event);
	}
}
