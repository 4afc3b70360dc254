/*
 * Drives YouDrawIGuessActivity under Robolectric with the same GameRooms setup. Each test plays as
 * a fresh pair of users in a new draw-and-guess room, injects server events through push to
 * guessPicController, and checks the screen, the other player's inbox and the server's call
 * counters. begin builds the round-start payload and picks who draws, so one test can play as
 * drawer and then as guesser. Counts read from game.received before an action let a test check how
 * many calls that action added.
 */
package com.dalvebex.game.activity;

import static com.dalvebex.game.activity.GameRooms.backend;
import static com.dalvebex.game.activity.GameRooms.game;
import static com.dalvebex.game.activity.GameRooms.received;
import static com.elvavan.cnmeach.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvebex.game.R;
import com.dalvebex.game.entity.GameGift;
import com.dalvebex.game.adapter.GameRoomPartsTest;
import com.dalvebex.game.entity.Games;
import com.dalvebex.game.util.MediaHelper;
import com.dalvebex.game.net.SecureChatClientHandler;
import com.dalvebex.game.view.AnwserAndOnlookerView;
import com.dalvebex.game.view.HorizontalListView;
import com.dalvebex.game.view.YouDrawIGuessView.GameReadyView;

import java.io.FileOutputStream;
import java.time.Duration;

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

import server.GameServer;

/**
 * The Draw-and-Guess room, entered from the lobby by a signed-in user, with a second player who
 * is a client of the game server stand-in's API.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameDrawTest {
	/**
	 * Static, so each test's new instance takes the next pair: 9300 with 9400, then 9301 with
	 * 9401, and so on.
	 */
	private static int users;
	private final GameRooms rooms = new GameRooms();
	private ActivityController<YouDrawIGuessActivity> controller;
	private YouDrawIGuessActivity room;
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
		me = String.valueOf(9300 + users);
		other = String.valueOf(9400 + users++);
		controller = rooms.enterNewRoom(me, other, Games.YOU_DRAW_I_GUESS, YouDrawIGuessActivity.class);
		room = controller.get();
		roomId = rooms.roomId;
	}

	@After
	public void close() {
		rooms.close(controller);
	}

	private String text(int id) {
		return ((TextView) room.findViewById(id)).getText().toString();
	}

	private void push(String method, String params) {
		game.push(roomId, "guessPicController", method, JSON.parseObject(params));
	}

	/**
	 * Builds a server_begin payload for round 1 with a 10 second time and GameServer's first four
	 * words. begin(me) makes this client the drawer, and begin(other) makes it a guesser.
	 */
	private String begin(String drawer) {
		JSONArray words = new JSONArray();
		for (int i = 0; i < 4; i++) {
			words.add(GameServer.word(i));
		}
		return "{\"userId\":\"" + drawer + "\",\"round\":1,\"time\":10,\"nick\":\"Bo\",\"wordList\":" + words + "}";
	}

	/**
	 * Clicks ready and waits until the other player has the ready text, so the ready has reached
	 * the server before the test goes on.
	 */
	private void getReady() {
		room.findViewById(R.id.readyBtn).performClick();
		received(other, m -> room.getString(R.string.game_i_ready).equals(m.getString("text")));
	}

	@Test
	public void readyOnceThenTheDrawerChangesAndChoosesAWordAndTheDrawingStarts() {
		assertEquals(room.getString(R.string.game_you_draw_i_guess), text(R.id.gameName));
		assertEquals("ID :" + roomId, text(R.id.gamerId));
		// Two clicks on ready add only one ready call on the server, and the button shows its
		// ready literal after the first click.
		int readies = game.received("guessPicController/ready");
		getReady();
		assertEquals("已准备", text(R.id.readyBtn));
		room.findViewById(R.id.readyBtn).performClick();
		// The other player's ready brings the ready view to two players, and server_ready then
		// shows the start tip.
		push("server_otherReady", "{\"userId\":\"" + other + "\",\"userNum\":1}");
		GameReadyView ready = (GameReadyView) room.findViewById(R.id.readyView);
		waitFor(() -> ready.getGamerCount() == 2);
		assertEquals(readies + 1, game.received("guessPicController/ready"));
		push("server_ready", "{}");
		waitFor(() -> room.getString(R.string.game_start_tip).equals(((TextView) ready.findViewById(R.id.tipTv)).getText().toString()));

		// As drawer, the board shows with a word dialog. word1 starts as apple, changeWordBtn
		// replaces it with bicycle, and picking word2 closes the dialog and shows umbrella as my
		// word.
		push("server_begin", begin(me));
		waitFor(() -> room.findViewById(R.id.drawBoardView).getVisibility() == View.VISIBLE);
		assertEquals("apple", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.word1Tv)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.changeWordBtn).performClick();
		waitFor(() -> "bicycle".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.word1Tv)).getText().toString()));
		ShadowDialog.getLatestDialog().findViewById(R.id.word2Tv).performClick();
		waitFor(() -> String.format(room.getString(R.string.game_over_word), "umbrella").equals(text(R.id.anwserTv)));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The server's chooseWord starts the timer, and after three seconds of looper time the
		// timer reads 58.
		push("server_chooseWord", "{\"wordText\":\"umbrella\"}");
		waitFor(() -> room.findViewById(R.id.timerTv).getVisibility() == View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("58", text(R.id.timerTv));
	}

	@Test
	public void theServerChoosesTheWordOnTimeout() {
		// Without a choice from me, the server's chooseWord closes the word dialog and shows its
		// word.
		push("server_begin", begin(me));
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		push("server_chooseWord", "{\"wordText\":\"moon\"}");
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(String.format(room.getString(R.string.game_over_word), "moon"), text(R.id.anwserTv));
	}

	@Test
	public void theDrawersTouchesGoOutAndAGuesserBoardRedrawsTheStrokes() {
		push("server_begin", begin(me));
		waitFor(() -> room.findViewById(R.id.drawBoardView).getVisibility() == View.VISIBLE);
		ShadowDialog.getLatestDialog().dismiss();
		View board = room.findViewById(R.id.drawView);
		// A stroke of down, move and up must add two makePic calls.
		int strokes = game.received("guessPicController/makePic");
		long now = SystemClock.uptimeMillis();
		board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 60, 40, 0));
		waitFor(() -> game.received("guessPicController/makePic") == strokes + 2);

		getReady();
		// As guesser, the answer view shows; its seat text is kept to compare with a later round.
		push("server_begin", begin(other));
		waitFor(() -> room.findViewById(R.id.anwserOrOnlookView).getVisibility() == View.VISIBLE);
		AnwserAndOnlookerView guess = (AnwserAndOnlookerView) room.findViewById(R.id.anwserOrOnlookView);
		String seat = ((TextView) guess.findViewById(R.id.selectWordGamerNumTv)).getText().toString();
		push("server_chooseWord", "{\"wordText\":\"cat\",\"hint\":\"an animal\"}");
		push("server_hintPicSec", "{\"hint\":\"an animal\"}");
		waitFor(() -> String.format(room.getString(R.string.game_tip), "an animal")
				.equals(((TextView) guess.findViewById(R.id.tipTv)).getText().toString()));
		// The palette size sent equals the guess view's own size, so points map one to one. The
		// line from x 10 to x 90 at y 50 crosses pixel 50,50, which must turn the colour at index
		// 1 of the colors array.
		int width = guess.getWidth(), height = guess.getHeight();
		for (int x : new int[] { 10, 90 }) {
			push("makePic", "{\"drawPoint\":{\"x\":" + x + ",\"y\":50,\"down\":" + (x == 10) + "},\"pointInfo\":{\"color\":2,\"width\":8},"
					+ "\"paletteWidth\":" + width + ",\"paletteHeight\":" + height + "}");
		}
		int red = room.getResources().getIntArray(R.array.colors)[1];
		waitFor(() -> guess.getDrawedBitmap().getPixel(50, 50) == red);
		// A clear message must remove that colour from the same pixel.
		push("makePic", "{\"clear\":true}");
		waitFor(() -> guess.getDrawedBitmap().getPixel(50, 50) != red);

		// A later round shows the round first, then the same seat as the first round did.
		push("server_begin", begin(other).replace("\"round\":1", "\"round\":3"));
		waitFor(() -> guess.findViewById(R.id.gameStartView).getVisibility() == View.VISIBLE);
		waitFor(() -> guess.findViewById(R.id.selectWordTipView).getVisibility() == View.VISIBLE);
		assertEquals(seat, ((TextView) guess.findViewById(R.id.selectWordGamerNumTv)).getText().toString());
	}

	@Test
	public void aGuessGoesOutAndTheRoundSummarySendsAGiftOnlyWhenPaid() {
		// Before addBalance, the first rose send still calls giftsend.action once, yet no
		// giftNotice reaches the server within a second.
		backend.setPropPrice(GameGift.ROSE_ID, 5);
		push("server_begin", begin(other));
		((EditText) room.findViewById(R.id.inputEt)).setText("apple");
		room.findViewById(R.id.sendMsgTv).performClick();
		received(other, m -> "apple".equals(m.getString("text")));

		// Round end opens a summary showing the word; the wait picks out that dialog by its rose
		// button.
		push("server_roundEnd", "{\"userId\":\"" + other + "\",\"nick\":\"Bo\",\"word\":\"cat\",\"count\":1}");
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sendRoseTv) != null
				&& ShadowDialog.getLatestDialog().isShowing());
		assertEquals(String.format(room.getString(R.string.game_over_word), "cat"),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.wordTv)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.sendRoseTv).performClick();
		waitFor(() -> backend.received("/Charge/giftsend.action") == 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, game.received("userController/giftNotice"));

		// With 5 added, the second send plays the rose animation, brings balance index 0 from 5 to
		// 0, and sends the other player a text containing the nick.
		backend.addBalance(me, 5);
		push("server_roundEnd", "{\"userId\":\"" + other + "\",\"nick\":\"Bo\",\"word\":\"cat\",\"count\":1}");
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.sendRoseTv).performClick();
		waitFor(() -> room.findViewById(R.id.roseAnimIv).getVisibility() == View.VISIBLE);
		assertEquals(0, backend.getBalances(me)[0]);
		received(other, m -> m.getString("text") != null && m.getString("text").contains("Bo"));

		// Game over restores the ready button's literal and the ready view.
		push("server_gameOver", "{}");
		waitFor(() -> "准备".equals(text(R.id.readyBtn)));
		assertEquals(View.VISIBLE, room.findViewById(R.id.readyView).getVisibility());
	}

	@Test
	@Config(shadows = GameRoomPartsTest.Microphone.class)
	public void aCameraPhotoAndAHeldVoiceGoOutAndIncomingChatShows() throws Exception {
		// The same shadows as the adventure voice test let recording run without hardware.
		ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(4096, 4096,
				(in, out) -> out.put(new byte[] { 1, 2, 3, 4 })));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		room.findViewById(R.id.photoIv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.takePhotoTv).performClick();
		Intent camera = shadowOf(room).getNextStartedActivityForResult().intent;
		// The camera result reads MediaHelper.tmpuri, so a real 64 by 48 JPEG is written there
		// before answering.
		try (FileOutputStream out = new FileOutputStream(MediaHelper.tmpuri.getPath())) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(room).receiveResult(camera, Activity.RESULT_OK, null);
		assertTrue(received(other, m -> m.getIntValue("type") == 2).getString("pictureUrl").length() > 0);

		room.findViewById(R.id.recordIv).performClick();
		View speak = room.findViewById(R.id.speakTv);
		long now = SystemClock.uptimeMillis();
		// A 2100 ms hold of the speak button sends a type 3 message whose videoTime is 2.
		speak.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		Thread.sleep(2100);
		shadowOf(Looper.getMainLooper()).idle();
		speak.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals("2", received(other, m -> m.getIntValue("type") == 3).getJSONObject("videoData").getString("videoTime"));

		JSONObject hi = new JSONObject();
		hi.put("type", 1);
		hi.put("text", "is it a cat?");
		hi.put("nick", "Bo");
		game.say(roomId, other, hi);
		// Three rows are expected: the photo, the voice, then the incoming text.
		waitFor(() -> ((android.support.v7.widget.RecyclerView) room.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 3);
		assertEquals("is it a cat?", ((TextView) GameRooms.row(room, 2).findViewById(R.id.tv_text)).getText().toString());
	}

	@Test
	public void thePlazaInvitesGoOnceEachAndTheShareTheRulesAndPlayersComingAndGoing() {
		room.findViewById(R.id.tv_invite).performClick();
		View plaza = ShadowDialog.getLatestDialog().findViewById(R.id.plaza_invite);
		// The first plaza invite succeeds and posts a fixed chat line to the room; a second invite
		// in the same game is refused with a toast.
		plaza.performClick();
		waitFor(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
		received(other, m -> "我已发起邀请，大家稍等片刻，马上有人来了".equals(m.getString("text")));
		plaza.performClick();
		assertEquals("每个人一局游戏只能发送一次广场邀请", ShadowToast.getTextOfLatestToast());

		room.findViewById(R.id.gameHint).performClick();
		android.support.v7.widget.RecyclerView rules = (android.support.v7.widget.RecyclerView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.rv_rule);
		// The rules dialog has one row per draw-and-guess rule string.
		assertEquals(room.getResources().getStringArray(R.array.gameRule_draw_guess).length, rules.getAdapter().getItemCount());

		room.findViewById(R.id.menuIv).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.select_share)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_share_sina) != null);

		// A third account joins and leaves, and the strip's count goes from 2 to 3 and back.
		backend.addAccount("9499", "pw", "Cy");
		HorizontalListView strip = (HorizontalListView) room.findViewById(R.id.gamerList);
		game.join(roomId, "9499");
		waitFor(() -> strip.getAdapter().getCount() == 3);
		game.leave("9499");
		waitFor(() -> strip.getAdapter().getCount() == 2);
	}

	@Test
	public void leavingDuringAGameAsksAndAReconnectEntersAgain() {
		// The connectivity broadcast sets the reconnect flag, and closing the socket context must
		// trigger exactly one more enterRoom.
		int enters = game.received("roomController/enterRoom");
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> GameParkActivity.isReconnectInterruptNet);
		SecureChatClientHandler.context.close();
		waitFor(() -> game.received("roomController/enterRoom") == enters + 1);

		getReady();
		push("server_ready", "{}");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		waitFor(() -> room.getString(R.string.game_start_tip).equals(
				((TextView) room.findViewById(R.id.readyView).findViewById(R.id.tipTv)).getText().toString()));
		// Once the start tip shows, back asks before leaving. Confirming finishes the activity,
		// and the server no longer places me in this room.
		room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(room.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
		waitFor(() -> room.isFinishing());
		assertNotEquals(roomId, game.roomOf(me));
	}
}
