/*
 * Checks MainActivity's own behaviour with no backend: start-up state, tab switching with its
 * click counters, the plaza composer, badges, IM events, the side menu, the first-run guide,
 * online time on destroy, and opening the plaza from elsewhere. Before each test a fixed signed-in
 * user is placed in App's statics, the IM service is created, and the activity is set up and its
 * looper drained; after each test the activity is destroyed unless a test already did that, and
 * then the service. Much of the state lives in statics of App, MainActivity and PlazaFragment,
 * which the tests set and read directly.
 */
package com.elvavan.cnmeach.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.module.chat.ChatFriendFragment;
import com.elvavan.cnmeach.module.discover.FaXianFragment;
import com.elvavan.cnmeach.module.mine.GengDuoFragment;
import com.elvavan.cnmeach.module.newfind.NewFindFragment;
import com.elvavan.cnmeach.module.organization.OrganizationActivity;
import com.elvavan.cnmeach.module.personalinfo.NewPersonInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.piazza.PlazaSendFragment;
import com.elvavan.cnmeach.module.throwball.ThrowBallMapActivity;
import com.elvavan.cnmeach.module.wallet.MyWallet;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.List;

import net.dalrira.NewThrowBallNumEvent;
import net.dalrira.Organization;
import net.util.ALXmppEvent;
import net.util.ALXmppEventType;
import net.util.TalreraService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ServiceController<TalreraService> service;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	/** A signed-in user opens the home screen, with the IM service running as App starts it. */
	@Before
	public void openHome() {
		// The user is placed in App's statics before the activity is built, so its start-up sees a
		// signed-in user.
		User me = new User();
		me.setJid("1001@mk");
		me.setNick("Mia");
		App.myVcard = me;
		App.myAccount.setUsername("1001");
		service = Robolectric.buildService(TalreraService.class).create();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// idle runs only tasks already due; tests that need delayed work use idleFor instead.
		idle();
	}

	@After
	public void close() {
		// Some tests destroy the activity themselves, and destroying it twice would fail.
		if (!activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		service.destroy();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tapTab(int tab) {
		activity.bottomItems.get(tab).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Fails with the tag as its message when the fragment is missing or hidden, so a caller gets a
	 * fragment that exists and is visible.
	 */
	private Fragment shown(String tag) {
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
		assertNotNull(tag, fragment);
		assertTrue(tag, fragment.isVisible());
		return fragment;
	}

	/**
	 * Start-up shows the FAXIAN fragment, selects its tab, starts location and sends the request
	 * for the user's own location.
	 */
	@Test
	public void startSetsTheHomeGoing() {
		assertTrue(shown("faxian") instanceof FaXianFragment);
		assertTrue(activity.bottomItems.get(MainActivity.TAB_FAXIAN).isSelected());
		assertTrue(App.mLocationClient.isStarted());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> Events.ACTION_REQUEST_MYSELF_LOCATION.equals(i.getAction())));
		assertEquals(MainActivity.TAB_FAXIAN, MainActivity.currentTab);
	}

	@Test
	public void eachTabShowsItsFragmentAndCountsIt() {
		// The three arrays are indexed by the tab constants, so they must list the tabs in
		// TAB_FAXIAN to TAB_MORE order.
		String[] tags = { "faxian", "message", "plaza", "meach", "more" };
		Class<?>[] types = { FaXianFragment.class, ChatFriendFragment.class, PlazaFragment.class,
				NewFindFragment.class, GengDuoFragment.class };
		String[] counters = { "class_duimian", "class_message", "class_plaza", "class_find", "class_my" };
		// Walking from TAB_MORE down means every tap is on a tab other than the current one, since
		// FAXIAN is shown at start; each tap must add exactly one to its counter.
		for (int tab = MainActivity.TAB_MORE; tab >= MainActivity.TAB_FAXIAN; tab--) {
			int before = App.settings.getInt(counters[tab], 0);
			tapTab(tab);
			assertTrue(types[tab].isInstance(shown(tags[tab])));
			assertEquals(tab, MainActivity.currentTab);
			assertTrue(activity.bottomItems.get(tab).isSelected());
			assertEquals(before + 1, App.settings.getInt(counters[tab], 0));
		}
	}

	@Test
	public void plazaComposerTakesThePlaceOfTheBottomBar() {
		// Opening the composer hides the bottom bar and puts PlazaSendFragment in ll_fabiao;
		// cancel shows the bar again.
		tapTab(MainActivity.TAB_PLAZA);
		activity.findViewById(R.id.btn_plaza_post).performClick();
		idle();
		View bar = activity.findViewById(R.id.buttom_content_layout);
		assertEquals(View.GONE, bar.getVisibility());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.ll_fabiao) instanceof PlazaSendFragment);
		activity.findViewById(R.id.btn_plaza_cancel).performClick();
		idle();
		assertEquals(View.VISIBLE, bar.getVisibility());
	}

	@Test
	public void badgesFollowTheirState() {
		// The Me tab's dot is read from App.isTaskCompletedNotify when the activity resumes, so
		// each change is followed by pause and resume.
		App.isTaskCompletedNotify = true;
		controller.pause().resume();
		View meDot = activity.bottomItems.get(MainActivity.TAB_MORE).findViewById(R.id.iv_item_dot);
		assertEquals(View.VISIBLE, meDot.getVisibility());
		App.isTaskCompletedNotify = false;
		controller.pause().resume();
		assertEquals(View.GONE, meDot.getVisibility());

		// A new-ball event posted on EventBus is passed on as the NEW_BALL_ACTION broadcast.
		NewThrowBallNumEvent news = new NewThrowBallNumEvent();
		EventBus.getDefault().post(news);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertTrue(sent.stream().anyMatch(i -> "com.elvavan.cnmeach.NEW_BALL_ACTION".equals(i.getAction())));
	}

	@Test
	public void imEventsGoToTheirTab() {
		// GET_LOOK_LIST reaches the FAXIAN fragment, and GOTO_MY_FRAGMENT switches to the Me tab
		// once the looper runs.
		EventBus.getDefault().post(new ALXmppEvent(ALXmppEventType.GET_LOOK_LIST));
		TextView updates = (TextView) shown("faxian").getView().findViewById(R.id.tv_tab_updates);
		assertTrue(updates.getText().toString().contains("GET_LOOK_LIST"));
		EventBus.getDefault().post(new ALXmppEvent(ALXmppEventType.GET_MY_INFO));
		EventBus.getDefault().post(new ALXmppEvent(ALXmppEventType.GOTO_MY_FRAGMENT));
		idle();
		assertEquals(MainActivity.TAB_MORE, MainActivity.currentTab);
		assertTrue(activity.bottomItems.get(MainActivity.TAB_MORE).isSelected());
	}

	@Test
	public void sideMenuOpensItsScreens() {
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		// Reset first so the assertion proves the title button's click set the flag.
		App.menuShowed = false;
		activity.findViewById(R.id.btn_title_left).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		assertTrue(App.menuShowed);

		int[] entries = { R.id.my_info_layout, R.id.my_org, R.id.my_wallet_layout, R.id.hydrangea_layout };
		Class<?>[] screens = { NewPersonInfo.class, OrganizationActivity.class, MyWallet.class,
				ThrowBallMapActivity.class };
		Intent next = null;
		// Each menu entry starts its own screen; next keeps the last intent, the ball map, so it
		// can be built below.
		for (int i = 0; i < entries.length; i++) {
			activity.findViewById(entries[i]).performClick();
			next = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
		ActivityController<ThrowBallMapActivity> map = Robolectric.buildActivity(ThrowBallMapActivity.class, next).setup();
		assertEquals("Throw a ball", ((TextView) map.get().findViewById(R.id.tv_title_center)).getText().toString());
		map.pause().stop().destroy();
		Organization mine = new Organization();
		mine.setId("77");
		mine.setValid(true);
		// With a valid organization on the service, the organization entry starts a screen
		// carrying its id "77" instead of OrganizationActivity.
		service.get().myOrganization = mine;
		activity.findViewById(R.id.my_org).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals("77", detail.getStringExtra("id"));
	}

	@Test
	public void guideGoesStepByStepAndStaysHidden() {
		// The guide's two steps show in order, and finishing hides the background too.
		View first = activity.findViewById(R.id.rl_guide_left_menu);
		View second = activity.findViewById(R.id.rl_guide_faxian);
		assertEquals(View.VISIBLE, first.getVisibility());
		activity.findViewById(R.id.btn_guide_left_menu_next).performClick();
		assertEquals(View.GONE, first.getVisibility());
		assertEquals(View.VISIBLE, second.getVisibility());
		activity.findViewById(R.id.btn_guide_faxian_start).performClick();
		assertEquals(View.GONE, second.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.guild_bg).getVisibility());

		// A rebuilt activity keeps the guide hidden, so finishing it is saved outside the
		// activity.
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		assertEquals(View.GONE, activity.findViewById(R.id.rl_guide_left_menu).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.guild_bg).getVisibility());
	}

	@Test
	public void onlineTimeIsAddedUpOnDestroyAndTheReceiverGoes() {
		long before = PreferenceUtils.getLongVal("OnlineTotalTime", 0);
		// Setting the start 90 seconds back means destroy must add at least 90000 ms; ">=" allows
		// for the real clock moving on.
		MainActivity.onlineTime = System.currentTimeMillis() - 90000;
		controller.pause().stop().destroy();
		assertTrue(PreferenceUtils.getLongVal("OnlineTotalTime", 0) >= before + 90000);
		// Destroy also resets the current tab to -1 and unregisters MainReceiver.
		assertEquals(-1, MainActivity.currentTab);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.noneMatch(wrapper -> wrapper.broadcastReceiver instanceof MainReceiver));
	}

	@Test
	public void plazaOpensFromElsewhereAndLeavesAnOrganization() {
		// showPlaza is the way other screens open the plaza, so it must select the tab as a tap
		// would.
		activity.showPlaza();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(shown("plaza") instanceof PlazaFragment);
		assertTrue(activity.bottomItems.get(MainActivity.TAB_PLAZA).isSelected());

		// clearPlazaOrgTrace resets the organization PlazaFragment was showing and empties the
		// composer container.
		PlazaFragment.viewOrg = new Organization();
		PlazaFragment.viewOrgId = "9";
		PlazaFragment.SHOW_TYPE = 1;
		activity.clearPlazaOrgTrace();
		assertEquals(null, PlazaFragment.viewOrg);
		assertEquals(null, PlazaFragment.viewOrgId);
		assertEquals(0, PlazaFragment.SHOW_TYPE);
		assertFalse(((ViewGroup) activity.findViewById(R.id.ll_fabiao)).getChildCount() > 0);
	}
}
