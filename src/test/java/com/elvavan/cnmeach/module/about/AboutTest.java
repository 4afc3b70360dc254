/*
 * Opens the About screen the way a user does, from the settings screen with TalreraService
 * running, against a backend started once for the class. The tests check its rows, the new-version
 * marker and the update check. Each row is tapped and judged by the intent it starts, and each
 * update check is judged by the message of the alert it raises. App statics that a test changes
 * are set back by that test.
 */
package com.elvavan.cnmeach.module.about;

import static com.elvavan.cnmeach.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.setting.SystemSettingActivity;

import net.dalrira.VersionConfig;
import net.dalrira.WebPageConfig;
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

import server.BackendServer;

/** The About screen, opened from the settings, with the IM service running against the backend. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	private static BackendServer backend;
	private ServiceController<TalreraService> service;
	private ActivityController<AboutActivity> controller;
	private AboutActivity about;

	@BeforeClass
	public static void startBackend() throws Exception {
		backend = new BackendServer().start(0, 0);
		System.setProperty(App.SERVER_SETTING, backend.getServerSetting());
	}

	@AfterClass
	public static void stopBackend() throws Exception {
		backend.stop();
		// Cleared so that a later test class does not reach a stopped backend.
		System.clearProperty(App.SERVER_SETTING);
	}

	@Before
	public void openAbout() {
		// Created before the screens so that the update check has a running service.
		service = Robolectric.buildService(TalreraService.class).create();
		SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
		settings.findViewById(R.id.rl_about).performClick();
		// The About screen is built from the intent the settings screen recorded, the same way it
		// would be launched.
		controller = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
		about = controller.get();
	}

	@After
	public void close() {
		controller.pause().stop().destroy();
		service.destroy();
	}

	/**
	 * Returns null when the tap starts no activity.
	 */
	private Intent tap(int row) {
		about.findViewById(row).performClick();
		return shadowOf(about).getNextStartedActivity();
	}

	/**
	 * A dialog from an earlier call stays the latest until a new one opens, so the wait matches on
	 * the message rather than on any dialog; the positive button must then close it.
	 */
	private void checkForUpdate(String expectedMessage) {
		tap(R.id.rlCheckUpdate);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& expectedMessage.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void showsTheVersionAndGoesBack() {
		assertEquals("Duimian1.3.3", ((TextView) about.findViewById(R.id.version)).getText().toString());
		assertEquals(View.GONE, about.findViewById(R.id.new_version_alert).getVisibility());
		assertEquals(View.VISIBLE, about.findViewById(R.id.rlCheckUpdate).getVisibility());
		// The marker is read again on resume, so a pause and resume are needed to see the change;
		// the flag is reset afterwards because App state outlives the test.
		App.isSecondVersionAlert = true;
		controller.pause().resume();
		assertEquals(View.VISIBLE, about.findViewById(R.id.new_version_alert).getVisibility());
		App.isSecondVersionAlert = false;
		about.findViewById(R.id.btn_title_left).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void checkForUpdateAsksTheServerForEachResult() throws Exception {
		checkForUpdate("You have the latest version.");
		backend.setLatestVersion("9.0.0");
		try {
			// Restored in finally so that a failed check cannot leave later tests seeing a newer
			// version.
			checkForUpdate("A new version is available. Download it now?");
		} finally {
			backend.setLatestVersion("1.0.0");
		}
		// The service is rebuilt after the port change, so the new instance is the one using a
		// port where nothing listens.
		service.destroy();
		// Port 0 binds any free port; once the socket closes at the end of the try, connections to
		// that port are refused.
		try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
			App.serverInfo.setIMSocketPort(String.valueOf(closed.getLocalPort()));
		}
		service = Robolectric.buildService(TalreraService.class).create();
		checkForUpdate("Could not reach the server to check for updates.");
	}

	@Test
	public void eachRowOpensItsPage() {
		Intent mail = tap(R.id.rlemailContection);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:support@sample-app.example", mail.getDataString());
		assertEquals("http://www.sample-app.example/", tap(R.id.rlduimianMainWeb).getDataString());
		assertEquals(VersionConfig.OPEN_HELP_VIDEO, tap(R.id.rlvideohelp).getDataString());
		// With an empty help video path the row starts nothing.
		App.settings.edit().putString("helpVideoPath", "").commit();
		assertNull(tap(R.id.rlvideohelp));
		Intent agreement = tap(R.id.rlUserAgreement);
		assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
		WebPageConfig config = (WebPageConfig) agreement.getSerializableExtra("config");
		// The agreement URL is the configured base with the current language appended.
		assertEquals(App.mVersionConfig.USING_AGREEMENT + App.getCurrentLanguage(), config.getUrl());
		assertEquals("http://weibo.sample-site.example/duimian", tap(R.id.rlauthorityWeibo).getDataString());
	}
}
