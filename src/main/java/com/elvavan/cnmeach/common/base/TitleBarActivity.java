/*
 * Base screen that frames a content area with a title bar and a start-side drawer menu, and routes
 * IM events to one overridable hook per event type. onCreate finds the bar's views and wires the
 * left button, the menu entries and the drawer's open callback, then calls onBehindAdded. After
 * that, subclasses fill the content with setContentLayout and adjust the bar. What the left button
 * does depends on finishActivityRequest: true finishes the screen, false opens the drawer. Events
 * arrive on the main thread through onEventMainThread, and types without a case here go on to
 * BaseActivity.
 */
package com.elvavan.cnmeach.common.base;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.module.chat.ChatHelper;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;

import net.dalrira.TaskMenuInfo;
import net.util.ALXmppEvent;

/**
 * A screen with a title bar (left button, title, right button) above its content, and the side
 * menu, which a swipe or the left button opens unless the screen turns it off. The IM events go to
 * the handle* method of their type.
 */
public class TitleBarActivity extends BaseActivity implements View.OnClickListener {
	/** The side menu's entries; a tap closes the menu and goes to onClick. */
	private static final int[] MENU_ENTRIES = { R.id.my_info_layout, R.id.my_org, R.id.my_wallet_layout,
			R.id.famous_hall_layout, R.id.medal_shops_layout, R.id.all_hall_layout, R.id.organization_layout,
			R.id.to_my_wallet_layout, R.id.hydrangea_layout };

	private DrawerLayout drawerLayout;
	private View titleBar;
	private Button leftButton;
	private Button rightButton;
	private TextView centerText;
	private FrameLayout contentLayout;
	/**
	 * True by default, so the left button closes the screen until setFinishActivityRequest(false)
	 * is called.
	 */
	private boolean finishActivityRequest = true;
	/**
	 * Both views come from the last initRefreshNewNum call, and either may be null.
	 */
	private TextView newNumView;
	private View newDotView;
	/**
	 * The extra back view from setupViews, which onClick compares against; null when none was
	 * given.
	 */
	private View backView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_bar_activity);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		titleBar = findViewById(R.id.title_bar);
		leftButton = (Button) findViewById(R.id.btn_title_left);
		rightButton = (Button) findViewById(R.id.btn_title_right);
		centerText = (TextView) findViewById(R.id.tv_title_center);
		contentLayout = (FrameLayout) findViewById(R.id.content_layout);
		// Routes the left button through onLeftButtonClick; setLeftButtonClickListener replaces
		// this listener.
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLeftButtonClick();
			}
		});
		// Shared listener for the menu entries: it shuts the drawer at once, without animation,
		// before the screen's onClick acts on the entry, so the menu is already closed when a
		// subclass handles the tap.
		View.OnClickListener menuListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawerLayout.closeDrawer(GravityCompat.START, false);
				TitleBarActivity.this.onClick(v);
			}
		};
		// Every id in MENU_ENTRIES must exist in title_bar_activity, or findViewById returns null
		// and this line throws.
		for (int id : MENU_ENTRIES) {
			findViewById(id).setOnClickListener(menuListener);
		}
		drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
			@Override
			public void onDrawerOpened(View drawerView) {
				// Resolves START and END into LEFT and RIGHT for the current layout direction. A
				// START drawer counts as left in a left-to-right layout, but as right in a
				// right-to-left one, where it calls onRightOpened.
				int gravity = ((DrawerLayout.LayoutParams) drawerView.getLayoutParams()).gravity;
				if (GravityCompat.getAbsoluteGravity(gravity, drawerView.getLayoutDirection()) == Gravity.LEFT) {
					onLetfOpened();
				} else {
					onRightOpened();
				}
			}
		});
		// Runs after every view field is set, so an override may use them; fields that a subclass
		// assigns after its own super.onCreate are not ready yet.
		onBehindAdded();
	}

	@Override
	public void onEventMainThread(ALXmppEvent event) {
		// Each case hands the event to its hook, which does nothing here until a subclass
		// overrides it; the hook for REFRESH_XIANGHU takes no event.
		switch (event.getType()) {
		case GET_RANK_DATA:
			handleGetRankData(event);
			break;
		case GET_LOOK_LIST:
			handleGetLookList(event);
			break;
		case GET_RECOMMEND_CHARBAR:
			handleGetRecommendCharbar(event);
			break;
		case CLICK_ENTER_CHATBAR:
			handleClickEnterChatbar(event);
			break;
		case QUIT_CHATBAR:
			handleQuitChatbar(event);
			break;
		case GET_CHATBAR_AD_INFO:
			handleGetChatbarAdInfo(event);
			break;
		case SHAKE_ENTER_CHATBAR:
			handleShakeEnterChatbar(event);
			break;
		case CHATBAR_HISTORY_LIST:
			handleChatbarHistoryList(event);
			break;
		case HOME_DATA:
			handleHomeData(event);
			break;
		case HELP_VIDEO:
			handleHelpVideo(event);
			break;
		case XMPP_CHECK_ADS_WALL:
			handleCheckAdsWallEvent(event);
			break;
		case XMPP_GET_USER_CENTER:
			handleGetUserCenterInfo(event);
			break;
		case GOTO_MEACH_FRAGMENT:
			handleGotoMeachFragment(event);
			break;
		case GOTO_MY_FRAGMENT:
			handleGotoMyFragment(event);
			break;
		case GET_PIZZA_SUPER_BROADCAST:
			handleGetPizzaSuperBroadcast(event);
			break;
		case RECORD_CHAT_HISTORY:
			handleRecordChatHistory(event);
			break;
		case SHOW_NEW_MESSAGE_HINT:
			handleShowNewMessageAnimation(event);
			break;
		case USE_SKILL:
			handleUseSkill(event);
			break;
		case GET_CHATBAR_LIST:
			handleGetChatbarList(event);
			break;
		case GET_MY_CHATBAR_INFO:
			handleGetMyChatbarInfo(event);
			break;
		case GET_LIAOBA_TAGS:
			handleGetLiaobaTags(event);
			break;
		case NEW_BALL_MESSAGE:
			handleNewBallMessage(event);
			break;
		case CHATBAR_INFO_REFRESH:
			handleChatbarInfoRefresh(event);
			break;
		case DAY_LOGIN_REWARD:
			handleDayLoginReward(event);
			break;
		case PRAISE_APP:
			handlePraiseApp(event);
			break;
		case CREATE_LIAOBA_SUCCESS:
			handleCreateLiaobaSuccessCallback(event);
			break;
		case BACK_TO_CHAT_LIST:
			handleBackToChatList(event);
			break;
		case CHATBAR_USER_QUIT:
			handleChatbarUserQuit(event);
			break;
		case GET_MY_INFO:
			handleGetNewMyInfo(event);
			break;
		case REFRESH_XIANGHU:
			handleRefreshXianghu();
			break;
		case GET_THROW_BALL:
			handleGetThrowBall(event);
			break;
		case THROW_AWAY_BALL:
			handleThrowAwayBall(event);
			break;
		case GET_TASK_MENU:
			// Precondition: the data of a GET_TASK_MENU event is a fastjson JSONObject, or this
			// cast throws. A missing key gives a null TaskMenuInfo, and a missing curGameType
			// gives 0.
			JSONObject menu = (JSONObject) event.getData();
			onGetTaskMenu(menu.getObject("dayFirst", TaskMenuInfo.class), menu.getObject("task", TaskMenuInfo.class),
					menu.getObject("dailyMovie", TaskMenuInfo.class), menu.getObject("period", TaskMenuInfo.class),
					menu.getIntValue("curGameType"));
			break;
		default:
			// Types without a case here go on to BaseActivity's handling.
			super.onEventMainThread(event);
			break;
		}
	}

	/** A view that a screen wires to itself with setupViews or setLeftButtonClickListener goes back. */
	@Override
	public void onClick(View v) {
		// Any other view, the menu entries included, does nothing here; an override that skips
		// super loses the back behaviour of these two views.
		if (v == leftButton || v == backView) {
			onLeftButtonClick();
		}
	}

	/** The left button goes back, or opens the side menu where the screen asked not to finish. */
	private void onLeftButtonClick() {
		if (finishActivityRequest) {
			finish();
		} else {
			drawerLayout.openDrawer(GravityCompat.START, false);
		}
	}

	/** Shows the given view in the middle of the title bar in place of the title. */
	protected void initTitleContent(View topContent) {
		if (topContent != null) {
			// The new view takes centerText's slot and layout params, so it sits where the title
			// was. Each call adds one more view, and none is ever removed.
			ViewGroup parent = (ViewGroup) centerText.getParent();
			parent.addView(topContent, parent.indexOfChild(centerText), centerText.getLayoutParams());
			centerText.setVisibility(View.GONE);
		}
	}

	/** Wires a back view of the screen to close it, as the left button does. */
	protected void setupViews(View backView) {
		this.backView = backView;
		if (backView != null) {
			backView.setOnClickListener(this);
		}
	}

	protected void setContentLayout(int layoutRes) {
		// Clears the earlier content first, so a second call replaces the layout instead of
		// stacking on top of it.
		contentLayout.removeAllViews();
		LayoutInflater.from(this).inflate(layoutRes, contentLayout, true);
	}

	public void setCenterTextViewMessage(int textRes) {
		centerText.setText(textRes);
	}

	/** With true the buttons show their picture under their word, with false their word alone. */
	protected void leftUseImageButton(boolean useImage) {
		leftButton.setBackgroundResource(useImage ? R.drawable.title_left_button : android.R.color.transparent);
	}

	protected void rightUseImageButton(boolean useImage) {
		rightButton.setBackgroundResource(useImage ? R.drawable.title_right_button : android.R.color.transparent);
	}

	public void hideLeftButton(boolean hide) {
		// INVISIBLE rather than GONE keeps the button's space, so the other views in the bar keep
		// their places.
		leftButton.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
	}

	public void hideRightButton(boolean hide) {
		rightButton.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
	}

	protected void showRightButton(String text) {
		rightButton.setText(text);
		rightButton.setVisibility(View.VISIBLE);
	}

	protected void setLeftButtonClickListener(View.OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}

	protected void setRightButtonClickListener(View.OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}

	public void hideTitleBar() {
		titleBar.setVisibility(View.GONE);
	}

	public void showTitleBar() {
		titleBar.setVisibility(View.VISIBLE);
	}

	protected void setSlidingMenuConfig(SligConfig config) {
		// Only NON locks the drawer closed against swipes; every other SligConfig value unlocks
		// it.
		drawerLayout.setDrawerLockMode(config == SligConfig.NON ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED
				: DrawerLayout.LOCK_MODE_UNLOCKED);
	}

	/** With false, the left button opens the side menu instead of closing the screen. */
	protected void setFinishActivityRequest(boolean finish) {
		finishActivityRequest = finish;
		// The label follows the mode: title_back while the button finishes the screen, title_menu
		// while it opens the drawer.
		leftButton.setText(finish ? R.string.title_back : R.string.title_menu);
	}

	/** Shows the unread message count of the chats in these views (either may be null). */
	public void initRefreshNewNum(TextView numberView, View dotView) {
		newNumView = numberView;
		newDotView = dotView;
		// The count is read once per call, so the views show it as it was at that moment. For
		// example, 3 shows "3" and the dot, and 0 hides both.
		int count = ChatHelper.getInstance().getUnreadCount();
		if (newNumView != null) {
			newNumView.setText(String.valueOf(count));
			newNumView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		}
		if (newDotView != null) {
			newDotView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * These helpers skip null views, so callers may pass views that a layout may lack.
	 */
	public void showView(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	public void goneView(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	public void hideView(View view) {
		if (view != null) {
			view.setVisibility(View.INVISIBLE);
		}
	}

	public void setViewText(TextView view, String text) {
		if (view != null) {
			view.setText(text);
		}
	}

	/**
	 * For example, 12 becomes the text "12".
	 */
	public void setViewNumber(TextView view, int number) {
		setViewText(view, String.valueOf(number));
	}

	public void setBackgroundRes(View view, int res) {
		if (view != null) {
			view.setBackgroundResource(res);
		}
	}

	public void onNewVersionAvailable() {
		showVersionUpdateDialog();
	}

	/**
	 * The action the recommendation window offers: sharing the app with WeChat friends. The
	 * outcome comes back as a ShareRespond on EventBus 2.
	 */
	public void performAction() {
		// The download link appears twice: in the shared text, after the app name, and as the site
		// URL. The outcome of the share is not handled in this method.
		ShareParams params = new ShareParams();
		params.setTitle(getString(R.string.app_name));
		params.setText(getString(R.string.app_name) + " " + App.mVersionConfig.RECOMMENDED_DOWNLOAD_RUL);
		params.setSiteUrl(App.mVersionConfig.RECOMMENDED_DOWNLOAD_RUL);
		ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, this, params);
	}

	/** Called when the side menu has been added to the screen. */
	public void onBehindAdded() {
	}

	/**
	 * Hooks for the drawer callback in onCreate, called once the menu has opened, chosen by its
	 * side.
	 */
	public void onLetfOpened() {
	}

	public void onRightOpened() {
	}

	/**
	 * Empty hooks for subclasses to override.
	 */
	public void showLoginAward() {
	}

	public void clearPlazaOrgTrace() {
	}

	/**
	 * Receives the four parsed task entries and the game type from the GET_TASK_MENU case; any of
	 * the entries may be null.
	 */
	public void onGetTaskMenu(TaskMenuInfo dayFirst, TaskMenuInfo taskMenuInfo, TaskMenuInfo dailyMovie,
			TaskMenuInfo period, int curGameType) {
	}

	/**
	 * Per-type event hooks called from onEventMainThread; each one is empty here.
	 */
	public void handleRefreshXianghu() {
	}

	public void handleGetRankData(ALXmppEvent event) {
	}

	public void handleGetLookList(ALXmppEvent event) {
	}

	public void handleGetRecommendCharbar(ALXmppEvent event) {
	}

	public void handleClickEnterChatbar(ALXmppEvent event) {
	}

	public void handleQuitChatbar(ALXmppEvent event) {
	}

	public void handleGetChatbarAdInfo(ALXmppEvent event) {
	}

	public void handleShakeEnterChatbar(ALXmppEvent event) {
	}

	public void handleChatbarHistoryList(ALXmppEvent event) {
	}

	public void handleHomeData(ALXmppEvent event) {
	}

	public void handleHelpVideo(ALXmppEvent event) {
	}

	public void handleCheckAdsWallEvent(ALXmppEvent event) {
	}

	public void handleGetUserCenterInfo(ALXmppEvent event) {
	}

	public void handleGotoMeachFragment(ALXmppEvent event) {
	}

	public void handleGotoMyFragment(ALXmppEvent event) {
	}

	public void handleGetPizzaSuperBroadcast(ALXmppEvent event) {
	}

	public void handleRecordChatHistory(ALXmppEvent event) {
	}

	public void handleShowNewMessageAnimation(ALXmppEvent event) {
	}

	public void handleUseSkill(ALXmppEvent event) {
	}

	public void handleGetChatbarList(ALXmppEvent event) {
	}

	public void handleGetMyChatbarInfo(ALXmppEvent event) {
	}

	public void handleGetLiaobaTags(ALXmppEvent event) {
	}

	public void handleNewBallMessage(ALXmppEvent event) {
	}

	public void handleChatbarInfoRefresh(ALXmppEvent event) {
	}

	public void handleDayLoginReward(ALXmppEvent event) {
	}

	public void handlePraiseApp(ALXmppEvent event) {
	}

	public void handleCreateLiaobaSuccessCallback(ALXmppEvent event) {
	}

	public void handleBackToChatList(ALXmppEvent event) {
	}

	public void handleChatbarUserQuit(ALXmppEvent event) {
	}

	public void handleGetNewMyInfo(ALXmppEvent event) {
	}

	public void handleGetThrowBall(ALXmppEvent event) {
	}

	public void handleThrowAwayBall(ALXmppEvent event) {
	}
}
