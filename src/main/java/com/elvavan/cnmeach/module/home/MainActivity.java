package com.elvavan.cnmeach.module.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.AlarmManager;
import com.elvavan.cnmeach.common.base.EventType;
import com.elvavan.cnmeach.common.base.Listen;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AppIconImageOptionUtil;
import com.elvavan.cnmeach.common.util.LogUtil;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.animation.PlazaAnimator;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.TabStartHelper;
import com.elvavan.cnmeach.common.util.StringUtils;
import com.elvavan.cnmeach.common.util.android.ui.DrawerHelper;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.common.util.image.ImageLoadCallback;
import com.elvavan.cnmeach.common.util.image.ImageLoadTask;
import com.elvavan.cnmeach.common.view.MainBottomItem;
import com.elvavan.cnmeach.common.view.ProgressWheel.ProgressWheel;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.auditorium.LiTangActivity;
import com.elvavan.cnmeach.module.chat.ChatFriendFragment;
import com.elvavan.cnmeach.module.discover.FaXianFragment;
import com.elvavan.cnmeach.module.halloffame.HallOfFameActivity;
import com.elvavan.cnmeach.module.medal.MedalActivity;
import com.elvavan.cnmeach.module.mine.GengDuoFragment;
import com.elvavan.cnmeach.module.newfind.NewFindFragment;
import com.elvavan.cnmeach.module.organization.OrganizationActivity;
import com.elvavan.cnmeach.module.organization.OrganizationDetailActivity;
import com.elvavan.cnmeach.module.personalinfo.NewPersonInfo;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.piazza.PlazaSendFragment;
import com.elvavan.cnmeach.module.piazza.Tweet;
import com.elvavan.cnmeach.module.task.DoTaskGotoUtil;
import com.elvavan.cnmeach.module.throwball.ThrowBallMapActivity;
import com.elvavan.cnmeach.module.wallet.MyWallet;
import com.alibaba.fastjson.JSONObject;
import com.bugtags.library.Bugtags;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareRespond;
import com.dalvebex.game.activity.GameBaseActivity;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;

import net.http.get.parser.base.HomeDataParser;
import net.dalrira.AppIconBean;
import net.dalrira.GetMissionAwardResult;
import net.dalrira.NewThrowBallNumEvent;
import net.dalrira.TaskMenuInfo;
import net.util.ALXmppEvent;
import net.util.HttpDataHelper;
import net.util.TalreraService;
import net.util.GiftDialogEvent;
import net.util.RecommendRequests;
import net.util.TaskShareRequest;

/**
 * Passed to every PlazaFragment created here through setmInvokeMainButtom, so the plaza fragment
 * can call back into this activity, for example through showPlaza.
 */
public class MainActivity extends TitleBarActivity implements PlazaFragment.InvokeMainButtom {

	/**
	 * The tab indices are also positions in bottomItems and titleResIds and the tags on the bar
	 * items, so TAB_FAXIAN to TAB_MORE must stay 0 to 4 in bar order. TAB_NONE equals the -1 that
	 * currentTab holds before the first switch.
	 */
	public static final int TAB_NONE = -1;
	public static final int TAB_FAXIAN = 0;
	public static final int TAB_MESSAGE = 1;
	public static final int TAB_PLAZA = 2;
	public static final int TAB_MEACH = 3;
	public static final int TAB_MORE = 4;

	/**
	 * Static, so it outlives an activity instance. onCreate resets it to null, initFragments
	 * reloads it by the "plaza" tag, and initPlazaFragment and showPlazaFragment replace it with a
	 * new fragment when none is found.
	 */
	public static PlazaFragment plazaFragment;

	public static final int MSG_TYPE_CLOSE_RECOMMEND_WINDOW = 5;

	/**
	 * Start of the session in epoch millis, set in onCreate. onDestroy adds the elapsed span to
	 * the stored OnlineTotalTime total.
	 */
	public static long onlineTime = 0L;

	/**
	 * Index of the tab last applied by switchTab. It is static, and onCreate and onDestroy reset
	 * it to -1 so a new instance's first switchTab is not taken for a repeat of the old tab and
	 * skipped.
	 */
	public static int currentTab = -1;

	/**
	 * Handle of the PlazaGift alarm registered in onCreate. For new users, onPlazaLoadTimer
	 * unregisters it and fires the gift event directly when the plaza is opened.
	 */
	Listen listenTask;
	GetMissionAwardResult awardResultHolder;
	TabStartHelper tabStartHelper;
	HomeDataParser homeDataParser;

	ChatFriendFragment messageFragment;
	FaXianFragment faxianFragment;
	GengDuoFragment moreFragment;
	private NewFindFragment findFragment;

	private ImageView newNumLeftImage;

	MainBottomItem messageItem;
	MainBottomItem meItem;

	private MainBottomItem faxianItem;
	private MainBottomItem plazaItem;
	private MainBottomItem findItem;

	RelativeLayout guildMyLayout;

	private ImageView lookImage;
	private RelativeLayout leftGuideLayout;
	private RelativeLayout faxianGuideLayout;
	private Button guideNextButton;
	private Button guideStartButton;

	LinearLayout chatbarDetailLayout;

	private ImageView shakeImage;
	RelativeLayout shakeLayout;
	private Animation shakeAnim;

	private ProgressWheel progressWheel;

	private LocationClient mLocationClient;

	private NetworkedCacheableImageView avatarImage;
	private ImageView famousImage;
	private ImageView vauthImage;
	private TextView heatText;
	private TextView chatbarNameText;
	private TextView chatbarTag1Text;
	private TextView chatbarTag2Text;
	private TextView chatbarLabelText;
	TextView enterChatbarText;

	private ImageView pointOne;
	private ImageView pointTwo;
	private ImageView pointThree;
	private TextView getRewardText;
	private ImageView hadReceiveOne;
	private ImageView hadReceiveTwo;
	private ImageView hadReceiveThree;
	private TextView extraSilverText;
	private TextView extraMeiliText;
	private RelativeLayout vipLayout;
	private RelativeLayout noVipLayout;
	private LinearLayout openVipButton;
	private TextView noVipIntroText;
	private ImageView closeImage;
	TextView awardNoticeText;
	private LinearLayout awardBgOne;
	private LinearLayout awardBgTwo;
	private LinearLayout awardBgThree;

	private ImageView getStateOne;
	private ImageView getStateTwo;
	private ImageView getStateThree;

	private TextView silverValueOne;
	private TextView silverValueTwo;
	private TextView silverValueThree;
	private TextView glamourValueOne;
	private TextView glamourValueTwo;
	private TextView glamourValueThree;
	private TextView daysOne;
	private TextView daysTwo;
	private TextView daysThree;

	GiftDialog giftDialog;

	private LinearLayout bottomContentLayout;

	/**
	 * One label per tab, indexed by the TAB_ constants. initBottomItems creates one bar item per
	 * entry, so this length sets the number of tabs.
	 */
	private int[] titleResIds = { R.string.txt_home_duimian, R.string.string_offline_message, R.string.TxtBlank,
			R.string.txt_find_user, R.string.string_my_de };

	/**
	 * Two drawables per tab, normal then pressed: tab i uses entries 2i and 2i+1. For example, the
	 * plaza tab (2) uses entries 4 and 5.
	 */
	private int[] iconResIds = { R.drawable.home_icon_duimian_new, R.drawable.home_icon_duimian_press_new, R.drawable.find_icon_news,
			R.drawable.find_icon_news_press, R.drawable.find_icon_guangchang, R.drawable.find_icon_guangchang_press,
			R.drawable.find_icon_faxian, R.drawable.find_icon_faxian_press, R.drawable.find_icon_gengduo, R.drawable.find_icon_gengduo_press };

	ArrayList<MainBottomItem> bottomItems = new ArrayList<MainBottomItem>();
	/**
	 * Message codes for mainHandler. onClick sends JUMP_TO_CHATBAR with the chat bar id as obj,
	 * and showLoginAwardInfo sends SHOW_POPWINDOW_LOG.
	 */
	public final int START_SHAKE = 113;
	public final int STOP_SHAKE = 114;
	public final int SHAKE_REQUEST_CHATBAR = 115;
	public final int JUMP_TO_CHATBAR = 117;
	public final int SHOW_POPWINDOW_LOG = 19;

	long onlineStartMillis = 0;

	private long lastCheckMillis = 0;

	int redCount = 0;

	boolean shakeReady = true;
	boolean shakeEnabled = true;
	/**
	 * Set by handleShakeEnterChatbar when the shake lookup fails or returns no chat bar; a tap on
	 * the shake layout then hides it.
	 */
	boolean shakeHidden = false;

	/**
	 * Plaza night mode. onCreate loads it per jid, a completed long press flips it and saves it,
	 * and updateBottomIcon chooses the night or day plaza icons from it.
	 */
	private boolean nightMode = false;
	private boolean fromRegister = false;

	boolean checkingVersion = false;
	boolean pendingRefresh = false;

	/**
	 * Supplies the four plaza-tab icon variants read by updateBottomIcon; headImage is the view
	 * they are drawn into.
	 */
	private AppIconBean defaultIcon = new AppIconBean();
	private NetworkedCacheableImageView headImage;

	/**
	 * Carries the 150 ms selection delays, both progress-wheel timers and the numbered messages,
	 * such as 4 from onStart and showLoginAward and JUMP_TO_CHATBAR from onClick.
	 */
	Handler mainHandler = new MainHandler(this);

	private BroadcastReceiver xmppReceiver = new MainReceiver(this);

	int pageIndex = 1;

	private SensorEventListener shakeListener = new ShakeSensorListener(this);

	TabSwitchListener tabGotoRef = new TabSwitchHandler(this);

	private Animation.AnimationListener shakeAnimListener = new ShakeAnimListener(this);

	/**
	 * Set on the plaza bar item only by onPlazaLoadTimer after the plaza has finished loading, and
	 * cleared by switchTab on every real tab change, so a long press works only while the plaza is
	 * showing.
	 */
	private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			// The progress is reset before the first tick is posted. Returning true consumes the
			// long press, so no click follows on release.
			longPressProgress = 0;
			progressWheel.setVisibility(View.VISIBLE);
			mainHandler.post(plazaLongPressTask);
			return true;
		}
	};

	/**
	 * Calls onLongPressPlazaTimer, which re-posts this runnable every 200 ms until the long-press
	 * threshold is reached.
	 */
	Runnable plazaLongPressTask = new Runnable() {

		@Override
		public void run() {
			onLongPressPlazaTimer();
		}
	};

	/**
	 * Counter shared by both wheel timers: the load timer steps it by 20 up to 100 and the
	 * long-press timer by 40 up to 400. Each timer resets it to 0 when it finishes, and
	 * onLongClick resets it before it starts.
	 */
	private int longPressProgress = 0;

	/**
	 * Posted by switchTab for the plaza tab; onPlazaLoadTimer re-posts it every 200 ms until the
	 * load completes.
	 */
	private Runnable plazaLoadTask = new Runnable() {
		@Override
		public void run() {
			onPlazaLoadTimer();
		}
	};

	/**
	 * Callbacks for the ImageLoadTask runs started by refreshNoticeBadges (redDotLoader) and
	 * refreshRedDot (ballDotLoader).
	 */
	private ImageLoadCallback redDotLoader = new RedDotLoadCallback(this);
	private ImageLoadCallback ballDotLoader = new BallDotLoadCallback(this);

	boolean firstRunUpdate = true;
	String vipPercentText = "";
	boolean isVip = false;
	private final int showDelay = 2000;
	/**
	 * Message 0 is queued 2 s after the award info when App.showMoneyWall is set, queued again in
	 * onStart while the award popup is showing, and removed in onStop.
	 */
	Handler moneyWallHandler = new MoneyWallHandler(this);
	int pendingCount = 0;

	PopupWindow loginAwardPopup;
	private PopupWindow sharePopup;

	TextView openVipLayoutText;

	/**
	 * Opened by initFragments for each real tab change. The tab case in switchTab commits it; for
	 * the plaza tab, onPlazaLoadTimer commits it later.
	 */
	private FragmentTransaction fragmentTransaction;

	private SensorManager sensorManager;
	private Sensor shakeSensor;

	/**
	 * Event type 1 opens the discover tab and marks its bar item at once. Types 2 and 3 open the
	 * message tab without changing the bar selection, and post their follow-up task 150 ms later,
	 * after the commit that switchTab has just scheduled.
	 */
	public void onEventMainThread(DoTaskGotoUtil event) {
		if (event.type == 1) {
			switchTab(TAB_FAXIAN, false);
			for (int i = 0; i < bottomItems.size(); i++) {
				if (TAB_FAXIAN == i) {
					bottomItems.get(i).setItemSelected(true, i);
				} else {
					bottomItems.get(i).setItemSelected(false, i);
				}
			}
		} else if (event.type == 2) {
			switchTab(TAB_MESSAGE, false);
			new Handler().postDelayed(new ShowGengDuoTask(this), 150);

		} else if (event.type == 3) {
			switchTab(TAB_MESSAGE, false);
			new Handler().postDelayed(new ShowSystemMessageTask(this), 150);

		}
	}

	/**
	 * The day-first task counts as a notice when its status is 1 or it has a positive receive
	 * count. The global flag set here is what showTaskNotice returns, and isShowMeNotice
	 * re-evaluates the dot on the "me" item straight away.
	 */
	@Override
	public void onGetTaskMenu(TaskMenuInfo dayFirst, TaskMenuInfo taskMenuInfo, TaskMenuInfo dailyMovie, TaskMenuInfo period, int curGameType) {
		super.onGetTaskMenu(dayFirst, taskMenuInfo, dailyMovie, period, curGameType);
		if (dayFirst.getStatus() == 1 || dayFirst.getReceive() > 0) {
			App.isTaskCompletedNotify = true;
		} else {
			App.isTaskCompletedNotify = false;
		}

		isShowMeNotice();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset before initViews calls switchTab(0, true), since a leftover static value of 0
		// would make switchTab return early and the discover fragment would never be added.
		currentTab = -1;
		onlineTime = System.currentTimeMillis();
		homeDataParser = new HomeDataParser(this);
		// Dropped so that the static reference from an earlier instance is not reused;
		// initFragments finds any existing plaza fragment again by its tag.
		plazaFragment = null;

		initIntentData();

		Bugtags.setUserData("jid", App.myVcard.getJid());
		Bugtags.setUserData("name", App.myVcard.getNick());
		nightMode = App.dbUtil.loadPlazaLightSwitch(App.myVcard.getJid());

		LogUtil.debug("onCreate");

		// In non-debug builds, getLocationClient starts the shared location client; the broadcast
		// then asks for the user's own location.
		getLocationClient();
		sendLocationRequest();

		// Must come before initViews: initTitleContent sets main_layout as the content, and
		// initViews looks up its views and builds the bottom bar in it.
		initTitleContent(null);

		initViews();

		enableSldFinish(false);

		registerBroadcasts();

		checkVersionUpdate();

		// The number of entries in the recommend preferences selects the recommend stage. With 0
		// entries, FirstRecommend is scheduled 3000 ms out; with 1 or 2, the second or third stage
		// handler runs at once; with 3 or more, nothing is scheduled. Each stage handler chains
		// the next one, so starting at 0 yields stages 1, 2 and 3.
		final int size = PreferenceUtils.getRecommendSharedPreferences().getAll().size();
		if (0 == size) {
			AlarmManager.getInstance().register(3 * 1000, EventType.FirstRecommend.class, true, true);
		} else if (1 == size) {
			onEventMainThread(new EventType.SecondRecommend());
		} else if (2 == size) {
			onEventMainThread(new EventType.ThirdRecommend());
		}
		// The PlazaGift alarm is registered only while the gift has not been shown. The handle is
		// kept so onPlazaLoadTimer can cancel it.
		if (!PreferenceUtils.getBooleanVal("isShowPlazaGift", false)) {
			listenTask = AlarmManager.getInstance().register(1 * 60 * 1000, EventType.PlazaGift.class, true, true);
		}

		// The flag starts as true and is cleared by the OrgRecommend handler, so this alarm is
		// registered only until that handler has run once.
		if (PreferenceUtils.getBooleanVal("isFirstOrgRecommend", true)) {
			AlarmManager.getInstance().register(8 * 60 * 1000, EventType.OrgRecommend.class, true, true);
		}

		// The point recommend is scheduled only when the per-user gold-gift dialog flag is still
		// true (its default) and the point recommend has not been sent yet.
		boolean isShow = PreferenceUtils.getBooleanVal(App.myAccount.getUsername() + MyConstants.NEWUSER_ISSHOW_RECEIVE_GOLD_GIFT_DIALOG, true);
		boolean hadShowPoint = PreferenceUtils.getBooleanVal("has_point_recommend", false);
		if (isShow && !hadShowPoint) {
			AlarmManager.getInstance().register(13 * 60 * 1000, EventType.PointRecommend.class, true, true);
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(EventType.OrgRecommend event) {
		if (App.myVcard.getOrganization() == null || TextUtils.isEmpty(App.myVcard.getOrganization().getId())) {
			RecommendRequests.requestOrgRecommend();
		}

		PreferenceUtils.saveBooleanVal("isFirstOrgRecommend", false);
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(EventType.PlazaGift event) {
		if (!PreferenceUtils.getBooleanVal("isShowPlazaGift", false)) {
			RecommendRequests.requestPlazaGift();
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(EventType.PointRecommend event) {
		if (!PreferenceUtils.getBooleanVal("has_point_recommend", false) && App.isSendDataEnable()) {
			RecommendRequests.requestPointRecommend();
			PreferenceUtils.saveBooleanVal("has_point_recommend", true);
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(GiftDialogEvent event) {
		if (PreferenceUtils.getBooleanVal("isShowPlazaGift", false)) {
			return;
		}

		this.giftDialog = new GiftDialog(this, new GiftDialogListener(this));

		this.giftDialog.show();
		PreferenceUtils.saveBooleanVal("isShowPlazaGift", true);
	}

	/**
	 * Stage one sends recommend "1" with empty arguments and schedules stage two 2 * 60 * 1000 =
	 * 120000 ms later.
	 */
	public void onEventMainThread(EventType.FirstRecommend event) {
		RecommendRequests.requestRecommend("1", "", "");
		AlarmManager.getInstance().register(2 * 60 * 1000, EventType.SecondRecommend.class, true, true);
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(GameBaseActivity.GameMiniCard event) {
		TalreraService.adapter.xmppRequestMiniVcard(event.jid + "@mk");
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(GameBaseActivity.GameInvite event) {
		RecommendRequests.requestGameInvite(event.type, event.gameId, event.roomId);
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(GameBaseActivity.GameConcern event) {
		Intent intent = new Intent(Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST);
		intent.putExtra("jid", event.jid);
		sendBroadcast(intent);
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(EventType.SecondRecommend event) {
		@SuppressWarnings("unchecked") final Map.Entry<String, String> entry = (Map.Entry<String, String>) PreferenceUtils.getRecommendSharedPreferences().getAll().entrySet().iterator().next();
		RecommendRequests.requestRecommend("2", entry.getValue(), "");
		AlarmManager.getInstance().register(3 * 60 * 1000, EventType.ThirdRecommend.class, true, true);
	}

	@SuppressWarnings({ "unused", "unchecked" })
	public void onEventMainThread(EventType.ThirdRecommend event) {
		final Map<String, String> map = (Map<String, String>) (Map) PreferenceUtils.getRecommendSharedPreferences().getAll();
		final Map.Entry<String, String> entry = map.entrySet().iterator().next();
		RecommendRequests.requestRecommend("3", entry.getValue(), entry.getValue());
	}

	/**
	 * The from_register extra (false when absent) is passed on to TabStartHelper.
	 */
	private void initIntentData() {
		this.fromRegister = getIntent().getBooleanExtra("from_register", false);
		tabStartHelper = new TabStartHelper(this, fromRegister);
		Log.e("test", "test App.downloadurl=" + App.downLoadUrl);
	}

	@Override
	protected void onStart() {
		super.onStart();
		handleNewBallMessage(null);

		if (messageFragment != null) {
			messageFragment.onUpdateRequest();
		}

		if (App.info != null) {
			mainHandler.removeMessages(4);
			mainHandler.sendEmptyMessageDelayed(4, 2 * 1000);
		}

		if (loginAwardPopup != null && loginAwardPopup.isShowing()) {
			moneyWallHandler.sendEmptyMessageDelayed(0, 2 * 1000);
		}

		registerSensor();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshRedDot();
		isShowMeNotice();
		refreshNoticeBadges();
		setSoftInputAdjust();
		refreshBallBadge();
	}

	/**
	 * ADJUST_NOTHING keeps the window from resizing or panning for the keyboard, and
	 * STATE_ALWAYS_HIDDEN hides the keyboard when the window gains focus.
	 */
	private void setSoftInputAdjust() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onStop() {
		super.onStop();
		moneyWallHandler.removeMessages(0);
		if (sensorManager != null) {
			sensorManager.unregisterListener(shakeListener);
		}
	}

	/**
	 * Hides the bottom bar and adds a PlazaSendFragment with empty arguments into the ll_fabiao
	 * container; showButtom brings the bar back.
	 */
	public void showFragment() {
		goneButtom();
		PlazaSendFragment plazaSendFragment = new PlazaSendFragment();
		Bundle bundle = new Bundle();
		plazaSendFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(R.id.ll_fabiao, plazaSendFragment).commit();
	}

	/**
	 * Posted rather than run inline, so the bar is hidden after the current message finishes. Drag
	 * touches are disabled while it is hidden.
	 */
	public void goneButtom() {
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				bottomContentLayout.setVisibility(View.GONE);
				App.canEnableDragTouch = false;
			}
		});
	}

	public void showButtom() {
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				bottomContentLayout.setVisibility(View.VISIBLE);
				App.canEnableDragTouch = true;
			}
		});
	}

	@Override
	protected void initTitleContent(View mTopContent) {
		super.initTitleContent(mTopContent);
		new ClickPointTask().execute();
		App.registerActivity(this, getClass().getSimpleName());

		setContentLayout(R.layout.main_layout);

		setFinishActivityRequest(false);

		initLoginAwardDialog();
		try {
			initShareWindow();
		} catch (Exception e) {
		}
	}

	/**
	 * Only adds the fragment to fragmentTransaction, so initFragments must already have opened the
	 * transaction. It also resets the static SHOW_TYPE to 0 and attaches this activity as the
	 * callback.
	 */
	private void initPlazaFragment() {
		if (plazaFragment == null) {
			LogUtil.debug("plazaFragment  new");
			plazaFragment = new PlazaFragment();
			PlazaFragment.SHOW_TYPE = 0;
			plazaFragment.setmInvokeMainButtom(this);
			fragmentTransaction.add(R.id.realtabcontent, plazaFragment, "plaza");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		currentTab = -1;
		PreferenceUtils.saveLongVal("OnlineTotalTime", PreferenceUtils.getLongVal("OnlineTotalTime", 0) + (System.currentTimeMillis() - onlineTime));

		AlarmManager.getInstance().stop();
		unregisterReceiver(xmppReceiver);
	}

	/**
	 * One receiver, xmppReceiver, handles all six actions; onDestroy unregisters it.
	 */
	private void registerBroadcasts() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_THE_APPRENTICE_BEG_COUNT_RECEIVED);
		filter.addAction(Events.NOTIFY_UI_GET_LOGIN_AWARD);
		filter.addAction(Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT);
		filter.addAction("com.elvavan.cnmeach.CLICK_CUTEPET_ACTION");
		filter.addAction(Events.NOTIFY_UI_ORGANIZATION_INFOR);
		filter.addAction("com.elvavan.cnmeach.NOTIFY_UI_NEWLIGHTHONOR");
		registerReceiver(xmppReceiver, filter);
	}

	/**
	 * Called on every onStart; the listener is registered at UI rate and removed in onStop.
	 */
	private void registerSensor() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		shakeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(shakeListener, shakeSensor, SensorManager.SENSOR_DELAY_UI);
	}

	/**
	 * With CycleInterpolator(1), the angle follows -8 + 16·sin(2πt) over 600 ms: it starts at -8,
	 * swings to 8 at a quarter, to -24 at three quarters and ends at -8. The pivot is the view's
	 * bottom-left corner. fillAfter keeps the final angle.
	 */
	final void shakeAnimation() {
		RotateAnimation animRotate = new RotateAnimation(-8f, 8f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		animRotate.setInterpolator(new CycleInterpolator(1));
		animRotate.setDuration(600);
		animRotate.setFillAfter(true);
		shakeImage.startAnimation(animRotate);
	}

	private void initViews() {

		newNumLeftImage = (ImageView) findViewById(R.id.iv_new_num_left);

		guidePlazaLayout = (RelativeLayout) findViewById(R.id.guide_plaza);

		bottomContentLayout = (LinearLayout) findViewById(R.id.buttom_content_layout);
		progressWheel = (ProgressWheel) findViewById(R.id.progress_bar_player);
		headImage = (NetworkedCacheableImageView) findViewById(R.id.love_img);
		// The bar items must exist before switchTab, because switchTab calls
		// plazaItem.setOnLongClickListener; forceCreate true makes it add a new discover fragment.
		initBottomItems();

		switchTab(0, true);
		bottomItems.get(0).setItemSelected(true, 0);

		guildMyLayout = (RelativeLayout) findViewById(R.id.guild_my_layout);

		lookImage = (ImageView) findViewById(R.id.look_img);
		lookImage.setOnClickListener(new LookImageClickListener(this));

		leftGuideLayout = (RelativeLayout) findViewById(R.id.rl_guide_left_menu);
		faxianGuideLayout = (RelativeLayout) findViewById(R.id.rl_guide_faxian);
		guideNextButton = (Button) findViewById(R.id.btn_guide_left_menu_next);
		guideStartButton = (Button) findViewById(R.id.btn_guide_faxian_start);

		leftGuideLayout.setOnClickListener(this);
		faxianGuideLayout.setOnClickListener(this);
		guideNextButton.setOnClickListener(this);
		guideStartButton.setOnClickListener(this);

		// Once the user has gone through the guide, it is not shown again.
		if (!App.settings.getBoolean("is_first_main_guide", true)) {
			leftGuideLayout.setVisibility(View.GONE);
			faxianGuideLayout.setVisibility(View.GONE);
			findViewById(R.id.guild_bg).setVisibility(View.GONE);
		}
		// Both guide overlays consume every touch, so the screen underneath cannot be reached
		// while a guide step is visible.
		leftGuideLayout.setFocusable(true);
		faxianGuideLayout.setFocusable(true);
		leftGuideLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		faxianGuideLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		shakeLayout = (RelativeLayout) findViewById(R.id.rl_shake);
		shakeLayout.setOnClickListener(this);

		chatbarDetailLayout = (LinearLayout) findViewById(R.id.ll_chatbar_detail);
		chatbarDetailLayout.setOnClickListener(this);

		shakeImage = (ImageView) findViewById(R.id.iv_shake);
		avatarImage = (NetworkedCacheableImageView) findViewById(R.id.iv_head);
		famousImage = (ImageView) findViewById(R.id.iv_famous);
		vauthImage = (ImageView) findViewById(R.id.iv_vauth);
		heatText = (TextView) findViewById(R.id.tv_heat);
		chatbarNameText = (TextView) findViewById(R.id.tv_chatbar_name);
		chatbarTag1Text = (TextView) findViewById(R.id.tv_chatbar_tag_name1);
		chatbarTag2Text = (TextView) findViewById(R.id.tv_chatbar_tag_name2);
		chatbarLabelText = (TextView) findViewById(R.id.tv_chatbar_label);
		enterChatbarText = (TextView) findViewById(R.id.tv_enter_chartbar);

		// Played on the chat bar card each time a shake finds a chat bar; shakeAnimListener
		// receives its callbacks.
		shakeAnim = AnimationUtils.loadAnimation(this, R.anim.anim_home_shake_chatbar);
		shakeAnim.setAnimationListener(shakeAnimListener);
	}

	private RelativeLayout guidePlazaLayout;

	/**
	 * Reloads every tab fragment by tag so fragments the manager already holds are reused, then
	 * opens the transaction that the rest of switchTab fills. A tag that is not found leaves the
	 * field null, and the show methods then create and add that fragment.
	 */
	private void initFragments() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		faxianFragment = (FaXianFragment) fragmentManager.findFragmentByTag("faxian");
		messageFragment = (ChatFriendFragment) fragmentManager.findFragmentByTag("message");
		plazaFragment = (PlazaFragment) fragmentManager.findFragmentByTag("plaza");

		findFragment = (NewFindFragment) fragmentManager.findFragmentByTag("meach");
		moreFragment = (GengDuoFragment) fragmentManager.findFragmentByTag("more");
		fragmentTransaction = fragmentManager.beginTransaction();
	}

	/**
	 * Creates one equal-weight item per label, tags it with its index and wires a click that
	 * switches at once. The click updates the bar selection 150 ms later through mainHandler. The
	 * plaza branch skips updateBottomIcon(false), because the plaza icon is set by the load timer.
	 */
	private void initBottomItems() {
		for (int i = 0; i < titleResIds.length; i++) {
			MainBottomItem item = new MainBottomItem(this);
			item.setItemText(titleResIds[i]);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			layoutParams.gravity = Gravity.CENTER;
			layoutParams.topMargin = 5;
			layoutParams.bottomMargin = 5;
			bottomContentLayout.addView(item, layoutParams);
			item.setSelectImgRes(iconResIds[i + i], iconResIds[(i + i) + 1]);
			item.setItemSelected(false, i);
			bottomItems.add(item);
			item.setTag(i);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int target = (Integer) v.getTag();
					switch (target) {
					case TAB_FAXIAN:
						mainHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								updateBottomIcon(false);
								faxianItem.setItemSelected(true, TAB_FAXIAN);
								plazaItem.setItemSelected(false, TAB_PLAZA);
								meItem.setItemSelected(false, TAB_MORE);
								messageItem.setItemSelected(false, TAB_MESSAGE);
								findItem.setItemSelected(false, TAB_MEACH);
							}
						}, 150);
						switchTab(TAB_FAXIAN, false);
						break;
					case TAB_PLAZA:
						mainHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								faxianItem.setItemSelected(false, TAB_FAXIAN);
								plazaItem.setItemSelected(true, TAB_PLAZA);
								meItem.setItemSelected(false, TAB_MORE);
								messageItem.setItemSelected(false, TAB_MESSAGE);
								findItem.setItemSelected(false, TAB_MEACH);
							}
						}, 150);
						switchTab(TAB_PLAZA, false);
						break;
					case TAB_MESSAGE:
						mainHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								updateBottomIcon(false);
								faxianItem.setItemSelected(false, TAB_FAXIAN);
								plazaItem.setItemSelected(false, TAB_PLAZA);
								meItem.setItemSelected(false, TAB_MORE);
								messageItem.setItemSelected(true, TAB_MESSAGE);
								findItem.setItemSelected(false, TAB_MEACH);
							}
						}, 150);
						switchTab(TAB_MESSAGE, false);
						break;

					case TAB_MEACH:
						mainHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								updateBottomIcon(false);
								faxianItem.setItemSelected(false, TAB_FAXIAN);
								plazaItem.setItemSelected(false, TAB_PLAZA);
								meItem.setItemSelected(false, TAB_MORE);
								messageItem.setItemSelected(false, TAB_MESSAGE);
								findItem.setItemSelected(true, TAB_MEACH);
							}
						}, 150);
						switchTab(TAB_MEACH, false);
						break;

					case TAB_MORE:
						mainHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								updateBottomIcon(false);
								faxianItem.setItemSelected(false, TAB_FAXIAN);
								plazaItem.setItemSelected(false, TAB_PLAZA);
								meItem.setItemSelected(true, TAB_MORE);
								messageItem.setItemSelected(false, TAB_MESSAGE);
								findItem.setItemSelected(false, TAB_MEACH);
							}
						}, 150);
						switchTab(TAB_MORE, false);
						break;
					}
				}
			});
		}

		// Each size check guards one named item; with five labels all five fields are set, and
		// isShowMeNotice, isShowNewFindNotice and switchTab rely on them being non-null.
		if (bottomItems.size() > TAB_MESSAGE) {
			messageItem = bottomItems.get(TAB_MESSAGE);
		}
		if (bottomItems.size() > TAB_MORE) {
			meItem = bottomItems.get(TAB_MORE);
		}
		if (bottomItems.size() > TAB_FAXIAN) {
			faxianItem = bottomItems.get(TAB_FAXIAN);
		}
		if (bottomItems.size() > TAB_PLAZA) {
			plazaItem = bottomItems.get(TAB_PLAZA);
		}
		if (bottomItems.size() > TAB_MEACH) {
			findItem = bottomItems.get(TAB_MEACH);
		}
	}

	// A long press on the plaza tab fills the progress wheel and then toggles the plaza night mode
	final void onLongPressPlazaTimer() {
		try {
			// Ten ticks reach 400. The first tick runs as soon as the press posts it and the next
			// nine come 200 ms apart, so the toggle happens about 1.8 s into the press. Night mode
			// is flipped, saved for the jid and applied only while plazaFragment exists.
			// updateBottomIcon(true) then shows the pressed icon for the new mode.
			longPressProgress += 40;
			if (longPressProgress >= 400) {
				mainHandler.removeCallbacks(plazaLongPressTask);
				if (plazaFragment != null) {
					nightMode = !nightMode;
					App.dbUtil.savePlazaLightSwitch(App.myVcard.getJid(), nightMode);
					plazaFragment.changeNightType(nightMode);

					longPressProgress = 0;
					progressWheel.setVisibility(View.INVISIBLE);
					updateBottomIcon(true);
				}
			} else {
				progressWheel.setVisibility(View.VISIBLE);
				mainHandler.postDelayed(plazaLongPressTask, 200);
				progressWheel.setProgress(longPressProgress);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Shows the progress wheel while the plaza tab is loading, then shows the plaza fragment
	final void onPlazaLoadTimer() {
		try {
			// Five ticks of 20 reach 100, about 0.8 s after switchTab posts the first one. On
			// completion the plaza is shown, the long press is enabled and the transaction left
			// open by switchTab is committed.
			longPressProgress += 20;
			if (longPressProgress >= 100) {
				mainHandler.removeCallbacks(plazaLoadTask);
				longPressProgress = 0;
				progressWheel.setVisibility(View.INVISIBLE);
				showPlazaFragment();
				plazaFragment.setShowPlaza(true);
				plazaItem.setOnLongClickListener(longClickListener);
				updateBottomIcon(true);
				fragmentTransaction.commitAllowingStateLoss();
			} else {
				// For new users, runs on every tick below 100: the scheduled gift alarm is
				// cancelled and the gift request fires directly if the gift has not been shown
				// yet.
				if (AlarmManager.getInstance().isNewUser()) {
					boolean plazaGiftShown = PreferenceUtils.getSharedPreferences().getBoolean("isShowPlazaGift", false);
					AlarmManager.getInstance().unRegister(listenTask);
					if (!plazaGiftShown) {
						onEventMainThread(new EventType.PlazaGift());
					}
				}
				progressWheel.setVisibility(View.VISIBLE);
				mainHandler.postDelayed(plazaLoadTask, 200);
				progressWheel.setProgress(longPressProgress);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Four cases: night or day mode, each in a pressed form (justupdate true, used once the plaza
	 * is active) or a normal form (used when another tab is selected). Each case pairs an icon
	 * from defaultIcon with a plaza drawable.
	 */
	private void updateBottomIcon(boolean justupdate) {
		if (nightMode) {
			if (justupdate) {
				AppIconImageOptionUtil.setAppIconImage(defaultIcon.getOther1(), headImage, R.drawable.find_icon_guangchang_night_press);
			} else {
				AppIconImageOptionUtil.setAppIconImage(defaultIcon.getOther(), headImage, R.drawable.find_icon_guangchang_night);
			}

		} else {
			if (justupdate) {
				AppIconImageOptionUtil.setAppIconImage(defaultIcon.getSelected(), headImage, R.drawable.find_icon_guangchang_press);
			} else {
				AppIconImageOptionUtil.setAppIconImage(defaultIcon.getDefaultIcon(), headImage, R.drawable.find_icon_guangchang);
			}
		}
	}

	private void switchTab(int target, boolean forceCreate) {
		// Posted before the repeat check, so tapping the plaza tab while it is already current
		// still restarts the load timer.
		if (target == TAB_PLAZA) {
			mainHandler.post(plazaLoadTask);
		}

		// A repeat of the current tab stops here, with no new transaction and no counter
		// increment.
		if (currentTab == target) {
			LogUtil.debug("页卡一致");
			return;
		} else {
			// Leaving a tab puts the plaza icon back to normal and disables the long press until
			// the next plaza load completes.
			updateBottomIcon(false);
			plazaItem.setOnLongClickListener(null);
		}
		currentTab = target;
		LogUtil.debug("页卡切换到" + currentTab);

		initFragments();

		if (faxianFragment != null) {
			fragmentTransaction.hide(faxianFragment);
		}
		if (messageFragment != null) {
			fragmentTransaction.hide(messageFragment);
		}

		// A missing plaza fragment is always added here, whatever the target tab is, so
		// plazaFragment is non-null for the cases below.
		if (plazaFragment != null) {
			fragmentTransaction.hide(plazaFragment);
			plazaFragment.setShowPlaza(false);
		} else {
			initPlazaFragment();
		}

		if (findFragment != null) {
			fragmentTransaction.hide(findFragment);
		}

		if (moreFragment != null) {
			fragmentTransaction.hide(moreFragment);
		}

		switch (target) {

		case TAB_FAXIAN:
			// Hides the plaza again and marks it not shown, so it stays hidden even when it was
			// just added by initPlazaFragment.
			fragmentTransaction.hide(plazaFragment);
			plazaFragment.setShowPlaza(false);
			// Each tab keeps its own open counter in App.settings, incremented by one on every
			// real switch (class_duimian, class_message, class_find, class_plaza, class_my).
			App.settings.edit().putInt("class_duimian", App.settings.getInt("class_duimian", 0) + 1).commit();
			LogUtil.debug("打点" + App.settings.getInt("class_duimian", 0));
			App.canEnableDragTouch = true;
			// Only the first switch from initViews forces a new discover fragment; later switches
			// reuse it through showFaxianFragment.
			if (forceCreate) {
				faxianFragment = new FaXianFragment();
				fragmentTransaction.add(R.id.realtabcontent, faxianFragment, "faxian");
			} else {
				showFaxianFragment();
			}

			refreshRedDot();
			fragmentTransaction.commitAllowingStateLoss();

			break;
		case TAB_MESSAGE:
			App.settings.edit().putInt("class_message", App.settings.getInt("class_message", 0) + 1).commit();
			App.canEnableDragTouch = false;
			showMessageFragment();
			fragmentTransaction.commitAllowingStateLoss();
			break;

		case TAB_MEACH:
			App.settings.edit().putInt("class_find", App.settings.getInt("class_find", 0) + 1).commit();
			App.canEnableDragTouch = true;
			showFindFragment();

			refreshRedDot();
			fragmentTransaction.commitAllowingStateLoss();

			break;

		// No commit here: onPlazaLoadTimer shows the plaza fragment and commits the transaction
		// when its wheel finishes.
		case TAB_PLAZA:
			App.settings.edit().putInt("class_plaza", App.settings.getInt("class_plaza", 0) + 1).commit();
			App.canEnableDragTouch = true;
			// The background guide is shown only once, to a new user; the flag is cleared before
			// it is displayed.
			if (PreferenceUtils.getBooleanVal("isShowZhiyin", true) && AlarmManager.getInstance().isNewUser()) {
				PreferenceUtils.saveBooleanVal("isShowZhiyin", false);
				findViewById(R.id.iv_background).setVisibility(View.VISIBLE);
				findViewById(R.id.iv_background).setOnClickListener(new BackgroundGuideClickListener(this));
			} else {
				findViewById(R.id.iv_background).setVisibility(View.GONE);

			}

			break;

		case TAB_MORE:
			App.settings.edit().putInt("class_my", App.settings.getInt("class_my", 0) + 1).commit();
			App.canEnableDragTouch = false;
			// Asks for fresh info about the user each time the "my" tab opens, as long as the
			// service adapter exists.
			if (TalreraService.adapter != null) {
				TalreraService.adapter.xmppRequestMyInfo(App.myAccount.getUsername());
			}

			showMoreFragment();
			refreshRedDot();
			// markMyFragmentShown clears this first-visit flag, so it is written only on the first
			// visit.
			if (App.settings.getBoolean(getString(R.string.string_sp_my_fragment), true)) {
				markMyFragmentShown();
			}

			fragmentTransaction.commitAllowingStateLoss();
			break;

		default:
			break;
		}
		// Every real switch ends with the bottom bar visible and the notice badges refreshed.
		showButtom();
		refreshNoticeBadges();
	}

	/**
	 * Creates and adds the fragment under its tag the first time; afterwards the existing fragment
	 * is shown again. The "message", "meach" and "more" helpers below follow the same pattern.
	 */
	private void showFaxianFragment() {
		if (faxianFragment == null) {
			faxianFragment = new FaXianFragment();
			fragmentTransaction.add(R.id.realtabcontent, faxianFragment, "faxian");
		} else {
			fragmentTransaction.show(faxianFragment);
		}
	}

	private void showMessageFragment() {
		if (messageFragment == null) {
			messageFragment = new ChatFriendFragment();
			fragmentTransaction.add(R.id.realtabcontent, messageFragment, "message");
		} else {
			fragmentTransaction.show(messageFragment);
		}
	}

	/**
	 * A detached or missing plaza fragment is replaced with a new one; otherwise it is shown and
	 * the night setting saved for the jid is applied to it.
	 */
	private void showPlazaFragment() {
		if (plazaFragment != null && !plazaFragment.isDetached()) {
			LogUtil.debug("plazaFragment show");
			fragmentTransaction.show(plazaFragment);
			if (plazaFragment != null) {
				boolean nightType = App.dbUtil.loadPlazaLightSwitch(App.myVcard.getJid());
				plazaFragment.changeNightType(nightType);
			}
		} else {
			LogUtil.debug("plazaFragment new2");
			plazaFragment = new PlazaFragment();
			PlazaFragment.SHOW_TYPE = 0;
			plazaFragment.setmInvokeMainButtom(this);
			fragmentTransaction.add(R.id.realtabcontent, plazaFragment, "plaza");
		}

	}

	private void showFindFragment() {
		if (findFragment == null) {
			findFragment = new NewFindFragment();
			fragmentTransaction.add(R.id.realtabcontent, findFragment, "meach");
		} else {
			fragmentTransaction.show(findFragment);
		}
	}

	private void showMoreFragment() {
		if (moreFragment == null) {
			moreFragment = new GengDuoFragment();
			fragmentTransaction.add(R.id.realtabcontent, moreFragment, "more");
		} else {
			// Only on a repeat visit is a MoreTabDelayedTask run, one second after the fragment is
			// shown.
			new Handler().postDelayed(new MoreTabDelayedTask(this), 1000);
			fragmentTransaction.show(moreFragment);
		}
	}

	@Override
	public void onBehindAdded() {
		super.onBehindAdded();
	}

	@Override
	public void handleRefreshXianghu() {
		super.handleRefreshXianghu();
		refreshMessageList();
	}

	/**
	 * Synchronized around the null check so two callers cannot trigger the refresh at the same
	 * time.
	 */
	private synchronized void refreshMessageList() {
		if (messageFragment != null) {
			messageFragment.onUpdateRequest();
		}
	}

	/**
	 * Broadcast with no extras; the action alone asks for the user's own location.
	 */
	private void sendLocationRequest() {
		Intent intent = new Intent();
		intent.setAction(Events.ACTION_REQUEST_MYSELF_LOCATION);
		sendBroadcast(intent);
	}

	/**
	 * In debug builds the location client is never assigned, so startLocation returns without
	 * doing anything.
	 */
	public void getLocationClient() {
		if ((!App.mVersionConfig.getDebugVersion())) {
			mLocationClient = App.mLocationClient;
			startLocation();
		}
	}

	public void startLocation() {
		// The options are applied only just before a start, and only when the client exists and is
		// not already running.
		if ((mLocationClient != null) && (!mLocationClient.isStarted())) {
			setLocationOption();
			mLocationClient.start();
		}
	}

	/**
	 * High-accuracy mode with bd09ll coordinates, a scan span of 500, and address and device
	 * direction included.
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(500);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		mLocationClient.setLocOption(option);
	}

	@Override
	public void handleGetRankData(ALXmppEvent event) {
		super.handleGetRankData(event);
	}

	/**
	 * This and the handlers below call the base handler and then pass the event to the fragment
	 * that uses it when that fragment exists. Discover-related events go to faxianFragment,
	 * user-center events to moreFragment and plaza events to plazaFragment.
	 */
	@Override
	public void handleGetLookList(ALXmppEvent event) {
		super.handleGetLookList(event);
		if (faxianFragment != null) {
			faxianFragment.updateXmppEvent(event);
		}
	}

	@Override
	public void handleGetRecommendCharbar(ALXmppEvent event) {
		super.handleGetRecommendCharbar(event);
		if (faxianFragment != null) {
			faxianFragment.updateXmppEvent(event);
		}
	}

	@Override
	public void handleClickEnterChatbar(ALXmppEvent event) {
		super.handleClickEnterChatbar(event);
		dismissLoadingProgress();
		if (faxianFragment != null) {
			faxianFragment.updateXmppEvent(event);
		}
	}

	@Override
	public void handleQuitChatbar(ALXmppEvent event) {
		super.handleQuitChatbar(event);
		if (faxianFragment != null) {
			faxianFragment.updateXmppEvent(event);
		}
	}

	@Override
	public void handleGetChatbarAdInfo(ALXmppEvent event) {
		super.handleGetChatbarAdInfo(event);
		if (faxianFragment != null) {
			faxianFragment.updateXmppEvent(event);
		}
	}

	@Override
	public void handleShakeEnterChatbar(ALXmppEvent event) {
		super.handleShakeEnterChatbar(event);
		// The card shows the chat bar the shake found; a tap on it enters the bar.
		JSONObject chatbar = (JSONObject) event.getData();
		// A non-zero response code or a missing payload marks the shake as failed instead of
		// filling the card.
		if (event.getResponseCode() != 0 || chatbar == null) {
			shakeHidden = true;
			return;
		}
		setViewText(chatbarNameText, chatbar.getString("name"));
		setViewText(heatText, chatbar.getString("heat"));
		setViewText(chatbarTag1Text, chatbar.getString("tag1"));
		setViewText(chatbarTag2Text, chatbar.getString("tag2"));
		setViewText(chatbarLabelText, chatbar.getString("label"));
		// The id stored in the tag is what onClick sends with JUMP_TO_CHATBAR when the card is
		// tapped.
		chatbarDetailLayout.setTag(chatbar.getString("id"));
		showView(chatbarDetailLayout);
		chatbarDetailLayout.startAnimation(shakeAnim);
	}

	@Override
	public void handleChatbarHistoryList(ALXmppEvent event) {
		super.handleChatbarHistoryList(event);
		if (faxianFragment != null) {
			faxianFragment.updateXmppEvent(event);
		}
	}

	@Override
	public void handleHomeData(ALXmppEvent event) {
		super.handleHomeData(event);
	}

	@Override
	public void handleHelpVideo(ALXmppEvent event) {
		super.handleHelpVideo(event);

	}

	@Override
	public void handleCheckAdsWallEvent(ALXmppEvent event) {
		super.handleCheckAdsWallEvent(event);
		if (moreFragment != null) {
			moreFragment.updateXmppEvent(event);
		}
	}

	@Override
	public void handleGetUserCenterInfo(ALXmppEvent event) {
		super.handleGetUserCenterInfo(event);
		if (moreFragment != null) {
			moreFragment.updateXmppEvent(event);
		}
	}

	@Override
	public void handleGotoMeachFragment(ALXmppEvent event) {
		super.handleGotoMeachFragment(event);
	}

	/**
	 * Switches to the "my" tab and marks its bar item straight away, without the 150 ms delay used
	 * by taps.
	 */
	@Override
	public void handleGotoMyFragment(ALXmppEvent event) {
		super.handleGotoMyFragment(event);
		switchTab(TAB_MORE, false);
		for (int i = 0; i < bottomItems.size(); i++) {
			if (TAB_MORE == i) {
				bottomItems.get(i).setItemSelected(true, i);

			} else {
				bottomItems.get(i).setItemSelected(false, i);
			}
		}
	}

	/**
	 * Forwarded only when the payload is a non-null Tweet and the plaza fragment exists.
	 */
	@Override
	public void handleGetPizzaSuperBroadcast(ALXmppEvent event) {
		super.handleGetPizzaSuperBroadcast(event);
		Tweet tweet = (Tweet) event.getData();
		if (plazaFragment != null && tweet != null) {
			plazaFragment.updateXmppEvent(event);
		}

	}

	@Override
	public void handleRecordChatHistory(ALXmppEvent event) {
		super.handleRecordChatHistory(event);
		refreshRedDot();
	}

	/**
	 * Sent only to the fragment of the current tab. These branches do no null checks, so the
	 * fragment for currentTab must already exist; with -1 nothing is sent.
	 */
	@Override
	public void handleShowNewMessageAnimation(ALXmppEvent event) {
		super.handleShowNewMessageAnimation(event);

		switch (currentTab) {
		case TAB_FAXIAN:
			faxianFragment.updateXmppEvent(event);
			break;
		case TAB_MESSAGE:
			messageFragment.updateXmppEvent(event);
			break;
		case TAB_PLAZA:
			plazaFragment.updateXmppEvent(event);
			break;
		case TAB_MEACH:
			findFragment.updateXmppEvent(event);
			break;
		case TAB_MORE:
			moreFragment.updateXmppEvent(event);
			break;
		default:
			break;
		}
	}

	@Override
	public void handleUseSkill(ALXmppEvent event) {
		super.handleUseSkill(event);
		if (plazaFragment != null) {
			plazaFragment.updateXmppEvent(event);
		}
	}

	@Override
	public void handleGetChatbarList(ALXmppEvent event) {
		super.handleGetChatbarList(event);
		if (faxianFragment != null) {
			faxianFragment.updateXmppEvent(event);
		}

	}

	@Override
	public void handleGetMyChatbarInfo(ALXmppEvent event) {
		super.handleGetMyChatbarInfo(event);
		if (faxianFragment != null) {
			faxianFragment.updateXmppEvent(event);
		}
	}

	@Override
	public void handleGetLiaobaTags(ALXmppEvent event) {
		super.handleGetLiaobaTags(event);
		if (faxianFragment != null) {
			faxianFragment.updateXmppEvent(event);
		}
	}

	/**
	 * Starts an image load whose callback is redDotLoader, and asks the more fragment to update
	 * its master notice.
	 */
	final void refreshNoticeBadges() {
		new ImageLoadTask(redDotLoader).execute("");
		if (moreFragment != null) {
			moreFragment.showMasterNotice();
		}
	}

	/**
	 * Clears redCount before the ball-dot load, whose callback is ballDotLoader.
	 */
	final void refreshRedDot() {
		redCount = 0;

		Logger.t("red").e("");
		new ImageLoadTask(ballDotLoader).execute("");
	}

	/**
	 * Does nothing and does not call the superclass, so the null that onStart passes is never
	 * read.
	 */
	@Override
	public void handleNewBallMessage(ALXmppEvent event) {
	}

	@Override
	public void handleChatbarInfoRefresh(ALXmppEvent event) {
		super.handleChatbarInfoRefresh(event);
	}

	public void showUnreadBallMessage() {
		new UnreadBallMessageTask(this).execute("");
	}

	/**
	 * Like onStart, replaces any pending message 4 with one due in two seconds while award info is
	 * present.
	 */
	@Override
	public void showLoginAward() {
		super.showLoginAward();
		if (App.info != null) {
			mainHandler.removeMessages(4);
			mainHandler.sendEmptyMessageDelayed(4, 2 * 1000);
		}
	}

	/**
	 * Reads App.info and then sets it to null, so each award payload is shown once. Day-slot
	 * rewards follow base + grade * (day - 1): day 1 gets base, day 2 gets base + grade, and so
	 * on, capped at the limit from day 4 on. The keepDays bands select a three-day window, and
	 * updateAwardTimeline marks which slot is today.
	 */
	final void showLoginAwardInfo() {
		if (App.info != null) {
			// The VIP percent is inserted into the format string; the text is kept in
			// vipPercentText and shown in yellow in front of the extra-reward text.
			String text = String.format(getString(R.string.string_login_award_vip_percent), (Integer.valueOf(App.info.getVipPercent())));
			vipPercentText = text;

			awardNoticeText.setText(Html.fromHtml("<font color=\"#fff600\">" + text + "</font>" + getString(R.string.string_login_more_percent_more)));

			// Days 1 to 3 get no cap. For example, with base 100 and grade 10 the slots show x100,
			// x110 and x120 for days 1, 2 and 3.
			if (App.info.getKeepDays() < 4) {
				setViewText(silverValueOne, "x" + App.info.getBaseSeliver());
				setViewText(silverValueTwo, "x" + (App.info.getBaseSeliver() + App.info.getGradeSeliver() * 1));
				setViewText(silverValueThree, "x" + (App.info.getBaseSeliver() + App.info.getGradeSeliver() * 2));
				setViewText(glamourValueOne, "x" + App.info.getBaseGlamour());
				setViewText(glamourValueTwo, "x" + (App.info.getBaseGlamour() + App.info.getGradeGlamour() * 1));
				setViewText(glamourValueThree, "x" + (App.info.getBaseGlamour() + App.info.getGradeGlamour() * 2));
				setViewText(daysOne, String.format(getString(R.string.string_no_days), 1));
				setViewText(daysTwo, String.format(getString(R.string.string_no_days), 2));
				setViewText(daysThree, String.format(getString(R.string.string_no_days), 3));
				updateAwardTimeline(App.info.getKeepDays(), 3);
			} else if (App.info.getKeepDays() < 7) {
				// Windows end at 6, 9, ..., 21. For example, keepDays 5 falls below 7, so the
				// window is days 4 to 6 and today is the second slot.
				setAwardDays(6);
				updateAwardTimeline(App.info.getKeepDays(), 6);
			} else if (App.info.getKeepDays() < 10) {
				setAwardDays(9);
				updateAwardTimeline(App.info.getKeepDays(), 9);
			} else if (App.info.getKeepDays() < 13) {
				setAwardDays(12);
				updateAwardTimeline(App.info.getKeepDays(), 12);
			} else if (App.info.getKeepDays() < 16) {
				setAwardDays(15);
				updateAwardTimeline(App.info.getKeepDays(), 15);
			} else if (App.info.getKeepDays() < 19) {
				setAwardDays(18);
				updateAwardTimeline(App.info.getKeepDays(), 18);
			} else if (App.info.getKeepDays() < 22) {
				setAwardDays(21);
				updateAwardTimeline(App.info.getKeepDays(), 21);
			} else if (App.info.getKeepDays() >= 22) {

				if (App.info.getBaseSeliver() + App.info.getGradeSeliver() * 21 <= App.info.getLimitSeliver()) {
					setViewText(silverValueOne, "x" + (App.info.getBaseSeliver() + App.info.getGradeSeliver() * 21));
					setViewText(silverValueTwo, "x" + (App.info.getBaseSeliver() + App.info.getGradeSeliver() * 21));
					setViewText(silverValueThree, "x" + (App.info.getBaseSeliver() + App.info.getGradeSeliver() * 21));
					setViewText(glamourValueOne, "x" + (App.info.getBaseGlamour() + App.info.getGradeGlamour() * 21));
					setViewText(glamourValueTwo, "x" + (App.info.getBaseGlamour() + App.info.getGradeGlamour() * 21));
					setViewText(glamourValueThree, "x" + (App.info.getBaseGlamour() + App.info.getGradeGlamour() * 21));
				} else {
					setViewNumber(silverValueOne, App.info.getLimitSeliver());
					setViewNumber(silverValueTwo, App.info.getLimitSeliver());
					setViewNumber(silverValueThree, App.info.getLimitSeliver());
					setViewNumber(glamourValueOne, App.info.getLimitGlamour());
					setViewNumber(glamourValueTwo, App.info.getLimitGlamour());
					setViewNumber(glamourValueThree, App.info.getLimitGlamour());
				}

				setViewText(daysOne, String.format(getString(R.string.string_no_days), App.info.getKeepDays()));
				setViewText(daysTwo, String.format(getString(R.string.string_no_days), App.info.getKeepDays() + 1));
				setViewText(daysThree, String.format(getString(R.string.string_no_days), App.info.getKeepDays() + 2));
				pointOne.setImageResource(R.drawable.daily_prizes_timeline_icon_receive);
				pointTwo.setImageResource(R.drawable.daily_prizes_timeline_icon_default);
				pointThree.setImageResource(R.drawable.daily_prizes_timeline_icon_default);
				goneView(hadReceiveOne);
				goneView(hadReceiveTwo);
				goneView(hadReceiveThree);
				setBackgroundRes(awardBgOne, R.drawable.daily_prizes_box_receive);
				setBackgroundRes(awardBgTwo, R.drawable.daily_prizes_box_default);
				setBackgroundRes(awardBgThree, R.drawable.daily_prizes_box_default);
			}

			// Once the popup exists, SHOW_POPWINDOW_LOG goes to mainHandler two seconds later.
			if (loginAwardPopup != null) {
				mainHandler.sendEmptyMessageDelayed(SHOW_POPWINDOW_LOG, 2 * 1000);
			}

			showView(openVipLayoutText);

			// VIP users see extra amounts equal to a percent of today's silver and glamour, and
			// the open-VIP prompt is hidden. Non-VIP users see the percent text in its place.
			isVip = App.info.isVip();
			if (App.info.isVip()) {
				// Percent times today's amount over 100. For example, 20 and 150 give x30.
				extraMeiliText.setText("x" + (App.info.meiLiPercent * App.info.getTodayGlamour() / 100));
				extraSilverText.setText("x" + (App.info.getVipPercent() * App.info.getTodaySeliver() / 100));
				showView(vipLayout);
				goneView(noVipLayout);

				goneView(openVipLayoutText);
			} else {
				noVipIntroText.setText(text);
				hideView(vipLayout);
				showView(noVipLayout);
			}

			App.info = null;
			if (App.showMoneyWall) {
				moneyWallHandler.sendEmptyMessageDelayed(0, 2 * 1000);

			}
		}
	}

	/**
	 * day is the last day of the window, and the slots cover days day-2, day-1 and day. Slot k
	 * uses multiplier day - 4 + k, which matches base + grade * (day - 1) for its own day. Each
	 * amount is capped at its limit, so with base 100, grade 10 and limit 150, the day-6 window
	 * shows x130, x140 and x150.
	 */
	private void setAwardDays(int day) {
		if (App.info.getBaseSeliver() + App.info.getGradeSeliver() * (day - 3) <= App.info.getLimitSeliver()) {
			setViewText(silverValueOne, "x" + (App.info.getBaseSeliver() + App.info.getGradeSeliver() * (day - 3)));
		} else {
			setViewText(silverValueOne, "x" + App.info.getLimitSeliver());
		}

		if (App.info.getBaseSeliver() + App.info.getGradeSeliver() * (day - 2) <= App.info.getLimitSeliver()) {
			setViewText(silverValueTwo, "x" + (App.info.getBaseSeliver() + App.info.getGradeSeliver() * (day - 2)));
		} else {
			setViewText(silverValueTwo, "x" + App.info.getLimitSeliver());
		}

		if (App.info.getBaseSeliver() + App.info.getGradeSeliver() * (day - 1) <= App.info.getLimitSeliver()) {
			setViewText(silverValueThree, "x" + (App.info.getBaseSeliver() + App.info.getGradeSeliver() * (day - 1)));
		} else {
			setViewText(silverValueThree, "x" + App.info.getLimitSeliver());
		}

		if (App.info.getBaseGlamour() + App.info.getGradeGlamour() * (day - 3) <= App.info.getLimitGlamour()) {
			setViewText(glamourValueOne, "x" + (App.info.getBaseGlamour() + App.info.getGradeGlamour() * (day - 3)));
		} else {
			setViewText(glamourValueOne, "x" + App.info.getLimitGlamour());
		}

		if (App.info.getBaseGlamour() + App.info.getGradeGlamour() * (day - 2) <= App.info.getLimitGlamour()) {
			setViewText(glamourValueTwo, "x" + (App.info.getBaseGlamour() + App.info.getGradeGlamour() * (day - 2)));
		} else {
			setViewText(glamourValueTwo, "x" + App.info.getLimitGlamour());
		}

		if (App.info.getBaseGlamour() + App.info.getGradeGlamour() * (day - 1) <= App.info.getLimitGlamour()) {
			setViewText(glamourValueThree, "x" + (App.info.getBaseGlamour() + App.info.getGradeGlamour() * (day - 1)));
		} else {
			setViewText(glamourValueThree, "x" + App.info.getLimitGlamour());
		}
		setViewText(daysOne, String.format(getString(R.string.string_no_days), day - 2));
		setViewText(daysTwo, String.format(getString(R.string.string_no_days), day - 1));
		setViewText(daysThree, String.format(getString(R.string.string_no_days), day));
	}

	/**
	 * thirdKeepDays is the last day of the window. keepDays equal to it minus 2, minus 1 or itself
	 * marks slot one, two or three as today, with the earlier slots shown as received. Any other
	 * value leaves the timeline untouched; for example, keepDays 0 with a window ending at 3
	 * matches no case.
	 */
	private void updateAwardTimeline(int keepDays, int thirdKeepDays) {

		if (keepDays == thirdKeepDays - 2) {
			pointOne.setImageResource(R.drawable.daily_prizes_timeline_icon_receive);
			pointTwo.setImageResource(R.drawable.daily_prizes_timeline_icon_default);
			pointThree.setImageResource(R.drawable.daily_prizes_timeline_icon_default);
			showView(getStateOne);
			goneView(getStateTwo);
			goneView(getStateThree);
			goneView(hadReceiveOne);
			goneView(hadReceiveTwo);
			goneView(hadReceiveThree);
			setBackgroundRes(awardBgOne, R.drawable.daily_prizes_box_receive);
			setBackgroundRes(awardBgTwo, R.drawable.daily_prizes_box_default);
			setBackgroundRes(awardBgThree, R.drawable.daily_prizes_box_default);
		} else if (keepDays == thirdKeepDays - 1) {
			pointOne.setImageResource(R.drawable.daily_prizes_timeline_icon_received);
			pointTwo.setImageResource(R.drawable.daily_prizes_timeline_icon_receive);
			pointThree.setImageResource(R.drawable.daily_prizes_timeline_icon_default);
			goneView(getStateOne);
			showView(getStateTwo);
			goneView(getStateThree);
			showView(hadReceiveOne);
			goneView(hadReceiveTwo);
			goneView(hadReceiveThree);
			setBackgroundRes(awardBgOne, R.drawable.daily_prizes_box_pass);
			setBackgroundRes(awardBgTwo, R.drawable.daily_prizes_box_receive);
			setBackgroundRes(awardBgThree, R.drawable.daily_prizes_box_default);
		} else if (keepDays == thirdKeepDays) {
			pointOne.setImageResource(R.drawable.daily_prizes_timeline_icon_received);
			pointTwo.setImageResource(R.drawable.daily_prizes_timeline_icon_received);
			pointThree.setImageResource(R.drawable.daily_prizes_timeline_icon_receive);
			goneView(getStateOne);
			goneView(getStateTwo);
			showView(getStateThree);
			showView(hadReceiveOne);
			showView(hadReceiveTwo);
			goneView(hadReceiveThree);
			setBackgroundRes(awardBgOne, R.drawable.daily_prizes_box_pass);
			setBackgroundRes(awardBgTwo, R.drawable.daily_prizes_box_pass);
			setBackgroundRes(awardBgThree, R.drawable.daily_prizes_box_receive);
		}
	}

	/**
	 * Inflates the award layout, creates the popup around it if none exists yet, and keeps
	 * references to every widget that showLoginAwardInfo, setAwardDays and updateAwardTimeline
	 * fill in.
	 */
	private void initLoginAwardDialog() {
		View view = View.inflate(this, R.layout.first_login_award_dialog, null);

		if (loginAwardPopup == null) {
			loginAwardPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		closeImage = ((ImageView) view.findViewById(R.id.close));
		awardNoticeText = ((TextView) view.findViewById(R.id.award_notice));
		awardBgOne = ((LinearLayout) view.findViewById(R.id.bg_one));
		awardBgTwo = ((LinearLayout) view.findViewById(R.id.bg_two));
		awardBgThree = ((LinearLayout) view.findViewById(R.id.bg_three));
		getStateOne = ((ImageView) view.findViewById(R.id.getstate_one));
		getStateTwo = ((ImageView) view.findViewById(R.id.getstate_two));
		getStateThree = ((ImageView) view.findViewById(R.id.getstate_three));
		silverValueOne = ((TextView) view.findViewById(R.id.sliver_value1));
		silverValueTwo = ((TextView) view.findViewById(R.id.sliver_value2));
		silverValueThree = ((TextView) view.findViewById(R.id.sliver_value3));
		glamourValueOne = ((TextView) view.findViewById(R.id.glamour_value1));
		glamourValueTwo = ((TextView) view.findViewById(R.id.glamour_value2));
		glamourValueThree = ((TextView) view.findViewById(R.id.glamour_value3));
		daysOne = ((TextView) view.findViewById(R.id.days1));
		daysTwo = ((TextView) view.findViewById(R.id.days2));
		daysThree = ((TextView) view.findViewById(R.id.days3));
		pointOne = ((ImageView) view.findViewById(R.id.point1));
		pointTwo = ((ImageView) view.findViewById(R.id.point2));
		pointThree = ((ImageView) view.findViewById(R.id.point3));
		getRewardText = ((TextView) view.findViewById(R.id.get_reward));
		hadReceiveOne = ((ImageView) view.findViewById(R.id.img_had_receive1));
		hadReceiveTwo = ((ImageView) view.findViewById(R.id.img_had_receive2));
		hadReceiveThree = ((ImageView) view.findViewById(R.id.img_had_receive3));
		extraSilverText = ((TextView) view.findViewById(R.id.txt_extra_sliver));
		extraMeiliText = ((TextView) view.findViewById(R.id.txt_extra_meili));
		vipLayout = ((RelativeLayout) view.findViewById(R.id.layout_vip));
		noVipLayout = ((RelativeLayout) view.findViewById(R.id.layout_no_vip));
		openVipButton = ((LinearLayout) view.findViewById(R.id.layout_open_vip));
		noVipIntroText = ((TextView) view.findViewById(R.id.txt_no_vip_intro));

		closeImage.setOnClickListener(new AwardCloseClickListener(this));
		getRewardText.setOnClickListener(new AwardGetClickListener(this));
		openVipLayoutText = ((TextView) view.findViewById(R.id.open_vip_layout));
		openVipLayoutText.setOnClickListener(new OpenVipTextClickListener(this));

		openVipButton.setOnClickListener(new OpenVipClickListener(this));
	}

	@Override
	public void handleDayLoginReward(ALXmppEvent event) {
		// The award popup is dismissed first; if App.reconmendInfo is waiting, the share window is
		// opened after it.
		if (loginAwardPopup != null) {
			loginAwardPopup.dismiss();
			if (App.reconmendInfo != null) {
				showShareWindow();
			}
		}
		if (event.getResponseCode() == 0) {
			awardResultHolder = (GetMissionAwardResult) event.getData();
			showRewardDialog();
		} else {
			// Codes 101 to 105 each show a notice, with 104 and 105 sharing one. Any other failure
			// code shows nothing.
			switch (event.getResponseCode()) {
			case 101:
				ToastManager.getInstance().showNotice(getString(R.string.string_had_got_award));
				break;
			case 102:
				ToastManager.getInstance().showNotice(getString(R.string.string_have_get_task_reward4));
				break;
			case 103:
				ToastManager.getInstance().showNotice(getString(R.string.string_have_get_task_reward2));
				break;
			case 104:
			case 105:
				ToastManager.getInstance().showNotice(getString(R.string.string_have_get_task_reward1));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void handlePraiseApp(ALXmppEvent event) {
		// A dialog appears only for a successful response that carries a non-empty message.
		if (event.getResponseCode() == 0) {
			String message = event.getStrData1();
			if (!TextUtils.isEmpty(message)) {
				showPraiseDialog(message);
			}
		}
	}

	final void showRewardDialog() {
		if (awardResultHolder != null) {
			PlazaAnimator.showAward(awardResultHolder);
		}
	}

	/**
	 * Does nothing when sending is disabled; otherwise it shows the loading progress and
	 * broadcasts the award request.
	 */
	final void requestLoginAward() {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent intent = new Intent(Events.ACTION_REQUEST_LOGIN_AWARD);
			sendBroadcast(intent);
		}
	}

	/**
	 * The popup is created only once; the content view receives mainHandler so it can send
	 * messages back to this activity.
	 */
	private void initShareWindow() {
		ShareWindowView shareContentView = new ShareWindowView(this, mainHandler);
		if (sharePopup == null) {
			sharePopup = new PopupWindow(shareContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

	}

	/**
	 * The check task runs two seconds later, and only when sending was enabled at the time of the
	 * call.
	 */
	final void delayedCheckAward() {
		if (App.isSendDataEnable()) {
			new Handler().postDelayed(new DelayedAwardCheckTask(this), 2000);
		}
	}

	/**
	 * Needs sharePopup, which stays null if initShareWindow threw during initTitleContent.
	 */
	final void showShareWindow() {
		sharePopup.showAtLocation((View) findViewById(R.id.content), Gravity.CENTER, 0, 0);
	}

	/**
	 * Clearing App.reconmendInfo stops handleDayLoginReward from opening the share window again.
	 */
	final void dismissShareWindow() {
		sharePopup.dismiss();
		App.reconmendInfo = null;
	}

	@Override
	public void onLetfOpened() {
		super.onLetfOpened();
		DrawerHelper.handleOpened(this);
	}

	@Override
	public void onRightOpened() {
		super.onRightOpened();
		DrawerHelper.handleOpened(this);
	}

	/**
	 * Clears the first-visit flag checked in the TAB_MORE case of switchTab.
	 */
	private void markMyFragmentShown() {
		App.settings.edit().putBoolean(getString(R.string.string_sp_my_fragment), false).commit();
	}

	/**
	 * The loading progress shown here is dismissed in handleClickEnterChatbar when the reply
	 * arrives; without a network connection, only a toast is shown.
	 */
	public void clickEnterChatbar(String barId) {
		if (App.isSendDataEnable()) {
			Intent intent = new Intent(Events.ACTION_REQUEST_TO_CLICK_ENTER_CHATBAR);
			intent.putExtra("barid", barId);
			sendBroadcast(intent);
			showLoadingProgress();
		} else {
			ToastManager.getInstance().showToast(getString(R.string.string_network_error));
		}
	}

	/**
	 * Cases that pick an intent start it at the end through startMyActivity. The guide, chat bar
	 * and shake cases act in place and leave intent null.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// The guide has two steps: "next" moves from the left-menu overlay to the discover
		// overlay, and "start" hides both and saves is_first_main_guide as false, so initViews
		// skips the guide next time.
		case R.id.btn_guide_left_menu_next:
			leftGuideLayout.setVisibility(View.GONE);
			faxianGuideLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_guide_faxian_start:
			leftGuideLayout.setVisibility(View.GONE);
			faxianGuideLayout.setVisibility(View.GONE);
			findViewById(R.id.guild_bg).setVisibility(View.GONE);
			App.settings.edit().putBoolean("is_first_main_guide", false).commit();
			break;
		case R.id.my_info_layout:
			intent = new Intent(this, NewPersonInfo.class);
			break;

		// Opens the organization's detail page when the user has a valid organization, passing its
		// id; otherwise it opens the organization list.
		case R.id.my_org:
			if (TalreraService.instance.myOrganization != null && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
				intent = new Intent(this, OrganizationDetailActivity.class);
				intent.putExtra("id", TalreraService.instance.myOrganization.getId());
			} else {
				intent = new Intent(this, OrganizationActivity.class);
			}
			break;

		case R.id.my_wallet_layout:
			intent = new Intent(this, MyWallet.class);
			break;
		case R.id.famous_hall_layout:
			intent = new Intent(this, HallOfFameActivity.class);
			break;
		case R.id.medal_shops_layout:
			intent = new Intent(this, MedalActivity.class);
			intent.putExtra("user", App.myVcard);
			break;
		case R.id.all_hall_layout:
			intent = new Intent(this, LiTangActivity.class);
			break;
		case R.id.organization_layout:
			intent = new Intent(this, OrganizationActivity.class);
			break;
		case R.id.to_my_wallet_layout:
			intent = new Intent(this, MyWallet.class);
			break;
		case R.id.hydrangea_layout:
			intent = new Intent(this, ThrowBallMapActivity.class);
			break;
		case R.id.ll_chatbar_detail:
			// The message carries the chat bar id that handleShakeEnterChatbar stored in the tag.
			mainHandler.obtainMessage(JUMP_TO_CHATBAR, v.getTag()).sendToTarget();
			break;
		case R.id.rl_shake:
			if (shakeHidden) {
				shakeLayout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}

		if (intent != null) {
			startMyActivity(intent);
		}
	}

	/**
	 * Switches to the plaza and marks its bar item at once. After switchTab, plazaFragment is set,
	 * because a missing one is created there. The first run is triggered only when the fragment
	 * reports that it is initialised.
	 */
	@Override
	public void showPlaza() {
		switchTab(TAB_PLAZA, false);
		for (int i = 0; i < bottomItems.size(); i++) {
			if (TAB_PLAZA == i) {
				bottomItems.get(i).setItemSelected(true, i);

			} else {
				bottomItems.get(i).setItemSelected(false, i);
			}
		}

		if (plazaFragment.isInited()) {
			plazaFragment.setClickOpen(true);
			plazaFragment.doFirstRun();
		}
	}

	@Override
	public void showLeftView() {
	}

	@Override
	public void showAboveView() {
	}

	@Override
	public void clearPlazaOrgTrace() {
		// Clears the fragment's organization trace and its viewOrg and viewOrgId fields when a
		// plaza fragment exists.
		super.clearPlazaOrgTrace();
		if (plazaFragment != null) {
			plazaFragment.clearViewOrgTrace(false);
			plazaFragment.viewOrg = null;
			plazaFragment.viewOrgId = null;
		}
	}

	public void hideButtom() {

	}

	private void showPraiseDialog(String message) {
		AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
		creator.setLeftKeyListener(new PraiseShareClickListener(this));

		creator.setRightKeyListener(new PraiseConfirmClickListener(this));
		creator.setLeftKeySelector(R.drawable.dialogbox_button_share_selector);
		creator.setRightKeySelector(R.drawable.dialogbox_button_ok_selector);
		creator.setLeftButtonTextColor("#8a8a8a");
		creator.setRightButtonTextColor("#ffffff");

		creator.setMessage(message);
		creator.setTitle(getString(R.string.home_dialog_title));
		creator.setLeftButtonName(getString(R.string.to_ranking_negative));
		creator.setRightButtonName(getString(R.string.to_ranking_positive));
		creator.showDialog();
	}

	/**
	 * Whole days since the last check, using integer division. For example, 30 hours gives
	 * 108000000 / 86400000 = 1, so a check is sent, while 23 hours gives 0. A stored time of 0
	 * always counts as due, and the time is saved only when the request is actually sent.
	 */
	private void checkVersionUpdate() {
		long curTime = System.currentTimeMillis();
		long lastTime = App.settings.getLong("last_check_version_time", 0);
		int days = (int) ((curTime - lastTime) / 1000 / 60 / 60 / 24);
		LogUtil.verbose("test days======" + days + ",curTime=" + curTime + ",lastTime=" + lastTime);
		if (App.isSendDataEnable() && days >= 1) {
			checkingVersion = true;
			LogUtil.info("检测版本信息");
			Intent intent = new Intent(Events.ACTION_REQUEST_CHECK_VERSION_UPDATE);
			sendBroadcast(intent);
			App.settings.edit().putLong("last_check_version_time", curTime).commit();
		}
	}

	/**
	 * Only type 1 does anything, by running the inherited performAction; other types are ignored.
	 */
	final void handleAction(int type) {
		switch (type) {
		case 1:
			performAction();
			break;
		default:
			break;
		}
	}

	@Override
	public void handleCreateLiaobaSuccessCallback(ALXmppEvent event) {
		super.handleCreateLiaobaSuccessCallback(event);
		if (faxianFragment != null) {
			faxianFragment.updateXmppEvent(event);
		}
	}

	@Override
	public void handleBackToChatList(ALXmppEvent event) {
		super.handleBackToChatList(event);
	}

	@Override
	public void handleChatbarUserQuit(ALXmppEvent event) {
		super.handleChatbarUserQuit(event);
	}

	@Override
	public void handleGetNewMyInfo(ALXmppEvent event) {
		super.handleGetNewMyInfo(event);
		if (moreFragment != null) {
			moreFragment.updateXmppEvent(event);
		}
	}

	final void startBackgroundCheck() {
		new BackgroundCheckTask(this).execute("");
	}

	/**
	 * Returns the flag set in onGetTaskMenu.
	 */
	public boolean showTaskNotice() {
		return App.isTaskCompletedNotify;
	}

	private boolean isTaskTipShown() {
		return PreferenceUtils.getBooleanVal(MyConstants.FIRST_REGISTER_USER_MY_TASK_TIP, false);
	}

	/**
	 * The dot is hidden only when there is no task notice and the task tip flag is false; either
	 * one shows it.
	 */
	public void isShowMeNotice() {
		if (!showTaskNotice() && !isTaskTipShown()) {
			meItem.goneDotNotice();
		} else {
			meItem.showDotNotice();
		}
	}

	/**
	 * The dot is hidden only when every condition is false: no ball, no organization notice, no
	 * new honor light and none of the tip flags.
	 */
	public void isShowNewFindNotice() {
		if (App.ball == null && !hasOrgNotice() && !App.newHonorLight && !isFirstInBallTipShown() && !isMarryTipShown() && !isThrowBallTipShown() && !isKtvTipShown()) {
			findItem.goneDotNotice();
		} else {
			findItem.showDotNotice();
		}
	}

	/**
	 * The flag defaults to true, so the find dot is shown until a false value is stored for this
	 * user.
	 */
	private boolean isKtvTipShown() {
		return PreferenceUtils.getBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_USER_KTV_TIP, true);
	}

	private boolean isFirstInBallTipShown() {
		boolean isShow = PreferenceUtils.getBooleanVal("isShowFirstInBallTip", true);
		return isShow && "V5.6.0".equals("V6.9.2");
	}

	private boolean isMarryTipShown() {
		return PreferenceUtils.getBooleanVal(MyConstants.FIRST_REGISTER_USER_MARRY_TIP, false);
	}

	private boolean isThrowBallTipShown() {
		return PreferenceUtils.getBooleanVal(MyConstants.FIRST_REGISTER_USER_THROW_BALL_TIP, false);
	}

	/**
	 * Counts as a notice when the organization's request count is positive or a join has just
	 * succeeded. A non-numeric, non-empty count makes parseInt throw NumberFormatException.
	 */
	private boolean hasOrgNotice() {
		boolean hasOrgNotice = false;
		if (TalreraService.instance != null && TalreraService.instance.mOrganizationInfor != null) {
			String reqcnt = TalreraService.instance.mOrganizationInfor.getReqcnt();
			int reCount = !StringUtils.isEmpty(reqcnt) ? Integer.parseInt(reqcnt) : 0;
			if (reCount > 0 || TalreraService.instance.isOrgJoinSuccess) {
				hasOrgNotice = true;
			}
		}
		return hasOrgNotice;
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(ShareRespond event) {
		// Only code 1 counts as success: it shows a toast, posts ShareSuccessEvent and reports the
		// share for the current task.
		if (event != null && event.code == 1) {
			Toast.makeText(this, getResources().getString(R.string.share_success), Toast.LENGTH_LONG).show();
			EventBus.getDefault().post(new ShareSuccessEvent());

			reportShareResult(App.mTaskingId, platformCode(event.sharePlatform));
			Logger.e("第三方分享 ----------->>");
		}

		Logger.e("第三方分享 主界面回调：" + event.toString());
	}

	/**
	 * Reports only when both the task id and the platform code are non-empty, so platforms that
	 * platformCode does not map are never reported.
	 */
	private void reportShareResult(String taskId, String platform) {
		if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(platform)) {
			TaskShareRequest.report(App.myAccount.getUsername(), App.myAccount.getToken(), App.mTaskingId, platform, new ShareReportCallback(this));
		}
	}

	/**
	 * Maps three platforms to the codes used in the report; any other platform gives null.
	 */
	private String platformCode(ShareManager.SharePlatform sharePlatform) {
		String platform = null;
		if (sharePlatform == ShareManager.SharePlatform.sinaweibo) {
			platform = "WEIBO";
		} else if (sharePlatform == ShareManager.SharePlatform.qzone) {
			platform = "QQ";
		} else if (sharePlatform == ShareManager.SharePlatform.wechat) {
			platform = "WEIXIN";
		}
		return platform;
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(NewThrowBallNumEvent event) {
		// Code 0 refreshes the find badge and broadcasts NEW_BALL_ACTION with no extras.
		if (event.code == 0) {
			refreshBallBadge();

			Intent intent = new Intent();
			intent.setAction("com.elvavan.cnmeach.NEW_BALL_ACTION");
			sendBroadcast(intent);
		}
	}

	/**
	 * The stored count is a string defaulting to "0"; a non-numeric value makes parseInt throw. A
	 * positive count shows the dot. Otherwise the badge is reset and the other find-tab conditions
	 * decide.
	 */
	private void refreshBallBadge() {
		String newReadBallNum = App.settings.getString("throw_ball_new_read_num", "0");

		if (Integer.parseInt(newReadBallNum) > 0) {
			findItem.showDotNotice();
		} else {
			findItem.resetBadgeValue();
			isShowNewFindNotice();
		}

	}

	/**
	 * Marker event with no fields, posted on the default EventBus after a successful third-party
	 * share.
	 */
	public static class ShareSuccessEvent {

	}

	/**
	 * Callback type with a single method that takes a tab index; the tabGotoRef field holds an
	 * implementation bound to this activity.
	 */
	interface TabSwitchListener {
		public void onTabSwitched(int tab);
	}

	private class ClickPointTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// The leading "V" is removed from the version string, so the request gets only the
			// dotted number, along with the username and download URL.
			HttpDataHelper.clickPointRequest(App.myAccount.getUsername(), "V6.9.2".replace("V", ""), App.downLoadUrl);
			return null;
		}
	}

}
