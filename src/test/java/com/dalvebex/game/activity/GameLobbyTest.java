/*
 * Robolectric tests drive the game park from the home screen's discover tab against the backend
 * and game servers that GameRooms starts once for the whole class. Because those servers and their
 * rooms outlive each test, every test signs in a new user id, so one test's online state or room
 * membership never shows up in another's. Network and socket work runs off the main looper, so the
 * tests poll server or activity state with waitFor and then idle the main looper so rows are bound
 * before they are read. After each test, close destroys the park if it is still alive and then
 * releases the shared fixture's home screen and service.
 */
package com.dalvebex.game.activity;

import static com.dalvebex.game.activity.GameRooms.backend;
import static com.dalvebex.game.activity.GameRooms.game;
import static com.elvavan.cnmeach.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvebex.game.R;
import com.dalvebex.game.application.AppConfig;
import com.dalvebex.game.application.GameModule;
import com.dalvebex.game.entity.Games;
import com.dalvebex.game.entity.RoomAccept;
import com.dalvebex.game.net.SecureChatClientHandler;
import com.dalvebex.game.service.GameService;
import com.dalvebex.game.service.XMPPGuardService;
import com.elvavan.cnmeach.module.home.MainActivity;

import java.time.Duration;


import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The game park, opened from the discover tab by a signed-in user, against the backend
 * replacement and the game server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLobbyTest {
	/**
	 * Static because JUnit builds a new instance per test; it hands out ids 8100, 8101, … in run
	 * order.
	 */
	private static int users;
	private final GameRooms rooms = new GameRooms();
	private ActivityController<MainActivity> home;
	private ActivityController<GameParkActivity> controller;
	private GameParkActivity park;
	private String me;

	@BeforeClass
	public static void startServers() throws Exception {
		GameRooms.start();
	}

	@AfterClass
	public static void stopServers() throws Exception {
		GameRooms.stop();
	}

	@Before
	public void signIn() {
		// Post-increment: the first test signs in as 8100 and leaves users at 1 for the next.
		me = String.valueOf(8100 + users++);
		rooms.signIn(me);
		home = rooms.home;
	}

	@After
	public void close() {
		// The leaving test destroys the park itself, and a second destroy on a dead activity is
		// skipped here.
		if (controller != null && !park.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		rooms.close();
	}

	/** Opens the park from the discover tab's entry and waits for the game list. */
	private void openPark() {
		// The click only records the start request on the home activity's shadow, so the park is
		// built from that recorded intent.
		home.get().findViewById(com.elvavan.cnmeach.R.id.tv_tab_page).performClick();
		Intent open = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(GameParkActivity.class.getName(), open.getComponent().getClassName());
		controller = Robolectric.buildActivity(GameParkActivity.class, open).setup();
		park = controller.get();
		// The list loads asynchronously and holds four games once loaded; the idle then lays out
		// the RecyclerView so findViewHolderForAdapterPosition returns a holder.
		waitFor(() -> park.games.size() == 4);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent nextGameScreen(android.app.Activity from) {
		return GameRooms.nextStarted(from);
	}

	private void search(String text) {
		((EditText) park.findViewById(R.id.et_search)).setText(text);
		park.findViewById(R.id.iv_search).performClick();
	}

	@Test
	public void theAppInitsTheGameModuleAndItsGuardStartsTheGameService() {
		assertEquals(RuntimeEnvironment.getApplication(), GameModule.mContext);
		assertTrue(GameModule.screenWidth > 0);
		Intent started;
		// Skips any other services the app started until the guard service's start request comes
		// up.
		do {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!XMPPGuardService.class.getName().equals(started.getComponent().getClassName()));
		// Robolectric only records start requests, so the guard is created by hand; its create is
		// what must start GameService.
		Robolectric.buildService(XMPPGuardService.class, started).create();
		Intent[] gameService = new Intent[1];
		// A one-element array lets the lambda store the polled intent for the assertion below.
		waitFor(() -> (gameService[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
		assertEquals(GameService.class.getName(), gameService[0].getComponent().getClassName());
	}

	@Test
	public void theLobbyListsTheGamesAndQuickPlayEntersARoom() {
		openPark();
		RecyclerView list = (RecyclerView) park.findViewById(R.id.rv_game_list);
		// Position 1 of the loaded list is expected to be the Adventure game.
		View adventure = list.findViewHolderForAdapterPosition(1).itemView;
		assertEquals("Adventure", ((TextView) adventure.findViewById(R.id.tv_game_name)).getText().toString());

		adventure.findViewById(R.id.tv_game_play).performClick();
		// Quick play shows a waiting dialog until the server answers with a room; it must be gone
		// once the room screen is started.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Intent screen = nextGameScreen(park);
		assertEquals(GameAdventureActivity.class.getName(), screen.getComponent().getClassName());
		assertEquals(Games.ADVENTURE, screen.getStringExtra(GameParkActivity.GAME_ID));
		RoomAccept room = (RoomAccept) screen.getSerializableExtra(GameParkActivity.ROOM_DATA);
		// The joining player is appended last to the room's player list.
		assertEquals(me, room.getPlayers().get(room.getPlayers().size() - 1).getUserId());
		assertTrue(game.players(room.getRoom().getId()).contains(me));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Quick play also bumps a per-game counter in default preferences; a first play takes it
		// from the default 0 to 1.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(park).getInt("leyuan_adventure", 0));
	}

	@Test
	public void searchFindsARoomByIdAndRefusesEmptyUnknownAndFullOnes() {
		// Rooms owned by 8000: one with room to spare, and a draw-and-guess room with six more
		// players, which the lobby must report as full.
		String truth = game.addRoom(Games.TRUTHHEART, "8000");
		String full = game.addRoom(Games.YOU_DRAW_I_GUESS, "8000", "1", "2", "3", "4", "5", "6");
		openPark();
		// A single space is treated like an empty box and gets the please-input toast instead of a
		// search.
		search(" ");
		assertEquals(park.getString(R.string.please_intput_room_id), ShadowToast.getTextOfLatestToast());
		search("123");
		assertEquals(park.getString(R.string.found_room_none), ShadowToast.getTextOfLatestToast());

		search(full);
		// The found-room card fills in asynchronously, so the test waits for its id before
		// pressing enter.
		waitFor(() -> full.equals(((TextView) park.findViewById(R.id.found_room_id)).getText().toString()));
		park.findViewById(R.id.found_room_into).performClick();
		assertEquals(park.getString(R.string.found_room_full), ShadowToast.getTextOfLatestToast());

		search(truth);
		waitFor(() -> truth.equals(((TextView) park.findViewById(R.id.found_room_id)).getText().toString()));
		assertEquals("Truth or Heart", ((TextView) park.findViewById(R.id.found_room_name)).getText().toString());
		// While a found room is shown, the content_1 section of the lobby is hidden.
		assertEquals(View.GONE, park.findViewById(R.id.content_1).getVisibility());
		park.findViewById(R.id.found_room_into).performClick();
		assertEquals(GameTruthHeartActivity.class.getName(), nextGameScreen(park).getComponent().getClassName());
		// Entering is checked on the server side too: the game server now places the user in that
		// room.
		assertEquals(truth, game.roomOf(me));
	}

	@Test
	public void myRoomsListsTheOwnRoomsAndEntersOne() {
		// A room owned by the signed-in user, so it is the single entry My Rooms lists.
		String mine = game.addRoom(Games.YOU_DRAW_I_GUESS, me);
		openPark();
		park.findViewById(R.id.title_right).performClick();
		Intent open = shadowOf(park).getNextStartedActivity();
		GameMyRoomActivity rooms = Robolectric.buildActivity(GameMyRoomActivity.class, open).setup().get();
		waitFor(() -> rooms.rooms.size() == 1);
		shadowOf(Looper.getMainLooper()).idle();
		View row = ((RecyclerView) rooms.findViewById(R.id.rv_room_list)).findViewHolderForAdapterPosition(0).itemView;
		assertEquals(mine, ((TextView) row.findViewById(R.id.tv_room_id)).getText().toString());
		// An empty room reads as waiting with a count of 0.
		assertEquals("Waiting (0)", ((TextView) row.findViewById(R.id.tv_room_num)).getText().toString());

		row.performClick();
		Intent screen = nextGameScreen(rooms);
		assertEquals(YouDrawIGuessActivity.class.getName(), screen.getComponent().getClassName());
		assertEquals(Games.YOU_DRAW_I_GUESS, screen.getStringExtra(GameParkActivity.GAME_ID));
		assertEquals(mine, game.roomOf(me));
	}

	@Test
	public void deepLinksEnterTheirRoomOrOpenMyRooms() {
		String room = game.addRoom(Games.ADVENTURE, "8000");
		// normal=false with roomid and gameid make the park skip the lobby and enter that room
		// straight away.
		controller = Robolectric.buildActivity(GameParkActivity.class, new Intent().putExtra("normal", false)
				.putExtra("roomid", room).putExtra("gameid", Games.ADVENTURE)).setup();
		park = controller.get();
		assertEquals(GameAdventureActivity.class.getName(), nextGameScreen(park).getComponent().getClassName());
		assertEquals(room, game.roomOf(me));
		// A re-login after a dropped connection does not enter the room again.
		int enters = game.received("roomController/enterRoom");
		int homepages = game.received("userController/homepage");
		// Closing the chat client's channel context drops the socket; the client logs in again,
		// seen as one more homepage request.
		SecureChatClientHandler.context.close();
		waitFor(() -> game.received("userController/homepage") == homepages + 1);
		// One second in nanoseconds, giving a late enterRoom request time to reach the server
		// before the count is compared.
		long settled = System.nanoTime() + 1_000_000_000L;
		waitFor(() -> System.nanoTime() > settled);
		assertEquals(enters, game.received("roomController/enterRoom"));
		assertNull(shadowOf(park).peekNextStartedActivity());

		// A new intent carrying TO_MY_ROOM on the same park opens My Rooms instead of entering a
		// room.
		controller.newIntent(new Intent().putExtra("normal", false).putExtra(GameParkActivity.TO_MY_ROOM, true));
		assertEquals(GameMyRoomActivity.class.getName(), shadowOf(park).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutANetworkTheParkSaysSoAndDoesNotConnect() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info the park sees no connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		home.get().findViewById(com.elvavan.cnmeach.R.id.tv_tab_page).performClick();
		controller = Robolectric.buildActivity(GameParkActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
		park = controller.get();
		assertEquals(park.getString(R.string.game_no_net), ShadowToast.getTextOfLatestToast());
		// Advancing the main looper one second lets any delayed connect run; the server must still
		// not see the user online.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(game.isOnline(me));
	}

	@Test
	public void aNetworkChangeMarksTheReconnectAndTheNextLoginSignalsIt() {
		openPark();
		// A connectivity broadcast sets the park's static reconnect flag; the next login after the
		// socket drops must clear it.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> GameParkActivity.isReconnectInterruptNet);
		int logins = game.received("userController/login");
		SecureChatClientHandler.context.close();
		waitFor(() -> game.received("userController/login") == logins + 1 && !GameParkActivity.isReconnectInterruptNet);
	}

	@Test
	public void leavingTheParkClosesTheSocketAndCancelOnlyClosesTheWaitingDialog() {
		openPark();
		assertTrue(game.isOnline(me));
		// Cancel on the waiting dialog dismisses only the dialog; the park stays open, as the back
		// click below shows.
		park.showLoadingDialog();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The back button finishes the park; the destroy that follows is what makes the server see
		// the user go offline and leave any room.
		park.findViewById(R.id.title_left).performClick();
		assertTrue(park.isFinishing());
		controller.pause().stop().destroy();
		waitFor(() -> !game.isOnline(me));
		assertNull(game.roomOf(me));
		// Leaving the park keeps the signed-in user id in AppConfig.
		assertEquals(AppConfig.appuserId, me);
	}
}
