/*
 * Exercises the parts shared by the game rooms against a backend test server, without opening a
 * room. A backend is started once, given one account, and published through a system property that
 * the app reads for its server setting. The emotion and chat tests install an emotion pack
 * downloaded from that backend. The recording tests run with the Microphone shadow and a shadow
 * AAC encoder so that real audio is produced. The remaining tests build adapters on a bare
 * activity and drive them with touches and looper idling.
 */
package com.dalvebex.game.adapter;

import static com.elvavan.cnmeach.TestServers.logIn;
import static com.elvavan.cnmeach.TestServers.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.AudioRecord;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvebex.game.R;
import com.dalvebex.game.entity.Message;
import com.dalvebex.game.entity.User;
import com.dalvebex.game.entity.VideoData;
import com.dalvebex.game.manager.QiniuServerManager;
import com.dalvebex.game.util.ALTimeUtils;
import com.dalvebex.game.view.HorizontalListView;
import com.elvavan.cnmeach.App;
import com.lidroid.xutils.exception.HttpException;
import com.talrera.emotion.EmotionManager;
import com.talrera.emotion.EmotionTextUtils;
import com.talrera.lib.http.CommonDownloadListener;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.media.MediaManager;
import com.talrera.lib.media.recorder.AudioRecorder;
import com.talrera.lib.media.recorder.IAudioRecordCallback;
import com.talrera.lib.media.recorder.IAudioRecorderEngine;
import com.talrera.lib.upload.IUploadCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.util.TalreraService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

import server.BackendServer;

/**
 * The parts that the four game rooms share, called as the rooms call them: emotions, voice
 * recording, uploads and downloads, the chat list and the player strip.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRoomPartsTest {
	/**
	 * One backend serves every test in the class; it is stopped after the last one.
	 */
	private static BackendServer backend;

	@BeforeClass
	public static void startBackend() throws Exception {
		backend = new BackendServer().start(0, 0);
		// The upload test signs in with this account.
		backend.addAccount("8700", "pw", "Ann");
		// The app takes its server setting from this property, so it must be set before anything
		// reads it and cleared after the class.
		System.setProperty(App.SERVER_SETTING, backend.getServerSetting());
	}

	@AfterClass
	public static void stopBackend() throws Exception {
		backend.stop();
		System.clearProperty(App.SERVER_SETTING);
	}

	private static byte[] png(int color) {
		// An 8 by 8 bitmap of one colour, compressed to PNG bytes, gives small images that decode.
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Downloads a pack with one still and one gif emotion from the backend and waits for it. */
	private static void installPack() throws Exception {
		// The TreeMap puts the entries in name order, so the pack's contents are fixed. The gif
		// entry holds PNG bytes.
		String url = backend.addEmotionPack("pack1", new java.util.TreeMap<>(java.util.Map.of(
				"smile.png", png(0xffffcc00), "dance.gif", png(0xff00cc00))));
		// An array gives the listener a mutable flag that waitFor can poll.
		boolean[] done = new boolean[1];
		EmotionManager.getInstance().download(RuntimeEnvironment.getApplication(), url, new EmotionManager.DownloadListener() {
			@Override
			public void onSuccess() {
				done[0] = true;
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				throw new AssertionError(msg);
			}

			@Override
			public void onLoading(long total, long current) {
			}
		});
		waitFor(() -> done[0]);
	}

	@Test
	public void aDownloadedPackGivesEmotionSpansThatBackspaceRemovesWhole() throws Exception {
		installPack();
		assertNotNull(EmotionManager.getInstance().getEmotionBykey("[dance]"));
		// Only [smile] is in the pack, so there is one span. It covers the 7 characters of the
		// key, from 2 to 9, while [none] stays plain text.
		Spanned text = EmotionTextUtils.toSpannable(RuntimeEnvironment.getApplication(), "hi[smile]![none]");
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		assertEquals(1, spans.length);
		assertEquals(2, text.getSpanStart(spans[0]));
		assertEquals(9, text.getSpanEnd(spans[0]));

		EditText input = new EditText(RuntimeEnvironment.getApplication());
		input.setText("ab[smile]");
		// With the cursor just after the key, one delete removes all of [smile] and leaves "ab".
		input.setSelection(9);
		EmotionTextUtils.deleteEmotion(input);
		assertEquals("ab", input.getText().toString());
		// After a plain character, a delete removes only that character: "ab" becomes "a", and
		// "xyz" with the cursor at 1 becomes "yz".
		input.setSelection(2);
		EmotionTextUtils.deleteEmotion(input);
		assertEquals("a", input.getText().toString());
		input.setText("xyz");
		input.setSelection(1);
		EmotionTextUtils.deleteEmotion(input);
		assertEquals("yz", input.getText().toString());

		// The pack's zip is closed once it is unpacked.
		try (java.util.stream.Stream<java.nio.file.Path> fds = Files.list(java.nio.file.Paths.get("/proc/self/fd"))) {
			assertTrue(fds.noneMatch(fd -> {
				try {
					return Files.readSymbolicLink(fd).toString().endsWith(".zip");
				} catch (java.io.IOException gone) {
					return false;
				}
			}));
		}
	}

	/**
	 * The microphone: Robolectric's own gives a minimum buffer that its AudioRecord refuses for
	 * stereo; this one gives whole frames of silence at once.
	 */
	@Implements(AudioRecord.class)
	public static class Microphone {
		/**
		 * A minimum buffer of 4096 bytes is always given, whatever the rate, channels or format.
		 */
		@Implementation
		protected static int native_get_min_buff_size(int sampleRate, int channels, int format) {
			return 4096;
		}

		/**
		 * Start always reports success, so recording begins with no device.
		 */
		@Implementation
		protected int native_start(int event, int session) {
			return AudioRecord.SUCCESS;
		}

		/**
		 * Reports the full size requested without waiting, so every read hands back a whole
		 * buffer.
		 */
		@Implementation
		protected int native_read_in_byte_array(byte[] data, int offset, int size, boolean blocking) {
			return size;
		}
	}

	@Test
	@Config(shadows = Microphone.class)
	public void aRecordingWritesAdtsFramesReportsItsSecondsAndStopsAtItsMaximum() throws Exception {
		// Each buffer given to this encoder comes out as 4 bytes of AAC payload.
		ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(4096, 4096,
				(in, out) -> out.put(new byte[] { 1, 2, 3, 4 })));
		List<Integer> seconds = new ArrayList<>();
		boolean[] full = new boolean[1];
		// The first argument is the maximum that the test expects the recorder to reach, after it
		// has reported seconds 1 and 2.
		IAudioRecorderEngine recorder = MediaManager.createRecoder(2000, new IAudioRecordCallback() {
			@Override
			public void onRecording() {
			}

			@Override
			public void onRecordStop(File file) {
			}

			@Override
			public void onAudioError(AudioRecorder.ALAudioRecordErroCode code) {
				throw new AssertionError(code);
			}

			@Override
			public void onAudioAmplitudeChanged(int amplitude) {
			}

			@Override
			public void onAudioProgressChanged(int second) {
				seconds.add(second);
			}

			@Override
			public void onAudioMaxDurationReached() {
				full[0] = true;
			}
		});
		recorder.start();
		// Each poll moves the main looper on by 200 ms, so progress and maximum callbacks posted
		// there get to run.
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return full[0];
		});
		recorder.stop();
		assertEquals(Arrays.asList(1, 2), seconds);
		byte[] aac = Files.readAllBytes(new File(recorder.getFilePath()).toPath());
		assertTrue(aac.length > 0);
		// The first two bytes are the ADTS sync word 0xFFF, followed by MPEG-4, layer 0 and no
		// CRC.
		assertEquals((byte) 0xFF, aac[0]);
		assertEquals((byte) 0xF1, aac[1]);
		// The 13-bit ADTS frame length spans bytes 3 to 5; 11 is the 7-byte header plus the
		// encoder's 4-byte payload.
		assertEquals(11, ((aac[3] & 3) << 11) | ((aac[4] & 0xFF) << 3) | ((aac[5] & 0xFF) >> 5));
		recorder.release();
	}

	@Test
	public void anUploadAnswersAFileIdThatADownloadGetsBack() throws Exception {
		// The service is created before logIn, and the upload then runs as the signed-in account
		// 8700.
		Robolectric.buildService(TalreraService.class).create();
		logIn("8700", "pw");
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		// The .jpg file holds PNG bytes; only the bytes are compared at the end.
		Files.write(picture.toPath(), png(0xff3366ff));
		String[] fileId = new String[1];
		QiniuServerManager.uploadToQiniuServer(picture.getPath(), QiniuServerManager.IMAGE_TYPE, new IUploadCallback() {
			@Override
			public void onUploadFail(int code) {
				throw new AssertionError(code);
			}

			@Override
			public void onComplete(String result) {
				fileId[0] = result;
			}
		});
		waitFor(() -> fileId[0] != null);
		String[] saved = new String[1];
		// The download fetches the id through the backend's FileServlet proxy path into
		// MEDIA_SAVE_PATH, under the id as its name.
		TalreraHttp.createHttp().download("http://127.0.0.1:" + backend.getHttpPort()
				+ "/MediaServerMblove/servlet/Proxy/FileServlet/" + fileId[0], MediaManager.MEDIA_SAVE_PATH, fileId[0], true, true,
				new CommonDownloadListener() {
					@Override
					public void onFinish(String path) {
						saved[0] = path;
					}

					@Override
					public void onDownloadError(Exception e) {
						throw new AssertionError(e);
					}
				});
		waitFor(() -> saved[0] != null);
		// The round trip must give back the exact bytes that were uploaded.
		assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(new File(saved[0]).toPath()));
	}

	private static Message message(int sType, int type, long time) {
		Message message = new Message();
		// The same value goes into sType and into the item type, and the test uses 99 and 98 for
		// it.
		message.setsType(sType);
		message.setItemType(sType);
		message.setType(type);
		message.setTime(time);
		message.setNick("Bo");
		return message;
	}

	@Test
	public void theChatListShowsATimeHeaderAfterAGapOf600AndEachKindOfRow() throws Exception {
		installPack();
		// Time headers traced: the first row shows one. The next, 599 later, does not. The third,
		// 600 after the second, does. The last, 1 after the third, does not.
		long now = ALTimeUtils.getSystemTimes();
		Message text = message(99, 1, now);
		text.setText("hi[smile]");
		Message voice = message(98, 3, now + 599);
		// The voice row shows its length "7" followed by a double quote.
		voice.setVideoData(new VideoData("voice.aac", "7"));
		Message gif = message(98, 4, now + 1199);
		// The gif row uses the local name of the pack's [dance] emotion, so it can show a
		// drawable.
		gif.setLocalGifUrl(EmotionManager.getInstance().getEmotionBykey("[dance]").getName());
		Message dice = message(99, 5, now + 1200);
		dice.setAdventure("4");
		// With the first-show animation set, the dice result stays invisible and appears once two
		// seconds of looper time have passed.
		dice.setFirstShowDiceAnim(true);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RecyclerView list = new RecyclerView(activity);
		list.setLayoutManager(new LinearLayoutManager(activity));
		// The adapter gets its own mutable copy of the four messages.
		list.setAdapter(new GameChatAdapter(activity, new ArrayList<>(Arrays.asList(text, voice, gif, dice))));
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();

		int[] headers = new int[4];
		for (int i = 0; i < 4; i++) {
			headers[i] = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_time).getVisibility();
		}
		assertArrayEquals(new int[] { View.VISIBLE, View.GONE, View.VISIBLE, View.GONE }, headers);
		View row = list.findViewHolderForAdapterPosition(0).itemView;
		// The text row turns [smile] in "hi[smile]" into one image span.
		assertEquals(1, ((Spanned) ((TextView) row.findViewById(R.id.tv_text)).getText()).getSpans(0, 9, ImageSpan.class).length);
		row = list.findViewHolderForAdapterPosition(1).itemView;
		assertEquals("7\"", ((TextView) row.findViewById(R.id.tv_audio)).getText().toString());
		row = list.findViewHolderForAdapterPosition(2).itemView;
		assertNotNull(((ImageView) row.findViewById(R.id.iv_gif)).getDrawable());
		View result = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.diceResult);
		assertEquals(View.INVISIBLE, result.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, result.getVisibility());
	}

	@Test
	public void thePlayerStripAddsUpdatesRemovesAndTellsATap() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HorizontalListView strip = new HorizontalListView(activity, null);
		GamerListAdapter players = new GamerListAdapter(activity);
		strip.setAdapter(players);
		List<Integer> taps = new ArrayList<>();
		strip.setOnItemClickListener((parent, view, position, id) -> taps.add(position));
		activity.setContentView(strip);
		// Both players start unready. Ann's owner flag is the string "true", which shows the owner
		// icon on her entry.
		User ann = new User(1, "female", null, GamerListAdapter.UNREADY);
		ann.setUserId("8701");
		ann.setIsOwner("true");
		User bo = new User(2, "male", null, GamerListAdapter.UNREADY);
		bo.setUserId("8702");
		bo.setIsOwner("false");
		players.addGamerList(new ArrayList<>(Collections.singletonList(ann)));
		// Bo is added twice, yet the strip still shows two entries.
		players.addGamerAtEnd(bo);
		players.addGamerAtEnd(bo);
		User ready = new User(2, "male", null, GamerListAdapter.READY);
		ready.setUserId("8702");
		// The update is matched by user id 8702, so a new User object changes Bo's entry to the
		// ready text.
		players.updateGamer(ready);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, strip.getChildCount());
		assertEquals(activity.getString(R.string.game_got_ready),
				((TextView) strip.getChildAt(1).findViewById(R.id.readyStateIv)).getText().toString());
		assertEquals(View.VISIBLE, strip.getChildAt(0).findViewById(R.id.ownerIv).getVisibility());

		int[] at = new int[2];
		strip.getChildAt(1).getLocationOnScreen(at);
		long time = SystemClock.uptimeMillis();
		// The touch lands 5 pixels inside the second entry's position on screen. Idling one second
		// lets the click reach the listener as position 1.
		strip.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
		strip.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Collections.singletonList(1), taps);

		// Removing by user id leaves one entry.
		players.deleteGamer("8701");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, strip.getChildCount());
	}
}
