/*
 * Sets up the app when its process starts and holds the static state that the screens share.
 * onCreate first stores the instance and the settings, because static helpers such as isNetAviable
 * use instance. It then builds VersionConfig and, through loadServerInfo, points every server
 * address at the one host named by SERVER_SETTING. After that it creates the cache folders and
 * starts the cache cleaner, the game module, the app-icon request, the two services, the network
 * receiver and the Baidu location client. myDatingTask and invitingRequests are changed only while
 * holding their own lock.
 */
package com.elvavan.cnmeach;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.dalvebex.game.application.AppConfig;
import com.dalvebex.game.application.GameModule;
import com.dalvebex.game.manager.HttpManager;
import com.dalvebex.game.receiver.NetworkMonitorReceiver;
import com.dalvebex.game.service.XMPPGuardService;
import com.elvavan.cnmeach.common.db.DbUtil;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.throwball.Ball;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.dalrira.Account;
import net.dalrira.BuyPrivilegeResult;
import net.dalrira.DateRecords;
import net.dalrira.LoginAwardInfo;
import net.dalrira.ServerInfo;
import net.dalrira.VersionConfig;
import net.util.RecommendRequests;
import net.util.TalreraService;
import net.util.TaskShareRequest;

import org.json.JSONObject;

/**
 * The application: it loads the server set, the settings and the cache paths, and holds the
 * state that the screens share.
 */
public class App extends Application {
	/**
	 * The one setting that says where the servers are: "host:httpPort:imPort". Every server
	 * address of VersionConfig is pointed at it, so the app only talks to this machine.
	 */
	public static final String SERVER_SETTING = "cnmeach.server";
	/**
	 * Used when the system property is not set: loopback, with 5559 for HTTP and media and 5555
	 * for IM.
	 */
	private static final String DEFAULT_SERVER = "127.0.0.1:5559:5555";
	/** Cached files older than this are deleted by CacheCleaner. */
	private static final long CACHE_MAX_AGE = 7L * 24 * 60 * 60 * 1000;

	public static App instance;
	public static SharedPreferences settings;
	public static VersionConfig mVersionConfig;
	public static ServerInfo serverInfo;
	/**
	 * Created up front, so code that reads the account or vcard before login gets an empty object
	 * rather than null.
	 */
	public static Account myAccount = new Account();
	public static User myVcard = new User();
	public static String GIFTS_PATH;
	public static String IMAGE_PATH;
	public static String ICON_PATH;
	public static String weixinHeadUrl;
	public static boolean menuShowed;
	public static boolean isLoginWithId;
	public static boolean isUseNewDialog = true;
	public static boolean isShareFacebook;
	public static boolean wedding6AnimationIsFinish;
	public static boolean weddingGiftAnimationIsShou;
	public static boolean weddingAnimationIsShow;
	/** Whether a tab may be dragged (the plaza's and the find tab's). */
	public static boolean canEnableDragTouch = true;
	public static boolean isTaskCompletedNotify;
	public static boolean isSecondVersionAlert;
	/** Whether to offer the offer walls once the login award is seen. */
	public static boolean showMoneyWall;
	public static boolean newHonorLight;
	/** 1 when the relations have news. */
	public static int hasTips;
	public static int screen_width;
	/** The store the app came from. */
	public static String downLoadUrl = BuildConfig.FLAVOR;
	/** The task being done, for the share report. */
	public static String mTaskingId;
	/** The login award to show, until it is shown. */
	public static LoginAwardInfo info;
	/** What the recommendation window offers, until it is closed. */
	public static Object reconmendInfo;
	/** A ball waiting for the user on the map. */
	public static Ball ball;
	public static DbUtil dbUtil;
	/** The dating chats of the user; also the lock for changing them. */
	public static final ArrayList<DateRecords> myDatingTask = new ArrayList<DateRecords>();
	public static LocationClient mLocationClient;
	/** Invitations that wait for an answer, by the jid of who sent them. */
	public static final ArrayList<String> invitingRequests = new ArrayList<String>();
	/**
	 * Registering a second activity under a tag already used replaces the first in the map without
	 * finishing it.
	 */
	private static final LinkedHashMap<String, Activity> activities = new LinkedHashMap<String, Activity>();
	/**
	 * The wrapper locks each call; a caller iterating over it must hold the map's lock itself.
	 */
	private final Map<String, Bitmap> bitmapCache = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>());

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		settings = getSharedPreferences("settings", MODE_PRIVATE);
		mVersionConfig = new VersionConfig(BuildConfig.DEBUG);
		// Must follow the creation of mVersionConfig and come before the app-icon request below,
		// which reads REQUEST_APP_ICON_URL after it has been rewritten here.
		loadServerInfo();
		screen_width = getResources().getDisplayMetrics().widthPixels;
		dbUtil = new DbUtil(this);
		registerActivityLifecycleCallbacks(ActivityManager.instance);
		// The trailing slash lets file names be appended directly to these paths.
		GIFTS_PATH = getCacheDir() + "/gifts/";
		IMAGE_PATH = getCacheDir() + "/images/";
		ICON_PATH = getCacheDir() + "/icons/";
		for (String path : new String[] { GIFTS_PATH, IMAGE_PATH, ICON_PATH }) {
			// mkdirs returns false for a folder that already exists; the result is not checked.
			new File(path).mkdirs();
		}
		new CacheCleaner(this).start();
		GameModule.getInstance().init(this, BuildConfig.VERSION_NAME);
		TalreraHttp.createHttp().get(new TalreraRequestParams(VersionConfig.REQUEST_APP_ICON_URL), JSONObject.class,
				new AppIconListener(this));
		startService(new Intent(this, TalreraService.class));
		startService(new Intent(this, XMPPGuardService.class));
		registerReceiver(new NetworkMonitorReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		SDKInitializer.initialize(this);
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Only GPS fixes are reported, and only while online and logged in; latitude and
				// longitude are sent as strings.
				if (location.getLocType() == BDLocation.TypeGpsLocation && isSendDataEnable()) {
					RecommendRequests.reportLocation(myVcard.getIdFromJid(), "" + location.getLatitude(),
							"" + location.getLongitude());
				}
			}
		});
	}

	/**
	 * Loads the server set of VersionConfig, then points each of its addresses at the servers
	 * that SERVER_SETTING names.
	 */
	private void loadServerInfo() {
		mVersionConfig.loadServerInfo();
		serverInfo = mVersionConfig.getServerInfo();
		String[] server = System.getProperty(SERVER_SETTING, DEFAULT_SERVER).split(":");
		String host = server[0];
		String http = "http://" + host + ":" + server[1];
		serverInfo.setIMServerIP(host);
		serverInfo.setIMSocketPort(server[2]);
		serverInfo.setMediaServerIp(host);
		serverInfo.setMediaServerPort(server[1]);
		serverInfo.newMediaServerIp = host;
		serverInfo.setHttpPort(server[1]);
		serverInfo.setExtendChargeUrl(http);
		// The game's gift address is made from this when HttpManager loads, as the login sets it.
		AppConfig.sendGiftUrl = http;
		// getFields returns only public fields, inherited ones included, of both classes.
		List<Field> fields = new ArrayList<Field>(Arrays.asList(VersionConfig.class.getFields()));
		fields.addAll(Arrays.asList(HttpManager.class.getFields()));
		for (Field field : fields) {
			try {
				// Static fields are read and written with a null owner; the others are read on
				// mVersionConfig.
				Object owner = Modifier.isStatic(field.getModifiers()) ? null : mVersionConfig;
				Object value = field.get(owner);
				if (value instanceof String && ((String) value).matches("^https?://.*")) {
					field.set(owner, ((String) value).replaceFirst("^https?://[^/?]+", http));
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/** Whether requests can go out: the network is up and the user is logged in. */
	public static boolean isSendDataEnable() {
		// TalreraService.instance is null until the service has started, which counts as not
		// logged in.
		return isNetAviable() && TalreraService.instance != null && TalreraService.instance.isLoggedIn();
	}

	/** The address of a picture of the media server; a full address is kept as it is. */
	public static String getNetImgPath(String fileId) {
		// Only a value starting with "http" is returned unchanged; anything else, null included,
		// is appended after "fileid=".
		if (fileId != null && fileId.startsWith("http")) {
			return fileId;
		}
		return "http://" + serverInfo.getMediaServerIp() + ":" + serverInfo.getMediaServerPort()
				+ "/MediaServerMblove/servlet/PhotoServlet?fileid=" + fileId;
	}

	/** The file id in a picture's address (after "fileid="), or the last part of the address. */
	public static String getBareFileId(String fileIdOrUrl) {
		// "...PhotoServlet?fileid=abc" gives "abc". "a/b/c.png" gives "c.png". A string with no
		// "/" is returned whole, because lastIndexOf gives -1 and the substring starts at 0. Null
		// throws NullPointerException.
		int at = fileIdOrUrl.indexOf("fileid=");
		if (at >= 0) {
			return fileIdOrUrl.substring(at + "fileid=".length());
		}
		return fileIdOrUrl.substring(fileIdOrUrl.lastIndexOf('/') + 1);
	}

	/** The file in dir that holds the picture of that id or address, or null if none does. */
	public static String getLocalFileByFileId(String dir, String fileIdOrUrl) {
		if (fileIdOrUrl == null) {
			return null;
		}
		File file = new File(dir, getBareFileId(fileIdOrUrl));
		// Only an existing regular file counts; a folder of that name gives null.
		return file.isFile() ? file.getAbsolutePath() : null;
	}

	/** The dating chat with that user, or null. */
	public static DateRecords getDatingRecordFromTaskList(String username) {
		// The first record whose jid equals the name wins; records with no jid are skipped.
		synchronized (myDatingTask) {
			for (DateRecords record : myDatingTask) {
				if (record.getJid() != null && record.getJid().equals(username)) {
					return record;
				}
			}
		}
		return null;
	}

	public static void addNewDatingTask(DateRecords record) {
		synchronized (myDatingTask) {
			// contains relies on DateRecords.equals, so an equal record already in the list is not
			// added again.
			if (!myDatingTask.contains(record)) {
				myDatingTask.add(record);
			}
		}
	}

	/** Ends a dating chat, in memory and in the database; null does nothing. */
	public static void removeDatingTask(DateRecords record) {
		if (record == null) {
			return;
		}
		synchronized (myDatingTask) {
			myDatingTask.remove(record);
		}
		// The database row is deleted by jid outside the lock, even when the record was not in the
		// list.
		dbUtil.deleteDateRecord(record.getJid());
	}

	/** Takes the server's list of my dating chats: the ones it ended go, the others are kept. */
	public static void syncDatingTasks(ArrayList<DateRecords> serverList) {
		new DatingTaskSyncThread(serverList).start();
	}

	/** Forgets dating chats that ended. */
	public static void removeDatingTasks(ArrayList<DateRecords> ended) {
		new DatingTaskRemover(ended).start();
	}

	/** Ends every dating chat, as the user signs out. */
	public static void clearDatingTasks() {
		new DatingTaskClearer().start();
	}

	/** Sets my do-not-disturb state on every dating chat. */
	public static void setDatingDndState(String dndState) {
		new DatingDndUpdater(dndState).start();
	}

	/** Sets whether the dating chats show photos evenly. */
	public static void setDatingEvenShowPhotoType(boolean even) {
		new DatingPhotoTypeUpdater(even).start();
	}

	/** Completes the addresses of my vcard's photos and saves it. */
	public static void syncVcardPhotos() {
		new VcardPhotoSyncThread().start();
	}

	/** Buys a prop of the shop (type "props") with the user's balance. */
	public static void buyPrivilege(String propId, String type, String extra, TaskShareRequest.HttpResultCallback callback) {
		// The charge URL was set to the HTTP base in loadServerInfo, so this posts to that base
		// plus "/Charge/buyprivilege.action", with the token as a header.
		TalreraRequestParams params = new TalreraRequestParams(serverInfo.getExtendChargeUrl() + "/Charge/buyprivilege.action");
		params.setHeader("token", myAccount.getToken());
		params.add("username", myAccount.getUsername());
		params.add("propid", propId);
		params.add("type", type);
		params.add("extra", extra);
		TaskShareRequest.post(params, BuyPrivilegeResult.class, callback);
	}

	public static App getApplication(Context context) {
		// Throws ClassCastException if the process's application object is not an App.
		return (App) context.getApplicationContext();
	}

	public Map<String, Bitmap> getBitmapCache() {
		return bitmapCache;
	}

	/**
	 * Keeps the activity under its tag, so that a screen can close every other one with
	 * finishRegisteredActivities.
	 */
	public static void registerActivity(Activity activity, String tag) {
		activities.put(tag, activity);
	}

	public static void finishRegisteredActivities(Activity keep) {
		// The loop walks a copy of the activities, so the map is not iterated while screens are
		// being finished.
		for (Activity activity : new ArrayList<Activity>(activities.values())) {
			if (activity != keep) {
				activity.finish();
			}
		}
		// Removing through the values view drops every entry except keep's; if keep was never
		// registered, the map ends empty.
		activities.values().retainAll(Collections.singleton(keep));
	}

	/** The language code that the web pages take: "ch" for Chinese. */
	public static String getCurrentLanguage() {
		String language = Locale.getDefault().getLanguage();
		// Every other language is returned as Locale gives it, for example "en".
		return "zh".equals(language) ? "ch" : language;
	}

	public static boolean isNetAviable() {
		// Needs instance, so it works only after onCreate has run; getActiveNetworkInfo gives null
		// when no network is active.
		ConnectivityManager manager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void removeAllInvitingRequest() {
		synchronized (invitingRequests) {
			invitingRequests.clear();
		}
	}

	/** Downloads the pictures of the icons of a theme into ICON_PATH. */
	void downLoadAppIcon(Map<String, JSONObject> icons) {
		for (JSONObject icon : icons.values()) {
			// Every key of each icon object is checked; optString gives "" for values that are
			// missing, so only strings starting with "http" are downloaded.
			for (Iterator<String> keys = icon.keys(); keys.hasNext();) {
				String url = icon.optString(keys.next());
				if (url.startsWith("http")) {
					// Each file is named by the last part of its URL, so two URLs ending in the
					// same name write the same file.
					TalreraHttp.createHttp().download(url, ICON_PATH, getBareFileId(url), true, false,
							new AppIconDownloadListener(this));
				}
			}
		}
	}

	/** Accepts the cached files that are old enough to be deleted. */
	class CacheFileFilter implements FileFilter {
		@Override
		public boolean accept(File file) {
			// The comparison is strict: a file last changed 8 days ago is accepted and one changed
			// 6 days ago is not; folders are never accepted.
			return file.isFile() && System.currentTimeMillis() - file.lastModified() > CACHE_MAX_AGE;
		}
	}
}
