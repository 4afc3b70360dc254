/*
 * Drives the plaza tab of the home screen under Robolectric against an in-process BackendServer.
 * The class setup starts the server with account "5000" and two of its posts, and publishes the
 * server's setting as a system property. Each test then signs in a new account, builds
 * MainActivity, clicks the plaza tab and waits until the tweet list has rows. Tests steer
 * PlazaFragment through its static fields (SHOW_TYPE, viewOrgId, audioUrl) and its queues, and
 * advance the paused main looper by fixed amounts to check timed behaviour. Because this state is
 * static and shared, teardown destroys the activity and service and clears the fragment's audio
 * state.
 */
package com.elvavan.cnmeach.module.piazza;

import static com.elvavan.cnmeach.TestServers.logIn;
import static com.elvavan.cnmeach.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.animation.AnimationActivity;
import com.elvavan.cnmeach.module.animation.NewAnimationActivity;
import com.elvavan.cnmeach.module.animation.NewShareCropMagicViewActivity;
import com.elvavan.cnmeach.module.home.MainActivity;

import java.time.Duration;

import net.dalrira.GoldEgg;
import net.util.TalreraService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.BackendServer;

/** The plaza tab of a signed-in user, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class PlazaTest {
	/**
	 * One server serves every test in the class; it is started in startBackend and stopped in
	 * stopBackend.
	 */
	private static BackendServer backend;
	/**
	 * Static counter, so each test signs in as its own account: the first is "5100", the next
	 * "5101", and so on.
	 */
	private static int users;
	private ServiceController<TalreraService> service;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private PlazaFragment plaza;
	private String me;

	@BeforeClass
	public static void startBackend() throws Exception {
		// The second post carries "77" as its last argument, the same value the first test puts in
		// viewOrgId to get a club view with only "Club news".
		backend = new BackendServer().start(0, 0);
		backend.addAccount("5000", "pw", "Bo");
		backend.addTweet("5000", "Hello plaza", null, null);
		backend.addTweet("5000", "Club news", null, "77");
		// Set before any activity is built, so the app reaches this server once MainActivity
		// starts.
		System.setProperty(App.SERVER_SETTING, backend.getServerSetting());
	}

	@AfterClass
	public static void stopBackend() throws Exception {
		backend.stop();
		// Cleared so that later test classes don't pick up this server's setting.
		System.clearProperty(App.SERVER_SETTING);
	}

	/** A signed-in user opens the plaza tab from the home screen. */
	@Before
	public void openPlaza() {
		me = String.valueOf(5100 + users++);
		backend.addAccount(me, "pw", "Ann");
		service = Robolectric.buildService(TalreraService.class).create();
		logIn(me, "pw");
		// App.info is static and is reset before each MainActivity is built, so no test starts
		// with a value an earlier test left behind.
		App.info = null;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Finds the plaza tab by its tag inside the bottom bar and clicks it, the way a user opens
		// it.
		activity.findViewById(R.id.buttom_content_layout).findViewWithTag(MainActivity.TAB_PLAZA).performClick();
		// One second of looper time lets the tab switch run before the fragment is read from
		// MainActivity's static field.
		idleFor(Duration.ofSeconds(1));
		plaza = MainActivity.plazaFragment;
		waitFor(() -> plaza.tweetAdapter.getCount() > 0);
	}

	@After
	public void close() {
		// The guard skips the lifecycle calls if the activity has already been destroyed.
		if (!activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		service.destroy();
		// The fragment keeps its audio state in static fields, so it is cleared here; otherwise
		// the next test could start with a voice still set.
		PlazaFragment.clearAudioEnv();
	}

	private static void idleFor(Duration duration) {
		// Moves the paused main looper's clock forward by the duration and runs every task that
		// falls due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	/** Lets the plaza's clock run, 100 ms a step, until the condition holds; fails after 5 s. */
	private static void tickUntil(java.util.function.BooleanSupplier condition) {
		// Each poll first lets 100 ms pass, so delayed tasks run between checks. Plain waitFor
		// would poll without moving the clock.
		waitFor(() -> {
			idleFor(Duration.ofMillis(100));
			return condition.getAsBoolean();
		});
	}

	private String row(int position) {
		// Formats a row as nick, colon and text, for example "Bo: Hello plaza".
		return plaza.tweetAdapter.getItem(position).getNick() + ": " + plaza.tweetAdapter.getItem(position).getText();
	}

	private TextView announcement() {
		return (TextView) plaza.getView().findViewById(R.id.tv_plaza_announce);
	}

	@Test
	public void postsAreListedAndANewPostGoesOnTopForEveryone() {
		int before = plaza.tweetAdapter.getCount();
		// The list shows the newest post first, so the oldest post, "Hello plaza", is in the last
		// row.
		assertEquals("Bo: Hello plaza", row(before - 1));

		activity.findViewById(R.id.btn_plaza_post).performClick();
		idleFor(Duration.ofMillis(100));
		activity.findViewById(R.id.btn_plaza_send).performClick();
		// Sending with the text box still empty must not reach the server, so the send endpoint's
		// count stays 0.
		idleFor(Duration.ofMillis(300));
		assertEquals(0, backend.received("plazaController/send"));
		((EditText) activity.findViewById(R.id.et_plaza_text)).setText("Good morning");
		activity.findViewById(R.id.btn_plaza_send).performClick();
		// The new post is added at position 0, and the count rises by exactly one.
		waitFor(() -> plaza.tweetAdapter.getCount() == before + 1);
		assertEquals("Ann: Good morning", row(0));

		// Show type 1 with viewOrgId "77" reloads the list with only the posts tagged "77", which
		// leaves the single row "Bo: Club news".
		PlazaFragment.SHOW_TYPE = 1;
		PlazaFragment.viewOrgId = "77";
		plaza.doFirstRun();
		waitFor(() -> plaza.tweetAdapter.getCount() == 1 && row(0).equals("Bo: Club news"));
		// Leaving the club view brings back the full list (before + 1 rows) and resets SHOW_TYPE
		// to 0.
		plaza.clearViewOrgTrace(true);
		waitFor(() -> plaza.tweetAdapter.getCount() == before + 1);
		assertEquals(0, PlazaFragment.SHOW_TYPE);
	}

	@Test
	public void aVoiceplaysAndItsIndicatorShowsWhileItsPostIsOffScreen() {
		String voice = "http://127.0.0.1:" + backend.getHttpPort() + "/voice/1.aac";
		// Gives the voice source a 4000 ms duration in ShadowMediaPlayer, so playback ends after 4
		// s of looper time. The 5 s idle further down goes past that point.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(4000, 0));
		backend.addTweet("5000", "Listen", voice, "88");
		// Thirty newer posts go on top of the voice post. Newest first, the voice post is row 30
		// of 31.
		for (int i = 0; i < 30; i++) {
			backend.addTweet("5000", "Post " + i, null, "88");
		}
		PlazaFragment.SHOW_TYPE = 2;
		PlazaFragment.viewOrgId = "88";
		plaza.doFirstRun();
		waitFor(() -> plaza.tweetAdapter.getCount() == 31);
		ListView list = (ListView) plaza.getView().findViewById(R.id.lv_plaza);
		// Scrolls to the voice post and taps it, which starts playback and sets the static
		// audioUrl.
		list.setSelection(30);
		idleFor(Duration.ofMillis(100));
		list.performItemClick(null, 30, 30);
		idleFor(Duration.ofMillis(100));
		assertEquals(voice, PlazaFragment.audioUrl);

		// When the playing post scrolls out of view the indicator shows. Scrolling back to it
		// hides the indicator again.
		list.setSelection(0);
		idleFor(Duration.ofMillis(100));
		assertEquals(View.VISIBLE, plaza.audioPlayIndicator.getVisibility());
		list.setSelection(30);
		idleFor(Duration.ofMillis(100));
		assertEquals(View.GONE, plaza.audioPlayIndicator.getVisibility());
		idleFor(Duration.ofSeconds(5));
		// After 5 s, past the 4000 ms duration, playback has ended and audioUrl is cleared.
		assertNull(PlazaFragment.audioUrl);
		// Leaves the org view so that SHOW_TYPE and viewOrgId don't carry into the next test.
		plaza.clearViewOrgTrace(false);
	}

	@Test
	public void announcementsPlayOneAtATime() {
		JSONObject owner = new JSONObject();
		owner.put("nick", "Bo");
		// The car is announced first, yet the test expects this order: prelude text, then the gold
		// egg, then the car, then a hidden banner. The egg announcement's last argument is true.
		backend.announce("CAR_BYD", owner, "5000", null, false);
		JSONObject group = new JSONObject();
		group.put("group", 0);
		backend.announce("GOLDEGG", group, "5000", null, true);
		waitFor(() -> plaza.goldEggQueue.size() == 1 && plaza.animQueue.size() == 1);
		tickUntil(() -> announcement().getVisibility() == View.VISIBLE);
		assertEquals("Something is coming to the plaza…", announcement().getText().toString());
		// Each announcement text stays on screen for 3.5 s before the next one replaces it.
		idleFor(Duration.ofMillis(3500));
		assertEquals("A gold egg fell on the plaza!", announcement().getText().toString());
		idleFor(Duration.ofMillis(3500));
		assertEquals("Bo drives in!", announcement().getText().toString());
		idleFor(Duration.ofMillis(3500));
		assertEquals(View.GONE, announcement().getVisibility());
		// With both queues empty, nothing is marked as playing.
		assertFalse(plaza.isAnimPlaying);

		JSONObject target = new JSONObject();
		target.put("avatar", "77");
		target.put("nick", "Bo");
		// A MAGIC_10 announcement aimed at this test's account opens NewShareCropMagicViewActivity
		// with the text "Magic 10! Bo".
		backend.announce("MAGIC_10", target, "5000", me, false);
		tickUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent magic = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewShareCropMagicViewActivity.class.getName(), magic.getComponent().getClassName());
		assertEquals("Magic 10! Bo", magic.getStringExtra("text"));
		ActivityController<NewShareCropMagicViewActivity> share = Robolectric.buildActivity(
				NewShareCropMagicViewActivity.class, magic).setup();
		// SWORN_COMPLETE arrives while the share screen is open. Even with isAnimPlaying forced to
		// false, 2 s pass and no activity starts. The sworn animation only opens after the share
		// screen is destroyed and its static instance is null.
		backend.announce("SWORN_COMPLETE", null, null, null, false);
		waitFor(() -> plaza.animQueue.size() == 1);
		plaza.isAnimPlaying = false;
		idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(activity).peekNextStartedActivity());
		share.get().findViewById(R.id.btn_magic_close).performClick();
		share.pause().stop().destroy();
		assertNull(NewShareCropMagicViewActivity.instance);
		tickUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(NewAnimationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anAnnouncementThatPlaysNothingLetsTheNextOnePlay() {
		// UFO comes with an empty data object. The car announced after it must still reach the
		// banner, so an entry that plays nothing must not block the queue.
		backend.announce("UFO", new JSONObject(), "5000", null, false);
		JSONObject owner = new JSONObject();
		owner.put("nick", "Bo");
		backend.announce("CAR_BYD", owner, "5000", null, false);
		tickUntil(() -> "Bo drives in!".equals(announcement().getText().toString()));
	}

	/**
	 * Builds a GOLDEGG queue entry by hand: an egg of the given group, the prelude flag and the
	 * sender's jid.
	 */
	private static PlazaFragment.AnimEntry egg(int group, boolean prelude, String from) {
		PlazaFragment.AnimEntry entry = new PlazaFragment.AnimEntry();
		entry.type = PlazaFragment.ANIMTYPE.GOLDEGG;
		GoldEgg egg = new GoldEgg();
		egg.setGroup(group);
		entry.data = egg;
		entry.needsPrelude = prelude;
		entry.fromJid = from;
		return entry;
	}

	@Test
	public void dispatcherRules() {
		// A dispatcher built directly on the fragment, so each run() is one dispatch step with no
		// looper involved.
		AnimationDispatcher dispatcher = new AnimationDispatcher(plaza);
		plaza.goldEggQueue.add(egg(1, true, null));
		// The first run of an egg that needs a prelude only shows the prelude text; the egg stays
		// queued.
		dispatcher.run();
		assertEquals("Something is coming to the plaza…", announcement().getText().toString());
		assertEquals(1, plaza.goldEggQueue.size());
		// On the main plaza (show type 0) a group 1 egg is not played, so it stays queued and
		// nothing is marked as playing.
		plaza.isAnimPlaying = false;
		dispatcher.run();
		assertEquals(1, plaza.goldEggQueue.size());
		assertFalse(plaza.isAnimPlaying);
		// An organization's plaza (show type 2) plays a group 1 egg.
		PlazaFragment.SHOW_TYPE = 2;
		dispatcher.run();
		// Reset at once, so the following assertions and later tests see the main plaza again.
		PlazaFragment.SHOW_TYPE = 0;
		assertTrue(plaza.goldEggQueue.isEmpty());
		assertEquals("A gold egg fell on the plaza!", announcement().getText().toString());
		plaza.isAnimPlaying = false;

		// With the plaza hidden, an egg sent from this user's own jid stays queued, while the
		// COMING entry is taken off animQueue in the same run.
		plaza.setShowPlaza(false);
		plaza.goldEggQueue.clear();
		plaza.goldEggQueue.add(egg(1, false, App.myVcard.getJid()));
		PlazaFragment.AnimEntry coming = new PlazaFragment.AnimEntry();
		coming.type = PlazaFragment.ANIMTYPE.COMING;
		coming.data = "Bo";
		plaza.animQueue.add(coming);
		dispatcher.run();
		assertEquals(1, plaza.goldEggQueue.size());
		assertTrue(plaza.animQueue.isEmpty());
	}

	@Test
	public void nightModeRecoloursTheList() {
		// Night mode sets the fragment's background to plaza_night at once. The rows only take
		// plaza_night_text after 100 ms, once the list has laid them out again.
		plaza.changeNightType(true);
		assertEquals(activity.getResources().getColor(R.color.plaza_night),
				((ColorDrawable) plaza.getView().getBackground()).getColor());
		ListView list = (ListView) plaza.getView().findViewById(R.id.lv_plaza);
		idleFor(Duration.ofMillis(100));
		assertEquals(activity.getResources().getColor(R.color.plaza_night_text), ((TextView) list.getChildAt(0)).getCurrentTextColor());
	}

	@Test
	public void fullScreenAnimationsEndAndFreeThePlaza() {
		// Set by hand, as it would be before a full-screen animation starts, so the test can check
		// that finishing the screen clears it.
		plaza.isAnimPlaying = true;
		ActivityController<AnimationActivity> gif = Robolectric.buildActivity(AnimationActivity.class,
				new Intent().putExtra("text", "Magic 1!")).setup();
		// The text animation is still running at 3 s and has finished by 5 s.
		idleFor(Duration.ofSeconds(3));
		assertFalse(gif.get().isFinishing());
		idleFor(Duration.ofSeconds(2));
		assertTrue(gif.get().isFinishing());
		gif.pause().stop().destroy();
		assertFalse(plaza.isAnimPlaying);

		plaza.isAnimPlaying = true;
		ActivityController<NewAnimationActivity> frames = Robolectric.buildActivity(NewAnimationActivity.class).setup();
		idleFor(Duration.ZERO);
		ImageView frame = (ImageView) frames.get().findViewById(R.id.iv_animation_frame);
		// The frames run 1, then 3 at 600 ms, then 2 at 900 ms. The screen finishes within 2 s
		// more, and destroying it clears isAnimPlaying.
		assertEquals(R.drawable.sworn_frame_1, shadowOf(frame.getDrawable()).getCreatedFromResId());
		idleFor(Duration.ofMillis(600));
		assertEquals(R.drawable.sworn_frame_3, shadowOf(frame.getDrawable()).getCreatedFromResId());
		idleFor(Duration.ofMillis(300));
		assertEquals(R.drawable.sworn_frame_2, shadowOf(frame.getDrawable()).getCreatedFromResId());
		idleFor(Duration.ofSeconds(2));
		assertTrue(frames.get().isFinishing());
		frames.pause().stop().destroy();
		assertFalse(plaza.isAnimPlaying);
	}
}
