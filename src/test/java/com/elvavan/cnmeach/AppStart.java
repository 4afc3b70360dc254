/*
 * Starts the backend and game servers on this machine and points the app at them. It then creates
 * every service the app asked to start, launches the launcher activity named in the manifest and
 * saves that activity's first screen as a PNG.
 */
package com.elvavan.cnmeach;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;
import server.GameServer;

/**
 * The README's start: the backend and game server stand-ins start on this machine, App is
 * created from the manifest and its services started, the launcher is launched and its first
 * screen is written to target/screenshot.png. Run with mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@BeforeClass
	public static void startServers() throws Exception {
		BackendServer backend = new BackendServer().start(0, 0);
		GameServer game = new GameServer(backend).start(0);
		// The game server's port is only known once it has started, so the backend is told
		// afterwards.
		backend.setGameServer("127.0.0.1", game.getPort());
		System.setProperty(App.SERVER_SETTING, backend.getServerSetting());
		System.out.println("Backend on " + backend.getServerSetting() + ", game server on " + game.getPort());
	}

	@Test
	public void start() throws Exception {
		Intent service;
		// Services started while App was created are only recorded by Robolectric; each one is
		// popped from the queue and created here until the queue is empty.
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class),
					service).create();
		}
		// The launcher comes from the manifest's launch intent, so changing the launcher activity
		// needs no change here.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		View screen = launcher.getWindow().getDecorView();
		// Sized to the decor view after setup has laid it out; drawing real pixels needs the
		// NATIVE graphics mode set on the class.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so under Maven the file lands in the
		// module's target folder.
		File file = new File("target/screenshot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("First screen: " + file.getAbsolutePath());
	}
}
