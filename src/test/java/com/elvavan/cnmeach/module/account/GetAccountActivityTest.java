/*
 * Checks the entry screen on its own, with no backend started: the four-page guide pager and its
 * dots, the reset of App and service statics on entry, the agreement page, the back key, and what
 * destroy releases. Each test creates a fresh screen through start, which keeps the controller so
 * that close can shut the screen down.
 */
package com.elvavan.cnmeach.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

import net.dalrira.WebPageConfig;
import net.util.TalreraService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GetAccountActivityTest {
	private ActivityController<GetAccountActivity> controller;

	private GetAccountActivity start() {
		controller = Robolectric.buildActivity(GetAccountActivity.class).setup();
		return controller.get();
	}

	@After
	public void close() {
		// One test destroys the screen itself, so the state is checked first to avoid destroying
		// it twice.
		if (!controller.get().isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void startsOnTheGuidePager() {
		GetAccountActivity activity = start();
		assertTrue(RuntimeEnvironment.getApplication() instanceof App);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pageView);
		// The adapter counts four pages while the pager holds only the pages it has created, so
		// the child count is only required to be positive.
		assertEquals(4, pager.getAdapter().getCount());
		assertTrue(pager.getChildCount() > 0);
	}

	@Test
	public void dotsFollowThePage() {
		GetAccountActivity activity = start();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pageView);
		ViewGroup dots = (ViewGroup) activity.findViewById(R.id.page_indicator);
		assertEquals(4, dots.getChildCount());
		// Moving to page 2 must select dot 2 and deselect dot 0.
		pager.setCurrentItem(2);
		assertTrue(dots.getChildAt(2).isSelected());
		assertFalse(dots.getChildAt(0).isSelected());
	}

	@Test
	public void entryResetsTheAppState() {
		// Each value set here is one that the entry screen must reset when it starts.
		User previous = new User();
		previous.setJid("someone@mk");
		App.myVcard = previous;
		App.menuShowed = true;
		App.settings.edit().putBoolean("360reward", true).putInt("currenrMarryId", 7).commit();
		PlazaFragment.SHOW_TYPE = 2;
		TalreraService.view_org_lastid = 12;
		start();
		assertNull(App.myVcard.getJid());
		assertFalse(App.menuShowed);
		// With a default of true, a false result can only come from a stored false; likewise a
		// default of -1 makes 0 prove a stored 0.
		assertFalse(App.settings.getBoolean("360reward", true));
		assertEquals(0, App.settings.getInt("currenrMarryId", -1));
		assertEquals(1, PlazaFragment.SHOW_TYPE);
		assertEquals(-1, TalreraService.view_org_lastid);
	}

	@Test
	public void agreementOpensInTheBrowserScreen() {
		GetAccountActivity activity = start();
		activity.findViewById(R.id.tv_xieyi).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		WebPageConfig config = (WebPageConfig) next.getSerializableExtra("config");
		assertEquals("User agreement", config.getTitle());
		// The expected URL ends with the current language.
		assertEquals("http://127.0.0.1:5559/appsetting/agree/index/" + App.getCurrentLanguage(), config.getUrl());
		WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
		// The web view is the first child of the content frame, and its last loaded URL must be
		// the configured one.
		WebView page = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(config.getUrl(), shadowOf(page).getLastLoadedUrl());
		assertEquals("User agreement", browser.getTitle());
	}

	@Test
	public void backGoesToTheLauncherHome() {
		GetAccountActivity activity = start();
		// Back starts the launcher home screen instead of finishing the entry screen.
		activity.onBackPressed();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void destroyLetsGoOfTheScreen() {
		start();
		// While alive, the activity keeps itself in the static instance; destroy must clear it and
		// unregister the login-failure receiver.
		assertEquals(controller.get(), GetAccountActivity.instance);
		controller.pause().stop().destroy();
		assertNull(GetAccountActivity.instance);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
				new Intent(Events.NOTIFY_UI_LOGIN_FAILED)).isEmpty());
	}
}
