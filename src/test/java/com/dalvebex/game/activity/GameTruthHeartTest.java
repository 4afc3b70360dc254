/*
 * Runs the truth-or-heart room as a real activity against shared test servers, with a second
 * player driven through the server's API. Setup matches the other room tests: the servers start
 * once per class, each test enters a new room with fresh ids, and the same GameRooms instance
 * closes it. Tests push truthController status changes and room messages, tap views, and wait on
 * view state or server counters. They also cover the voice path, the rules and menu, entering
 * another room through a new intent, and re-entering after a reconnect.
 */
package com.dalvebex.game.activity;

import static com.dalvebex.game.activity.GameRooms.backend;
import static com.dalvebex.game.activity.GameRooms.game;
import static com.dalvebex.game.activity.GameRooms.received;
import static com.dalvebex.game.activity.GameRooms.row;
import static com.elvavan.cnmeach.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvebex.game.R;
import com.dalvebex.game.adapter.GameRoomPartsTest;
import com.dalvebex.game.entity.Games;
import com.dalvebex.game.entity.RoomAccept;
import com.dalvebex.game.net.SecureChatClientHandler;
import com.dalvebex.game.view.HorizontalListView;


import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The Truth-or-Heart room, entered from the lobby by a signed-in user, with a second player who
 * is a client of the game server stand-in's API.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTruthHeartTest {
	/**
	 * Shared across tests, so each test's ids are distinct: 9100 and 9200 first, then 9101 and
	 * 9201.
	 */
	private static int users;
	private final GameRooms rooms = new GameRooms();
	private ActivityController<GameTruthHeartActivity> controller;
	private GameTruthHeartActivity room;
	private String me, other, roomId;

	@BeforeClass
	public static void startServers() throws Exception {
		GameRooms.start();
	}

	@AfterClass
	public static void stopServers() throws Exception {
		GameRooms.stop();
	}

	@Before
	public void enterRoom() {
		// Both ids are built from the same offset before it is incremented.
		me = String.valueOf(9100 + users);
		other = String.valueOf(9200 + users++);
		controller = rooms.enterNewRoom(me, other, Games.TRUTHHEART, GameTruthHeartActivity.class);
		room = controller.get();
		roomId = rooms.roomId;
	}

	@After
	public void close() {
		rooms.close(controller);
	}

	/**
	 * Looks the id up in the whole activity; a view that is not a TextView fails the cast.
	 */
	private String text(int id) {
		return ((TextView) room.findViewById(id)).getText().toString();
	}



	/** A question of the game to the room: type 1 with choices, type 2 answered freely. */
	private void ask(int type, String... choices) {
		JSONObject truth = new JSONObject();
		truth.put("type", type);
		// The question carries a bracketed marker after its text; the row shows it without the
		// marker, as the test below expects.
		truth.put("question", "Who do you like?[dmly_!@#_question]");
		truth.put("selector", choices);
		JSONObject message = new JSONObject();
		// The question travels inside a type 6 room message sent as if by the other player.
		message.put("type", 6);
		message.put("userId", other);
		message.put("nick", "Bo");
		message.put("truth", truth);
		game.pushMessage(roomId, 2, message);
	}

	@Test
	public void theRoomFollowsItsStatesAndAsksForATruth() {
		// With only the two entered players, the strip shows two entries and the room shows its
		// not-enough-players banner with the truth button disabled.
		assertEquals(room.getString(R.string.game_truth_play), text(R.id.gameName));
		HorizontalListView strip = (HorizontalListView) room.findViewById(R.id.gamerList);
		assertEquals(2, strip.getAdapter().getCount());
		assertEquals(View.VISIBLE, room.findViewById(R.id.noEnoughPlayer).getVisibility());
		assertFalse(room.findViewById(R.id.truthBtn).isClickable());

		// A roomStatus of "1" makes the truth button clickable and hides the banner.
		game.push(roomId, "truthController", "server_status_change", JSON.parseObject("{\"roomStatus\":\"1\"}"));
		waitFor(() -> room.findViewById(R.id.truthBtn).isClickable());
		assertEquals(View.GONE, room.findViewById(R.id.noEnoughPlayer).getVisibility());
		room.findViewById(R.id.truthBtn).performClick();
		// The click disables the button before any reply arrives. It stays disabled after the
		// server has handled the truth request, so one click gives one request.
		assertFalse(room.findViewById(R.id.truthBtn).isClickable());
		waitFor(() -> game.received("truthController/truth") == 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(room.findViewById(R.id.truthBtn).isClickable());
	}

	@Test
	public void aQuestionWithChoicesIsAnsweredOnceAndAFreeOneByText() {
		// Two choices leave the third choice view hidden.
		ask(1, "Ann", "Bo");
		View question = row(room, 0);
		assertEquals("Who do you like? ", ((TextView) question.findViewById(R.id.tv_truth_qOrA)).getText().toString());
		assertEquals(View.VISIBLE, room.findViewById(R.id.roundProgressBar).getVisibility());
		assertEquals(View.GONE, question.findViewById(R.id.tv_truth_choice3).getVisibility());
		question.findViewById(R.id.tv_truth_choice2).performClick();
		// The chosen text goes out with the answer marker appended.
		received(other, m -> "Bo[dmly_!@#_answer]".equals(m.getString("text")));
		// The row is looked up again before the second click. A second answer to the same question
		// only raises the already-answered toast.
		row(room, 0).findViewById(R.id.tv_truth_choice1).performClick();
		assertEquals(room.getString(R.string.game_truth_had_send_answer), ShadowToast.getTextOfLatestToast());

		// For a free question, the next text typed is sent as the answer with the marker. The text
		// after that is plain chat, so only one answer goes out per question.
		ask(2);
		row(room, 2);
		((EditText) room.findViewById(R.id.inputEt)).setText("Nobody");
		room.findViewById(R.id.sendMsgTv).performClick();
		received(other, m -> "Nobody[dmly_!@#_answer]".equals(m.getString("text")));
		((EditText) room.findViewById(R.id.inputEt)).setText("and you?");
		room.findViewById(R.id.sendMsgTv).performClick();
		received(other, m -> "and you?".equals(m.getString("text")));
	}

	@Test
	@Config(shadows = GameRoomPartsTest.Microphone.class)
	public void aHeldVoiceIsUploadedAndSent() throws Exception {
		ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(4096, 4096,
				(in, out) -> out.put(new byte[] { 1, 2, 3, 4 })));
		// The voice test sets up storage and media here because this class's setup does not.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		// Switches the input bar to voice mode so the hold-to-speak view is shown.
		room.findViewById(R.id.recordIv).performClick();
		View speak = room.findViewById(R.id.speakTv);
		long now = SystemClock.uptimeMillis();
		speak.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		Thread.sleep(2100);
		shadowOf(Looper.getMainLooper()).idle();
		speak.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 5, 5, 0));
		// The voice reaches the other player as a type 3 message whose length is "3".
		JSONObject voice = received(other, m -> m.getIntValue("type") == 3);
		assertEquals("3", voice.getJSONObject("videoData").getString("videoTime"));
		// The recording is uploaded exactly once.
		assertEquals(1, backend.received("/MediaServerMblove/servlet/upload/AudioServlet"));
	}

	@Test
	public void theRulesTheMenuALeaveByTheBackKeyAndAnotherRoomThroughANewIntent() {
		room.findViewById(R.id.adventureHint).performClick();
		// The rules dialog lists one row for each string in the game's rule array.
		RecyclerView rules = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_rule);
		assertEquals(room.getResources().getStringArray(R.array.gameRule_truthHeart).length, rules.getAdapter().getItemCount());

		// A second room with both players is made on the server and handed to the park activity as
		// a non-normal entry.
		String another = game.addRoom(Games.TRUTHHEART, me, other);
		rooms.park.onNewIntent(new Intent().putExtra("normal", false).putExtra("roomid", another).putExtra("gameid", Games.TRUTHHEART));
		// The intent the park starts is captured and delivered to the room already open, which
		// then shows the new id and carries it in ROOM_DATA.
		Intent enter = GameRooms.nextStarted(rooms.park);
		controller.newIntent(enter);
		assertEquals("ID :" + another, text(R.id.gamerId));
		assertEquals(another, ((RoomAccept) enter.getSerializableExtra(GameParkActivity.ROOM_DATA)).getRoom().getId());

		room.findViewById(R.id.menuIv).performClick();
		// The menu opens as a popup window, found through the application's latest popup.
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.select_invite).getVisibility());
		// The menu's back entry finishes the room, and the server then drops this user from every
		// room.
		menu.findViewById(R.id.select_back).performClick();
		assertTrue(room.isFinishing());
		waitFor(() -> game.roomOf(me) == null);
	}

	@Test
	public void theRoomEntersAgainAfterAReconnectAndLeavesByTheBackKey() {
		// Baseline of enter calls, because the server's counter runs on across tests.
		int enters = game.received("roomController/enterRoom");
		// A connectivity broadcast sets the park's reconnect flag. Closing the chat channel then
		// makes the client reconnect and enter the room exactly once more.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> GameParkActivity.isReconnectInterruptNet);
		SecureChatClientHandler.context.close();
		waitFor(() -> game.received("roomController/enterRoom") == enters + 1);
		assertTrue(game.players(roomId).contains(me));

		// Here the player has not readied, so the back key finishes at once without asking.
		room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(room.isFinishing());
		waitFor(() -> game.roomOf(me) == null);
	}
}
