/*
 * Tests the Me tab, GengDuoFragment, inside MainActivity with no server. Before each test a saved
 * NewMyInfo profile and the user statics in App are set up, then the activity is built, the Me tab
 * tapped, the looper idled and the fragment taken by its "more" tag. The tests check how profile
 * fields are formatted, how the level follows a GET_MY_INFO event, which screens the rows start
 * and what they count, how an editor result reloads the avatar, and how the verification row and
 * badges follow state. Changes to the saved profile or App statics are followed by pause and
 * resume, because the fragment reads them again then.
 */
package com.elvavan.cnmeach.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.medal.MedalActivity;
import com.elvavan.cnmeach.module.personalinfo.PersonalInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.vauth.NewVauthActivity;
import com.elvavan.cnmeach.module.wallet.MyWallet;

import java.time.Duration;

import net.dalrira.NewMyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GengDuoFragmentTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private GengDuoFragment me;

	/** A signed-in user, whose profile the server sent before, opens the Me tab. */
	@Before
	public void openMeTab() {
		User vcard = new User();
		vcard.setJid("1001@mk");
		// privilege 0 sets the user's privilege level explicitly before the screen is built.
		vcard.privilege = 0;
		App.myVcard = vcard;
		App.myAccount.setUsername("1001");
		NewMyInfo info = new NewMyInfo();
		info.setNick("Mia");
		info.setLevel("7");
		info.setGift_count("3");
		info.setHonors_count("2");
		info.setFans_count("5");
		info.setGold("100");
		info.setJindou("8");
		info.setNumOfPic("4");
		// Saved before the activity is built so the fragment's first render shows this profile.
		AccountManager.saveNewMyInfo(info);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		ViewGroup bar = (ViewGroup) activity.findViewById(R.id.buttom_content_layout);
		// Tapping the bar child at TAB_MORE assumes the bar's children follow the tab constants'
		// order.
		bar.getChildAt(MainActivity.TAB_MORE).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		me = (GengDuoFragment) activity.getSupportFragmentManager().findFragmentByTag("more");
	}

	@After
	public void close() {
		controller.pause().stop().destroy();
	}

	private String text(int id) {
		return ((TextView) me.getView().findViewById(id)).getText().toString();
	}

	private View view(int id) {
		return me.getView().findViewById(id);
	}

	@Test
	public void showsTheProfileSummary() {
		// The nick and counts are shown as saved; the level "7" becomes "LV7", picture count "4"
		// becomes "(4)" and gold 100 with jindou 8 becomes "Gold:100 Yuanbao:8".
		assertEquals("Mia", text(R.id.my_nick));
		assertEquals("ID:1001", text(R.id.my_id));
		assertEquals("LV7", text(R.id.tv_level));
		assertEquals("3", text(R.id.tv_gift));
		assertEquals("2", text(R.id.tv_medal));
		assertEquals("5", text(R.id.tv_fans));
		assertEquals("(4)", text(R.id.tv_albums));
		assertEquals("Gold:100 Yuanbao:8", text(R.id.tv_wallet));
		assertEquals("Me", text(R.id.center_msg));

		ViewGroup bar = (ViewGroup) activity.findViewById(R.id.buttom_content_layout);
		// The shared title bar shows on other tabs and hides on the Me tab, which shows its own
		// "Me" title.
		bar.getChildAt(MainActivity.TAB_FAXIAN).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.title_bar).getVisibility());
		bar.getChildAt(MainActivity.TAB_MORE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.id.title_bar).getVisibility());
	}

	@Test
	public void theLevelShowsOnceTheProfileReplyBringsIt() {
		// A null level hides the level view on resume; a saved level of 8 followed by GET_MY_INFO
		// shows "LV8" again.
		NewMyInfo info = AccountManager.loadNewMyInfo();
		info.setLevel(null);
		AccountManager.saveNewMyInfo(info);
		controller.pause().resume();
		assertEquals(View.GONE, view(R.id.tv_level).getVisibility());
		info.setLevel("8");
		AccountManager.saveNewMyInfo(info);
		de.greenrobot.event.EventBus.getDefault().post(new net.util.ALXmppEvent(net.util.ALXmppEventType.GET_MY_INFO));
		// No looper idle follows the post, so the fragment updates the view while the event is
		// being posted.
		assertEquals(View.VISIBLE, view(R.id.tv_level).getVisibility());
		assertEquals("LV8", text(R.id.tv_level));
	}

	@Test
	public void rowsOpenTheirScreensAndCountTheTaps() {
		// The wallet row starts MyWallet with isFromGengduo set and adds one to the class_wallet
		// counter; the wallet's back button finishes it.
		int before = App.settings.getInt("class_wallet", 0);
		view(R.id.rl_wallet).performClick();
		Intent wallet = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyWallet.class.getName(), wallet.getComponent().getClassName());
		assertTrue(wallet.getBooleanExtra("isFromGengduo", false));
		assertEquals(before + 1, App.settings.getInt("class_wallet", 0));
		MyWallet screen = Robolectric.buildActivity(MyWallet.class, wallet).setup().get();
		assertEquals("My wallet", ((TextView) screen.findViewById(R.id.tv_title_center)).getText().toString());
		assertTrue(((TextView) screen.findViewById(R.id.tv_extras)).getText().toString().contains("isFromGengduo: true"));
		screen.findViewById(R.id.btn_title_left).performClick();
		assertTrue(screen.isFinishing());

		view(R.id.rl_mall).performClick();
		Intent topUp = shadowOf(activity).getNextStartedActivity();
		// The mall row sends both toPoint and isReceiveGift as true.
		assertTrue(topUp.getBooleanExtra("toPoint", false) && topUp.getBooleanExtra("isReceiveGift", false));

		view(R.id.ll_medal).performClick();
		Intent medals = shadowOf(activity).getNextStartedActivity();
		assertEquals(MedalActivity.class.getName(), medals.getComponent().getClassName());
		// The medal screen gets the signed-in user's User object, matched here by its jid.
		assertEquals("1001@mk", ((User) medals.getSerializableExtra("user")).getJid());

		view(R.id.my_authentication_state).performClick();
		assertEquals(NewVauthActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void profileEditorResultReloadsTheAvatar() {
		// The editor is started for a result; finishing it returns RESULT_OK, and passing that
		// result back to the activity reloads the avatar.
		view(R.id.my_info_layout).performClick();
		Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(PersonalInfo.class.getName(), edit.getComponent().getClassName());
		PersonalInfo editor = Robolectric.buildActivity(PersonalInfo.class, edit).setup().get();
		editor.finish();
		ImageView avatar = (ImageView) view(R.id.my_icon);
		// Clearing the avatar first proves the drawable checked below was set by the result, not
		// left from the first render.
		avatar.setImageDrawable(null);
		shadowOf(activity).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		assertEquals(R.drawable.yuanliangwo, shadowOf(avatar.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void verifiedUsersSeeTheirVerification() {
		NewMyInfo info = AccountManager.loadNewMyInfo();
		// With vauthed 1 the verification row shows a dialog instead of starting NewVauthActivity.
		info.setVauthed(1);
		AccountManager.saveNewMyInfo(info);
		controller.pause().resume();
		view(R.id.my_authentication_state).performClick();
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void iconsAndBadgesFollowTheirState() throws Exception {
		assertEquals(R.drawable.me_list_icon_1,
				shadowOf(((ImageView) view(R.id.iv_relation)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.me_list_icon_9,
				shadowOf(((ImageView) view(R.id.iv_setting)).getDrawable()).getCreatedFromResId());
		// These three flags drive the relation, task and task-tip badges, which are read again on
		// resume.
		App.hasTips = 1;
		App.isTaskCompletedNotify = true;
		PreferenceUtils.saveBooleanVal(MyConstants.FIRST_REGISTER_USER_MY_TASK_TIP, true);
		controller.pause().resume();
		// The relation badge can be set after the main looper runs, so this polls up to 50 times
		// with 20 ms sleeps before asserting.
		for (int i = 0; i < 50 && view(R.id.iv_relation_notice).getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, view(R.id.iv_relation_notice).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.iv_task_notice).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.iv_task_get_icon_tip).getVisibility());
		// The statics are reset so later tests in the same JVM start with no badges.
		App.hasTips = 0;
		App.isTaskCompletedNotify = false;
	}
}
