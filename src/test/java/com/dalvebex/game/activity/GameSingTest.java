/*
 * Runs the sing-and-guess room as a real activity against shared test servers, playing the other
 * player through the server's API. The class hook starts the servers once. Before each test, a
 * fresh room is entered with two new user ids; after it, the room is closed through the same
 * GameRooms instance. Tests drive the room by pushing guessSongController messages addressed to
 * the room id, tapping views, and then polling with waitFor until the views or the server counters
 * change. Counters on the server run on across tests, so some tests compare against a count taken
 * first.
 */
package com.dalvebex.game.activity;

import static com.dalvebex.game.activity.GameRooms.backend;
import static com.dalvebex.game.activity.GameRooms.game;
import static com.dalvebex.game.activity.GameRooms.received;
import static com.elvavan.cnmeach.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvebex.game.R;
import com.dalvebex.game.adapter.GameRoomPartsTest;
import com.dalvebex.game.entity.GameGift;
import com.dalvebex.game.entity.Games;
import com.dalvebex.game.view.GuessSongView;
import com.dalvebex.game.view.SingerView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
 * The Sing-and-Guess room, entered from the lobby by a signed-in user, with a second player who
 * is a client of the game server stand-in's API.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameSingTest {
	/**
	 * Shared by every test in the class, so each test gets its own pair of ids: the first gets
	 * 9500 and 9600, the next 9501 and 9601.
	 */
	private static int users;
	/**
	 * JUnit makes a new instance per test, so each test gets its own GameRooms; it holds the
	 * roomId that enterNewRoom sets and that close later uses.
	 */
	private final GameRooms rooms = new GameRooms();
	private ActivityController<YouSingIGuessActivity> controller;
	private YouSingIGuessActivity room;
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
		// Marks external storage as mounted so the room can write its recordings to disk.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every source a MediaPlayer opens reports a 3000 ms duration, so the playing and timing
		// steps below have a length to work with.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		me = String.valueOf(9500 + users);
		// The post-increment comes after both ids are built, so me and other share the same
		// offset.
		other = String.valueOf(9600 + users++);
		controller = rooms.enterNewRoom(me, other, Games.YOU_SING_I_GUESS, YouSingIGuessActivity.class);
		room = controller.get();
		// Read only after enterNewRoom, which is where GameRooms sets it.
		roomId = rooms.roomId;
	}

	@After
	public void close() {
		rooms.close(controller);
	}

	/**
	 * Looks the id up under the given view, so the same id can be read inside the singer view or
	 * the whole window; a view that is not a TextView fails the cast.
	 */
	private String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	/**
	 * Sends a server message to this room's guessSongController; the params text is parsed as JSON
	 * first, so malformed text fails before anything is sent.
	 */
	private void push(String method, String params) {
		game.push(roomId, "guessSongController", method, JSON.parseObject(params));
	}

	/**
	 * Starts round 1 with the server's first song; the singer id decides whether this device sings
	 * (me) or guesses (other).
	 */
	private void begin(String singer) {
		push("server_begin", "{\"userId\":\"" + singer + "\",\"round\":1,\"nick\":\"Bo\",\"songInfo\":" + GameServer.song(0) + "}");
	}

	@Test
	public void readyThenTheSingerChangesTheSongAndTheRecordingStarts() {
		assertEquals(room.getString(R.string.game_you_sing_i_guess), text(room.getWindow().getDecorView(), R.id.gameName));
		room.findViewById(R.id.readyBtn).performClick();
		// Being ready goes out as a chat text that the other player must receive.
		received(other, m -> room.getString(R.string.game_i_ready).equals(m.getString("text")));
		assertEquals("已准备", text(room.getWindow().getDecorView(), R.id.readyBtn));

		// With this device as the singer, the singer view shows the first song's title and lyric.
		begin(me);
		SingerView singer = (SingerView) room.findViewById(R.id.singerView);
		waitFor(() -> singer.getVisibility() == View.VISIBLE);
		assertEquals("Twinkle Twinkle", text(singer, R.id.songNameTv));
		assertEquals("Twinkle, twinkle, little star", text(singer, R.id.singContentTv));
		// Asking for another song swaps in the next one, which the test waits for by its title.
		singer.findViewById(R.id.changeSongBtn).performClick();
		waitFor(() -> "Happy Birthday".equals(text(singer, R.id.songNameTv)));

		// Ending the choice shows the record button and timer and hides the change-song button, so
		// the song can no longer be swapped.
		push("server_chooseSong", "{}");
		waitFor(() -> room.findViewById(R.id.recordBtn).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, singer.findViewById(R.id.changeSongBtn).getVisibility());
		assertEquals(View.VISIBLE, room.findViewById(R.id.timerTv).getVisibility());
	}

	@Test
	@Config(shadows = GameRoomPartsTest.Microphone.class)
	public void theSingersHeldSongIsUploadedAnnouncedAndPlayed() throws Exception {
		// The shadow AAC encoder turns every input buffer into 4 bytes. Together with the
		// Microphone shadow, this lets a recording be produced without real hardware.
		ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(4096, 4096,
				(in, out) -> out.put(new byte[] { 1, 2, 3, 4 })));
		begin(me);
		push("server_chooseSong", "{}");
		View record = room.findViewById(R.id.recordBtn);
		waitFor(() -> record.getVisibility() == View.VISIBLE);
		// Taken as a baseline because the server's counter keeps the calls made by earlier tests.
		int songs = game.received("guessSongController/makeSong");
		long now = SystemClock.uptimeMillis();
		// Pressing the record button starts recording, and its label switches at once to the
		// release-to-send text.
		record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(room.getString(R.string.game_up_send), ((TextView) record).getText().toString());
		// The recorder runs in real time, so the test sleeps past two seconds and then idles the
		// main looper to run what the recorder posted.
		Thread.sleep(2100);
		shadowOf(Looper.getMainLooper()).idle();
		// The release reuses the press's down time so both events belong to one gesture; it ends
		// the recording and sends it.
		record.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 5, 5, 0));
		// The voice reaches the other player as a type 3 message whose videoData carries the
		// length as a string.
		JSONObject voice = received(other, m -> m.getIntValue("type") == 3);
		assertEquals("3", voice.getJSONObject("videoData").getString("videoTime"));
		// A singer's held recording is also announced to the server as the round's song, exactly
		// once.
		waitFor(() -> game.received("guessSongController/makeSong") == songs + 1);
		assertEquals(room.getString(R.string.game_record_again), ((TextView) record).getText().toString());
		// After sending, the button offers to record again, and the room plays the recording
		// through its musicPlayer.
		waitFor(() -> room.musicPlayer.isPlaying());
	}

	@Test
	@Config(shadows = GameRoomPartsTest.Microphone.class)
	public void aHeldChatVoiceGoesOutWithoutAnnouncingASong() throws Exception {
		ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(4096, 4096,
				(in, out) -> out.put(new byte[] { 1, 2, 3, 4 })));
		// Baseline for the check at the end: a chat voice must leave this count unchanged.
		int songs = game.received("guessSongController/makeSong");
		// Switches the input bar to voice mode, which shows the hold-to-speak view.
		room.findViewById(R.id.recordIv).performClick();
		View speak = room.findViewById(R.id.speakTv);
		long now = SystemClock.uptimeMillis();
		speak.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		Thread.sleep(2100);
		shadowOf(Looper.getMainLooper()).idle();
		speak.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 5, 5, 0));
		received(other, m -> m.getIntValue("type") == 3);
		// Idles again so that any makeSong call the room would post has been made before the count
		// is compared.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(songs, game.received("guessSongController/makeSong"));
	}

	@Test
	public void aGuesserHearsTheSongAndTheSummaryRefusesAnUnpaidEgg() throws Exception {
		// The backend keeps these bytes and returns the id that the room will later download by.
		String fileId = backend.putFile(new byte[] { 1, 2, 3 });
		// Here the other player sings, so this device shows the guesser view.
		begin(other);
		GuessSongView guess = (GuessSongView) room.findViewById(R.id.guessSongView);
		waitFor(() -> guess.getVisibility() == View.VISIBLE);
		push("server_chooseSong", "{}");
		// The tip is the recording text formatted with round 1.
		waitFor(() -> text(guess, R.id.tipTv).equals(String.format(room.getString(R.string.game_sing_recording_song), 1)));

		// The server's makeSong names the file id and a length of "3". The room fetches the file
		// once through the backend's AudioServlet proxy path and shows the length as 00:03.
		push("makeSong", "{\"audioUrl\":\"" + fileId + "\",\"audioTimeLen\":\"3\"}");
		waitFor(() -> room.musicPlayer.isPlaying());
		assertEquals(1, backend.received("/MediaServerMblove/servlet/Proxy/AudioServlet/" + fileId));
		assertEquals("00:03", text(guess, R.id.recordTimeAnimView));

		// Sets a price of 3 on the egg before the round ends, so the summary dialog's egg is
		// priced.
		backend.setPropPrice(GameGift.EGG_ID, 3);
		push("server_roundEnd", "{\"userId\":\"" + other + "\",\"nick\":\"Bo\",\"song\":\"Jingle Bells\",\"count\":2}");
		// The round-end summary arrives as a dialog; the test waits until it holds the recording
		// row.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.recordContentView) != null);
		assertEquals("00:03", text(ShadowDialog.getLatestDialog().findViewById(R.id.recordContentView), R.id.recordContentView));
		ShadowDialog.getLatestDialog().findViewById(R.id.sendEggTv).performClick();
		// The egg reaches the charge endpoint once. After idling, no giftNotice has gone to the
		// game server.
		waitFor(() -> backend.received("/Charge/giftsend.action") == 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, game.received("userController/giftNotice"));

		push("server_gameOver", "{}");
		// When the game is over, the ready button and the record button go back to their starting
		// labels.
		waitFor(() -> "准备".equals(text(room.getWindow().getDecorView(), R.id.readyBtn)));
		assertEquals(room.getString(R.string.game_down_record), text(room.getWindow().getDecorView(), R.id.recordBtn));
	}

	@Test
	public void theGuildInviteGoesOnceAndLeavingAReadyRoomAsks() {
		room.findViewById(R.id.tv_invite).performClick();
		// The invite dialog's guild option is clicked twice.
		View org = ShadowDialog.getLatestDialog().findViewById(R.id.org_invite);
		org.performClick();
		waitFor(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
		org.performClick();
		// The refusal is checked with no wait, so the second invite in a game is turned down in
		// the room without a server reply.
		assertEquals("每个人一局游戏只能发送一次帮会广场邀请", ShadowToast.getTextOfLatestToast());

		room.findViewById(R.id.readyBtn).performClick();
		received(other, m -> room.getString(R.string.game_i_ready).equals(m.getString("text")));
		push("server_ready", "{}");
		// After both the ready click and server_ready, the ready view shows the start tip.
		waitFor(() -> room.getString(R.string.game_start_tip).equals(text(room.findViewById(R.id.readyView), R.id.tipTv)));
		// Once the player is ready, the back key asks first instead of finishing. The left button
		// of that dialog confirms the leave.
		room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(room.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
		waitFor(() -> room.isFinishing());
		// Leaving may put the player in no room or in another one, so both outcomes pass.
		assertTrue(game.roomOf(me) == null || !game.roomOf(me).equals(roomId));
	}

	@Test
	public void aCardTheGameServerSendsFollowsItsPlayer() {
		JSONObject card = new JSONObject();
		// The card's userId carries a suffix, but the follow below must reach the backend under
		// the bare id.
		card.put("userId", other + "@mk");
		card.put("nick", "Bo");
		JSONObject data = new JSONObject();
		data.put("user", card);
		// Sent straight to this user rather than to the room, as a roomController userInfo push.
		game.pushData(me, "roomController", "userInfo", data);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		View follow = ShadowDialog.getLatestDialog().findViewById(R.id.attendBtn);
		follow.performClick();
		waitFor(() -> room.getString(R.string.game_attend_success).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(backend.follows(me, other));
		// After a successful follow, the button is disabled.
		assertFalse(follow.isEnabled());
	}
}
