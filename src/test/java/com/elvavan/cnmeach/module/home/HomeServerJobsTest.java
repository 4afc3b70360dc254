/*
 * Drives the home screen under Robolectric against a local BackendServer, covering home-screen
 * work that needs a server round trip: the daily login award, sharing, pushes, recommendation
 * timers, the game bridge over EventBus, shake-to-find chatbars, version checks and notices, click
 * statistics and ad walls. One backend runs for the whole class, and its server setting is
 * published as a system property before any test builds the app's service or activity. Most tests
 * call openHome for a fresh account, a running TalreraService and a set-up MainActivity. Delayed
 * work is driven by idling the paused main looper, while waitFor polls for results that arrive
 * from the server off the main thread. After each test, close tears down the activity and service
 * and unregisters the test from EventBus.
 */
package com.elvavan.cnmeach.module.home;

import static com.elvavan.cnmeach.TestServers.logIn;
import static com.elvavan.cnmeach.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvebex.game.activity.GameBaseActivity;
import com.dalvebex.game.entity.GameRoomUserEntity;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.module.adswall.AdsWallActivity;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.mine.GengDuoFragment;
import com.elvavan.cnmeach.module.task.NewTaskHomeActivity;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.util.TalreraService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import server.BackendServer;

/** The home screen's jobs that wait on the server, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeServerJobsTest {
	/**
	 * Static because the BeforeClass and AfterClass methods that start and stop it are static, so
	 * every test talks to the same backend and its accounts.
	 */
	private static BackendServer backend;
	/**
	 * Counts the accounts openHome has made, so each test signs in as an account no earlier test
	 * has used, with no award claimed, follows or balances carried over.
	 */
	private static int users;
	private ServiceController<TalreraService> service;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	/**
	 * Username of the account the current test signed in as; backend queries such as balances,
	 * follows, shares and clicks are keyed on it.
	 */
	private String me;
	/** What came back on EventBus 2 to the game screens. */
	private final List<Object> gameEvents = new ArrayList<Object>();

	@BeforeClass
	public static void startBackend() throws Exception {
		// The three fixed accounts added below exist for every test; "4000" is the one the game
		// bridge and Me-tab tests follow or get followed by.
		backend = new BackendServer().start(0, 0);
		backend.addAccount("4000", "pw", "Bo");
		backend.addAccount("4001", "pw", "Cy");
		backend.addAccount("4002", "pw", "Di");
		// Must be set before any service or activity is built, because that setting is how the app
		// finds this backend rather than another server.
		System.setProperty(App.SERVER_SETTING, backend.getServerSetting());
	}

	@AfterClass
	public static void stopBackend() throws Exception {
		backend.stop();
		// Clearing it keeps this backend's setting from reaching other test classes that run later
		// in the same JVM.
		System.clearProperty(App.SERVER_SETTING);
	}

	/** A new account signs in with the IM service running, and opens the home screen. */
	private void openHome() {
		// The post-increment makes the first call use 4100, the second 4101, and so on.
		me = String.valueOf(4100 + users++);
		backend.addAccount(me, "pw", "Ann");
		// The service is created before logIn so the sign-in happens with the IM service already
		// running, as the method comment requires.
		service = Robolectric.buildService(TalreraService.class).create();
		logIn(me, "pw");
		// setup runs create, start and resume, so the home screen's start-up server jobs are
		// queued from this point on.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void close() {
		// controller is null when a test fails before openHome; the isDestroyed check skips
		// activities a test already destroyed, since pausing a destroyed activity would fail.
		if (controller != null && !activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		if (service != null) {
			service.destroy();
		}
		// Runs for every test, registered or not, so a subscriber from one test never collects
		// events in the next.
		EventBus.getDefault().unregister(this);
	}

	private static void idleFor(Duration duration) {
		// Advances the looper's clock and runs every task that comes due, which is how the award
		// popup after a few seconds and the minute-long recommendation timers fire without real
		// waiting.
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	private void tapTab(int tab) {
		// The one-second idle lets the fragment switch and any posted work finish before the
		// caller looks at the new tab.
		activity.bottomItems.get(tab).performClick();
		idleFor(Duration.ofSeconds(1));
	}

	private View awardView(int id) {
		// The award views live in the popup's own window, not the activity's hierarchy, so they
		// are looked up through the popup's content view.
		return activity.loginAwardPopup.getContentView().findViewById(id);
	}

	private static void waitForToast(String text) {
		// Only the most recent toast is compared, so a later toast with other text hides an
		// earlier match.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * A long press on the plaza tab turns night mode on and saves it per user jid; rebuilding the
	 * activity shows the icon is read back from storage rather than kept in activity state.
	 */
	@Test
	public void plazaLongPressFlipsNightModeAndKeepsIt() {
		openHome();
		tapTab(MainActivity.TAB_PLAZA);
		activity.bottomItems.get(MainActivity.TAB_PLAZA).performLongClick();
		idleFor(Duration.ofSeconds(2));
		assertTrue(App.dbUtil.loadPlazaLightSwitch(App.myVcard.getJid()));
		ImageView icon = (ImageView) activity.findViewById(R.id.love_img);
		assertEquals(R.drawable.find_icon_guangchang_night_press, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_bar_player).getVisibility());

		// Destroying and rebuilding proves the night icon comes from the saved switch, since the
		// new activity starts with no state of its own.
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		tapTab(MainActivity.TAB_PLAZA);
		assertEquals(R.drawable.find_icon_guangchang_night_press, shadowOf(
				((ImageView) activity.findViewById(R.id.love_img)).getDrawable()).getCreatedFromResId());
	}

	/**
	 * The five-second idle lets the delayed award popup show; the claim pays 100 silver and 20
	 * glamour, and a second claim on the same day is refused.
	 */
	@Test
	public void loginAwardIsGivenOnceADay() {
		openHome();
		idleFor(Duration.ofSeconds(5));
		assertTrue(activity.loginAwardPopup.isShowing());
		assertEquals("x100", ((TextView) awardView(R.id.sliver_value1)).getText().toString());
		assertEquals("x120", ((TextView) awardView(R.id.sliver_value2)).getText().toString());
		assertEquals("x30", ((TextView) awardView(R.id.glamour_value3)).getText().toString());
		assertEquals(View.VISIBLE, awardView(R.id.getstate_one).getVisibility());
		assertNull(App.info);

		awardView(R.id.get_reward).performClick();
		waitForToast("You got 100 silver and 20 glamour.");
		assertFalse(activity.loginAwardPopup.isShowing());
		// Indexes 1 and 2 of the balances match the toast's silver and glamour amounts for this
		// account.
		assertEquals(100, backend.getBalances(me)[1]);
		assertEquals(20, backend.getBalances(me)[2]);

		// The popup is hidden but its views still exist, so the button can be clicked again to ask
		// for a second award.
		awardView(R.id.get_reward).performClick();
		waitForToast("You already got today's award.");
		// Silver staying at 100 shows the server refused the second claim rather than only showing
		// a different toast.
		assertEquals(100, backend.getBalances(me)[1]);
	}

	/**
	 * EventBus 2 finds subscriber methods named onEvent and routes by parameter type; this one
	 * records the share result.
	 */
	public void onEvent(MainActivity.ShareSuccessEvent event) {
		gameEvents.add(event);
	}

	@Test
	public void theRecommendationIsSharedAfterTheAwardAndReported() {
		// Registered before openHome so no event posted during start-up is missed.
		EventBus.getDefault().register(this);
		openHome();
		idleFor(Duration.ofSeconds(5));
		// The share popup needs the recommendation info loaded first; claiming the award then
		// brings the popup up.
		waitFor(() -> App.reconmendInfo != null);
		awardView(R.id.get_reward).performClick();
		// A one-element array lets the lambda store the popup it found, since a captured local
		// must be effectively final.
		PopupWindow[] latest = new PopupWindow[1];
		// Waits for a showing popup that is not the award popup, which is the share window.
		waitFor(() -> (latest[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
				&& latest[0] != activity.loginAwardPopup && latest[0].isShowing());
		PopupWindow share = latest[0];

		// The share task is taken on the task screen, from the Me tab; the first-day task is done.
		tapTab(MainActivity.TAB_MORE);
		// The task row starts NewTaskHomeActivity; building it from the next started intent runs
		// it with the extras the home screen sent.
		activity.findViewById(R.id.rl_mytask).performClick();
		ActivityController<NewTaskHomeActivity> tasks = Robolectric.buildActivity(NewTaskHomeActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup();
		ViewGroup rows = (ViewGroup) tasks.get().findViewById(R.id.ll_task_rows);
		// Five rows are expected; row 1 is the first-day task marked done and stays on screen when
		// tapped, while row 2 finishes the task screen and sets the home's current tab to FAXIAN.
		waitFor(() -> rows.getChildCount() == 5);
		assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.already_do_txt).getVisibility());
		rows.getChildAt(1).performClick();
		assertFalse(tasks.get().isFinishing());
		rows.getChildAt(2).performClick();
		assertTrue(tasks.get().isFinishing());
		assertEquals(MainActivity.TAB_FAXIAN, MainActivity.currentTab);
		tasks.pause().stop().destroy();

		// Sharing closes the popup, clears App.reconmendInfo, shows a toast, posts one
		// ShareSuccessEvent and leads the backend to record a share for this account.
		share.getContentView().findViewById(R.id.btn_share_window_share).performClick();
		idleFor(Duration.ofMillis(100));
		assertFalse(share.isShowing());
		assertNull(App.reconmendInfo);
		waitForToast("Shared.");
		// Exactly one event, because no game request is posted in this test, so only the
		// ShareSuccessEvent subscriber fires.
		assertEquals(1, gameEvents.size());
		waitFor(() -> backend.getShares().contains(me + " task WEIXIN"));
	}

	@Test
	public void praiseDialogComesFromAPushAndOpensTheStore() {
		openHome();
		// push returns whether the backend sent the push to this account; the dialog only appears
		// once the push has been delivered.
		assertTrue(backend.push(me, "PRAISE_APP", 0, null, "Would you rate us?"));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Would you rate us?".equals(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The negative button is checked through the latest toast text after it is clicked.
		assertEquals("Shared.", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * After 3 seconds one recommendation is saved, a minute later the plaza gift dialog shows and
	 * moves home to the plaza tab, and after further minutes the recommend call has run 3 times
	 * but plazaGift only once.
	 */
	@Test
	public void recommendationsFollowTheirTimersAndThePlazaGiftShowsOnce() {
		openHome();
		idleFor(Duration.ofSeconds(3));
		waitFor(() -> PreferenceUtils.getRecommendSharedPreferences().getAll().size() == 1);
		idleFor(Duration.ofMinutes(1));
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() instanceof GiftDialog);
		Dialog gift = ShadowDialog.getLatestDialog();
		assertTrue(gift.isShowing());
		gift.findViewById(R.id.btn_plaza_gift).performClick();
		idleFor(Duration.ofSeconds(1));
		assertEquals(MainActivity.TAB_PLAZA, MainActivity.currentTab);
		idleFor(Duration.ofMinutes(1));
		waitFor(() -> PreferenceUtils.getRecommendSharedPreferences().getAll().size() == 2);
		idleFor(Duration.ofMinutes(3));
		// waitFor is used because the requests go to the server off the main thread even after the
		// looper time has passed.
		waitFor(() -> backend.received("recommendController/recommend") == 3);
		assertEquals(1, backend.received("recommendController/plazaGift"));
		// Posting the gift event again leaves the same dialog as the latest one, so no second gift
		// dialog is made.
		EventBus.getDefault().post(new net.util.GiftDialogEvent());
		assertTrue(ShadowDialog.getLatestDialog() == gift);
	}

	/**
	 * Collects the mini-card reply the bridge sends back for a GameMiniCard request.
	 */
	public void onEvent(GameRoomUserEntity.GameRoomUser card) {
		gameEvents.add(card);
	}

	/**
	 * Collects the reply to a follow request posted as GameConcern.
	 */
	public void onEvent(GameBaseActivity.GameConcernResponend concern) {
		gameEvents.add(concern);
	}

	/**
	 * Collects the reply to a GameInvite.
	 */
	public void onEvent(GameBaseActivity.GameInviteResponend invite) {
		gameEvents.add(invite);
	}

	/**
	 * Game screens talk to the home screen only through EventBus; each request below is posted and
	 * its reply is awaited before the next, so replies land at indexes 0, 1 and 2.
	 */
	@Test
	public void gameBridgeAsksTheServerForTheGames() {
		EventBus.getDefault().register(this);
		openHome();
		GameBaseActivity.GameConcern concern = new GameBaseActivity.GameConcern();
		concern.jid = "4000";
		EventBus.getDefault().post(concern);
		waitFor(() -> gameEvents.size() == 1);
		assertEquals("0", ((GameBaseActivity.GameConcernResponend) gameEvents.get(0)).code);
		// Code "0" alone is not enough; the backend must also show the follow was stored.
		assertTrue(backend.follows(me, "4000"));

		GameBaseActivity.GameMiniCard card = new GameBaseActivity.GameMiniCard();
		card.jid = "4000";
		EventBus.getDefault().post(card);
		waitFor(() -> gameEvents.size() == 2);
		GameRoomUserEntity.GameRoomUser user = (GameRoomUserEntity.GameRoomUser) gameEvents.get(1);
		assertEquals("Bo", user.getNick());
		// isConcern is true only because the follow in the first step came first; reordering the
		// steps would change it.
		assertTrue(user.isConcern);

		GameBaseActivity.GameInvite invite = new GameBaseActivity.GameInvite();
		invite.type = "1";
		invite.gameId = "2";
		invite.roomId = "20001";
		EventBus.getDefault().post(invite);
		waitFor(() -> gameEvents.size() == 3);
		assertEquals("0", ((GameBaseActivity.GameInviteResponend) gameEvents.get(2)).code);
	}

	/**
	 * The chatbar is added before the shake so the server has one to offer; heat 30 comes from its
	 * third argument.
	 */
	@Test
	public void shakeFindsAChatbarToEnter() {
		backend.addChatbar("b1", "Night owls", 30, "music", "talk", "Chill");
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer must be registered with the shadow manager before openHome, so the
		// activity finds it when it registers its listener.
		shadowSensors.addSensor(accelerometer);
		openHome();
		// A single reading with these values is enough for the activity to show the shake view and
		// ask the server for a chatbar.
		shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 25f, 3f, 9f }).build());
		idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_shake).getVisibility());
		waitFor(() -> activity.chatbarDetailLayout.getVisibility() == View.VISIBLE);
		assertEquals("Night owls", ((TextView) activity.findViewById(R.id.tv_chatbar_name)).getText().toString());
		assertEquals("30", ((TextView) activity.findViewById(R.id.tv_heat)).getText().toString());

		// Tapping the found chatbar joins it on the server; the backend's member list is polled
		// until this account shows up.
		activity.chatbarDetailLayout.performClick();
		waitFor(() -> backend.getChatbarMembers("b1").contains(me));

		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info the second tap does not reach the server and shows the
		// no-network toast instead.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity.chatbarDetailLayout.performClick();
		idleFor(Duration.ofMillis(100));
		assertEquals("The network is not available.", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * A latest version above the app's shows the update dialog; the finally block restores "1.0.0"
	 * because the backend is shared and other tests would otherwise get the dialog too.
	 */
	@Test
	public void versionCheckAndTheServersNoticesReachTheHomeScreen() {
		backend.setLatestVersion("9.0.0");
		try {
			openHome();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "A new version is available. Download it now?"
					.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		} finally {
			backend.setLatestVersion("1.0.0");
		}
		// The dot sits on the MEACH tab's own view, so it is read from bottomItems rather than
		// from the activity.
		View findDot = activity.bottomItems.get(MainActivity.TAB_MEACH).findViewById(R.id.iv_item_dot);
		// As the KTV screen leaves it once seen.
		PreferenceUtils.saveBooleanVal(me + MyConstants.FIRST_REGISTER_USER_KTV_TIP, false);
		App.ball = null;
		App.newHonorLight = false;
		activity.isShowNewFindNotice();
		assertEquals(View.GONE, findDot.getVisibility());
		backend.notice(me, "honorLight", null);
		waitFor(() -> App.newHonorLight);
		assertEquals(View.VISIBLE, findDot.getVisibility());

		// Resetting the flag means the dot now shown comes from the organization requests notice
		// with reqcnt 2, not from the honor light.
		App.newHonorLight = false;
		com.alibaba.fastjson.JSONObject requests = new com.alibaba.fastjson.JSONObject();
		requests.put("reqcnt", "2");
		backend.notice(me, "organizationInfor", requests);
		waitFor(() -> findDot.getVisibility() == View.VISIBLE);

		// The Me tab is opened first so the "more" fragment and its view exist before the relation
		// dot is looked up.
		tapTab(MainActivity.TAB_MORE);
		com.alibaba.fastjson.JSONObject apprentices = new com.alibaba.fastjson.JSONObject();
		apprentices.put("count", 1);
		backend.notice(me, "apprenticeCount", apprentices);
		View relationDot = activity.getSupportFragmentManager().findFragmentByTag("more").getView()
				.findViewById(R.id.iv_relation_notice);
		waitFor(() -> relationDot.getVisibility() == View.VISIBLE);

		// The cute-pet broadcast is handled by the home screen, which starts WebViewActivity in
		// response.
		activity.sendBroadcast(new Intent("com.elvavan.cnmeach.CLICK_CUTEPET_ACTION"));
		idleFor(Duration.ofMillis(100));
		assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void clickCountersReachTheStatistics() {
		// The counter is stored before openHome so the start-up upload sends it; the backend keeps
		// the values as strings, hence "3".
		App.settings.edit().putInt("class_plaza", 3).commit();
		openHome();
		waitFor(() -> backend.getClicks(me) != null);
		assertEquals("3", backend.getClicks(me).get("class_plaza"));
	}

	/**
	 * A new account is registered through the register broadcast instead of openHome, so the test
	 * waits for App.isSendDataEnable and takes the username the app was given.
	 */
	@Test
	public void meTabShowsTheServersProfileAndTheNewUsersGlamourGift() {
		service = Robolectric.buildService(TalreraService.class).create();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Events.ACTION_REQUEST_REGISTER)
				.putExtra("register_pwd", "pw").putExtra("third_part_nickname", "Newbie"));
		waitFor(App::isSendDataEnable);
		me = App.myAccount.getUsername();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idleFor(Duration.ofSeconds(5));
		awardView(R.id.get_reward).performClick();
		waitForToast("You got 100 silver and 20 glamour.");

		// Account "4000" follows the new user, so the Me tab should show one fan.
		backend.follow("4000", me);
		tapTab(MainActivity.TAB_MORE);
		GengDuoFragment more = (GengDuoFragment) activity.getSupportFragmentManager().findFragmentByTag("more");
		TextView wallet = (TextView) more.getView().findViewById(R.id.tv_wallet);
		// The wallet text is polled because the profile comes from the server after the tab opens.
		waitFor(() -> "Gold:0 Yuanbao:0".equals(wallet.getText().toString()));
		assertEquals("1", ((TextView) more.getView().findViewById(R.id.tv_fans)).getText().toString());
		assertEquals("0", ((TextView) more.getView().findViewById(R.id.tv_gift)).getText().toString());
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog gift = ShadowDialog.getLatestDialog();
		assertEquals("Newbie", ((TextView) more.getView().findViewById(R.id.my_nick)).getText().toString());
		gift.findViewById(R.id.bt_left).performClick();
		// Pausing and resuming must not bring the new user's gift dialog back once its left button
		// was tapped.
		controller.pause().resume();
		idleFor(Duration.ofSeconds(1));
		// The same dialog instance, still hidden, shows no new dialog was built on resume.
		assertTrue(ShadowDialog.getLatestDialog() == gift);
		assertFalse(gift.isShowing());
	}

	/**
	 * Three ad walls are set, yet the intent started after the award is closed carries only the
	 * last two names.
	 */
	@Test
	public void adsWallsOpenOnceTheAwardIsClosed() {
		backend.setAdsWalls("youmi", "dianle", "waps");
		try {
			openHome();
			tapTab(MainActivity.TAB_MORE);
			idleFor(Duration.ofSeconds(5));
			assertTrue(activity.loginAwardPopup.isShowing());
			awardView(R.id.close).performClick();
			idleFor(Duration.ofSeconds(2));
			Intent[] walls = new Intent[1];
			// peekNextStartedActivity leaves the intent queued, so waitFor can look at it again on
			// each poll.
			waitFor(() -> (walls[0] = shadowOf(activity).peekNextStartedActivity()) != null
					&& AdsWallActivity.class.getName().equals(walls[0].getComponent().getClassName()));
			assertEquals(Arrays.asList("dianle", "waps"), walls[0].getStringArrayListExtra("ads"));
		} finally {
			// Calling it with no names clears the walls for the tests that follow.
			backend.setAdsWalls();
		}
	}
}
