/*
 * Serves as the signed-out entry screen. onCreate clears leftover session state held in static
 * fields, settings and caches, then shows a four-page guide pager with a dot indicator and buttons
 * for account login, QQ, WeChat and the usage agreement. A QQ or WeChat click registers
 * thirdPartLoginReceiver, shows a loading spinner and starts the platform's register activity. The
 * result comes back through onEventMainThread, which stores the profile in the thirdPart fields,
 * queues handler messages and broadcasts a third-party login request. openEnterPersonInfo later
 * forwards those same fields, while the receivers and the handler are separate classes built with
 * a reference to this activity.
 */
package com.elvavan.cnmeach.module.account;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.common.util.audio.record.AudioRecordUtil;
import com.elvavan.cnmeach.common.util.weixin.WeixinUtil;
import com.elvavan.cnmeach.common.view.PageIndicator;
import com.elvavan.cnmeach.module.animation.NewShareCropMagicViewActivity;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.chat.ChatHelper;
import com.elvavan.cnmeach.module.marry.WeddingHallActivity;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.talrera.common.register.RegisterByQQActivity;
import com.talrera.common.register.RegisterByWechatActivity;
import com.talrera.common.register.ThirdPartyRespond;
import com.talrera.common.share.core.ShareAuthHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import net.dalrira.WebPageConfig;
import net.util.ALXmppEvent;
import net.util.TalreraService;

import sina.WeiboHelper;
import tencent.ITencent;

public class GetAccountActivity extends BaseActivity implements View.OnClickListener{
	private final String retryFailedTag = "retryfailed";
	
	/**
	 * Handler message codes: SendThirdPartLogin posts msgIdFour at once and msgIdFive after 30
	 * seconds, and clearPendingMessages withdraws codes 0, 1, 2, 4, 5, 6 and 7.
	 */
	private final int msgIdZero = 0;
	private final int msgIdOne = 1;
	private final int msgIdTwo = 2;
	private final int msgIdThree = 3;
	private final int msgIdFour = 4;
	private final int msgIdFive = 5;
	private final int msgIdSix = 6;
	private final int msgIdSeven = 7;
	private final int msgIdEight = 8;
	private final int msgIdNine = 9;
	
	public static final int CHECKNEARBYICON = 1010333;
	
	/**
	 * Holds the live activity from onCreate until onActivityFinished sets it back to null, so any
	 * reader must check for null.
	 */
	public static GetAccountActivity instance;
	
	ArrayList<User> users = new ArrayList<User>();
	/**
	 * Starts at 1 and is overwritten by onEventMainThread with 5 for QQ or 6 for WeChat;
	 * openEnterPersonInfo passes it on and treats the value 4 specially.
	 */
	int thirdPartType = 1;
	private ITencent tencentAuth;
	/**
	 * These third-party profile fields start as empty strings, are filled by onEventMainThread,
	 * and are read back by openEnterPersonInfo and handleBindWeiboStatus.
	 */
	private String thirdPartToken = "";
	String thirdPartUid = "";
	private WeiboHelper weiboShare;
	private WeixinUtil weixinUtil;
	private String thirdPartAccessToken = "";
	String thirdPartNickname = "";
	private String thirdPartGender = "";
	private String thirdPartUnionId = "";
	private Button qqLoginButton;
	private Button weixinLoginButton;
	/**
	 * Replaced in initViews by backgroundRes.length, which is 2.
	 */
	private int pageCount = 2;
    private int[] backgroundRes = new int[]{R.drawable.get_account_bg1, R.drawable.get_account_bg2};
    private int[] wordsRes = new int[]{R.drawable.guidepage_words1, R.drawable.guidepage_words2};

	private  ArrayList<BitmapDrawable> bitmapDrawables = new ArrayList<BitmapDrawable>();

	@Override
    public void loadBitmapDrawable(){
		super.loadBitmapDrawable();
    }

	private ViewPager viewPager;
	private PageIndicator pageIndicator;

	/**
	 * Built with this activity when the activity object is constructed, before onCreate runs;
	 * initViews attaches it to the pager.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Plaza audio is stopped and its environment cleared first, so playback does not continue
		// while this screen is shown.
		PlazaFragment.stopPlazaAudioPlay();
		PlazaFragment.clearAudioEnv();
		setFinishAllActivityStackRequest();
		App.registerActivity(this, "GetAccountActivity");
		// The layout must be set before initViews runs, because initViews looks up its views by
		// id.
		setContentRes(R.layout.get_account);
		loadBitmapDrawable();
		NewShareCropMagicViewActivity.instance = null;
		App.getApplication(this).getBitmapCache().clear();
		resetPlazaViewOrg();
		// Creates the ITencent, WeiboHelper and WeixinUtil helpers that onActivityResult and
		// onActivityFinished use later.
		initStub();
		instance = this;
		initViews();
		resetAppState();
		registerGeneralReceiver();
		// These flags and stamps are reset with commit, which writes synchronously, so the values
		// are already stored once the call returns.
		App.settings.edit().putBoolean("360reward", false).commit();
		App.settings.edit().putBoolean("viewwallet", false).commit();
		AccountManager.setCheckUserFriends(false);
		AccountManager.setIntimateFriend(false);
		App.menuShowed = false;
		// Adds the login, registration, email-check and version-check actions to the same
		// generalReceiver that registerGeneralReceiver already set up.
		registerLoginReceiver(true);
		
		AccountManager.setIntimateFriend(false);
		ImageLoader.getInstance().clearMemoryCache();
		enableSldFinish(false);  
		if(TalreraService.instance != null)
			TalreraService.instance.myOrganization = null;
		ChatHelper.getInstance().reset();
		
		App.settings.edit().putLong("wallet_free_gold_stamp", 0).commit();
		App.settings.edit().putLong(getString(R.string.string_come_task_page), 0).commit();
		
		//检查app是否有新版本
		checkVersionUpdate();
	}

	private void initStub() {
		tencentAuth = new ITencent();
		weiboShare = new WeiboHelper();
		weixinUtil = new WeixinUtil();
	}
	
	@Override
    public void destroyBitmapDrawable() {
		super.destroyBitmapDrawable();
		// The list is set to null after clearing, so the null check turns any later call into a
		// no-op.
		if(bitmapDrawables != null){
			for (BitmapDrawable bmd : bitmapDrawables) {
				BitmapRecycler.recycle(bmd);
			}
			bitmapDrawables.clear();
			bitmapDrawables = null;
		}
    }

	@Override
	protected void onDestroy() {
		destroyBitmapDrawable();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// isStopped is set false here and true in onStop; showErrorDialog reads it to skip dialogs
		// while the screen is stopped.
		App.isLoginWithId = false;
		isStopped = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isStopped = true;
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onActivityFinished() {
		super.onActivityFinished();
		// The static pointer is cleared first, so other code stops reaching an activity that is
		// finishing.
		instance = null;
		if(weixinUtil != null){
			weixinUtil.release();
			weixinUtil = null;
		}
		// Each unregister has its own try block. unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered, which happens to
		// thirdPartLoginReceiver when no QQ or WeChat button was pressed. Separate blocks mean one
		// failure cannot skip the other unregister.
		try {
			unregisterGeneralReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if(thirdPartLoginReceiver != null)
				unregisterReceiver(thirdPartLoginReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// 返回桌面，不关闭当前页面
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		startActivity(home);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is forwarded to both the WeiboHelper and the ITencent helper.
		if(weiboShare != null)
			weiboShare.onActivityResult(requestCode, resultCode, data);
		if(tencentAuth != null)
			tencentAuth.authorizeCallBack(requestCode, resultCode, data);
	}

	/**
	 * Listens for icon-download success and network-available broadcasts; registerLoginReceiver
	 * later adds a second filter to this same receiver.
	 */
	private void registerGeneralReceiver() {
		IntentFilter intentFilter = new IntentFilter(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
		intentFilter.addAction(Events.NOTIFY_UI_NETWORK_AVAILABLE);
		
		registerReceiver(generalReceiver, intentFilter);
	}
	
	private void registerLoginReceiver(boolean isRegister) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Events.NOTIFY_UI_GOTO_HOME_PAGE);
		intentFilter.addAction(Events.NOTIFY_UI_LOGIN_FAILED);
		intentFilter.addAction(Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT);
		intentFilter.addAction(Events.NOTIFY_UI_REGISTER_SUCCESS);
		intentFilter.addAction(Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT);
		registerReceiver(generalReceiver, intentFilter);
	}

	/**
	 * Swallows the exception raised when generalReceiver is no longer registered, so
	 * onActivityFinished can carry on.
	 */
	private void unregisterGeneralReceiver() {
		try {
			unregisterReceiver(generalReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		findViewById(R.id.ll_towards_login).setOnClickListener(this);
		findViewById(R.id.tv_xieyi).setOnClickListener(this);
		qqLoginButton = (Button) this.findViewById(R.id.btn_qq_login);
		weixinLoginButton = (Button) this.findViewById(R.id.btn_weixin_login);
		qqLoginButton.setOnClickListener(this);
		weixinLoginButton.setOnClickListener(this);
		setLoadingProgressCancelAble(false);
		pageCount = backgroundRes.length;
		viewPager = (ViewPager) findViewById(R.id.pageView);
		viewPager.addOnPageChangeListener(pageChangeListener);
		viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
		pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
		// The dot count comes from the adapter, which holds four pages, not from pageCount.
		pageIndicator.setDotCount(viewPager.getAdapter().getCount());
		pageIndicator.setDotDrawable(getResources().getDrawable(R.drawable.login_dot_selector));
		initRootLayout(R.id.layout_login);
	}
	
	/**
	 * Builds all four guide pages once in the constructor and returns the same instance for each
	 * position. getItem is only valid for positions 0 to 3; ArrayList.get throws
	 * IndexOutOfBoundsException for any other position.
	 */
	public static class MyFragmentPagerAdapter extends FragmentPagerAdapter{
		ArrayList<Fragment> fragments = new ArrayList<>();
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			fragments.add(new GuideFragment1());
			fragments.add(new GuideFragment2());
			fragments.add(new GuideFragment3());
			fragments.add(new FourFragment());
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	/**
	 * Moves the indicator highlight to index, which should lie within the adapter's four pages.
	 */
	void setActiveDot(int index) {
		pageIndicator.setActiveDot(index);
	}
	
	/**
	 * Starts InitThread, then replaces App.myVcard with a blank User and saves it. It also resets
	 * the audio record path, invites, dating tasks, wedding cooldown and animation flags, and the
	 * stored animation and marry ids.
	 */
	private void resetAppState() {
		InitThread initThread = new InitThread(this);
		initThread.start();
		App.myVcard = new User();
		AccountManager.saveMyVcard(App.myVcard);
		AudioRecordUtil.setCurrentPath("");
		App.removeAllInvitingRequest();
		App.clearDatingTasks();
		stubHook();
		setLoadingProgressCancelAble(false);
		WeddingHallActivity.isCdEnd = true;
		WeddingHallActivity.isHeliCdEnd = true;
		App.wedding6AnimationIsFinish = false ;
		AnimationUtils.resetAnimations();
		App.settings.edit().putInt("currentAnimation", 0).commit();
		App.weddingGiftAnimationIsShou = false ;
		App.weddingAnimationIsShow = false ;
		
		App.settings.edit().putInt("currenrMarryId", 0).commit();
		
		WeddingHallActivity.shiYanVoiceIsAudioPlay = false ;
	}

	final void stubHook() {
		
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// Besides opening NewPageLonin, this case unregisters thirdPartLoginReceiver; the try
		// block absorbs the exception thrown when the receiver was never registered.
		case R.id.ll_towards_login:
			intent.setClass(this, NewPageLonin.class);
			startMyActivity(intent);
			if(thirdPartLoginReceiver != null)
				try {
					unregisterReceiver(thirdPartLoginReceiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;
		case R.id.btn_weixin_login:
			// Proceeds only when the app is installed. The receiver is registered before the
			// register activity starts so the result broadcast is received. The loading progress
			// shown here is dismissed in onEventMainThread.
			if (ShareAuthHelper.checkWechatInstalled(this, true)) {
				registerThirdPartLoginReceiver();
				showLoadingProgress();
				updateRegisterStep("weixin", "0");
				Intent in = new Intent(this, RegisterByWechatActivity.class);
				startActivity(in);
			}
			break;
		case R.id.btn_qq_login:
			if (ShareAuthHelper.checkQQInstalled(this, true)) {
				registerThirdPartLoginReceiver();
				showLoadingProgress();
				updateRegisterStep("qq", "0");
				Intent in = new Intent(this, RegisterByQQActivity.class);
				startActivity(in);
			}
			break;
		case R.id.tv_xieyi:
			openAgreement();
			break;
		default:
			break;
		}
	}

	private void openAgreement() {
		Intent intent = new Intent();
		intent.setClass(this, WebViewActivity.class);
		WebPageConfig config = new WebPageConfig();
		config.setTitle(this.getString(R.string.string_use_protocol));
		// The agreement URL is the configured base with the current language string appended
		// directly, with no separator.
		config.setUrl(App.mVersionConfig.USING_AGREEMENT+App.getCurrentLanguage());
		intent.putExtra("config", config);
		startMyActivity(intent);
	}
	
	void showErrorDialog(String title) {
		// Returns without a dialog while stopped, since isStopped stays true from onStop until
		// onStart.
		if (isStopped)
			return;
		
		AlertDialogCreator dialog = AlertDialogCreator.createOneButtonNormalDialog(this, false);
		dialog.setMessage(title);
		dialog.showDialog();
	}

	@Override
	public void handleBindWeiboStatus(ALXmppEvent event) {
		super.handleBindWeiboStatus(event);

		// Status 0 marks Weibo as bound on App.myVcard, using the nickname and uid held in the
		// thirdPart fields. Every other status, including 801, shows the bind-error toast.
		Integer status = event.getIntData();

		if(status == 801){  //绑定失败
			ToastManager.getInstance().show(getString(R.string.string_weibo_bind_error));
		}else if(status == 0){ //绑定成功
			App.myVcard.setWeiBoIsBind(1);
			App.myVcard.setWeibo_nick(thirdPartNickname);
			App.myVcard.setWeibo_uid(thirdPartUid);
			ToastManager.getInstance().show(getString(R.string.string_weibo_bind_succueed));
		}else{
			ToastManager.getInstance().show(getString(R.string.string_weibo_bind_error));
		}
	}
	
	private void checkVersionUpdate() {
		// A missing stamp defaults to 0, which makes dayCount very large, so a check is requested
		// when the network is available. A check 23 hours ago gives 82,800,000 ms, which integer
		// division truncates to 0 days, so nothing is sent. This method only reads the stamp and
		// never writes it.
		long stamp = App.settings.getLong("last_check_version_time", 0);
		long distance = System.currentTimeMillis() - stamp;
		int dayCount = (int) (distance / 1000 / 60 / 60 / 24);
		if (App.isNetAviable() && dayCount >= 1) {
			Intent intent = new Intent(Events.ACTION_REQUEST_CHECK_VERSION_UPDATE);
			sendBroadcast(intent);
		}
	}
	
	final void handleUpdateCheckResult(int resultCode) {
		// -1 shows the server-failure dialog and 1 the update dialog; 0 and any other code do
		// nothing.
		switch (resultCode) {
		case -1:
			showUpdateFailedDialog();
			break;

		case 1:
			showVersionUpdateDialog();
			break;

		default:
			break;
		}
	}
	
	private void showUpdateFailedDialog() {
		// App.isUseNewDialog chooses between AlertDialogUtil and AlertDialogCreator; in both cases
		// the button listener receives the dialog as well as this activity.
		if(!App.isUseNewDialog){
			AlertDialogUtil dialog = new AlertDialogUtil(this, true, false, getString(R.string.string_error),
					getString(R.string.string_check_update_connect_server_fail), null);
			dialog.setPostiveButtonName(getString(R.string.dialog_accp));
			dialog.setPostiveButtonListener(new UpdateFailedButtonListener(this, dialog));
			dialog.showDialog();
		}else{
			final AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
			creator.setTitle(getString(R.string.string_error));
			creator.setMessage(getString(R.string.string_check_update_connect_server_fail));
			
			creator.setCenterKeyListener(new UpdateFailedCenterKeyListener(this, creator));
			
			creator.showDialog();
		}
	}

	private void registerThirdPartLoginReceiver() {
		// Unregisters first so that repeated button presses leave exactly one registration; on the
		// first press the unregister throws and the exception is caught.
		if(thirdPartLoginReceiver != null)
			try {
				unregisterReceiver(thirdPartLoginReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_THIRD_PART_LOGIN_RESULT);
		filter.addAction(Events.NOTIFY_UI_CHECK_CODE_REGISTER_INFO);
		filter.addAction(Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT);
		registerReceiver(thirdPartLoginReceiver, filter);
	}
	
	/**
	 * Created with this activity at construction, so the object exists even while it is not
	 * registered.
	 */
	private BroadcastReceiver thirdPartLoginReceiver = new ThirdPartLoginReceiver(this);
	
	private String thirdPartHeadUrl = "";

	/**
	 * Withdraws queued messages with codes 0, 1, 2, 4, 5, 6 and 7, including the delayed msgIdFive
	 * from SendThirdPartLogin; codes 3, 8 and 9 stay in the queue.
	 */
	final void clearPendingMessages() {
		handler.removeMessages(msgIdOne);		
		handler.removeMessages(msgIdFive);		
		handler.removeMessages(msgIdZero);		
		handler.removeMessages(msgIdTwo);		
		handler.removeMessages(msgIdFour);		
		handler.removeMessages(msgIdSix);		
		handler.removeMessages(msgIdSeven);
	}
	
	private BroadcastReceiver generalReceiver = new GeneralReceiver(this);

	/**
	 * Passes every collected thirdPart field plus registerPwd as extras. When thirdPartType is 4,
	 * App.isShareFacebook is also set after the activity starts.
	 */
	void openEnterPersonInfo(String registerPwd){
		Intent intent = new Intent();
		intent.setClass(this, EnterPersonInfoActivity.class);
		intent.putExtra("third_part_type", thirdPartType);
		intent.putExtra("third_part_token", thirdPartToken);
		intent.putExtra("third_part_uid", thirdPartUid);
		intent.putExtra("third_part_ackey", thirdPartAccessToken);
		intent.putExtra("third_part_unionid", thirdPartUnionId);
		intent.putExtra("third_part_nickname", thirdPartNickname);
		intent.putExtra("third_part_gender", thirdPartGender);
		intent.putExtra("third_part_head", thirdPartHeadUrl);
		intent.putExtra("register_pwd", registerPwd);
		
		startMyActivity(intent);
		if(thirdPartType == 4)
			App.isShareFacebook = true;
	}

	/**
	 * Built with this activity at construction; SendThirdPartLogin posts to it and
	 * clearPendingMessages purges it.
	 */
	Handler handler = new MessageHandler(this);
	/**
	 * Clears the static view-organization state in PlazaFragment and TalreraService. A SHOW_TYPE
	 * of 2 falls back to 1, and other values are kept.
	 */
	private void resetPlazaViewOrg() {
		PlazaFragment.viewOrg = null;
		PlazaFragment.viewOrgId = null;
		TalreraService.view_org_lastid = -1;
		TalreraService.view_org_reqtype = 0 ;
		TalreraService.view_org_lastid = -1;
		TalreraService.VIEW_ORG_PLAZA_OTHER_ANDME = 0;
		TalreraService.VIEW_ORG_PLAZA_OTHER_SYSTEM = 0;
		TalreraService.VIEW_ORG_PLAZA_OTHER_USER = 0;
		TalreraService.clearAllRemainTweetForViewOrg();
		TalreraService.view_org_systemTopTweet = null;
		TalreraService.view_org_userTopTweet = null;
		if(PlazaFragment.SHOW_TYPE == 2){
			PlazaFragment.SHOW_TYPE = 1;
		}
	}

	public void onEventMainThread(ThirdPartyRespond eventResp) {
		// Every result ends the loading spinner started in onClick; a code other than 1 is only
		// logged, and no login is sent.
		dismissLoadingProgress();
		String post = eventResp.toString();
		Logger.t("login", 2).i("第三方登录 主界面回调："+post);
		
		if (eventResp.getCode() != 1) {
			Logger.i("login 登录失败");
			return;
		}

		switch (eventResp.getPlatform()) {
		case qq:
			thirdPartNickname = eventResp.getUser().getNick();
			thirdPartUid = eventResp.getUser().getOpenId();
			thirdPartType = 5;
			// Sex 1 becomes "male" and any other value "female", the same mapping the WeChat
			// branch uses.
			thirdPartGender = "男".equals(eventResp.getUser().getSex() == 1 ? "男" : "女") ? "male" : "female";
			String qqHead = eventResp.getUser().getAvatar();
			// Every backslash is removed from a non-empty avatar URL, so a\/b becomes a/b; null or
			// empty values are stored unchanged.
			if(!TextUtils.isEmpty(qqHead)){
				qqHead = qqHead.replace("\\", "");
			}
			thirdPartHeadUrl = qqHead;
			App.weixinHeadUrl=thirdPartHeadUrl;
			// QQ uses the two-argument overload, so no union id is sent.
			SendThirdPartLogin(5, thirdPartUid);
			break;
		case wechat:
			thirdPartNickname = eventResp.getUser().getNick();
			thirdPartUid = eventResp.getUser().getOpenId();
			// WeChat also keeps the access token and union id and sets the login type on
			// App.myAccount. It then uses the three-argument overload before recording register
			// step 7.
			thirdPartAccessToken = eventResp.getUser().getAccessToken();
			thirdPartGender = eventResp.getUser().getSex() == 1 ? "male" : "female";
			thirdPartHeadUrl = eventResp.getUser().getAvatar();
			thirdPartType = 6;
			thirdPartUnionId = eventResp.getUser().getUnionId();
			User user = new User();
			user.setNick(eventResp.getUser().getNick());
			user.setSex(thirdPartGender);
			App.weixinHeadUrl = eventResp.getUser().getAvatar();
			App.myAccount.setLoginType(thirdPartType);
		
			SendThirdPartLogin(6, thirdPartUid,
					thirdPartUnionId);
			updateRegisterStep("weixin", "7");
			break;
		default:
			break;
		}
	}
	
	public void SendThirdPartLogin(int thirdPartType, String uid) {
		// Posts msgIdFour at once and msgIdFive 30,000 ms later, then broadcasts the login request
		// with the type and uid.
		handler.sendEmptyMessage(msgIdFour);
		handler.sendEmptyMessageDelayed(msgIdFive, 30*1000);
		Intent intent = new Intent(Events.ACTION_REQUEST_THIRD_PART_LOGIN);
		intent.putExtra("third_part_type", thirdPartType);
		intent.putExtra("third_part_uid", uid);
		intent.putExtra("third_part_uid", uid);
		sendBroadcast(intent);
	}
	public void SendThirdPartLogin(int thirdPartType, String uid, String unionid) {
		handler.sendEmptyMessage(msgIdFour);
		handler.sendEmptyMessageDelayed(msgIdFive, 30*1000);
		Intent intent = new Intent(Events.ACTION_REQUEST_THIRD_PART_LOGIN);
		intent.putExtra("third_part_type", thirdPartType);
		intent.putExtra("third_part_uid", uid);
		intent.putExtra("third_part_unionid", unionid);
		sendBroadcast(intent);
	}
}
