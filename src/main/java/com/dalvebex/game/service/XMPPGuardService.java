/*
 * Keeps GameService alive. On creation it schedules one GameServiceStarter run on the
 * "GameService" scheduler two seconds later, and on destruction it asks the system to start this
 * guard again, which repeats the check.
 */
package com.dalvebex.game.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalvebex.game.util.TaskScheduler;

import java.util.concurrent.TimeUnit;

public class XMPPGuardService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound; returning null means binding is refused.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		scheduleGuardCheck();
	}

	private void scheduleGuardCheck() {
		TaskScheduler.getScheduler("GameService").schedule(
				new GameServiceStarter(XMPPGuardService.this), 2000L,
				TimeUnit.MILLISECONDS);
	}

	@Override
	public void onDestroy() {
		restartGameService();
		super.onDestroy();
	}

	private void restartGameService() {
		startService(new Intent(XMPPGuardService.this, XMPPGuardService.class));
	}
}
