/*
 * Robolectric tests cover the game park's secondary screens and helpers: inviting friends, the
 * picture viewer, the menu and dialogs, screenshots and sharing, and the gift HTTP call. Each test
 * starts from an open park for a fresh user numbered from 8300, opened in @Before through the
 * shared GameRooms fixture, whose servers live for the whole class. Tests set up server-side state
 * first, such as backend accounts, follows, prices, balances and stored files, then act on the UI
 * and check both the views and what the servers received. NATIVE graphics mode gives bitmaps real
 * pixels, so PNG compression, decoding and view capture produce actual image data.
 */
package com.dalvebex.game.activity;

import static com.dalvebex.game.activity.GameRooms.backend;
import static com.dalvebex.game.activity.GameRooms.game;
import static com.elvavan.cnmeach.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvebex.game.R;
import com.dalvebex.game.application.AppConfig;
import com.dalvebex.game.entity.GameGift;
import com.dalvebex.game.entity.GameRoomUserEntity;
import com.dalvebex.game.manager.HttpManager;
import com.dalvebex.game.popwindow.MenuPopWindow;
import com.dalvebex.game.share.ScreenshotHelper;
import com.dalvebex.game.share.ShareDialog;
import com.dalvebex.game.share.WeiboShareUtil;
import com.dalvebex.game.util.DialogUtil;
import com.dalvebex.game.view.GamerInfoDialog;
import com.dalvebex.game.view.RoomExitDialog;
import com.dalvebex.game.view.ZoomImageView;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.lib.http.OnTalreraResponseListener;
import com.talrera.lib.http.TalreraResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

/**
 * The game park's other screens and parts, for a signed-in user whose park is open: inviting
 * friends, the picture viewer, the dialogs, sharing and the game's HTTP calls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameParkPartsTest {
	/** What the share stand-in answers, on EventBus 2. */
	public static class ShareListener {
		/**
		 * EventBus 2 finds onEvent by its method name; each ShareRespond appends its platform, so
		 * the list keeps the order in which buttons were pressed.
		 */
		final List<ShareManager.SharePlatform> shared = new ArrayList<>();

		public void onEvent(ShareRespond respond) {
			shared.add(respond.sharePlatform);
		}
	}

	/**
	 * Static so ids keep counting up across the per-test instances: 8300, 8301, …
	 */
	private static int users;
	private final GameRooms rooms = new GameRooms();
	private GameParkActivity park;
	private String me;

	@BeforeClass
	public static void startServers() throws Exception {
		GameRooms.start();
	}

	@AfterClass
	public static void stopServers() throws Exception {
		GameRooms.stop();
	}

	@Before
	public void openPark() {
		me = String.valueOf(8300 + users++);
		rooms.signIn(me);
		park = rooms.openPark();
	}

	@After
	public void close() {
		rooms.close();
	}

	private View row(RecyclerView list, int position) {
		// Idling first binds pending adapter changes so the holder at that position exists.
		shadowOf(Looper.getMainLooper()).idle();
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	@Test
	public void inviteFriendsLoadsAllPagesSearchesAndSendsOnceRemembered() {
		// Five followed friends plus Zed make six follows; the invite list must hold all six.
		String[] friends = { "8400", "8401", "8402", "8403", "8404" };
		for (String friend : friends) {
			backend.addAccount(friend, "pw", "Friend" + friend);
			backend.follow(me, friend);
		}
		backend.addAccount("8405", "pw", "Zed");
		backend.follow(me, "8405");
		Intent open = new Intent(park, GameInviteFriendsActivity.class).putExtra(GameInviteFriendsActivity.ROOM_ID, "20009")
				.putExtra(GameInviteFriendsActivity.GAME_NAME, "2");
		GameInviteFriendsActivity invite = Robolectric.buildActivity(GameInviteFriendsActivity.class, open).setup().get();
		waitFor(() -> invite.list_friends.size() == 6);
		// The six friends arrive over two inviteFriend requests to the game server.
		assertEquals(2, game.received("userController/inviteFriend"));

		// The right tab shows the friend list, which is the ViewPager's second child.
		invite.findViewById(R.id.tab_right_rl).performClick();
		RecyclerView friendList = (RecyclerView) ((android.support.v4.view.ViewPager) invite.findViewById(R.id.vPager))
				.getChildAt(1);
		// Checks the first friend, 8400, as the invitation asserts below confirm.
		row(friendList, 0).performClick();
		((EditText) invite.findViewById(R.id.etSearch)).setText("zE");
		assertEquals(View.VISIBLE, invite.findViewById(R.id.search_result_ll).getVisibility());
		RecyclerView results = (RecyclerView) invite.findViewById(R.id.search_result_list);
		assertEquals(1, results.getAdapter().getItemCount());
		row(results, 0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// One friend from the list plus one from the search makes the selected count "(2)".
		assertEquals("(2)", ((TextView) invite.findViewById(R.id.select_num)).getText().toString());

		invite.findViewById(R.id.ll_sure).performClick();
		waitFor(() -> invite.getString(R.string.invite_msg_send).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, game.getInvitations().size());
		// Each invitation is recorded as sender, invitee, room id and game name, separated by
		// spaces.
		assertTrue(game.getInvitations().contains(me + " 8400 20009 2"));
		assertTrue(game.getInvitations().contains(me + " 8405 20009 2"));

		// Reopening with the same intent shows what was remembered from the send: only the two
		// checked friends, and the first starts unchecked again.
		GameInviteFriendsActivity again = Robolectric.buildActivity(GameInviteFriendsActivity.class, open).setup().get();
		// Only the two friends checked are remembered as invited.
		assertEquals(2, again.list_invitees.size());
		assertFalse(again.list_invitees.get(0).isStatus());
	}

	@Test
	public void thePictureViewerShowsALocalFileAndAMediaServerPictureAndClosesOnATap() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "storage");
		dir.mkdirs();
		File file = new File(dir, "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 30×20 PNG, so the decoded width below proves the viewer loaded this file.
			Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		GameImageLargeActivity local = Robolectric.buildActivity(GameImageLargeActivity.class,
				new Intent(park, GameImageLargeActivity.class).putExtra("path", file.getPath())).setup().get();
		ZoomImageView view = (ZoomImageView) local.findViewById(R.id.ziv);
		assertEquals(30, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart make a tap; idling a second lets any
		// delayed tap handling run before checking that the viewer finished.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(local.isFinishing());

		Robolectric.buildActivity(GameImageLargeActivity.class,
				new Intent(park, GameImageLargeActivity.class).putExtra("path", dir + "/missing.png")).setup();
		// A missing local file makes the viewer toast this exact load-failure text.
		assertEquals("加载图片失败,请关闭重试", ShadowToast.getTextOfLatestToast());

		// The same PNG is stored on the backend, and the viewer is given the returned file id in
		// place of a local path.
		String fileId = backend.putFile(java.nio.file.Files.readAllBytes(file.toPath()));
		GameImageLargeActivity remote = Robolectric.buildActivity(GameImageLargeActivity.class,
				new Intent(park, GameImageLargeActivity.class).putExtra("path", fileId)).setup().get();
		Drawable placeholder = ((ZoomImageView) remote.findViewById(R.id.ziv)).getDrawable();
		// The viewer first shows a placeholder and swaps it once the download lands; exactly one
		// request must reach the FileServlet path for that id.
		waitFor(() -> ((ZoomImageView) remote.findViewById(R.id.ziv)).getDrawable() != placeholder);
		assertEquals(1, backend.received("/MediaServerMblove/servlet/Proxy/FileServlet/" + fileId));
	}

	@Test
	public void theMenuCardExitAndRulesDialogsShowAndAnswer() {
		List<Integer> clicks = new ArrayList<>();
		// The false flag hides the invite item; any item click is forwarded to the listener with
		// its view id.
		MenuPopWindow menu = new MenuPopWindow(park, v -> clicks.add(v.getId()), false);
		assertEquals(View.GONE, menu.getContentView().findViewById(R.id.select_invite).getVisibility());
		menu.getContentView().findViewById(R.id.select_share).performClick();
		assertEquals(R.id.select_share, (int) clicks.get(0));

		backend.addAccount("8500", "pw", "Bo");
		GameRoomUserEntity.GameRoomUser other = new GameRoomUserEntity.GameRoomUser();
		other.setUserId("8500");
		other.setNick("Bo");
		GamerInfoDialog card = new GamerInfoDialog(park);
		card.setOnClickBackListener(park);
		card.setGamerInfo(other);
		card.showDialog();
		// The follow button is visible for a player the user does not follow yet; pressing it must
		// create the follow on the backend.
		Button attend = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.attendBtn);
		assertEquals(View.VISIBLE, attend.getVisibility());
		attend.performClick();
		waitFor(() -> park.getString(R.string.game_attend_success).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(backend.follows(me, "8500"));

		RoomExitDialog exit = new RoomExitDialog(park);
		exit.setListener(() -> clicks.add(-1));
		exit.show();
		// The left button runs the exit listener, adding -1 after the menu's click; the right
		// button only dismisses the dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
		assertEquals(-1, (int) clicks.get(1));
		ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		DialogUtil.showAdventureRuleDialog(park, DialogUtil.truthHeart);
		RecyclerView rules = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_rule);
		// The rules dialog shows one row per string in the truth-heart rule array.
		assertEquals(park.getResources().getStringArray(R.array.gameRule_truthHeart).length, rules.getAdapter().getItemCount());
	}

	@Test
	public void aScreenshotIsSavedAndTheSharePanelSharesThroughEachButton() throws Exception {
		// Captures the park's root layout into a bitmap, which saveBitmap writes and reports
		// through the callback's absolute path.
		Bitmap shot = new ScreenshotHelper().captureView(park, R.id.root_layout);
		File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.png");
		String[] path = new String[1];
		assertTrue(WeiboShareUtil.saveBitmap(saved.getPath(), shot, new WeiboShareUtil.ShareCallback() {
			@Override
			public void onSaveSucceeded(String absolutePath) {
				path[0] = absolutePath;
			}

			@Override
			public void onSaveFailed() {
			}
		}));
		assertTrue(new File(path[0]).length() > 0);

		ShareListener listener = new ShareListener();
		EventBus.getDefault().register(listener);
		park.sharePopWindowView = park.findViewById(R.id.root_layout);
		// Each pass opens the share panel anew, since each button press must dismiss it; the three
		// presses must post sina, wechat and qzone in that order.
		for (int button : new int[] { R.id.btn_share_sina, R.id.btn_share_weixin, R.id.btn_share_qqzone }) {
			ShareDialog.show(park, saved.getPath(), "Adventure", 1);
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
			assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		}
		EventBus.getDefault().unregister(listener);
		List<ShareManager.SharePlatform> shared = listener.shared;
		assertEquals(3, shared.size());
		assertEquals(ShareManager.SharePlatform.sinaweibo, shared.get(0));
		assertEquals(ShareManager.SharePlatform.wechat, shared.get(1));
		assertEquals(ShareManager.SharePlatform.qzone, shared.get(2));
	}

	@Test
	public void aGiftIsRefusedOnAnEmptyBalanceAndPaidFromAFullOne() {
		// A rose costs 5; with an empty balance the backend answers with a 402 code header.
		backend.setPropPrice(GameGift.ROSE_ID, 5);
		backend.addAccount("8600", "pw", "Cy");
		List<String> codes = new ArrayList<>();
		OnTalreraResponseListener listener = new OnTalreraResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSucceed(TalreraResponse response) {
				codes.add((String) response.getHeaders().getValue("code", 0));
			}

			@Override
			public void onFailed(Exception e, int statusCode) {
			}

			@Override
			public void onFinish() {
			}
		};
		HttpManager.sendGift(me, "8600", AppConfig.token, GameGift.ROSE_ID, listener);
		waitFor(() -> codes.size() == 1);
		assertEquals("402", codes.get(0));
		// After adding 7 the gift goes through with a 200 code, leaving 7 - 5 = 2 in the first
		// balance.
		backend.addBalance(me, 7);
		HttpManager.sendGift(me, "8600", AppConfig.token, GameGift.ROSE_ID, listener);
		waitFor(() -> codes.size() == 2);
		assertEquals("200", codes.get(1));
		assertEquals(2, backend.getBalances(me)[0]);
	}
}
