/*
 * Runnable that the guard service schedules to start GameService when GameService.isServiceRunning
 * reports it is not running; when GameService is already up it does nothing.
 */
package com.dalvebex.game.service;

import android.content.Intent;

import com.dalvebex.game.util.LogUtil;

/**
 * 启动游戏服务
 */
class GameServiceStarter implements Runnable {

	final XMPPGuardService service;

	GameServiceStarter(XMPPGuardService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (!GameService.isServiceRunning(service,
				GameService.class.getName())) {
			LogUtil.log("XMPPGuardService .....");
			Intent intent = new Intent(service, GameService.class);
			service.startService(intent);
		}
	}
}
