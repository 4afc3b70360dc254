/*
 * Shared fixture for the game tests. Its static servers are started once per test class and
 * stopped after it, while each instance holds one test's service, home screen and park
 * controllers. The start order matters: the backend comes first because the game server is built
 * on it, then the backend is told the game server's address, and a system property points the app
 * at the backend. Per test, signIn must come before openPark, openPark before enter, and close
 * releases whatever the test opened. The static helpers poll with waitFor, because socket and HTTP
 * results arrive off the main looper.
 */
package com.dalvebex.game.activity;

import static com.elvavan.cnmeach.TestServers.logIn;
import static com.elvavan.cnmeach.TestServers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvebex.game.R;
import com.dalvebex.game.net.ChatClient;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.home.MainActivity;

import java.util.function.Predicate;

import net.util.TalreraService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import server.BackendServer;
import server.GameServer;

/**
 * What the game tests share: both servers, a signed-in user with the home screen open, the lobby
 * opened from the discover tab, and a room entered from the lobby.
 */
final class GameRooms {
	/**
	 * Shared by every test in the running class; set in start and used through static imports.
	 */
	static BackendServer backend;
	static GameServer game;
	ServiceController<TalreraService> service;
	ActivityController<MainActivity> home;
	ActivityController<GameParkActivity> parkController;
	GameParkActivity park;
	String roomId;

	static void start() throws Exception {
		// Both servers are started with port 0, and the game server's real port is read back with
		// getPort where it is needed.
		backend = new BackendServer().start(0, 0);
		game = new GameServer(backend).start(0);
		backend.setGameServer("127.0.0.1", game.getPort());
		// The app reads its server settings from this property, so it must be set before any test
		// signs in.
		System.setProperty(App.SERVER_SETTING, backend.getServerSetting());
	}

	static void stop() throws Exception {
		game.stop();
		backend.stop();
		// Cleared so the setting does not leak into test classes that run afterwards.
		System.clearProperty(App.SERVER_SETTING);
	}

	/** Signs the user in and opens the home screen. */
	void signIn(String me) {
		// FileProvider keeps the storage root of the first test that asked it; each test has its own.
		try {
			// Clears FileProvider's static sCache map through reflection, so each test's storage
			// root is picked up anew; a missing field fails the test as an AssertionError.
			java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
			roots.setAccessible(true);
			((java.util.Map<?, ?>) roots.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		backend.addAccount(me, "pw", "Ann");
		// The service is created before logIn, and close destroys it afterwards.
		service = Robolectric.buildService(TalreraService.class).create();
		logIn(me, "pw");
		// The chat client's port matches the game server only once the login has delivered the
		// game server's address, so the park can connect.
		waitFor(() -> ChatClient.PORT == game.getPort());
		home = Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Opens the lobby from the discover tab's entry and waits for the game list. */
	GameParkActivity openPark() {
		home.get().findViewById(com.elvavan.cnmeach.R.id.tv_tab_page).performClick();
		// The discover tab's click only records the intent, and the park is built from it.
		parkController = Robolectric.buildActivity(GameParkActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
		park = parkController.get();
		// The list holds four games once loaded; idling then binds its rows.
		waitFor(() -> park.games.size() == 4);
		shadowOf(Looper.getMainLooper()).idle();
		return park;
	}

	/** Searches the room in the lobby, enters it, and opens the screen the lobby starts. */
	<T extends Activity> ActivityController<T> enter(String roomId, Class<T> screen) {
		((EditText) park.findViewById(R.id.et_search)).setText(roomId);
		park.findViewById(R.id.iv_search).performClick();
		// The found-room card fills in asynchronously; pressing enter before its id matches would
		// act on a stale or empty result.
		waitFor(() -> roomId.equals(((TextView) park.findViewById(R.id.found_room_id)).getText().toString()));
		park.findViewById(R.id.found_room_into).performClick();
		// The screen the lobby starts is only recorded, so it is built from that intent.
		return Robolectric.buildActivity(screen, nextStarted(park)).setup();
	}

	/**
	 * Signs the user in, opens the lobby and enters a new room of the game, made by another player
	 * who is in it.
	 */
	<T extends Activity> ActivityController<T> enterNewRoom(String me, String other, String gameId, Class<T> screen) {
		backend.addAccount(other, "pw", "Bo");
		signIn(me);
		openPark();
		// The other player is both the owner and a member of the room, so the user joins a room
		// that already has someone in it.
		roomId = game.addRoom(gameId, other, other);
		ActivityController<T> room = enter(roomId, screen);
		shadowOf(Looper.getMainLooper()).idle();
		return room;
	}

	void close(ActivityController<? extends Activity> room) {
		// Tests may already have destroyed the room screen; the fixture's own close always runs
		// afterwards.
		if (!room.get().isDestroyed()) {
			room.pause().stop().destroy();
		}
		close();
	}

	/** Waits for a player to be relayed a chat message that passes the test. */
	static JSONObject received(String userId, Predicate<JSONObject> test) {
		// A one-element array so the lambda can hand back the match.
		JSONObject[] found = new JSONObject[1];
		waitFor(() -> {
			// Each poll rescans the whole inbox and keeps the last matching message, not the
			// first.
			for (JSONObject message : game.inbox(userId)) {
				if (test.test(message)) {
					found[0] = message;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** The row of a room's chat at this place, shown. */
	static View row(Activity room, int position) {
		RecyclerView list = (RecyclerView) room.findViewById(R.id.rv_list);
		// Waits until the chat has more items than the index, then scrolls so a holder for that
		// position is created before it is read.
		waitFor(() -> list.getAdapter().getItemCount() > position);
		list.scrollToPosition(position);
		shadowOf(Looper.getMainLooper()).idle();
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	static Intent nextStarted(Activity from) {
		Intent[] started = new Intent[1];
		// Polls because the lobby starts the next screen only after the server answers.
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		return started[0];
	}

	void close() {
		// The park is only destroyed if openPark ran and nothing has destroyed it yet; home and
		// service must exist, so signIn has to be called first.
		if (parkController != null && !park.isDestroyed()) {
			parkController.pause().stop().destroy();
		}
		home.pause().stop().destroy();
		service.destroy();
	}
}
