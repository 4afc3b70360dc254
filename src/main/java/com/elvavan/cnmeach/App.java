package com.elvavan.cnmeach;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elvavan.cnmeach.module.personalinfo.User;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.dalrira.Account;
import net.dalrira.ServerInfo;
import net.dalrira.VersionConfig;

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
	private static final String DEFAULT_SERVER = "127.0.0.1:5559:5555";
	/** Cached files older than this are deleted by CacheCleaner. */
	private static final long CACHE_MAX_AGE = 7L * 24 * 60 * 60 * 1000;

	public static App instance;
	public static SharedPreferences settings;
	public static VersionConfig mVersionConfig;
	public static ServerInfo serverInfo;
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
	/** Invitations that wait for an answer, by the jid of who sent them. */
	public static final ArrayList<String> invitingRequests = new ArrayList<String>();
	private static final LinkedHashMap<String, Activity> activities = new LinkedHashMap<String, Activity>();
	private final Map<String, Bitmap> bitmapCache = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>());

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		settings = getSharedPreferences("settings", MODE_PRIVATE);
		mVersionConfig = new VersionConfig(BuildConfig.DEBUG);
		loadServerInfo();
		GIFTS_PATH = getCacheDir() + "/gifts/";
		IMAGE_PATH = getCacheDir() + "/images/";
		ICON_PATH = getCacheDir() + "/icons/";
		for (String path : new String[] { GIFTS_PATH, IMAGE_PATH, ICON_PATH }) {
			new File(path).mkdirs();
		}
		new CacheCleaner(this).start();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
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
		for (Field field : VersionConfig.class.getFields()) {
			try {
				Object owner = Modifier.isStatic(field.getModifiers()) ? null : mVersionConfig;
				Object value = field.get(owner);
				if (value instanceof String && ((String) value).startsWith("http://")) {
					field.set(owner, ((String) value).replaceFirst("^http://[^/?]+", http));
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	public static App getApplication(Context context) {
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
		for (Activity activity : new ArrayList<Activity>(activities.values())) {
			if (activity != keep) {
				activity.finish();
			}
		}
		activities.values().retainAll(Collections.singleton(keep));
	}

	/** The language code that the web pages take: "ch" for Chinese. */
	public static String getCurrentLanguage() {
		String language = Locale.getDefault().getLanguage();
		return "zh".equals(language) ? "ch" : language;
	}

	public static boolean isNetAviable() {
		ConnectivityManager manager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void removeAllInvitingRequest() {
		synchronized (invitingRequests) {
			invitingRequests.clear();
		}
	}

	/** Accepts the cached files that are old enough to be deleted. */
	class CacheFileFilter implements FileFilter {
		@Override
		public boolean accept(File file) {
			return file.isFile() && System.currentTimeMillis() - file.lastModified() > CACHE_MAX_AGE;
		}
	}
}
