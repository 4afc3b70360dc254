/*
 * Holds the app's server endpoints and switches them between a debug set and a release set. Most
 * URLs are public static fields that start with fixed values, so every part of the program reads
 * one shared copy. A second group are instance fields, along with the host, port and ServerInfo
 * settings. The constructor records the debug flag, creates an empty ServerInfo and picks
 * myCarPath, but only loadServerInfo fills the hosts and the ServerInfo and rewrites the URLs for
 * the chosen mode. Because loadServerInfo writes the statics, the most recent call on any instance
 * decides what all readers see.
 */
package net.dalrira;

public class VersionConfig {

	/******奖励相关********/
	public static String REWARD_MISSION_URL = "http://test.sample-site.example/api/?mod=task&act=getList&os=android";
	public static String REWARD_MISSION_DETAIL_URL ="http://test.sample-site.example/api/?mod=task&act=getDetail&os=android";
	
	public static String REWARD_ACTIVITY_URL = "http://devel.sample-app.example/client/activity/get_list?mod=activity&act=getList&os=android";
	public static String REWARD_ACTIVITY_DETAIL_URL ="http://devel.sample-app.example/client/activity/get_detail?mod=activity&act=getDetail&os=android";
	
	/**
	 * Both branches replace this bare site root with a full activation path that carries app and
	 * returnFormat query parameters.
	 */
	public static String STATISTICS_URL = "http://www.sample-site.example";

    /**
     * All three start on one shared base. The branches give them separate values, but the release
     * branch never assigns GAME_API, so it keeps whatever value it held before, either this
     * initializer or a value written by an earlier debug load.
     */
    public static String MISSION_API = "http://api.sample-app.example";
    public static String GAME_API = "http://api.sample-app.example";
    public static String GOODS_API = "http://api.sample-app.example";
    public static String VERIFICATION_URL = "https://api.sample-app.example/code/main/getcode/";
    /**
     * Ends with "?", so callers append their parameters straight onto it as a query string.
     * VERIFICATION_URL above ends with "/" instead.
     */
    public static String CHECKVERIFICATION_URL = "https://api.sample-app.example/code/main/checkcode?";
    public static String RECHARGE_WAP_URL = "http://m.cn.sample-app.example/index.php/recharge/";
    public static String PUSH_UPDATE_USERID = "http://api.sample-app.example/push/main/android";
	/**
	 * loadServerInfo sets this to "debug_push" or "release_push" to match the mode.
	 */
	public static String PUSH_TAG = "release_push";


    public static String TASK_URL = "http://api.sample-app.example/task/menu2";

    /**
     * Starts on the test host. Only a release-mode load moves it to the production host.
     */
    public static String UNINSTALL_URL = "http://test.api.sample-app.example/count/uninstall/index";

    /**
     * Neither branch of loadServerInfo assigns this, so it holds the same value in both modes. The
     * trailing "?" lets callers append query parameters directly.
     */
    public static String REGISTER_STAT_URL = "http://www.sample-site.example/appcps_log.php?";
	//邀请好友的基页地址
	public static String INVITE_URL = "http://www.sample-app.example/invite?username=%s&invite_code=%s";
	//版本启动界面广告链接
	public static String ADVERTISEMENT_COVER_URL = "http://m.sample-app.example/client/welcome/index/";
	// 积分抽奖URL
	public static String JIFEN_CHOUJIANG_URL = "http://m.sample-app.example/client/app_lottery/index/";
	//海外充值(充值)
	public static String CHONGZHI_HAIWAI = "http://m.sample-app.example/client/recharge/index/";
	//开车视频帮助
	public static String OPEN_HELP_VIDEO = "http://v.youku.com/v_show/id_XOTM0NDYxNzE2.html";
	// 推送服务器url
	public static String REQUEST_PUSH_URL = "http://203.0.113.1:5237/push?";

	/**
	 * myCarPath1 is the release page and myCarPath2 the debug one. Only the constructor chooses
	 * between them.
	 */
	public static String myCarPath1 = "http://m.sample-app.example/client/icar/index/";
	public static String myCarPath2 = "http://develm.sample-app.example/client/icar/index/";
	/**
	 * The constructor reassigns this. setDebugVersion and loadServerInfo never touch it, so a
	 * later mode switch leaves the car page on the mode that was passed at construction.
	 */
	public static String myCarPath = myCarPath1;

	//萌宠接口
	public static String CUTEPET_DATA_URL = "http://develapi.sample-app.example/pet/main";

	//关注（关注秘书）md5密匙
	public static String ATTENTION_MD5 = "YOUR_ATTENTION_MD5_KEY";

	//校验成功后，请求奖励的接口的url
	public static String UPDATE_APP_GET_REWARD_URL = "http://203.0.113.2:8480/Task/verupdreward.action";

	//校验成功后，请求奖励的接口的url后缀
	public static String UPDATE_APP_GET_REWARD_URL_SUFIX = "/Task/verupdreward.action";
	
	//点击的上传服务器（点埋log）
	public static String clickPointUrl = "http://www.sample-app.example/client/click/index";
	//游戏中心游戏数据请求地址
	public static String GAMECENTER_REQUEST_URL = "http://www.sample-app.example/client/game_center/v2";
	//游戏通知栏
	public static String GAMECENTER_REQUEST_NOTIFY_URL = "http://www.sample-app.example/client/game_center/notify";
	//游戏通知栏 read
	public static String GAMECENTER_REQUEST_NOTIFY_READ_URL = "http://www.sample-app.example/client/game_center/notify/read";
	//游戏通知栏点击count的url
	public static String GAMECENTER_REQUEST_NOTIFY_CLICK_COUNT_URL = "http://www.sample-app.example/client/game_center/click_count";
	//车主页面地址
	public static String CAR_H5_URL = "http://m.sample-app.example/client/icar_new";
	
	//请求应用商店-应用List的icon
	public static String REQUEST_APP_ICON_URL = "http://api.sample-app.example/app_icon/main/index";
	//H5-QINMIDU
	public static String PERSONAL_AIRTIGHT_RUL = "http://m.sample-app.example/client/play/index/qinmidu";



    /**
     * Sets both flags from one argument, so logging starts on exactly when debug is on. It loads
     * no endpoints: host1, host2, disp1, disp2 and port stay null, and mServerInfo stays empty,
     * until loadServerInfo is called. Example: new VersionConfig(true) points the static myCarPath
     * at myCarPath2 for every reader.
     */
    public VersionConfig(boolean isDebugVersion) {
		this.isDebugVersion = isDebugVersion;
		this.isShowLog = isDebugVersion;
		// Gives loadServerInfo an object to fill. Without it, the first mServerInfo setter call
		// would throw NullPointerException.
		mServerInfo = new ServerInfo();

		if (isDebugVersion) {
			myCarPath = myCarPath2;
		} else {
			myCarPath = myCarPath1;
		}

	}

	private final String TAG = "VersionConfig";

	private boolean isDebugVersion = false;
	/**
	 * Changes only the two flags. To move the endpoints to the new mode, callers must call
	 * loadServerInfo afterwards. Any earlier showLog choice is overwritten here.
	 */
	public void  setDebugVersion(boolean s){
		this.isDebugVersion = s;
		this.isShowLog = s;
	}
	public boolean getDebugVersion(){
		return this.isDebugVersion;
	}

	/**
	 * The public field shares its name with the isShowLog() method below. Java keeps fields and
	 * methods in separate namespaces, so both compile.
	 */
	public boolean isShowLog = false;
	
	/**
	 * Lets logging differ from the debug mode. A later setDebugVersion call resets it to match the
	 * mode.
	 */
	public void showLog(boolean isShow){
		this.isShowLog = isShow;
	}
	
	public boolean isShowLog(){
		return this.isShowLog;
	}
	
	
	//推荐下载

	public String RECOMMENDED_DOWNLOAD_RUL= "http://m.cn.sample-app.example/appsetting/recdownload/index/";

	//使用帮助
	public String USING_HELP = "http://m.cn.sample-app.example/appsetting/help/index/";

	//使用协议
	public String USING_AGREEMENT = "http://m.cn.sample-app.example/appsetting/agree/index/";

	//博客
	public String MEACH_BLOG = "http://blog.sample-app.example";

	//个人首页
	public String MY_HOME_PAGE_URL_PREFIX = "http://www.sample-app.example/user/home/";
	
	
	//资讯
	public String MEACH_INFO="http://m.sample-app.example/client/play/index/";

	//推广助手
	public String MEACH_PROMOTION_ASSISTANT = "http://test.m.cn.sample-app.example/appsetting/spread/index1/";

	//认证会员
	public String MEACH_AUTH_MEMBER = "http://m.cn.sample-app.example/appsetting/approve/index/";
	
	
	/***********个人中心*****************************/

	//K歌
	public String KGE_INFO ="http://m.cn.sample-app.example/appsetting/play/children/21#gerenkge"; 

	//K歌帮助
	public String KGE_HELP = "http://test.m.sample-app.example/client/play/index/21?lan=ch#gerenkge"; 

	//明人主机 
	public String MINGREN_ZHUJI= "http://m.sample-app.example/client/fame/fame/index/";

	
	
	//ip_set
	public String host1;

	/**
	 * host1/host2 and disp1/disp2 are pairs. The debug branch gives both members of each pair the
	 * same value, while the release branch gives two different ones.
	 */
	public String host2;

	public String disp2;

	/**
	 * Kept as a String. It is "9225" in both modes and null until loadServerInfo runs.
	 */
	public String port ;
	
	public String disp1;

	/**
	 * loadServerInfo writes into this object in place rather than building a new one.
	 */
	private ServerInfo mServerInfo;
	
	/**
	 * A replacement object is filled by the next loadServerInfo call. If null is passed,
	 * loadServerInfo throws NullPointerException at its first mServerInfo call in either branch.
	 */
	public void setServerInfo(ServerInfo serverInfo){
		this.mServerInfo = serverInfo;
	}
	
	/**
	 * Returns the same object that loadServerInfo mutates, so a caller holding it sees the values
	 * of every later load.
	 */
	public ServerInfo getServerInfo(){
		return this.mServerInfo;
	}
	
	
	/**
	 * The branch is chosen by isDebugVersion at call time, so calling this again after
	 * setDebugVersion swaps the hosts, ServerInfo settings, instance URLs and most static URLs
	 * together. It leaves untouched myCarPath, CUTEPET_DATA_URL, ATTENTION_MD5, REGISTER_STAT_URL,
	 * both UPDATE_APP_GET_REWARD_URL fields, and GAME_API in the release branch.
	 */
	public void loadServerInfo() {
		if (isDebugVersion) {

			disp1="203.0.113.3";

			disp2="203.0.113.3";

			host1 = "disp3.sample-app.example";

			host2 = "disp3.sample-app.example";

			port = "9225";

			//线程服务器

			mServerInfo.setIMServerIP("203.0.113.3");

			mServerInfo.setIMSocketPort("5555");

			mServerInfo.setServerName("mk");

			//图片服务器

			mServerInfo.setMediaServerIp("img1.sample-app.example");
			mServerInfo.setMediaServerPort("80");
			// Assigned directly as a field rather than through a setter. It is stored separately
			// from the host name given to setMediaServerIp.
			mServerInfo.newMediaServerIp = "203.0.113.4";

			mServerInfo.setHttpPort("5559");

			mServerInfo.setNewsUrl("http://203.0.113.5:8080/newspaper/newspaper_list.php");

			// In debug the charge, LBS and other extend URLs share one host and port. In release
			// each gets its own.
			mServerInfo.setExtendChargeUrl("http://203.0.113.6:16000");

			mServerInfo.setExtendLbs("http://203.0.113.6:16000");

			mServerInfo.setExtendOther("http://203.0.113.6:16000");




			//充值结果

			mServerInfo.setChargeCallbackUrl("http://203.0.113.6:16000/IMExtendWebService/servlet/YeePayServlet");

			//支付宝充值

			mServerInfo.setAlipayUrl("http://203.0.113.6:16000/IMExtendWebService/servlet/AliPayServlet");

			//推荐下载

			RECOMMENDED_DOWNLOAD_RUL= "http://test.m.cn.sample-app.example/appsetting/recdownload/index/";

			//使用帮助
			USING_HELP = "http://test.m.cn.sample-app.example/appsetting/help/index/";

			//使用协议
			USING_AGREEMENT = "http://test.m.cn.sample-app.example/appsetting/agree/index/";

			//博客
			MEACH_BLOG = "http://blog.sample-app.example/wap/index-wap2.php";

			//个人首页
			MY_HOME_PAGE_URL_PREFIX = "http://test.sample-app.example/user/";

			//资讯
			MEACH_INFO="http://develm.sample-app.example/client/play/index/";

			//推广助手
			MEACH_PROMOTION_ASSISTANT = "http://test.m.cn.sample-app.example/appsetting/spread/index1/";

			//认证会员
			MEACH_AUTH_MEMBER = "http://m.cn.sample-app.example/appsetting/approve/index/";

			// Writing the initializer strings back means a release-to-debug switch restores the
			// reward URLs to their starting values.
			REWARD_MISSION_URL = "http://test.sample-site.example/api/?mod=task&act=getList&os=android";
			REWARD_MISSION_DETAIL_URL ="http://test.sample-site.example/api/?mod=task&act=getDetail&os=android";
			REWARD_ACTIVITY_URL = "http://devel.sample-app.example/client/activity/get_list?mod=activity&act=getList&os=android";
			REWARD_ACTIVITY_DETAIL_URL ="http://devel.sample-app.example/client/activity/get_detail?mod=activity&act=getDetail&os=android";
			STATISTICS_URL = "http://test.sample-app.example/client/activateuser/index?app=test.sample.android&returnFormat=1";

		    MISSION_API = "http://develapi.sample-app.example/index.php"; 
		    GAME_API = "http://test.api.sample-app.example/index.php/";
		    GOODS_API = "http://test.api.sample-app.example";
			RECHARGE_WAP_URL = "http://203.0.113.7:8080/recharge/";
	
			VERIFICATION_URL = "http://test.api.sample-app.example/code/main/getcode/";
			CHECKVERIFICATION_URL = "http://test.api.sample-app.example/code/main/checkcode?";
			// The release branch sets the roster URL first and this branch sets it late. The
			// setters are independent, so the order does not change the result.
			mServerInfo.setRosterUrl("http://203.0.113.3:5759/roster");
	
			PUSH_UPDATE_USERID = "http://test.api.sample-app.example/push/test/android";
			PUSH_TAG = "debug_push";
			TASK_URL = "http://develapi.sample-app.example/task/menu2"; 
			UNINSTALL_URL = "http://test.api.sample-app.example/count/uninstall/index";
			// Takes two %s slots, username first and invite code second. For example,
			// String.format(INVITE_URL, "u1", "c9") fills username=u1 and invite_code=c9.
			INVITE_URL = "http://test.sample-app.example/invite?username=%s&invite_code=%s";
			ADVERTISEMENT_COVER_URL = "http://develm.sample-app.example/client/welcome/index/";
			JIFEN_CHOUJIANG_URL = "http://test.m.sample-app.example/client/app_lottery/index/";
			
			MINGREN_ZHUJI= "http://test.m.sample-app.example/client/fame/fame/index/";

			CHONGZHI_HAIWAI = "http://test.m.sample-app.example/client/recharge/index/";
			OPEN_HELP_VIDEO = "http://v.youku.com/v_show/id_XOTM0NDYxNzE2.html";
			REQUEST_PUSH_URL = "http://203.0.113.3:5257/push?";

			clickPointUrl = "http://devel.sample-app.example/client/click/index";
			
			GAMECENTER_REQUEST_URL = "http://devel.sample-app.example/client/game_center/v2";
			GAMECENTER_REQUEST_NOTIFY_URL = "http://devel.sample-app.example/client/game_center/notify";
			GAMECENTER_REQUEST_NOTIFY_READ_URL = "http://devel.sample-app.example/client/game_center/notify/read";
			GAMECENTER_REQUEST_NOTIFY_CLICK_COUNT_URL = "http://devel.sample-app.example/client/game_center/click_count";
			
			CAR_H5_URL = "http://develm.sample-app.example/client/icar_new";
			
			REQUEST_APP_ICON_URL = "http://develapi.sample-app.example/app_icon/main/index";
			
			PERSONAL_AIRTIGHT_RUL = "http://develm.sample-app.example/client/play/index/qinmidu";
			
		} else {

			// Release mode points the two disp and host pairs at different dispatchers, while port
			// stays the same as in debug.
			disp1="203.0.113.8";

			disp2="203.0.113.7";

			host1 = "dispatcher1.sample-app.example";

			host2 = "dispatcher2.sample-app.example";

			port = "9225";

			// Set before the other ServerInfo values here. Each setter stands alone, so moving it
			// does not matter.
			mServerInfo.setRosterUrl("http://203.0.113.9:5759/roster");

			//线程服务器

			mServerInfo.setIMServerIP("203.0.113.10");

			mServerInfo.setIMSocketPort("5555");

			mServerInfo.setServerName("mk");


			//图片服务器

			mServerInfo.setHttpPort("5559");

			mServerInfo.setMediaServerIp("img1.sample-app.example");

			mServerInfo.newMediaServerIp = "203.0.113.4";

			mServerInfo.setMediaServerPort("80");

			mServerInfo.setNewsUrl("http://203.0.113.5:8080/newspaper/newspaper_list.php");

			mServerInfo.setExtendChargeUrl("http://203.0.113.2:8280");

			mServerInfo.setExtendLbs("http://203.0.113.11:28080");

			mServerInfo.setExtendOther("http://203.0.113.11:8080");


			//充值结果

			mServerInfo.setChargeCallbackUrl("http://203.0.113.2:8080/IMExtendWebService/servlet/YeePayServlet");

			//支付宝充值

			mServerInfo.setAlipayUrl("http://203.0.113.2:8080/IMExtendWebService/servlet/AliPayServlet");

			//推荐下载

			RECOMMENDED_DOWNLOAD_RUL= "http://m.cn.sample-app.example/appsetting/recdownload/index/";

			//使用帮助
			USING_HELP = "http://m.cn.sample-app.example/appsetting/help/index/";

			//使用协议
			USING_AGREEMENT = "http://m.cn.sample-app.example/appsetting/agree/index/";

			//博客
			MEACH_BLOG = "http://blog.sample-app.example/wap/index-wap2.php";

			//个人首页
			MY_HOME_PAGE_URL_PREFIX = "http://www.sample-app.example/user/home/";

			//资讯
			MEACH_INFO="http://m.sample-app.example/client/play/index/";

			//推广助手
			MEACH_PROMOTION_ASSISTANT = "http://m.cn.sample-app.example/appsetting/spread/index1/";

			//认证会员
			MEACH_AUTH_MEMBER = "http://m.cn.sample-app.example/appsetting/approve/index/";

			REWARD_MISSION_URL = "http://www.sample-site.example/api/?mod=task&act=getList&os=android";
			REWARD_MISSION_DETAIL_URL = "http://www.sample-site.example/api/?mod=task&act=getDetail&os=android";
			REWARD_ACTIVITY_URL = "http://www.sample-app.example/client/activity/get_list?mod=activity&act=getList&os=android";
			REWARD_ACTIVITY_DETAIL_URL = "http://www.sample-app.example/client/activity/get_detail?mod=activity&act=getDetail&os=android";
			STATISTICS_URL = "http://www.sample-app.example/client/activateuser/index?app=test.sample.android&returnFormat=1";

		    // GAME_API is not assigned in this branch.
		    MISSION_API = "http://api.sample-app.example";  

		    GOODS_API = "http://api.sample-app.example";
    
			RECHARGE_WAP_URL = "http://m.cn.sample-app.example/index.php/recharge/";
	
			VERIFICATION_URL = "https://api.sample-app.example/code/main/getcode/";
			CHECKVERIFICATION_URL = "https://api.sample-app.example/code/main/checkcode?";
	
			// The push registration path differs between the two modes, as does PUSH_TAG just
			// below.
			PUSH_UPDATE_USERID = "http://api.sample-app.example/push/update/android";
	
			PUSH_TAG = "release_push";
			TASK_URL = "http://api.sample-app.example/task/menu2";
			UNINSTALL_URL = "http://api.sample-app.example/count/uninstall/index";
			INVITE_URL = "http://www.sample-app.example/invite?username=%s&invite_code=%s";
			ADVERTISEMENT_COVER_URL = "http://m.sample-app.example/client/welcome/index/";
			JIFEN_CHOUJIANG_URL = "http://m.sample-app.example/client/app_lottery/index/";
			
			MINGREN_ZHUJI= "http://m.sample-app.example/client/fame/fame/index/";
			CHONGZHI_HAIWAI = "http://m.sample-app.example/client/recharge/index/";
			// Only the release branch moves this away from its initial value. The debug branch
			// writes the initializer string back.
			OPEN_HELP_VIDEO = "http://www.sample-app.example/vedio/index";
			// Same value as the initializer, so a debug-to-release switch restores it.
			REQUEST_PUSH_URL = "http://203.0.113.1:5237/push?";

			clickPointUrl = "http://www.sample-app.example/client/click/index";

			GAMECENTER_REQUEST_URL = "http://www.sample-app.example/client/game_center/v2";
			GAMECENTER_REQUEST_NOTIFY_URL = "http://www.sample-app.example/client/game_center/notify";
			GAMECENTER_REQUEST_NOTIFY_READ_URL = "http://www.sample-app.example/client/game_center/notify/read";
			GAMECENTER_REQUEST_NOTIFY_CLICK_COUNT_URL = "http://www.sample-app.example/client/game_center/click_count";
			
			CAR_H5_URL = "http://m.sample-app.example/client/icar_new";
			
			REQUEST_APP_ICON_URL = "http://api.sample-app.example/app_icon/main/index";
			
			PERSONAL_AIRTIGHT_RUL = "http://m.sample-app.example/client/play/index/qinmidu";
			
		}
	}

}
