/*
 * Exercises the throw-ball map under Robolectric, with native graphics, against an in-process
 * BackendServer. Each test signs in a new account, grants location and camera permissions and
 * builds the home screen. openMap() then sets a last-known GPS fix, clicks the side-menu entry,
 * builds ThrowBallMapActivity from the intent that click recorded, and ticks the looper until the
 * ball pool and the user's own balls have loaded. Tests act on the map through its fields
 * (ballPool, myBall, selectedBall, type, handler, baiduMap) and through simulated touches. They
 * check results on the server, in alert dialogs and in toasts. pickScreen() drives the pick screen
 * by faking the camera's focus and tapping the moving ball.
 */
package com.elvavan.cnmeach.module.throwball;

import static com.elvavan.cnmeach.TestServers.logIn;
import static com.elvavan.cnmeach.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.home.MainActivity;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.util.TalreraService;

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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * The throw-ball map, opened from the home screen's side menu by a signed-in user standing in
 * Guangzhou, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThrowBallTest {
	/**
	 * The spot the user stands on. Balls 0.001 or 0.002 degrees away make it into the pool; a ball
	 * a whole degree away does not.
	 */
	private static final double LAT = 23.1422, LNG = 113.2359;
	private static BackendServer backend;
	private static int users;
	/**
	 * Bytes of an app drawable, uploaded to the backend wherever a test needs a real image (an
	 * event banner, a ball's photo).
	 */
	private static byte[] picture;
	private ServiceController<TalreraService> service;
	private ActivityController<MainActivity> home;
	private ActivityController<ThrowBallMapActivity> controller;
	private ThrowBallMapActivity map;
	private String me;

	@BeforeClass
	public static void startBackend() throws Exception {
		// The path is relative, so it only resolves when the tests run from the module's root
		// directory.
		picture = java.nio.file.Files.readAllBytes(new File("src/main/res/drawable/yuanliangwo.png").toPath());
		backend = new BackendServer().start(0, 0);
		// "7000" is the other user, who throws and picks balls in the tests.
		backend.addAccount("7000", "pw", "Bo");
		System.setProperty(App.SERVER_SETTING, backend.getServerSetting());
	}

	@AfterClass
	public static void stopBackend() throws Exception {
		backend.stop();
		System.clearProperty(App.SERVER_SETTING);
	}

	@Before
	public void signIn() {
		// Each test gets a new account: "7100", then "7101", and so on.
		me = String.valueOf(7100 + users++);
		backend.addAccount(me, "pw", "Ann");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
		service = Robolectric.buildService(TalreraService.class).create();
		logIn(me, "pw");
		App.info = null;
		home = Robolectric.buildActivity(MainActivity.class).setup();
	}

	@After
	public void close() {
		// controller stays null when a test never opens the map, so only an opened map is torn
		// down.
		if (controller != null && !map.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		home.pause().stop().destroy();
		service.destroy();
	}

	private static void idleFor(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	/** Lets the clock run, 100 ms a step, until the condition holds; fails after 5 s. */
	private static void tickUntil(BooleanSupplier condition) {
		waitFor(() -> {
			idleFor(Duration.ofMillis(100));
			return condition.getAsBoolean();
		});
	}

	/**
	 * Enables the GPS provider on the shadow LocationManager and sets its last-known fix to this
	 * point, stamped with the current time. It must run before the map is opened or the locate
	 * button is pressed.
	 */
	private static void standAt(double lat, double lng) {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lng);
		here.setTime(System.currentTimeMillis());
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	/** Opens the map from the side menu, standing here, and waits for the pool. */
	private void openMap() {
		standAt(LAT, LNG);
		home.get().findViewById(R.id.hydrangea_layout).performClick();
		// The click only records the intent, because Robolectric does not start the activity; the
		// test builds it from that intent.
		Intent open = shadowOf(home.get()).getNextStartedActivity();
		controller = Robolectric.buildActivity(ThrowBallMapActivity.class, open).setup();
		map = controller.get();
		// Both fields are only filled once the server has replied.
		tickUntil(() -> map.ballPool != null && map.myBall != null);
	}

	private MapView mapView() {
		return (MapView) map.findViewById(R.id.bmapView);
	}

	/** A tap on the map at a point. */
	private void tapMap(double lat, double lng) {
		// Turns the coordinate into screen pixels with the map's current projection, so the tap
		// lands on that point's marker whatever the zoom and rotation.
		Point at = map.baiduMap.getProjection().toScreenLocation(new LatLng(lat, lng));
		long now = SystemClock.uptimeMillis();
		// DOWN and then UP at the same pixel, 50 ms apart, is handled as a tap.
		mapView().onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
		mapView().onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
	}

	private String text(int id) {
		return ((TextView) map.findViewById(id)).getText().toString();
	}

	private static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no alert dialog has been shown yet.
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	@Test
	public void theMapLocatesAndShowsThePool() {
		// The near ball is 0.001 north and the far ball a whole degree north. The system prize is
		// 0.001 east. The test expects only the near ball among the user balls, and the prize
		// among the system balls.
		String near = backend.addBall("7000", LAT + 0.001, LNG, "Tianhe", null, null, null);
		backend.addBall("7000", LAT + 1, LNG, "far away", null, null, null);
		String prize = backend.addBall(null, LAT, LNG + 0.001, "Yuexiu", null, null, "gold");
		// Event "1" uses the uploaded picture and a page link. It appears as nci_events1, and
		// clicking it opens WebViewActivity.
		backend.setBallEvent("1", backend.putFile(picture), "http://m.sample-app.example/ball/event");
		openMap();
		assertEquals(1, map.ballPool.userBalls.size());
		assertEquals(near, map.ballPool.userBalls.get(0).getBallid());
		assertEquals(prize, map.ballPool.systemBalls.get(0).getBallid());
		// The three free throws match the prices that throwsLandAndEachRefusalShowsItsDialog
		// restores in its finally block.
		assertEquals("免费／3次", text(R.id.tv_free_num));
		assertEquals(LAT, map.baiduMap.getLocationData().latitude, 1e-6);
		assertEquals(View.VISIBLE, map.findViewById(R.id.nci_events1).getVisibility());
		map.findViewById(R.id.nci_events1).performClick();
		Intent event = shadowOf(map).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), event.getComponent().getClassName());

		// The marker icons must be cached before a tap can hit a marker.
		tickUntil(() -> shadowOf(map).peekNextStartedActivity() == null && map.iconCache.size() > 0);
		// Tapping the prize's marker opens the pick screen with that ball and the user's latitude
		// as extras.
		tapMap(LAT, LNG + 0.001);
		Intent pick = shadowOf(map).getNextStartedActivity();
		assertEquals(GetThrowBallActivity2.class.getName(), pick.getComponent().getClassName());
		assertEquals(prize, ((Ball) pick.getSerializableExtra("ball")).getBallid());
		assertEquals(LAT, pick.getDoubleExtra("latitude", 0), 1e-6);

		// After 6 s the event banner is hidden.
		idleFor(Duration.ofSeconds(6));
		assertEquals(View.GONE, map.findViewById(R.id.nci_events1).getVisibility());
		// The fix is moved 0.01 north and the locate button is pressed; the map's location data
		// follows the new latitude.
		standAt(LAT + 0.01, LNG);
		map.findViewById(R.id.requestLocButton).performClick();
		tickUntil(() -> Math.abs(map.baiduMap.getLocationData().latitude - (LAT + 0.01)) < 1e-6);

		// A ball that a broadcast adds is the one put in the pool.
		Ball dropped = new Ball();
		// The broadcast is handled asynchronously, so the test ticks until the ball shows up among
		// the system balls.
		dropped.ballid = "dropped";
		dropped.lat = String.valueOf(LAT);
		dropped.lng = String.valueOf(LNG);
		map.sendBroadcast(new Intent("aciton_add_system_ball").putExtra("ball", dropped));
		tickUntil(() -> map.ballPool.systemBalls.stream().anyMatch(ball -> "dropped".equals(ball.getBallid())));
	}

	@Test
	public void noNetworkAndAFailedFixEachShowTheirDialog() {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// With no fix from either provider, opening the map shows the location dialog. Its
		// positive button opens the system settings screen.
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
		home.get().findViewById(R.id.hydrangea_layout).performClick();
		controller = Robolectric.buildActivity(ThrowBallMapActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
		map = controller.get();
		idleFor(Duration.ofMillis(100));
		assertEquals("发现附近的绣球，需要获取你的地理位置，\n请先开启你的定位。", dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(map).getNextStartedActivity().getAction());

		ConnectivityManager connectivity = (ConnectivityManager) map.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, pressing locate shows the no-network dialog instead of moving
		// the map.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		shadowOf(connectivity).clearAllNetworks();
		map.findViewById(R.id.requestLocButton).performClick();
		idleFor(Duration.ofMillis(100));
		assertEquals("没有网络，请连接wifi或打开网络,", dialogMessage());
		// The map stays on its default place, Guangzhou.
		assertEquals(23.142216, map.baiduMap.getLocationData().latitude, 1e-6);
		assertEquals(113.235903, map.baiduMap.getLocationData().longitude, 1e-6);
	}

	/** Flings the ball of the throw layout up the screen. */
	private void fling() {
		GestureThrowLayout layout = map.gestureLayout;
		// The ball to throw is the layout's first child. The touch starts at its centre.
		View ball = layout.getChildAt(0);
		float x = ball.getLeft() + ball.getWidth() / 2f;
		float y = ball.getTop() + ball.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// The finger moves 60 px up at 20 ms and lifts 120 px up at 40 ms, an upward swipe of 3 px
		// per ms.
		layout.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		layout.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, y - 60, 0));
		layout.onTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y - 120, 0));
	}

	@Test
	public void throwsLandAndEachRefusalShowsItsDialog() {
		// One free throw, then 10 gold a throw. The finally block puts back three free throws for
		// the later tests.
		backend.setThrowPrices(1, 10, "gold");
		try {
			openMap();
			map.findViewById(R.id.btn_throw).performClick();
			tickUntil(() -> map.type == ThrowBallMapActivity.THROWDETAILS);
			assertEquals(View.VISIBLE, map.gestureLayout.getVisibility());
			// Throw mode tilts the map to an overlook of -35.
			assertEquals(-35f, map.baiduMap.getMapStatus().overlook, 0);
			idleFor(Duration.ofMillis(100));
			fling();
			tickUntil(() -> map.myBall.balls.size() == 1);
			// After the free throw is used, the label shows the price of 10 per throw.
			assertEquals("10金币／次", text(R.id.tv_free_num_3d));
			idleFor(Duration.ofSeconds(3));

			fling();
			// The second throw asks for payment. Confirming it with a balance of 0 brings the
			// insufficient-balance dialog, and no ball is thrown.
			tickUntil(() -> "每天只能免费抛1次绣球，再抛需要\n支付10金币".equals(dialogMessage()));
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			tickUntil(() -> "     购买失败，余额不足，请充值    ".equals(dialogMessage()));

			// With 10 gold the paid throw lands, so there are two balls and a balance of 0.
			backend.addBalance(me, 10);
			fling();
			tickUntil(() -> dialogMessage().startsWith("每天只能免费抛"));
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			tickUntil(() -> map.myBall.balls.size() == 2);
			assertEquals(0, backend.getBalances(me)[0]);

			// The fourth throw is refused because two balls were already thrown nearby. The
			// balance stays at 10, so the refusal costs nothing.
			backend.addBalance(me, 10);
			fling();
			tickUntil(() -> dialogMessage().startsWith("每天只能免费抛"));
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			tickUntil(() -> dialogMessage().startsWith("附近500米内，你已抛出2颗绣球"));
			assertEquals(10, backend.getBalances(me)[0]);

			// The first back press leaves throw mode for PREVIEW. The second one finishes the map.
			map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals(ThrowBallMapActivity.PREVIEW, map.type);
			map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(map.isFinishing());
		} finally {
			backend.setThrowPrices(3, 10, "gold");
		}
	}

	@Test
	public void myBallsShowMyAvatarAndTheirWindowAndList() {
		// This user's ball, 0.001 south, so it falls inside the pool.
		backend.addBall(me, LAT - 0.001, LNG, "Haizhu", null, null, null);
		openMap();
		assertEquals(1, map.myBall.balls.size());
		// The avatar bitmap has to be loaded before the markers of this user's balls are drawn.
		tickUntil(() -> map.headBitmap != null);
		// The markers of my balls show once my avatar is in: tap until the ball is there.
		tickUntil(() -> {
			tapMap(LAT - 0.001, LNG);
			return map.selectedBall != null;
		});
		assertEquals("Haizhu", map.selectedBall.ball_addr);
		// A second tap on the same marker clears the selection.
		tapMap(LAT - 0.001, LNG);
		assertNull(map.selectedBall);

		// The my-balls page link carries this user's name. MyThrowBallActivity lists the ball as
		// "Haizhu: " followed by more text.
		map.findViewById(R.id.btn_mythrowball).performClick();
		Intent mine = shadowOf(map).getNextStartedActivity();
		assertTrue(mine.getStringExtra("shareUrl").contains("username=" + me));
		ActivityController<MyThrowBallActivity> list = Robolectric.buildActivity(MyThrowBallActivity.class, mine).setup();
		android.widget.ListView balls = (android.widget.ListView) list.get().findViewById(R.id.lv_my_balls);
		waitFor(() -> balls.getAdapter().getCount() == 1);
		assertTrue(((String) balls.getAdapter().getItem(0)).startsWith("Haizhu: "));
		list.pause().stop().destroy();

		// The title bar's right button opens a WebViewActivity page.
		map.findViewById(R.id.btn_title_right).performClick();
		Intent rank = shadowOf(map).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), rank.getComponent().getClassName());
	}

	@Test
	public void myBallsGetTheFallbackAvatarWhenMineDoesNotDecode() {
		// The ball is placed far away so no marker is needed. The avatar is three bytes that don't
		// decode as an image, yet headBitmap still gets set.
		backend.addBall(me, LAT + 1, LNG, "far away", null, null, null);
		App.myVcard.setAvatar(backend.putFile(new byte[] { 1, 2, 3 }));
		openMap();
		tickUntil(() -> map.headBitmap != null);
	}

	@Test
	public void aPickOfMyBallIsToldAndTheHeadingTurnsTheThrowMap() {
		// A rotation-vector sensor is registered before the map opens, so the map can find it.
		android.hardware.SensorManager sensors = (android.hardware.SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		android.hardware.Sensor compass = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ROTATION_VECTOR);
		shadowOf(sensors).addSensor(compass);
		String mine = backend.addBall(me, LAT, LNG, "Here", null, null, null);
		openMap();
		assertEquals(View.GONE, map.findViewById(R.id.iv_ball_new_unread_tip).getVisibility());
		// "7000" picks this user's ball on the server. The unread tip appears and the stored
		// unread count becomes "1".
		assertEquals(0, backend.pick("7000", mine, LAT, LNG, "Tianhe"));
		waitFor(() -> map.findViewById(R.id.iv_ball_new_unread_tip).getVisibility() == View.VISIBLE);
		assertEquals("1", App.settings.getString("throw_ball_new_read_num", "0"));
		idleFor(Duration.ofMillis(100));
		// The my-balls button and the locate button must not overlap on screen.
		android.graphics.Rect myBalls = new android.graphics.Rect(), locate = new android.graphics.Rect();
		assertTrue(map.findViewById(R.id.btn_mythrowball).getGlobalVisibleRect(myBalls));
		map.findViewById(R.id.requestLocButton).getGlobalVisibleRect(locate);
		assertFalse(android.graphics.Rect.intersects(myBalls, locate));

		map.findViewById(R.id.btn_throw).performClick();
		tickUntil(() -> map.type == ThrowBallMapActivity.THROWDETAILS);
		// The values are the quaternion (0, 0, sin 45°, cos 45°): half-angle 45° about the z axis,
		// so a heading of 90°. The map rotates to 90° either way round and keeps its -35 overlook.
		float half = (float) Math.sin(Math.toRadians(45));
		shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
				.setSensor(compass).setValues(new float[] { 0f, 0f, half, half }).build());
		assertEquals(90f, Math.abs(map.baiduMap.getMapStatus().rotate), 0.5f);
		assertEquals(-35f, map.baiduMap.getMapStatus().overlook, 0);
	}

	/**
	 * Opens the pick screen of a ball of the pool as a tap on its marker does, lets the camera
	 * focus and taps the ball there.
	 */
	private ActivityController<GetThrowBallActivity2> pickScreen(String ballid) {
		// Sets selectedBall the way a marker tap does, looking through the user balls and then the
		// system balls.
		for (Ball ball : map.ballPool.userBalls.size() > 0 ? concat() : map.ballPool.systemBalls) {
			if (ball.getBallid().equals(ballid)) {
				map.selectedBall = ball;
			}
		}
		// The intent carries the same extras a marker tap sends: the ball, the latitude and the
		// longitude.
		Intent open = new Intent(map, GetThrowBallActivity2.class).putExtra("ball", map.selectedBall)
				.putExtra("latitude", LAT).putExtra("longitude", LNG);
		ActivityController<GetThrowBallActivity2> pick = Robolectric.buildActivity(GetThrowBallActivity2.class, open).setup();
		GetThrowBallActivity2 screen = pick.get();
		// The camera preview is running. A successful autofocus callback sets focused, which lets
		// the ball appear.
		assertTrue(shadowOf(screen.camera).isPreviewing());
		shadowOf(screen.camera).invokeAutoFocusCallback(true, screen.camera);
		assertTrue(screen.focused);
		View ball = screen.findViewById(R.id.iv_bouncing_ball);
		// After about a second the ball shows. Its x position changing within 100 ms shows that it
		// is moving.
		idleFor(Duration.ofSeconds(1));
		tickUntil(() -> ball.getVisibility() == View.VISIBLE);
		float x = ball.getX();
		idleFor(Duration.ofMillis(100));
		assertTrue(ball.getX() != x);
		// Clicks the ball again and again, with 10 ms between tries, until an alert dialog is
		// showing.
		tickUntil(() -> {
			ball.performClick();
			idleFor(Duration.ofMillis(10));
			return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
		});
		return pick;
	}

	private java.util.List<Ball> concat() {
		// User balls come first, then system balls.
		java.util.List<Ball> all = new java.util.ArrayList<Ball>(map.ballPool.userBalls);
		all.addAll(map.ballPool.systemBalls);
		return all;
	}

	private void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
	}

	@Test
	public void thePickScreenLikesKicksAndTakesBalls() {
		String photo = backend.putFile(picture);
		String liked = backend.addBall("7000", LAT + 0.001, LNG, "Tianhe", photo, null, null);
		String kicked = backend.addBall("7000", LAT + 0.002, LNG, "Tianhe", null, null, null);
		String prize = backend.addBall(null, LAT, LNG + 0.002, "Yuexiu", null, null, "gold");
		openMap();
		tickUntil(() -> map.iconCache.size() > 0 && shadowOf(map).peekNextStartedActivity() == null);

		// On the pick screen, the positive answer likes the ball once its photo has loaded. The
		// ball leaves the server, a toast confirms, and a chat with the thrower opens.
		ActivityController<GetThrowBallActivity2> pick = pickScreen(liked);
		tickUntil(() -> pick.get().downloadedImage.getDrawable() != null);
		answer(AlertDialog.BUTTON_POSITIVE);
		tickUntil(() -> pick.get().isFinishing());
		pick.pause().stop().destroy();
		tickUntil(() -> "已喜欢".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(backend.ballPosition(liked));
		Intent chat = shadowOf(map).getNextStartedActivity();
		assertEquals(ChatMain.class.getName(), chat.getComponent().getClassName());

		ActivityController<GetThrowBallActivity2> kick = pickScreen(kicked);
		// The neutral answer kicks the ball. The server's position and the map's selectedBall both
		// take the kick position and address from GetThrowBallActivity2's static fields.
		answer(AlertDialog.BUTTON_NEUTRAL);
		tickUntil(() -> kick.get().isFinishing());
		kick.pause().stop().destroy();
		tickUntil(() -> "踢走成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(GetThrowBallActivity2.kickX, backend.ballPosition(kicked)[0], 1e-9);
		assertEquals(String.valueOf(GetThrowBallActivity2.kickY), map.selectedBall.getLng());
		assertEquals(GetThrowBallActivity2.address, map.selectedBall.ball_addr);

		// Taking the gold prize adds 10 to the balance and removes the ball from the server.
		ActivityController<GetThrowBallActivity2> take = pickScreen(prize);
		answer(AlertDialog.BUTTON_POSITIVE);
		tickUntil(() -> take.get().isFinishing());
		take.pause().stop().destroy();
		tickUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(10, backend.getBalances(me)[0]);
		assertNull(backend.ballPosition(prize));
	}

	@Test
	public void aBallThatIsGoneAndTheUnpaidVipEachShowTheirDialog() {
		String gone = backend.addBall("7000", LAT + 0.001, LNG, "Tianhe", null, null, null);
		openMap();
		tickUntil(() -> map.iconCache.size() > 0 && shadowOf(map).peekNextStartedActivity() == null);
		ActivityController<GetThrowBallActivity2> pick = pickScreen(gone);
		// The same account takes the ball on the server while the dialog is open. Answering
		// afterwards brings the ball-gone message.
		assertEquals(0, backend.pick(me, gone, LAT, LNG, "Tianhe"));
		answer(AlertDialog.BUTTON_POSITIVE);
		tickUntil(() -> "This ball is gone.".equals(dialogMessage()));
		pick.pause().stop().destroy();

		// After two more picks of "empty" system balls, liking another ball brings the VIP2 offer.
		// Buying it with no balance fails.
		for (int i = 0; i < 2; i++) {
			assertEquals(0, backend.pick(me, backend.addBall(null, LAT, LNG, "Here", null, null, "empty"), LAT, LNG, "Here"));
		}
		String more = backend.addBall("7000", LAT + 0.002, LNG, "Tianhe", null, null, null);
		map.selectedBall = new Ball();
		map.selectedBall.ballid = more;
		map.selectedBall.lat = "" + (LAT + 0.002);
		map.selectedBall.lng = "" + LNG;
		net.dalrira.UserThrowBallBean thrower = new net.dalrira.UserThrowBallBean();
		thrower.setNick("Bo");
		// Shows the pick dialog for the ball directly, without the camera screen, with the map's
		// handler receiving the answer.
		new com.elvavan.cnmeach.common.dialog.PickThrowBallDialogUtil(map).showBall(thrower, map.handler);
		answer(AlertDialog.BUTTON_POSITIVE);
		tickUntil(() -> "VIP2 members can pick up 5 more balls.".equals(dialogMessage()));
		answer(AlertDialog.BUTTON_NEGATIVE);
		tickUntil(() -> "     购买失败，余额不足，请充值    ".equals(dialogMessage()));

		// With the package priced at 30 and a balance of 30, buying succeeds and the account
		// becomes VIP level 2. The next like then goes through.
		backend.setPropPrice("com.elvavan.cnmeachhd.vip2.pkg1", 30);
		backend.addBalance(me, 30);
		map.handler.sendEmptyMessage(ThrowBallMapActivity.LIKE_BALL);
		tickUntil(() -> "VIP2 members can pick up 5 more balls.".equals(dialogMessage()));
		answer(AlertDialog.BUTTON_NEGATIVE);
		tickUntil(() -> "  购买成功  ".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, App.myVcard.getViplevel());
		map.handler.sendEmptyMessage(ThrowBallMapActivity.LIKE_BALL);
		tickUntil(() -> "已喜欢".equals(ShadowToast.getTextOfLatestToast()));
	}
}
