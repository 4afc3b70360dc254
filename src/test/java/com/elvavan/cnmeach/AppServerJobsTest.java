/*
 * Drives the app against a local BackendServer through Robolectric. Each test signs in a fresh
 * account, has the backend push an invitation, notice or configuration, and then checks the
 * resulting screens, toasts and App static state. The backend, with its inviter account, avatar
 * and app icon, is set up once for the class, while the IM service is created in each test and
 * destroyed after it. waitFor keeps the main looper running while the backend answers, and idleFor
 * moves the looper clock forward to drive countdowns and delays.
 */
package com.elvavan.cnmeach;

import static com.elvavan.cnmeach.TestServers.logIn;
import static com.elvavan.cnmeach.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.caltenor.view.tableview.ALTaskListItem;
import com.caltenor.view.tableview.GradeItem;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AppIconImageOptionUtil;
import com.elvavan.cnmeach.module.DialogOperationActivity;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.task.NewTaskHomeActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import net.dalrira.DateRecords;
import net.dalrira.Photo;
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
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * What App and its service do with the server: an invitation's dialog, my photos and dating chats,
 * the icon theme, the task menu.
 */
@RunWith(RobolectricTestRunner.class)
public class AppServerJobsTest {
	/**
	 * Shared by all tests of the class; it is started once before them and stopped after them.
	 */
	private static BackendServer backend;
	/**
	 * Counts sign-ins across the class so that every test gets an unused account: the first is
	 * 6100, the next 6101, and so on.
	 */
	private static int users;
	/**
	 * Read from the drawable source tree relative to the working directory, so the tests must run
	 * from the module root; it serves as avatar, app icon and photo content.
	 */
	private static byte[] picture;
	/**
	 * Set in each test, either by signIn or directly; every test must set it because close
	 * destroys it unconditionally.
	 */
	private ServiceController<TalreraService> service;
	private String me;

	@BeforeClass
	public static void startBackend() throws Exception {
		picture = java.nio.file.Files.readAllBytes(new File("src/main/res/drawable/yuanliangwo.png").toPath());
		backend = new BackendServer().start(0, 0);
		// Account 6000 is the inviter and the dating partner in the tests below; its avatar file
		// is what the invitation dialog loads.
		backend.addAccount("6000", "pw", "Bo");
		backend.setAvatar("6000", backend.putFile(picture));
		backend.setAppIcon("set_botton", picture);
		// Publishes the backend's setting under App.SERVER_SETTING so that app code reading that
		// property reaches this backend.
		System.setProperty(App.SERVER_SETTING, backend.getServerSetting());
	}

	@AfterClass
	public static void stopBackend() throws Exception {
		backend.stop();
		// Cleared so that a later test class does not pick up the setting of a stopped backend.
		System.clearProperty(App.SERVER_SETTING);
	}

	/**
	 * The account is added to the backend and the service created before logIn, whose broadcast is
	 * handled by TalreraService.
	 */
	private void signIn() {
		me = String.valueOf(6100 + users++);
		backend.addAccount(me, "pw", "Ann");
		service = Robolectric.buildService(TalreraService.class).create();
		logIn(me, "pw");
	}

	@After
	public void close() {
		service.destroy();
	}

	private static void idleFor(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	/**
	 * Pops the next started activity off the application's queue, so each call consumes one
	 * intent; the array holds it because the lambda may only capture effectively final locals. The
	 * dialog is built from that intent so that its extras reach the screen.
	 */
	private ActivityController<DialogOperationActivity> waitForInvitation() {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(DialogOperationActivity.class.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(DialogOperationActivity.class, started[0]).setup();
	}

	@Test
	public void anInvitationWaitsForAnAnswerWithTheInvitersPicture() {
		signIn();
		assertTrue(backend.invite("6000", me, 5));
		ActivityController<DialogOperationActivity> dialog = waitForInvitation();
		DialogOperationActivity screen = dialog.get();
		// While the dialog is open, the inviter is kept as jid "6000@mk" in App.invitingRequests.
		assertTrue(App.invitingRequests.contains("6000@mk"));
		assertEquals("Bo invites you.", ((TextView) screen.findViewById(R.id.tv_dialog_text)).getText().toString());
		// The progress indicator going away marks the end of the avatar load, after which the icon
		// must hold a bitmap.
		waitFor(() -> screen.findViewById(R.id.pb_dialog_icon).getVisibility() == View.GONE);
		assertTrue(((ImageView) screen.findViewById(R.id.iv_dialog_icon)).getDrawable() instanceof BitmapDrawable);
		// The invitation allows 5 seconds, so moving the looper clock 1 second forward leaves 5 -
		// 1 = 4.
		idleFor(Duration.ofSeconds(1));
		assertEquals("4 s left", ((TextView) screen.findViewById(R.id.tv_dialog_time)).getText().toString());
		screen.findViewById(R.id.btn_dialog_accept).performClick();
		assertTrue(screen.isFinishing());
		// The backend records each answer as "<invitee> <inviter jid> <accepted>".
		waitFor(() -> backend.getAnswers().contains(me + " 6000@mk true"));
		dialog.pause().stop().destroy();

		backend.invite("6000", me, 5);
		dialog = waitForInvitation();
		// Cancelling must close the open dialog with a toast and remove the inviter from
		// App.invitingRequests.
		backend.cancelInvitation("6000", me);
		DialogOperationActivity cancelled = dialog.get();
		waitFor(cancelled::isFinishing);
		assertEquals("The other side cancelled the invitation.", ShadowToast.getTextOfLatestToast());
		assertFalse(App.invitingRequests.contains("6000@mk"));
		dialog.pause().stop().destroy();

		// With a 2-second limit, moving 3 seconds forward passes the limit and the dialog finishes
		// by itself.
		backend.invite("6000", me, 2);
		dialog = waitForInvitation();
		idleFor(Duration.ofSeconds(3));
		assertTrue(dialog.get().isFinishing());
		dialog.pause().stop().destroy();
	}

	@Test
	public void aGiftPromptIsNotClosedByACancelledInvitation() {
		signIn();
		// Cleared so that a toast from an earlier test cannot break the null check below.
		ShadowToast.reset();
		ActivityController<DialogOperationActivity> gift = Robolectric.buildActivity(DialogOperationActivity.class,
				new Intent().putExtra("dialogType", 2).putExtra("nick", "Bo")).setup();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Events.NOTIFY_UI_USER_CANCEL_INVITATION));
		// Broadcasts are delivered through the main looper, so the looper runs before the effect
		// is checked.
		idleFor(Duration.ofMillis(100));
		assertFalse(gift.get().isFinishing());
		assertNull(ShadowToast.getTextOfLatestToast());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Events.ACTION_REQUEST_FINISH_DIALOG));
		idleFor(Duration.ofMillis(100));
		assertTrue(gift.get().isFinishing());
		gift.pause().stop().destroy();
	}

	@Test
	public void loginCompletesMyPhotosAndSyncsMyDatingChats() {
		me = String.valueOf(6100 + users++);
		backend.addAccount(me, "pw", "Ann");
		// The first photo is unverified and the second verified; the checks below rely on that
		// order being kept.
		backend.addPhoto(me, picture, picture, false);
		backend.addPhoto(me, picture, picture, true);
		// Unix seconds one hour from now.
		long later = System.currentTimeMillis() / 1000 + 3600;
		backend.addDating(me, "6000", later);
		// A local record that matches the backend's dating and must survive the sync.
		DateRecords known = new DateRecords();
		known.setJid("6000@mk");
		known.setDateTime(later);
		App.dbUtil.saveDateRecord(known);
		// A local record with no dating on the backend; after the sync it must be gone from both
		// the task list and the database.
		DateRecords ended = new DateRecords();
		ended.setJid("6999@mk");
		App.dbUtil.saveDateRecord(ended);
		App.addNewDatingTask(ended);

		service = Robolectric.buildService(TalreraService.class).create();
		logIn(me, "pw");
		waitFor(() -> App.myVcard.isSynchronized());
		Photo verified = App.myVcard.getPhotos().get(1);
		assertTrue(verified.isVauth());
		assertFalse(App.myVcard.getPhotos().get(0).isVauth());
		// The verified photo's file id must start with the backend's file URL prefix.
		assertTrue(verified.getPicFileid().startsWith(backend.fileUrl("")));
		waitFor(() -> App.getDatingRecordFromTaskList("6000@mk") != null && App.getDatingRecordFromTaskList("6999@mk") == null);
		DateRecords saved = App.dbUtil.getDateRecordByJid("6000@mk");
		assertTrue(saved.isAppointting());
		// Although the backend's dating lies an hour ahead, the stored date time must not be later
		// than now.
		assertTrue(saved.getDateTime() <= System.currentTimeMillis() / 1000);
		assertNull(App.dbUtil.getDateRecordByJid("6999@mk"));

		// Each notice below changes the task-list record for 6000@mk, and waitFor covers the delay
		// until the service applies it.
		JSONObject dnd = new JSONObject();
		dnd.put("state", "1");
		backend.notice(me, "datingDnd", dnd);
		waitFor(() -> "1".equals(App.getDatingRecordFromTaskList("6000@mk").getMyDndState()));
		JSONObject photoType = new JSONObject();
		photoType.put("even", true);
		backend.notice(me, "datingPhotoType", photoType);
		waitFor(() -> App.getDatingRecordFromTaskList("6000@mk").isEvenShowPhotoType());
		JSONObject gone = new JSONObject();
		gone.put("records", JSONArray.parseArray("[{\"jid\":\"6000@mk\"}]"));
		// Ending a dating by notice drops it from the task list but keeps the database row, as the
		// next assertion checks.
		backend.notice(me, "datingEnded", gone);
		waitFor(() -> App.getDatingRecordFromTaskList("6000@mk") == null);
		assertNotNull(App.dbUtil.getDateRecordByJid("6000@mk"));
		// Put back so that clearDatingTasks has a task to clear; the call must empty the list and
		// delete the row.
		App.addNewDatingTask(saved);
		App.clearDatingTasks();
		waitFor(() -> App.myDatingTask.isEmpty() && App.dbUtil.getDateRecordByJid("6000@mk") == null);
	}

	@Test
	public void theIconThemeIsDownloadedAndShownOnTheMeTab() {
		// The wait comes before signIn, so the set_botton icon must arrive and be stored under
		// App.ICON_PATH without a logged-in account.
		waitFor(() -> AppIconImageOptionUtil.getIconBean("set_botton").getDefaultIcon() != null);
		String url = AppIconImageOptionUtil.getIconBean("set_botton").getDefaultIcon();
		waitFor(() -> App.getLocalFileByFileId(App.ICON_PATH, url) != null);
		signIn();
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		((ViewGroup) home.get().findViewById(R.id.buttom_content_layout)).getChildAt(MainActivity.TAB_MORE).performClick();
		// Gives the tab switch a second of looper time before the setting icon is looked up.
		idleFor(Duration.ofSeconds(1));
		ImageView setting = (ImageView) home.get().findViewById(R.id.iv_setting);
		waitFor(() -> setting.getDrawable() instanceof BitmapDrawable);
		home.pause().stop().destroy();
	}

	@Test
	public void theTaskScreenListsTheServersTaskMenu() {
		signIn();
		// The task screen is reached the way a user reaches it: the More tab first, then the
		// my-task row.
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		((ViewGroup) home.get().findViewById(R.id.buttom_content_layout)).getChildAt(MainActivity.TAB_MORE).performClick();
		idleFor(Duration.ofSeconds(1));
		home.get().findViewById(R.id.rl_mytask).performClick();
		ActivityController<NewTaskHomeActivity> tasks = Robolectric.buildActivity(NewTaskHomeActivity.class,
				shadowOf(home.get()).getNextStartedActivity()).setup();
		ViewGroup rows = (ViewGroup) tasks.get().findViewById(R.id.ll_task_rows);
		// There are five rows: a grade row showing the level from the stored account info, then
		// the task rows.
		waitFor(() -> rows.getChildCount() == 5);
		assertEquals("LV" + AccountManager.loadNewMyInfo().getLevel(), ((GradeItem) rows.getChildAt(0)).level_num.getText().toString());
		ALTaskListItem firstDay = (ALTaskListItem) rows.getChildAt(1);
		assertEquals("First-day tasks", firstDay.title.getText().toString());
		assertEquals(View.VISIBLE, firstDay.findViewById(R.id.no_do_txt).getVisibility());
		assertFalse(App.isTaskCompletedNotify);

		// The last row hands off to the message tab: the task screen finishes, App.mTaskingId
		// becomes "period" and the home screen shows the system messages page.
		rows.getChildAt(4).performClick();
		assertTrue(tasks.get().isFinishing());
		// Gives the home screen 200 ms of looper time to switch tabs before currentTab is read.
		idleFor(Duration.ofMillis(200));
		assertEquals(MainActivity.TAB_MESSAGE, MainActivity.currentTab);
		assertEquals("period", App.mTaskingId);
		TextView page = (TextView) home.get().getSupportFragmentManager().findFragmentByTag("message").getView()
				.findViewById(R.id.tv_tab_page);
		assertEquals("System messages", page.getText().toString());
		tasks.pause().stop().destroy();
		home.pause().stop().destroy();
	}
}
