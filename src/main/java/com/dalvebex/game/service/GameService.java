/*
 * An Android service that cannot be bound, because onBind returns null, so it can only be started.
 * isServiceRunning checks whether a running service has exactly the given fully qualified class
 * name.
 */
package com.dalvebex.game.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 游戏服务: the game's long-running service, kept alive by XMPPGuardService.
 */
public class GameService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (className.equals(info.service.getClassName()))
				return true;
		}
		return false;
	}
}
