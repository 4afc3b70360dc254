/*
 * Drives GameAdventureActivity under Robolectric against the servers GameRooms starts once per
 * class. Each test enters a fresh room as a new pair of users, acts on the screen, and checks both
 * the views and what the second player or the backend received. Server events arrive through push,
 * which targets adventController in the current room, and waitFor polls until an asynchronous
 * result shows. Helpers idle the main looper before reading views, so posted UI updates are
 * applied first. The controller field always holds the activity last opened, so close tears down
 * whichever one a test ended on.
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

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvebex.game.R;
import com.dalvebex.game.adapter.GameRoomPartsTest;
import com.dalvebex.game.entity.EventConstan;
import com.dalvebex.game.entity.Games;
import com.dalvebex.game.entity.IqEvent;
import com.dalvebex.game.entity.Message;
import com.dalvebex.game.net.SecureChatClientHandler;
import com.dalvebex.game.view.HorizontalListView;
import com.lidroid.xutils.exception.HttpException;
import com.talrera.emotion.EmotionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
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
 * The Adventure room, entered from the lobby by a signed-in user, with a second player who is a
 * client of the game server stand-in's API.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameAdventureTest {
	/**
	 * Counts the tests run in this class; it is static so it survives the new instance JUnit makes
	 * for each test, giving every test its own user pair.
	 */
	private static int users;
	private final GameRooms rooms = new GameRooms();
	private ActivityController<GameAdventureActivity> controller;
	private GameAdventureActivity room;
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
		// For example, the first test plays as 8800 against 8900 and the second as 8801 against
		// 8901, so one test's follows, room membership and messages do not carry into another.
		me = String.valueOf(8800 + users);
		other = String.valueOf(8900 + users++);
		// Enters a new adventure room and keeps its id, which push and the assertions use.
		controller = rooms.enterNewRoom(me, other, Games.ADVENTURE, GameAdventureActivity.class);
		room = controller.get();
		roomId = rooms.roomId;
	}

	/**
	 * Re-enters a room by id and replaces controller, so the After step closes this activity
	 * rather than the earlier one.
	 */
	private void open(String id) {
		controller = rooms.enter(id, GameAdventureActivity.class);
		room = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void close() {
		rooms.close(controller);
	}

	private String text(int id) {
		return ((TextView) room.findViewById(id)).getText().toString();
	}

	/**
	 * Delivers a server event to this room as if it came from adventController; params is a JSON
	 * literal that is parsed before sending.
	 */
	private void push(String method, String params) {
		game.push(roomId, "adventController", method, JSON.parseObject(params));
	}

	/** The state label of the player at this place of the strip. */
	private String label(int position) {
		// Idles first so the strip's adapter changes are laid out before its child views are read.
		shadowOf(Looper.getMainLooper()).idle();
		HorizontalListView strip = (HorizontalListView) room.findViewById(R.id.gamerList);
		return ((TextView) strip.getChildAt(position).findViewById(R.id.readyStateIv)).getText().toString();
	}


	private List<Message> chat() {
		shadowOf(Looper.getMainLooper()).idle();
		// Casts through List<?> to view the adapter's data as messages; because it reads after
		// idling, every posted insert is included.
		return (List<Message>) (List<?>) ((com.dalvebex.game.adapter.GameChatAdapter) ((RecyclerView) room
				.findViewById(R.id.rv_list)).getAdapter()).getData();
	}


	@Test
	public void theRoomShowsThenEveryoneGetsReadyAndIRollTheDice() {
		// Initial state: the name, the room id, the not-enough-players banner and the ready label
		// all show before anyone acts.
		assertEquals(room.getString(R.string.game_name_adventure), text(R.id.gameName));
		assertEquals("ID :" + roomId, text(R.id.gamerId));
		assertEquals(View.VISIBLE, room.findViewById(R.id.noEnoughPlayer).getVisibility());
		assertEquals(room.getString(R.string.game_ready), text(R.id.bt_ready_and_adventure));

		room.findViewById(R.id.bt_ready_and_adventure).performClick();
		// The ready click also reaches the other player as a chat message with the ready text, and
		// my own label is at position 1 of the strip.
		received(other, m -> room.getString(R.string.game_ready_message).equals(m.getString("text")));
		assertEquals(room.getString(R.string.game_got_ready), label(1));
		// The other player's ready event flips position 0, so the other player is shown first.
		push("server_otherReady", "{\"userId\":\"" + other + "\"}");
		waitFor(() -> room.getString(R.string.game_got_ready).equals(label(0)));
		// Status 1 with a 30 second countdown hides the banner and shows the timer.
		push("server_ready", "{\"roomStatus\":\"1\",\"time\":30}");
		waitFor(() -> room.findViewById(R.id.noEnoughPlayer).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, room.findViewById(R.id.timerTv).getVisibility());
		// Status 2 starts the game, and the same button becomes the dice button once it is
		// clickable.
		push("server_begin", "{\"roomStatus\":\"2\",\"time\":20,\"users\":[\"" + other + "\",\"" + me + "\"]}");
		waitFor(() -> room.findViewById(R.id.bt_ready_and_adventure).isClickable());
		assertEquals(room.getString(R.string.game_adventure), text(R.id.bt_ready_and_adventure));

		room.findViewById(R.id.bt_ready_and_adventure).performClick();
		// A type 5 message carries the roll as a string in adventure, and the last chat row shows
		// the roll.
		JSONObject dice = received(other, m -> m.getIntValue("type") == 5);
		int value = Integer.parseInt(dice.getString("adventure"));
		assertTrue(value >= 1 && value <= 6);
		assertEquals(View.VISIBLE, row(room, chat().size() - 1).findViewById(R.id.rl_adv).getVisibility());
	}

	@Test
	public void gameOverShowsWinOrFailThenBlameAndTheNextRound() {
		// win 1 for me shows the win view in the result dialog.
		push("server_gameOver", "{\"roomStatus\":\"3\",\"userlist\":[{\"userId\":\"" + me + "\",\"win\":1}]}");
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.shengli).getVisibility());
		ShadowDialog.getLatestDialog().dismiss();

		push("server_gameOver", "{\"roomStatus\":\"3\",\"userlist\":[{\"userId\":\"" + me + "\",\"win\":0}]}");
		// The fail view is found at once but is only checked after 400 ms of looper time, so that
		// delayed posts in the dialog have run; the text field then reads 5.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.shibai) != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.shibai).getVisibility());
		assertEquals("5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());

		// Blame with a 10 second timer shows the timer. blameOver back to status 0 restores the
		// ready label, and status 1 followed by readyCancel to 0 hides and then shows the banner
		// again.
		push("server_blame", "{\"roomStatus\":\"3\",\"time\":10}");
		waitFor(() -> room.findViewById(R.id.timerTv).getVisibility() == View.VISIBLE);
		push("server_blameOver", "{\"roomStatus\":\"0\"}");
		waitFor(() -> room.getString(R.string.game_ready).equals(text(R.id.bt_ready_and_adventure)));
		push("server_ready", "{\"roomStatus\":\"1\",\"time\":30}");
		waitFor(() -> room.findViewById(R.id.noEnoughPlayer).getVisibility() == View.GONE);
		push("server_readyCancel", "{\"roomStatus\":\"0\"}");
		waitFor(() -> room.findViewById(R.id.noEnoughPlayer).getVisibility() == View.VISIBLE);
	}

	@Test
	public void playersComeAndGoAndACardFollowsThroughTheHomeScreen() {
		// Creates a third account so the server can add it to the room.
		backend.addAccount("8999", "pw", "Cy");
		HorizontalListView strip = (HorizontalListView) room.findViewById(R.id.gamerList);
		game.join(roomId, "8999");
		waitFor(() -> strip.getAdapter().getCount() == 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, strip.getChildCount());
		// All three cells must fit inside the strip's width.
		for (int i = 0; i < 3; i++) {
			assertTrue(strip.getChildAt(i).getRight() <= strip.getWidth());
		}
		game.leave("8999");
		waitFor(() -> strip.getAdapter().getCount() == 2);

		// Position 0 is the other player, so the card that opens is theirs; following from it must
		// reach the backend as me following other.
		strip.getOnItemClickListener().onItemClick(strip, strip.getChildAt(0), 0, 0);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Bo", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.nickTv)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.attendBtn).performClick();
		waitFor(() -> room.getString(R.string.game_attend_success).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(backend.follows(me, other));
	}

	@Test
	public void chatTextGoesToTheOthersAndTheirsAndTheGameSMessagesShow() {
		((EditText) room.findViewById(R.id.inputEt)).setText("hello");
		assertEquals(View.VISIBLE, room.findViewById(R.id.sendMsgTv).getVisibility());
		room.findViewById(R.id.sendMsgTv).performClick();
		received(other, m -> "hello".equals(m.getString("text")));
		assertEquals("", text(R.id.inputEt));

		JSONObject hi = new JSONObject();
		hi.put("type", 1);
		hi.put("text", "hi there");
		hi.put("nick", "Bo");
		// A type 1 message from the other player becomes the second chat row.
		game.say(roomId, other, hi);
		waitFor(() -> chat().size() == 2);
		assertEquals("hi there", ((TextView) row(room, 1).findViewById(R.id.tv_text)).getText().toString());
		// pushMessage adds a third row, which the adapter marks as a system message.
		game.pushMessage(roomId, 2, hi);
		waitFor(() -> chat().size() == 3);
		assertTrue(chat().get(2).isSystemMsg());
	}

	@Test
	public void anEmotionGoesIntoTheInputManageTakesItOutAndAGifIsSent() throws Exception {
		// The pack holds two files with the same picture bytes; the TreeMap gives the map a
		// sorted, repeatable order.
		String pack = backend.addEmotionPack("faces", new java.util.TreeMap<>(java.util.Map.of("smile.png",
				java.util.Base64.getDecoder().decode(PNG), "dance.gif", java.util.Base64.getDecoder().decode(PNG))));
		boolean[] done = new boolean[1];
		// Downloads the pack through the app's own manager and waits for onSuccess, so the picker
		// lists its faces before the test opens it.
		EmotionManager.getInstance().download(room, pack, new EmotionManager.DownloadListener() {
			@Override
			public void onSuccess() {
				done[0] = true;
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}

			@Override
			public void onLoading(long total, long current) {
			}
		});
		waitFor(() -> done[0]);
		room.findViewById(R.id.emotionIv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, room.findViewById(R.id.fl_emotion_container).getVisibility());
		// A picture face is typed into the input as its bracketed key, and the manage button then
		// leaves the input empty.
		pick("[smile]");
		assertEquals("[smile]", text(R.id.inputEt));
		room.findViewById(R.id.iv_manage_emotion).performClick();
		assertEquals("", text(R.id.inputEt));
		pick("[dance]");
		// A gif face is sent at once as a type 4 message whose local path is the pack name
		// followed by the file name.
		assertEquals("faces/dance.gif", received(other, m -> m.getIntValue("type") == 4).getString("localGifUrl"));
	}

	/** Taps the picker's cell of this emotion. */
	private void pick(String key) {
		GridView faces = (GridView) room.findViewById(R.id.gv_face);
		// Scans by adapter position and clicks the child at the same index, so the face must be
		// among the cells laid out; a missing key fails the test and names the key.
		for (int i = 0; i < faces.getCount(); i++) {
			Object emotion = faces.getItemAtPosition(i);
			if (emotion != null && key.equals(((com.talrera.emotion.bean.Emotion) emotion).getFaceName())) {
				faces.performItemClick(faces.getChildAt(i), i, i);
				return;
			}
		}
		throw new AssertionError(key + " is not in the picker");
	}

	@Test
	public void aBuiltInEmotionIsPickedSentAndShownAsItsPicture() {
		// Built-in faces load asynchronously, so the test waits until the manager knows the key
		// before opening the picker.
		waitFor(() -> EmotionManager.getInstance().getEmotionBykey("[happy]") != null);
		room.findViewById(R.id.emotionIv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		pick("[happy]");
		room.findViewById(R.id.sendMsgTv).performClick();
		received(other, m -> "[happy]".equals(m.getString("text")));
		JSONObject theirs = new JSONObject();
		theirs.put("type", 1);
		theirs.put("text", "[wink]");
		theirs.put("nick", "Bo");
		game.say(roomId, other, theirs);
		// Both my sent row and their received row must render the key as exactly one image span.
		for (int i = 0; i < 2; i++) {
			CharSequence shown = ((TextView) row(room, i).findViewById(R.id.tv_text)).getText();
			assertEquals(1, ((android.text.Spanned) shown).getSpans(0, shown.length(), android.text.style.ImageSpan.class).length);
		}
	}

	/** An 8 by 8 picture. */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAIAQMAAAD+wSzIAAAABlBMVEX///+/v7+jQ3Y5AAAADklEQVQI12P4AIX8EAgALgAD/aNpbtEAAAAASUVORK5CYII";

	@Test
	public void aGalleryPhotoIsUploadedSentAndOpensTheViewer() throws Exception {
		// Writes a real 40 by 30 PNG into external storage, so the picked uri points to a
		// decodable file.
		File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/beach.png");
		picture.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		room.findViewById(R.id.photoIv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.selectPhotoTv).performClick();
		// Choosing from the gallery starts an ACTION_PICK for result. Answering it with the file's
		// uri uploads the picture once and sends a type 2 message with its url.
		Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		JSONObject sent = received(other, m -> m.getIntValue("type") == 2);
		assertEquals(1, backend.received("/MediaServerMblove/servlet/upload/FileServlet"));
		assertTrue(sent.getString("pictureUrl").length() > 0);

		// Tapping the image row opens GameImageLargeActivity with a path extra.
		row(room, 0).findViewById(R.id.rl_img).performClick();
		Intent viewer = shadowOf(room).getNextStartedActivity();
		assertEquals(GameImageLargeActivity.class.getName(), viewer.getComponent().getClassName());
		assertTrue(viewer.getStringExtra("path").endsWith(".jpg") || new File(viewer.getStringExtra("path")).exists());

		// A camera picture that does not decode sends nothing.
		int rows = chat().size();
		room.findViewById(R.id.photoIv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.takePhotoTv).performClick();
		Intent camera = shadowOf(room).getNextStartedActivityForResult().intent;
		// The camera result reads the file at MediaHelper.tmpuri. Three bytes are not an image, so
		// the chat row count must stay the same.
		try (FileOutputStream out = new FileOutputStream(com.dalvebex.game.util.MediaHelper.tmpuri.getPath())) {
			out.write(new byte[] { 1, 2, 3 });
		}
		shadowOf(room).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(rows, chat().size());
	}

	/**
	 * Presses the view, holds it for real time so the recorder runs, then releases. With slideUp
	 * the finger first moves to y -50, above the view, and lifts there.
	 */
	private void hold(View view, long millis, boolean slideUp) throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
		if (slideUp) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 5, -50, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 5, slideUp ? -50 : 5, 0));
	}

	@Test
	@Config(shadows = GameRoomPartsTest.Microphone.class)
	public void aHeldVoiceIsSentShortOrSlidUpOnesAreNotAndAReceivedOnePlays() throws Exception {
		// The microphone shadow, an AAC encoder that writes four bytes, mounted storage and a 2000
		// ms media duration let recording and playback run without hardware.
		ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(4096, 4096,
				(in, out) -> out.put(new byte[] { 1, 2, 3, 4 })));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		room.findViewById(R.id.recordIv).performClick();
		View speak = room.findViewById(R.id.speakTv);
		assertEquals(View.VISIBLE, speak.getVisibility());

		// A 200 ms hold is refused as too short, and a 2100 ms hold that slides up is dropped.
		// Only the plain 2100 ms hold is sent, so exactly one chat row exists, with videoTime 2
		// and a single upload.
		hold(speak, 200, false);
		assertEquals(room.getString(R.string.str_audio_too_short), ShadowToast.getTextOfLatestToast());
		hold(speak, 2100, true);
		hold(speak, 2100, false);
		JSONObject voice = received(other, m -> m.getIntValue("type") == 3);
		assertEquals(1, chat().size());
		String fileId = voice.getJSONObject("videoData").getString("videoUrl");
		assertEquals("2", voice.getJSONObject("videoData").getString("videoTime"));
		assertEquals(1, backend.received("/MediaServerMblove/servlet/upload/AudioServlet"));

		JSONObject theirs = new JSONObject();
		theirs.put("type", 3);
		theirs.put("nick", "Bo");
		// Echoes my uploaded file id back as the other player's voice message, so playing it must
		// fetch the file once through the proxy path.
		theirs.put("videoData", JSON.parseObject("{\"videoUrl\":\"" + fileId + "\",\"videoTime\":\"2\"}"));
		game.say(roomId, other, theirs);
		waitFor(() -> chat().size() == 2);
		row(room, 1).findViewById(R.id.rl_aduio).performClick();
		waitFor(() -> room.musicPlayer.isPlaying());
		assertEquals(1, backend.received("/MediaServerMblove/servlet/Proxy/AudioServlet/" + fileId));
	}

	@Test
	public void theRulesTheShareAndTheOwnersInvite() {
		// The rules dialog lists one row per entry of the adventure rule array.
		room.findViewById(R.id.adventureHint).performClick();
		RecyclerView rules = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_rule);
		assertEquals(room.getResources().getStringArray(R.array.gameRule_adventure).length, rules.getAdapter().getItemCount());

		room.findViewById(R.id.menuIv).performClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(View.GONE, menu.findViewById(R.id.select_invite).getVisibility());
		menu.findViewById(R.id.select_share).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_share_sina) != null);

		// Back followed by destroy leaves this room. addRoom then makes a room owned by me, where
		// invite opens GameInviteFriendsActivity carrying the room id.
		room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		controller.pause().stop().destroy();
		open(game.addRoom(Games.ADVENTURE, me));
		room.findViewById(R.id.menuIv).performClick();
		menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.findViewById(R.id.select_invite).performClick();
		Intent invite = shadowOf(room).getNextStartedActivity();
		assertEquals(GameInviteFriendsActivity.class.getName(), invite.getComponent().getClassName());
		assertEquals(room.roomId, invite.getStringExtra(GameInviteFriendsActivity.ROOM_ID));
	}

	@Test
	public void leavingAReadyRoomAsksAndPunishesWhileLeavingOtherwiseDoesNot() {
		room.findViewById(R.id.bt_ready_and_adventure).performClick();
		received(other, m -> room.getString(R.string.game_ready_message).equals(m.getString("text")));
		push("server_ready", "{\"roomStatus\":\"1\",\"time\":30}");
		waitFor(() -> room.findViewById(R.id.noEnoughPlayer).getVisibility() == View.GONE);
		room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(room.isFinishing());
		Button exit = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.left_button);
		// Confirming with the left button leaves with the punishment toast, and the server drops
		// me from the room.
		exit.performClick();
		assertEquals(room.getString(R.string.outRoomPunish), ShadowToast.getTextOfLatestToast());
		assertTrue(room.isFinishing());
		waitFor(() -> game.roomOf(me) == null);

		controller.pause().stop().destroy();
		open(roomId);
		room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(room.isFinishing());
		waitFor(() -> game.roomOf(me) == null);
	}

	@Test
	public void theNetworkEventsAReconnectThatEntersAgainAndTheKeyboardLayout() {
		// A NETWORK_UNAVAILABLE event posted on EventBus shows the no-network toast once the
		// looper runs.
		IqEvent lost = new IqEvent();
		lost.setEventId(EventConstan.NETWORK_UNAVAILABLE);
		EventBus.getDefault().post(lost);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(room.getString(R.string.game_no_net), ShadowToast.getTextOfLatestToast());

		// Counts enterRoom calls before the connectivity broadcast. After the broadcast sets the
		// reconnect flag, closing the socket context must make the client enter the same room
		// exactly once more.
		int enters = game.received("roomController/enterRoom");
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> GameParkActivity.isReconnectInterruptNet);
		SecureChatClientHandler.context.close();
		waitFor(() -> game.received("roomController/enterRoom") == enters + 1);
		assertTrue(game.players(roomId).contains(me));

		View buttons = room.findViewById(R.id.rl_allAdventureBtn);
		// The arguments are left, top, right and bottom, then the old four. The bottom shrinking
		// from 2000 to 800 hides the button row, and growing back from 800 to 2000 shows it again.
		room.onLayoutChange(buttons, 0, 0, 100, 800, 0, 0, 100, 2000);
		assertEquals(View.GONE, buttons.getVisibility());
		room.onLayoutChange(buttons, 0, 0, 100, 2000, 0, 0, 100, 800);
		assertEquals(View.VISIBLE, buttons.getVisibility());
	}
}
