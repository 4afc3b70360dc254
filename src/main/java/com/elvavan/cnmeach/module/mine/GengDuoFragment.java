/*
 * Builds the "mine" screen: it binds the profile header and the menu rows, paints them from the
 * locally stored NewMyInfo, and routes each tap to another activity. onCreateView must run first,
 * because it inflates the layout, binds every view and registers with EventBus. After that,
 * onResume and the XMPP callbacks do the work: onResume asks the XMPP service for fresh info and
 * repaints from the cached copy, and GET_MY_INFO or XMPP_GET_USER_CENTER events repaint again
 * through updateDataRequest. The myInfo field is filled by refreshUserInfo and read by loadAvatar
 * and onClick. The dialog field is created in init and reused by showGiftDialog.
 */
package com.elvavan.cnmeach.module.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.AlarmManager;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.VauthDialog;
import com.elvavan.cnmeach.common.util.AppIconImageOptionUtil;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.LogUtil;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.view.BabushkaText;
import com.elvavan.cnmeach.common.view.ViewUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.adswall.AdsWallActivity;
import com.elvavan.cnmeach.module.album.PhotoActivity;
import com.elvavan.cnmeach.module.chat.CollectionActivity;
import com.elvavan.cnmeach.module.gift.SettingReceivedgiftActivity;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.mall.AllMallMainActivity;
import com.elvavan.cnmeach.module.mall.VipCenterActivity;
import com.elvavan.cnmeach.module.medal.MedalActivity;
import com.elvavan.cnmeach.module.personalinfo.PersonalInfo;
import com.elvavan.cnmeach.module.personalitydecorate.PersonalityDecorateActivity;
import com.elvavan.cnmeach.module.setting.SystemSettingActivity;
import com.elvavan.cnmeach.module.task.NewTaskHomeActivity;
import com.elvavan.cnmeach.module.vauth.NewVauthActivity;
import com.elvavan.cnmeach.module.wallet.MyWallet;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.dalrira.AppIconBean;
import net.dalrira.NewMyInfo;
import net.util.ALXmppEvent;
import net.util.ALXmppEventType;
import net.util.TalreraService;
import net.util.TaskNotifyEvent;

public class GengDuoFragment extends BaseFragment {

	
	/**
	 * Request code passed when PersonalInfo is started from onClick; onActivityResult only reacts
	 * to a result carrying this same code.
	 */
	public static final int REQUEST_REFRESH_USER_VCARD = 12345;
	
	
	private TextView centerMsgText;
	private NetworkedCacheableImageView myIcon;
	private NetworkedCacheableImageView hallOfFameImage;
	private ImageView authStateImage;
	private ImageView vipLevelImage;
	private TextView nickText;
	private TextView idText;
	private RelativeLayout myInfoLayout;
	private ImageView messageHintImage;

	/**
	 * Null until refreshUserInfo first runs; it is then replaced on every refresh by a fresh load
	 * from AccountManager.
	 */
	private NewMyInfo myInfo;
	private LinearLayout giftLayout;
	private LinearLayout medalLayout;
	private LinearLayout fansLayout;
	private TextView levelText;
	private TextView giftText;
	private TextView medalText;
	private TextView fansText;
	private RelativeLayout relationLayout;
	private RelativeLayout albumsLayout;
	private RelativeLayout walletLayout;
	private TextView albumsCountText;
	private TextView walletText;
	private RelativeLayout myTaskLayout;
	private RelativeLayout vipCenterLayout;
	private RelativeLayout buyPropsLayout;
	private RelativeLayout dressUpLayout;
	private RelativeLayout mallLayout;
	private RelativeLayout settingLayout;
	ImageView relationNoticeImage;
	private TextView walletGoldText;
	private TextView walletJindouText;
	/**
	 * taskNoticeImage follows App.isTaskCompletedNotify; taskTipImage follows the
	 * FIRST_REGISTER_USER_MY_TASK_TIP preference in refreshTaskTip.
	 */
	private ImageView taskNoticeImage,taskTipImage;

	private NetworkedCacheableImageView relationIcon;
	private NetworkedCacheableImageView albumsIcon;
	private NetworkedCacheableImageView walletIcon;
	private NetworkedCacheableImageView myTaskIcon;
	private NetworkedCacheableImageView vipCenterIcon;
	private NetworkedCacheableImageView buyPropsIcon;
	private NetworkedCacheableImageView dressUpIcon;
	private NetworkedCacheableImageView mallIcon;
	private NetworkedCacheableImageView settingIcon;

	/**
	 * Created once in init with the MyBallDialog style and filled in by showGiftDialog; the left
	 * button's listener sets this field to null after dismissing.
	 */
	Dialog dialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView, mActivity and mainActivity are not declared here. Both casts take the same
		// host activity, so the host must be a MainActivity that is also a TitleBarActivity, or a
		// ClassCastException is thrown.
		rootView = inflater.inflate(R.layout.gengduo_fragment_layout, container, false);
		mActivity = (TitleBarActivity) getActivity();
		mainActivity = (MainActivity) getActivity();
		// Balanced by the unregister in onDestroy, not onDestroyView, so task events keep arriving
		// for as long as the fragment object lives.
		EventBus.getDefault().register(this);

		// Order matters: initUI binds the views that init (centerMsgText) and loadAppIcons (the
		// row icons) then use.
		initUI();
		init();
		loadAppIcons();
		return rootView;
	}
	@Override
	public void init() {
		// Keeps the host title bar hidden and its left and right buttons off; onHiddenChanged
		// hides the bar again each time the fragment is shown.
		mActivity.hideTitleBar();
		mActivity.initRefreshNewNum(null,null);
		mActivity.hideLeftButton(true);
		mActivity.hideRightButton(true);
		ViewUtils.setText(centerMsgText, R.string.string_my_de);
		// Built once per view creation and kept in the field, so showGiftDialog can fill in and
		// show the same instance.
		dialog = new Dialog(getActivity(),R.style.MyBallDialog);
	}
	
	 @Override
	    public void setListener() {
	        // Every clickable row routes to this fragment's onClick, which tells them apart by
	        // view id.
	        myInfoLayout.setOnClickListener(this);
	        authStateImage.setOnClickListener(this);
	        giftLayout.setOnClickListener(this);
	        medalLayout.setOnClickListener(this);
	        fansLayout.setOnClickListener(this);
	        relationLayout.setOnClickListener(this);
	        albumsLayout.setOnClickListener(this);
	        walletLayout.setOnClickListener(this);
	        myTaskLayout.setOnClickListener(this);
			vipCenterLayout.setOnClickListener(this);
			buyPropsLayout.setOnClickListener(this);
			dressUpLayout.setOnClickListener(this);
			mallLayout.setOnClickListener(this);
			settingLayout.setOnClickListener(this);
	    }

	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			mActivity.hideTitleBar();
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// One-time flag, not scoped per account: on the first creation ever it is set to true at
		// once. The call to mainActivity.isShowMeNotice() is posted to the view's queue, so it
		// runs on the UI thread after the current pass instead of during activity creation.
		if(!PreferenceUtils.getBooleanVal("isReadGengduo",false)){
			PreferenceUtils.saveBooleanVal("isReadGengduo",true);
			authStateImage.post(new Runnable() {
				@Override
				public void run() {
					mainActivity.isShowMeNotice();
				}
			});
		}
	}

	@Override
	public void initUI() {
		centerMsgText = (TextView) findViewById(R.id.center_msg);
		messageHintImage = (ImageView) findViewById(R.id.iv_message_hint);
		myIcon = (NetworkedCacheableImageView) findViewById(R.id.my_icon);
		// 他的名人堂图片
		hallOfFameImage = (NetworkedCacheableImageView) findViewById(R.id.honor_halloffame);
		// 验证状态图片
		authStateImage = (ImageView) findViewById(R.id.my_authentication_state);
		// vip级别图片
		vipLevelImage = (ImageView) findViewById(R.id.viplevel_iv);
		// 昵称、id
		nickText = (TextView) findViewById(R.id.my_nick);
		idText = (TextView) findViewById(R.id.my_id);
		myInfoLayout = (RelativeLayout) findViewById(R.id.my_info_layout);

		levelText = (TextView) findViewById(R.id.tv_level);
		giftText = (TextView) findViewById(R.id.tv_gift);
		medalText = (TextView) findViewById(R.id.tv_medal);
		fansText = (TextView) findViewById(R.id.tv_fans);

		giftLayout = (LinearLayout) findViewById(R.id.ll_gift);
		medalLayout = (LinearLayout) findViewById(R.id.ll_medal);
		fansLayout = (LinearLayout) findViewById(R.id.ll_fans);

		relationLayout = (RelativeLayout) findViewById(R.id.rl_myrelation);
		albumsLayout = (RelativeLayout) findViewById(R.id.rl_albums);
		walletLayout = (RelativeLayout) findViewById(R.id.rl_wallet);
		myTaskLayout = (RelativeLayout) findViewById(R.id.rl_mytask);

		vipCenterLayout = (RelativeLayout) findViewById(R.id.rl_vipcenter);
		buyPropsLayout = (RelativeLayout) findViewById(R.id.rl_buyprops);
		dressUpLayout = (RelativeLayout) findViewById(R.id.rl_dressup);
		mallLayout = (RelativeLayout) findViewById(R.id.rl_mall);
		settingLayout = (RelativeLayout) findViewById(R.id.rl_setting);

		albumsCountText = (TextView) findViewById(R.id.tv_albums);
		walletText = (TextView) findViewById(R.id.tv_wallet);
		walletGoldText = (TextView) findViewById(R.id.tv_wallet_2);
		walletJindouText = (TextView) findViewById(R.id.tv_wallet_3);

		relationNoticeImage = (ImageView) findViewById(R.id.iv_relation_notice);
		taskNoticeImage = (ImageView) findViewById(R.id.iv_task_notice);
		taskTipImage = (ImageView) findViewById(R.id.iv_task_get_icon_tip);

		relationIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_relation);
		albumsIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_albums);
		walletIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_wallet);
		myTaskIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_mytask);
		vipCenterIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_vipcenter);
		buyPropsIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_buyprops);
		dressUpIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_dressup);
		mallIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_mall);
		settingIcon = (NetworkedCacheableImageView) findViewById(R.id.iv_setting);

		setListener();
	}

	/**
	 * Each row icon is looked up by a fixed key. The bean's default icon is then handed to
	 * setAppIconImage together with a bundled drawable, and the two are used for the same row (for
	 * example "rel_botton" with me_list_icon_1).
	 */
	private void loadAppIcons(){
		AppIconBean relAppIconBean = AppIconImageOptionUtil.getIconBean("rel_botton");
		AppIconBean phoAppIconBean = AppIconImageOptionUtil.getIconBean("photo_botton");
		AppIconBean goldAppIconBean = AppIconImageOptionUtil.getIconBean("gold_botton");
		AppIconBean taskAppIconBean = AppIconImageOptionUtil.getIconBean("task_botton");
		AppIconBean vipAppIconBean = AppIconImageOptionUtil.getIconBean("vip_botton");
		AppIconBean propAppIconBean = AppIconImageOptionUtil.getIconBean("prop_botton");
		AppIconBean selfAppIconBean = AppIconImageOptionUtil.getIconBean("self_botton");
		AppIconBean mallAppIconBean = AppIconImageOptionUtil.getIconBean("mall_botton");
		AppIconBean setAppIconBean = AppIconImageOptionUtil.getIconBean("set_botton");

		AppIconImageOptionUtil.setAppIconImage(relAppIconBean.getDefaultIcon(),relationIcon,R.drawable.me_list_icon_1);
		AppIconImageOptionUtil.setAppIconImage(phoAppIconBean.getDefaultIcon(),albumsIcon,R.drawable.me_list_icon_2);
		AppIconImageOptionUtil.setAppIconImage(goldAppIconBean.getDefaultIcon(),walletIcon,R.drawable.me_list_icon_3);
		AppIconImageOptionUtil.setAppIconImage(taskAppIconBean.getDefaultIcon(),myTaskIcon,R.drawable.me_list_icon_4);
		AppIconImageOptionUtil.setAppIconImage(vipAppIconBean.getDefaultIcon(),vipCenterIcon,R.drawable.me_list_icon_5);
		AppIconImageOptionUtil.setAppIconImage(propAppIconBean.getDefaultIcon(),buyPropsIcon,R.drawable.me_list_icon_6);
		AppIconImageOptionUtil.setAppIconImage(selfAppIconBean.getDefaultIcon(),dressUpIcon,R.drawable.me_list_icon_7);
		AppIconImageOptionUtil.setAppIconImage(mallAppIconBean.getDefaultIcon(),mallIcon,R.drawable.me_list_icon_8);
		AppIconImageOptionUtil.setAppIconImage(setAppIconBean.getDefaultIcon(),settingIcon,R.drawable.me_list_icon_9);

	}
	@Override
	public void destroy() {

	}
	
	 @Override
     public void onStart() {
       super.onStart();
       LogUtil.debug("GengDuoFragment onStart");
     }

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

    /**
     * greenrobot EventBus calls methods with this name on the main thread when a TaskNotifyEvent
     * is posted. The body repeats the task-notice logic in refreshUserInfo and onResume. The catch
     * swallows failures such as getActivity() returning null after detach.
     */
    public void onEventMainThread(TaskNotifyEvent taskNotifyEvent){
        try{
            if(App.isTaskCompletedNotify){
                ViewUtils.show(taskNoticeImage);
            }else{
                ViewUtils.hide(taskNoticeImage);
            }
            ((MainActivity)getActivity()).isShowMeNotice();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

	private void requestMyInfo(){
		// Nothing is sent unless sending is enabled and the service adapter exists; otherwise the
		// screen simply keeps the cached info that refreshUserInfo paints.
		if (App.isSendDataEnable() && TalreraService.adapter != null) {
			TalreraService.adapter.xmppRequestMyInfo(App.myAccount.getUsername());
		}
	}
	
	/*** 更新界面数据*/
	private void refreshUserInfo() {
		// Reads the locally stored copy, not the network, so it can repaint right away in
		// onResume, before the reply to requestMyInfo arrives.
		myInfo = AccountManager.loadNewMyInfo();
		nickText.setText(myInfo.getNick());
		// Runs right after the plain setText, so whatever DataUtils.setNick applies from the VIP
		// and fame levels is the final nickname display.
		DataUtils.setNick(nickText, myInfo.getNick(),
				myInfo.getViplevel(), myInfo.getFamouslevel());
		// 我的id
		idText.setText("ID:"+App.myAccount.getUsername());
		// An empty or null level hides the badge. Otherwise it is prefixed, e.g. "12" shows as
		// "LV12".
		if(TextUtils.isEmpty(myInfo.getLevel())){
			levelText.setVisibility(View.GONE);
		}else{
			levelText.setVisibility(View.VISIBLE);
			levelText.setText("LV" + myInfo.getLevel());
		}
		giftText.setText(myInfo.getGift_count());// 获得礼物
		medalText.setText(myInfo.getHonors_count());
		fansText.setText(myInfo.getFans_count());

		DataUtils.setVip(myInfo.getViplevel(), vipLevelImage,false);
		// 名人堂
		DataUtils.setZhaoziImg(hallOfFameImage, myInfo.getBorder());
		DataUtils.setHeadVerificationNew(myInfo.getVauthed(), authStateImage);
		// icon
		loadAvatar();
		// The picture count is wrapped in brackets, e.g. "5" shows as "(5)"; an empty or null
		// count shows "(0)".
		if (!TextUtils.isEmpty(myInfo.getNumOfPic())) {
			albumsCountText.setText("(" + myInfo.getNumOfPic() + ")");
		} else {
			albumsCountText.setText("(0)");
		}
		// With privilege 1, gold and jindou get separate lines and walletText becomes a white
		// discount label on the privilege background. Any other value puts both amounts on
		// walletText in one line, e.g. "gold title:30 yuanbao title:8", and leaves the two
		// separate lines as they were.
		if (App.myVcard.privilege == 1) {
			walletGoldText.setText(getString(R.string.exchange_gold_title) + ":" + myInfo.getGold());
			walletGoldText.setTextColor(mActivity.getResources().getColor(R.color.user_center_id_color));
			walletJindouText.setText(getString(R.string.string_yuanbao) + ":" + myInfo.getJindou());
			walletJindouText.setTextColor(mActivity.getResources().getColor(R.color.user_center_id_color));
			walletText.setText(getString(R.string.string_discount));
			walletText.setTextColor(0xffffffff);
			walletText.setBackgroundResource(R.drawable.oneself_icon_privilege);
		} else {
			String gold = getString(R.string.exchange_gold_title) + ":" + myInfo.getGold()+" " + getString(R.string.string_yuanbao) + ":" + myInfo.getJindou();
			walletText.setText(gold);
			walletText.setTextColor(mActivity.getResources().getColor(R.color.user_center_id_color));
		}
        // Same task-notice rule as onResume and onEventMainThread; the host is then asked to
        // update its own "me" notice.
        if(App.isTaskCompletedNotify){
           ViewUtils.show(taskNoticeImage);
        }else{
           ViewUtils.hide(taskNoticeImage);
        }
        ((MainActivity)getActivity()).isShowMeNotice();


        // All four conditions must hold: a non-empty glamour value of at least 20, AlarmManager
        // reporting a new user, and the per-account flag, which defaults to true. For example,
        // glamour "25" on an unflagged new account shows the dialog, and showGiftDialog then
        // clears the flag so it will not show again.
        if(!TextUtils.isEmpty(App.myVcard.getGlamour()) && Integer.parseInt(App.myVcard.getGlamour()) >= 20 &&
          AlarmManager.getInstance().isNewUser() && PreferenceUtils.getBooleanVal(App.myAccount.getUsername()+ MyConstants.NEWUSER_ISSHOW_RECEIVE_SILVER_GIFT_DIALOG,true)){
            showGiftDialog();
        }

    }

    private void showGiftDialog() {
        // The layout is inflated fresh on each call and set as the dialog content at full screen
        // width. Touching outside the dialog cannot close it.
        View view = View.inflate(getActivity(), R.layout.gift_dialog, null);
        dialog.setContentView(view,new ViewGroup.LayoutParams(App.screen_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);
        BabushkaText label = (BabushkaText) view
                .findViewById(R.id.msg);
        Button action1 = (Button) view
                .findViewById(R.id.bt_left);
        Button action2 = (Button) view
                .findViewById(R.id.bt_right);
        NetworkedCacheableImageView icon =  (NetworkedCacheableImageView)view.findViewById(R.id.icon);
        icon.setImageResource(R.drawable.xiuqiu_guanfan_touxiang);

        // The pieces are cleared and rebuilt each time, alternating gray text with highlighted
        // parts. The glamour value is one highlighted part, e.g. "25" appears as a highlighted
        // "25魅力值". Nothing is drawn until display() is called.
        label.reset();

        label.addPiece(new BabushkaText.Piece.Builder("恭喜你获得")
                .textColor(this.getResources().getColor(R.color.gift_dialog_text_gray)).build());
        label.addPiece(new BabushkaText.Piece.Builder(App.myVcard.getGlamour()+"魅力值")
                .textColor(this.getResources().getColor(R.color.left_menu_tv_on)).build());

        label.addPiece(new BabushkaText.Piece.Builder("。得到魅力值可以登上荣耀的")
                .textColor(this.getResources().getColor(R.color.gift_dialog_text_gray)).build());
        label.addPiece(new BabushkaText.Piece.Builder("新人榜")
                .textColor(this.getResources().getColor(R.color.left_menu_tv_on)).build());
        label.addPiece(new BabushkaText.Piece.Builder("和")
                .textColor(this.getResources().getColor(R.color.gift_dialog_text_gray)).build());
        label.addPiece(new BabushkaText.Piece.Builder("魅力榜")
                .textColor(this.getResources().getColor(R.color.left_menu_tv_on)).build());
        label.addPiece(new BabushkaText.Piece.Builder("哦")
                .textColor(this.getResources().getColor(R.color.gift_dialog_text_gray)).build());
        label.display();
        action2.setText("去看看");
        action1.setText("以后再看");
        action1.setVisibility(View.VISIBLE);
        action2.setVisibility(View.VISIBLE);
        action2.setTextColor(getActivity().getResources().getColor(R.color.white));
        action1.setTextColor(getActivity().getResources().getColor(R.color.item_left_text_bg));
        action2.setBackgroundResource(R.drawable.dialogbox_button_ok_selector);
        action1.setBackgroundResource(R.drawable.dialogbox_button_share_selector);
        // The left button dismisses the dialog and clears the field; the right button only
        // dismisses it.
        action1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });

        action2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The flag is cleared as soon as the dialog is shown, not when a button is pressed, so any
        // way of closing it counts as seen for this account.
        PreferenceUtils.saveBooleanVal(App.myAccount.getUsername()+MyConstants.NEWUSER_ISSHOW_RECEIVE_SILVER_GIFT_DIALOG,false);
    }

    /**
     * Does nothing while myInfo is null. A non-empty avatar is reduced to its bare file id by
     * App.getBareFileId and loaded with this class name as the tag. An empty avatar falls back to
     * the bundled default image.
     */
    private void loadAvatar() {
		if (myInfo != null) {
			String avatar = myInfo.getAvatar();
			if (!TextUtils.isEmpty(avatar)) {
				String bareFileId = App.getBareFileId(avatar);
				myIcon.loadImage(bareFileId,false,100f,this.getClass().getSimpleName());
			} else {
				myIcon.setImageResource(R.drawable.yuanliangwo);
			}
		}
	}
	
	/**
     * 显示大神tips
     */
    public void showMasterNotice() {
        // The background step does no work; the check sits in onPostExecute, which runs on the UI
        // thread. There, App.hasTips equal to 1 shows the relation notice dot, and any other value
        // hides it.
        new AsyncTask<String, Integer, Long>() {

            @Override
            protected Long doInBackground(String... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Long result) {
                if(App.hasTips == 1){
                    ViewUtils.show(relationNoticeImage);
                } else {
                    ViewUtils.hide(relationNoticeImage);
                }
            }

        }.execute("");
    }

	@Override
	public String getFragmentTag() {
		return getClass().getSimpleName();
	}

	@Override  
	public void onActivityResult(int requestCode, int resultCode, Intent data) {  
		super.onActivityResult(requestCode, resultCode, data);
		// Reacts only to an OK result for REQUEST_REFRESH_USER_VCARD that carries
		// is_refresh_vcard=true. The avatar is first reloaded from the myInfo already in hand,
		// then fresh info is requested, and its arrival repaints the screen through
		// updateXmppEvent.
		if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_REFRESH_USER_VCARD && data != null){
			if(data.getBooleanExtra("is_refresh_vcard", false)){
				loadAvatar();
				requestMyInfo();
			}
		}
	}
	@Override
    public void onResume() {
        super.onResume();
        // The network request goes out first, then the cached data is painted at once; the reply
        // repaints later through updateDataRequest.
        requestMyInfo();
        showMasterNotice();
		refreshTaskTip();
		refreshUserInfo();
		try{
            if(App.isTaskCompletedNotify){
                ViewUtils.show(taskNoticeImage);
            }else{
                ViewUtils.hide(taskNoticeImage);
            }
            ((MainActivity)getActivity()).isShowMeNotice();
        }catch (Exception e){
            e.printStackTrace();
        }
        // refreshUserInfo has already called loadAvatar with the same myInfo, so this repeats that
        // load.
        loadAvatar();
    }

	private void refreshTaskTip() {
	    // The tip shows only when the preference is explicitly true; a missing value counts as
	    // false.
	    if(PreferenceUtils.getBooleanVal(MyConstants.FIRST_REGISTER_USER_MY_TASK_TIP,false)){
			taskTipImage.setVisibility(View.VISIBLE);
		}else{
			taskTipImage.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Every case first adds one to its own counter in App.settings and commits it
		// synchronously, e.g. a stored 3 becomes 4. Most cases then only set i, which is launched
		// through startMyActivity at the end. The personal info, verified-auth and task cases act
		// on their own and leave i null.
		Intent i = null;
		switch (v.getId()) {
		case R.id.my_info_layout:// 个人概况
			int class_personal_info = App.settings.getInt("class_personal_info", 0) + 1;
			App.settings.edit().putInt("class_personal_info",class_personal_info).commit();
			// Started for a result, so onActivityResult can refresh the avatar and info when
			// PersonalInfo reports a change.
			startActivityForResult(new Intent(mActivity, PersonalInfo.class),REQUEST_REFRESH_USER_VCARD);
			break;

		case R.id.my_authentication_state:// 认证
			int class_personal_auth = App.settings.getInt("class_personal_auth", 0) + 1;
			App.settings.edit().putInt("class_personal_auth",class_personal_auth).commit();
			// Verification state 1 opens a dialog with the verification URL, and no activity is
			// started. Any other value opens NewVauthActivity.
			if(myInfo.getVauthed() == 1){
				VauthDialog vauthDialog = new VauthDialog(getActivity());
				vauthDialog.setAuthenticated(true);
				vauthDialog.setVauthUrl(myInfo.getVauthUrl());
				vauthDialog.show();
			} else{
				i = new Intent(mActivity, NewVauthActivity.class);
			}
			break;

		case R.id.ll_medal:// 荣誉
			int class_personal_honors = App.settings.getInt("class_personal_honors", 0) + 1;
			App.settings.edit().putInt("class_personal_honors",class_personal_honors).commit();
			i = new Intent(mActivity, MedalActivity.class);
			i.putExtra("user", App.myVcard);
			UmengUtils.onEvent(getActivity(), "CLICK_MY_MEDALS",null,null);
			break;

		case R.id.ll_fans:// 粉丝
			int class_personal_fans = App.settings.getInt("class_personal_fans", 0) + 1;
			App.settings.edit().putInt("class_personal_fans",class_personal_fans).commit();
			i = new Intent(mActivity, CollectionActivity.class);
			i.putExtra("fans", false);
			break;
		
		case R.id.rl_myrelation:// 我的关系
			int class_personal_relations = App.settings.getInt("class_personal_relations", 0) + 1;
			App.settings.edit().putInt("class_personal_relations",class_personal_relations).commit();
			i = new Intent(mActivity, MyRelationActivity.class);
			break;
		
		case R.id.rl_albums:// 相册
			int class_personal_albums = App.settings.getInt("class_personal_albums", 0) + 1;
			App.settings.edit().putInt("class_personal_albums",class_personal_albums).commit();
			i = new Intent(mActivity, PhotoActivity.class);
			i.putExtra("isMyIcon", true);
			break;
		case R.id.rl_wallet:// 我的钱包
			int class_wallet = App.settings.getInt("class_wallet", 0) + 1;
			App.settings.edit().putInt("class_wallet",class_wallet).commit();
			i = new Intent(mActivity, MyWallet.class);
			i.putExtra("isFromGengduo", true);
			break;
			case R.id.rl_mytask:// 我的任务
				int class_personal_task = App.settings.getInt("class_personal_task", 0) + 1;
				App.settings.edit().putInt("class_personal_task",class_personal_task).commit();
				// NewTaskHomeActivity starts itself, so the method returns here rather than going
				// through the shared launch below.
				NewTaskHomeActivity.start(getActivity());
			return;
		case R.id.rl_vipcenter:// Vip中心
			int class_personal_club = App.settings.getInt("class_personal_club", 0) + 1;
			App.settings.edit().putInt("class_personal_club",class_personal_club).commit();
			i = new Intent(mActivity, VipCenterActivity.class);
			break;
		case R.id.rl_buyprops:// 购买道具
			int class_personal_props = App.settings.getInt("class_personal_props", 0) + 1;
			App.settings.edit().putInt("class_personal_props",class_personal_props).commit();
			i = new Intent(mActivity, AllMallMainActivity.class);
			i.putExtra("isFromUserCenter", true);
			break;
		case R.id.rl_dressup:// 个性装扮
			int class_personal_dressup = App.settings.getInt("class_personal_dressup", 0) + 1;
			App.settings.edit().putInt("class_personal_dressup",class_personal_dressup).commit();
			i = new Intent(mActivity, PersonalityDecorateActivity.class);
			break;
		case R.id.rl_mall:// 充值
			int class_personal_mall = App.settings.getInt("class_personal_mall", 0) + 1;
			App.settings.edit().putInt("class_personal_mall",class_personal_mall).commit();
			// Opens the same MyWallet screen as the wallet row, but with the toPoint and
			// isReceiveGift extras instead of isFromGengduo.
			i = new Intent(mActivity, MyWallet.class);
			i.putExtra("toPoint", true);
			i.putExtra("isReceiveGift", true);
			break;
		case R.id.rl_setting:// 设置
			int class_personal_set = App.settings.getInt("class_personal_set", 0) + 1;
			App.settings.edit().putInt("class_personal_set",class_personal_set).commit();
			i = new Intent(mActivity, SystemSettingActivity.class);
			break;
		case R.id.ll_gift:// 礼物
			int class_personal_gift = App.settings.getInt("class_personal_gift", 0) + 1;
			App.settings.edit().putInt("class_personal_gift",class_personal_gift).commit();
			i = new Intent(mActivity, SettingReceivedgiftActivity.class);
			break;
		default:
			break;
		}
		if (i != null) {
			startMyActivity(i);
		}
	}

	/**
	 * The synchronized wrapper around refreshUserInfo is what both XMPP user-info event types
	 * call.
	 */
	public synchronized void updateDataRequest() {
		refreshUserInfo();
	}

	@Override
	public void onUpdateRequest() {
	}
	
	@Override
	public void updateXmppEvent(final ALXmppEvent event) {
		// The base handling runs first, then one branch is chosen by event type. The two user-info
		// types both repaint, and the new-message type animates the hint icon.
		super.updateXmppEvent(event);

		if (event.getType() == ALXmppEventType.XMPP_CHECK_ADS_WALL) {
			handleAdsWallEvent(event);
		}  else if (event.getType() == ALXmppEventType.XMPP_GET_USER_CENTER) {
			updateDataRequest();
		} else if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
			DataUtils.setNewMessageHintAnim(mActivity, messageHintImage);
		}else if(event.getType() == ALXmppEventType.GET_MY_INFO){
			updateDataRequest();
		}
		
	}
	

	private void handleAdsWallEvent(ALXmppEvent event) {
		// The loading progress is dismissed whatever the response code, so it closes on failures
		// as well.
		if(mActivity != null){
			mActivity.dismissLoadingProgress();
		}
		// Only response code 0 is acted on. The data is cast to a list of strings, and an empty or
		// null list does nothing.
		if (event.getResponseCode() == 0) {
			@SuppressWarnings("unchecked")
			final ArrayList<String> data = (ArrayList<String>) event.getData();
			if (data != null && data.size() > 0) {
				// indexOf and remove take out only the first matching entry of each of the two
				// names, so the size checks below see the list after this filtering.
				if (data.indexOf("youmi") != -1) {
					data.remove(data.indexOf("youmi"));
				}
				if (data.indexOf("domob") != -1) {
					data.remove(data.indexOf("domob"));
				}
				// If a single "dianle" entry remains, only an analytics event is logged. A single
				// entry with any other name does nothing, and so does an empty list. Two or more
				// open AdsWallActivity with the filtered list.
				if (data.size() == 1) {
					if ("dianle"
							.equals(data.get(0))) {
						if(mActivity != null){
							UmengUtils.onEvent(mActivity, "VIEW_MONEY_WALL", null, null);
						}
					}
				} else if (data.size() > 1) {
					if(mActivity != null){
						Intent intent = new Intent(mActivity, AdsWallActivity.class);
						intent.putExtra("ads", data);
						mActivity.startMyActivity(intent);
					}
				}
			}
		}
	}
}
