/*
 * Takes the user through the entry screen's sign-in paths against a backend started once for the
 * class. The paths are account and password, the two third-party sign-ins with first-time
 * registration, the slide captcha before a new account registers, the version check, a third-party
 * login that gets no answer, and the bind-status event. Each test gets a fresh TalreraService and
 * entry screen, and both are destroyed afterwards. The entry screen starts other activities along
 * the way, so waitForStarted skips intents until the wanted one appears, and the assertions then
 * read App and AppConfig statics.
 */
package com.elvavan.cnmeach.module.account;

import static com.elvavan.cnmeach.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;

import com.dalvebex.game.application.AppConfig;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.mcxtzhang.captchalib.SwipeCaptchaView;
import com.talrera.common.register.RegisterByQQActivity;
import com.talrera.common.register.RegisterByWechatActivity;

import de.greenrobot.event.EventBus;

import java.time.Duration;

import net.util.ALXmppEvent;
import net.util.ALXmppEventType;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private static BackendServer backend;
	private ServiceController<TalreraService> service;
	private ActivityController<GetAccountActivity> entry;

	@BeforeClass
	public static void startBackend() throws Exception {
		backend = new BackendServer().start(0, 0);
		// The only password account in this class.
		backend.addAccount("2001", "secret", "Lin");
		// No game server runs here; the address only has to be copied into AppConfig after login.
		backend.setGameServer("127.0.0.1", 5556);
		System.setProperty(App.SERVER_SETTING, backend.getServerSetting());
		// The third-party sign-in answer as comma-separated values; qqLoginSendsTheQqIdentity
		// finds the first value as the uid and the last as the head URL.
		System.setProperty(RegisterByQQActivity.SIGN_IN_SETTING, "openid-7,Wei,1,http://example.invalid/a.png");
	}

	@AfterClass
	public static void stopBackend() throws Exception {
		backend.stop();
		System.clearProperty(App.SERVER_SETTING);
		System.clearProperty(RegisterByQQActivity.SIGN_IN_SETTING);
	}

	/** The app starts as on a phone: its IM service runs, and the entry screen shows. */
	@Before
	public void startApp() {
		service = Robolectric.buildService(TalreraService.class).create();
		entry = Robolectric.buildActivity(GetAccountActivity.class).setup();
	}

	@After
	public void stopApp() {
		// Guarded so that a screen already destroyed is not destroyed twice.
		if (!entry.get().isDestroyed()) {
			entry.pause().stop().destroy();
		}
		// Every test that destroys the service rebuilds it before it ends, so there is always a
		// live service to destroy here.
		service.destroy();
	}

	/**
	 * Peeks before taking anything. A matching intent is consumed and returned, while any other
	 * started activity is popped and dropped so that it cannot block the queue.
	 */
	private Intent waitForStarted(Class<?> screen) {
		Intent[] started = new Intent[1];
		waitFor(() -> {
			Intent next = shadowOf(entry.get()).peekNextStartedActivity();
			if (next != null && next.getComponent().getClassName().equals(screen.getName())) {
				started[0] = shadowOf(entry.get()).getNextStartedActivity();
				return true;
			}
			if (next != null) {
				shadowOf(entry.get()).getNextStartedActivity();
			}
			return false;
		});
		return started[0];
	}

	/**
	 * The entry screen's login row starts NewPageLonin, and the recorded intent is returned so
	 * that the screen can be built from it.
	 */
	private Intent openLoginPage() {
		entry.get().findViewById(R.id.ll_towards_login).performClick();
		return shadowOf(entry.get()).getNextStartedActivity();
	}

	/**
	 * Signs in through the login form, unlike TestServers.logIn, which goes straight to the
	 * service by broadcast.
	 */
	private void logIn(String account, String password) {
		NewPageLonin page = Robolectric.buildActivity(NewPageLonin.class, openLoginPage()).setup().get();
		((EditText) page.findViewById(R.id.et_account)).setText(account);
		((EditText) page.findViewById(R.id.et_password)).setText(password);
		page.findViewById(R.id.btn_login).performClick();
	}

	@Test
	public void accountLoginLeadsHome() {
		logIn("2001", "secret");
		waitForStarted(MainActivity.class);
		assertTrue(entry.get().isFinishing());
		assertEquals("2001", App.myAccount.getUsername());
		// The vcard jid is the account name with "@mk" appended.
		assertEquals("2001@mk", App.myVcard.getJid());
		assertEquals("Lin", App.myVcard.getNick());
		assertEquals("2001", AppConfig.appuserId);
		assertEquals("secret", AppConfig.appPassword);
		// The game server address set on the backend reaches AppConfig together with the
		// credentials.
		assertEquals("127.0.0.1", AppConfig.socketIp);
		assertEquals(5556, AppConfig.socketPort);
		assertTrue(App.isSendDataEnable());
	}

	@Test
	public void wrongPasswordShowsTheError() {
		logIn("2001", "wrong");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Wrong account or password.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// A failed login leaves the entry screen open.
		assertTrue(!entry.get().isFinishing());
	}

	@Test
	public void newWechatUserRegistersThenComesBackHome() {
		entry.get().findViewById(R.id.btn_weixin_login).performClick();
		// The register screen is built from the intent the entry screen recorded, and building it
		// runs the third-party sign-in.
		Robolectric.buildActivity(RegisterByWechatActivity.class, shadowOf(entry.get()).getNextStartedActivity()).setup();
		Intent register = waitForStarted(EnterPersonInfoActivity.class);
		assertEquals("Wei", register.getStringExtra("third_part_nickname"));
		assertEquals("male", register.getStringExtra("third_part_gender"));
		assertEquals(6, register.getIntExtra("third_part_type", 0));
		// Login type 6 is stored for this path, matching the type extra passed to the form.
		assertEquals(6, App.myAccount.getLoginType());
		EnterPersonInfoActivity form = Robolectric.buildActivity(EnterPersonInfoActivity.class, register).setup().get();
		form.findViewById(R.id.btn_register).performClick();
		Intent home = waitForStarted(MainActivity.class);
		// The home screen is told that it follows a registration.
		assertTrue(home.getBooleanExtra("from_register", false));
		assertEquals("Wei", App.myVcard.getNick());

		// A second sign-in with the same identity from a new entry screen must lead home directly,
		// without the registration form.
		entry.pause().stop().destroy();
		entry = Robolectric.buildActivity(GetAccountActivity.class).setup();
		entry.get().findViewById(R.id.btn_weixin_login).performClick();
		Robolectric.buildActivity(RegisterByWechatActivity.class, shadowOf(entry.get()).getNextStartedActivity()).setup();
		waitForStarted(MainActivity.class);
		assertEquals("Wei", App.myVcard.getNick());
	}

	@Test
	public void qqLoginSendsTheQqIdentity() {
		entry.get().findViewById(R.id.btn_qq_login).performClick();
		Robolectric.buildActivity(RegisterByQQActivity.class, shadowOf(entry.get()).getNextStartedActivity()).setup();
		Intent register = waitForStarted(EnterPersonInfoActivity.class);
		// This path uses type 5, against 6 for the other third-party path.
		assertEquals(5, register.getIntExtra("third_part_type", 0));
		assertEquals("openid-7", register.getStringExtra("third_part_uid"));
		assertEquals("http://example.invalid/a.png", App.weixinHeadUrl);
	}

	@Test
	public void thirdPartyLoginTimesOutWithoutAnswer() {
		// With the service gone nothing answers, so only the timeout can end the wait; 31 s of
		// looper time must raise the timeout dialog.
		service.destroy();
		entry.get().SendThirdPartLogin(5, "openid-7");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals("The login timed out. Please try again.", shadowOf(dialog).getMessage());
		// Rebuilt so that stopApp has a running service to destroy.
		service = Robolectric.buildService(TalreraService.class).create();
	}

	private void checkVersion(String expectedMessage) {
		// The last check time is zeroed and the entry screen rebuilt so that its start-up runs the
		// check; the wait matches on the message because an earlier dialog may still be the
		// latest.
		App.settings.edit().putLong("last_check_version_time", 0).commit();
		entry.pause().stop().destroy();
		entry = Robolectric.buildActivity(GetAccountActivity.class).setup();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& expectedMessage.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}

	@Test
	public void versionCheckOffersANewerVersion() {
		backend.setLatestVersion("9.0.0");
		try {
			checkVersion("A new version is available. Download it now?");
		} finally {
			// Restored in finally so that a failure cannot leave other tests facing a newer
			// version.
			backend.setLatestVersion("1.0.0");
		}
	}

	@Test
	public void versionCheckTellsWhenTheServerIsDown() throws Exception {
		service.destroy();
		// Port 0 takes a free port, which closes again at the end of the try, so the rebuilt
		// service points at a port with no listener.
		try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
			App.serverInfo.setIMSocketPort(String.valueOf(closed.getLocalPort()));
		}
		service = Robolectric.buildService(TalreraService.class).create();
		checkVersion("Could not reach the server to check for updates.");
	}

	@Test
	public void weiboBindStatusIsKept() {
		ALXmppEvent bound = new ALXmppEvent(ALXmppEventType.BIND_WEIBO_STATUS);
		// Data 0 means bound: the vcard flag becomes 1 and a toast confirms it, while 801 below
		// gives the failure toast; the checks follow each post with no looper idling.
		bound.setIntData(0);
		EventBus.getDefault().post(bound);
		assertEquals(1, App.myVcard.getWeiBoIsBind());
		assertEquals("Weibo is bound.", ShadowToast.getTextOfLatestToast());
		ALXmppEvent failed = new ALXmppEvent(ALXmppEventType.BIND_WEIBO_STATUS);
		failed.setIntData(801);
		EventBus.getDefault().post(failed);
		assertEquals("Binding Weibo failed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newAccountPassesTheSlideCaptchaThenRegisters() {
		NewPageLonin page = Robolectric.buildActivity(NewPageLonin.class, openLoginPage()).setup().get();
		page.findViewById(R.id.tv_register).performClick();
		// Registering first requires the slide captcha, which the register link starts.
		Intent captchaIntent = shadowOf(page).getNextStartedActivity();
		CaptchaActivity captcha = Robolectric.buildActivity(CaptchaActivity.class, captchaIntent).setup().get();
		// Idled so that the captcha view finishes its set-up and has a gap position and a maximum
		// to read.
		shadowOf(Looper.getMainLooper()).idle();
		SwipeCaptchaView view = (SwipeCaptchaView) captcha.findViewById(R.id.swipe_captcha_view);
		SeekBar bar = (SeekBar) captcha.findViewById(R.id.drag_bar);

		// The first swipe lands as far from the gap as possible: 0 if the gap is in the right
		// half, otherwise the maximum, so it always misses by at least half the range. With a
		// maximum of 200 and a gap at 150 the swipe is 0, which is 150 away.
		captcha.captchaView.setCurrentSwipeValue(view.getGapX() > view.getMaxSwipeValue() / 2 ? 0 : view.getMaxSwipeValue());
		captcha.captchaView.onSwipeFinished();
		// After a miss the bar is disabled, and a second later it is enabled again at progress 35.
		assertTrue(!bar.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(bar.isEnabled());
		assertEquals(35, bar.getProgress());

		// A swipe exactly on the gap passes: the captcha screen finishes and starts the PageLogin
		// form.
		captcha.captchaView.setCurrentSwipeValue(view.getGapX());
		captcha.captchaView.onSwipeFinished();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(captcha).getNextStartedActivity();
		assertEquals(PageLogin.class.getName(), next.getComponent().getClassName());
		assertTrue(captcha.isFinishing());

		PageLogin form = Robolectric.buildActivity(PageLogin.class, next).setup().get();
		((EditText) form.findViewById(R.id.et_nick)).setText("Tao");
		((EditText) form.findViewById(R.id.et_password)).setText("pw");
		// Registering the new nick leads home, signed in as the new account.
		form.findViewById(R.id.btn_register).performClick();
		waitForStarted(MainActivity.class);
		assertEquals("Tao", App.myVcard.getNick());
	}
}
