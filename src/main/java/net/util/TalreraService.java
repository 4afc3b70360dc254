package net.util;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvebex.game.entity.GameRoomUserEntity;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.LogUtil;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.piazza.Tweet;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.dalrira.GetMissionAwardResult;
import net.dalrira.NewMyInfo;
import net.dalrira.Organization;
import net.dalrira.OrganizationInfor;

/**
 * The background IM service: it keeps the socket to the IM server that App.serverInfo names, one
 * JSON object a line. A request is {"value":{"protocol":"iq","controller","method","params"}};
 * replies and pushes add "code" and "data". Replies and pushes become ALXmppEvents and other
 * events on EventBus 2.
 */
public class TalreraService extends Service {
	private static final long RECONNECT_MS = 5000;
	/** The data class of the events whose data is an object. */
	private static final Map<ALXmppEventType, Class<?>> EVENT_DATA = new HashMap<ALXmppEventType, Class<?>>();
	static {
		EVENT_DATA.put(ALXmppEventType.DAY_LOGIN_REWARD, GetMissionAwardResult.class);
		EVENT_DATA.put(ALXmppEventType.GET_PIZZA_SUPER_BROADCAST, Tweet.class);
		EVENT_DATA.put(ALXmppEventType.XMPP_CHECK_ADS_WALL, ArrayList.class);
	}

	public static TalreraService instance;
	public static XmppAdapter adapter;
	/** Where the plaza of a viewed organization stands: the last post id and the kind of request. */
	public static int view_org_lastid = -1;
	public static int view_org_reqtype;
	/** The unread posts of the viewed organization, by whom they came from. */
	public static int VIEW_ORG_PLAZA_OTHER_ANDME;
	public static int VIEW_ORG_PLAZA_OTHER_SYSTEM;
	public static int VIEW_ORG_PLAZA_OTHER_USER;
	public static Tweet view_org_systemTopTweet;
	public static Tweet view_org_userTopTweet;
	/** Posts of the viewed organization that came in and are not shown yet. */
	private static final ArrayList<Tweet> remainTweetsForViewOrg = new ArrayList<Tweet>();

	public Organization myOrganization;
	public OrganizationInfor mOrganizationInfor;
	public boolean isOrgJoinSuccess;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean running;
	private volatile Socket socket;
	private volatile Writer writer;
	private volatile boolean loggedIn;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		adapter = new XmppAdapter(this);
		running = true;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				keepConnected();
			}
		}, "TalreraService");
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	public void onDestroy() {
		running = false;
		closeSocket();
		adapter = null;
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void clearAllRemainTweetForViewOrg() {
		synchronized (remainTweetsForViewOrg) {
			remainTweetsForViewOrg.clear();
		}
	}

	/** Whether the user is logged in on the open socket. */
	public boolean isLoggedIn() {
		return loggedIn && writer != null;
	}

	/** Sends a request; false when there is no connection to send it on. */
	public boolean send(String controller, String method, Map<String, ?> params) {
		JSONObject value = new JSONObject();
		value.put("protocol", "iq");
		value.put("controller", controller);
		value.put("method", method);
		value.put("params", params);
		JSONObject line = new JSONObject();
		line.put("value", value);
		Writer out = writer;
		if (out == null) {
			return false;
		}
		try {
			synchronized (out) {
				out.write(line.toJSONString() + "\n");
				out.flush();
			}
			return true;
		} catch (Exception e) {
			closeSocket();
			return false;
		}
	}

	private void keepConnected() {
		while (running) {
			try {
				Socket s = new Socket(App.serverInfo.getIMServerIP(), Integer.parseInt(App.serverInfo.getIMSocketPort()));
				socket = s;
				writer = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
				BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
				String line;
				while ((line = reader.readLine()) != null) {
					final JSONObject value = JSON.parseObject(line).getJSONObject("value");
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							dispatch(value);
						}
					});
				}
			} catch (Exception e) {
				LogUtil.log("IM connection: " + e);
			}
			closeSocket();
			try {
				Thread.sleep(RECONNECT_MS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void closeSocket() {
		loggedIn = false;
		writer = null;
		Socket s = socket;
		socket = null;
		if (s != null) {
			try {
				s.close();
			} catch (Exception e) {
				LogUtil.log("IM close: " + e);
			}
		}
	}

	/** Hands a reply or a push on, by its controller and method. */
	void dispatch(JSONObject value) {
		String route = value.getString("controller") + "/" + value.getString("method");
		int code = value.getIntValue("code");
		if ("userController/myInfo".equals(route)) {
			if (code == 0) {
				AccountManager.saveNewMyInfo(value.getObject("data", NewMyInfo.class));
			}
			post(ALXmppEventType.GET_MY_INFO, value);
		} else if ("userController/miniVcard".equals(route)) {
			EventBus.getDefault().post(value.getObject("data", GameRoomUserEntity.GameRoomUser.class));
		} else if ("recommendController/recommend".equals(route)) {
			JSONObject data = value.getJSONObject("data");
			if (code == 0 && data != null) {
				PreferenceUtils.getRecommendSharedPreferences().edit()
						.putString(data.getString("stage"), data.getString("jid")).commit();
			}
		} else if ("recommendController/plazaGift".equals(route)) {
			if (code == 0) {
				EventBus.getDefault().post(new GiftDialogEvent());
			}
		} else if ("eventController".equals(value.getString("controller"))) {
			post(ALXmppEventType.valueOf(value.getString("method")), value);
		}
	}

	private void post(ALXmppEventType type, JSONObject value) {
		ALXmppEvent event = new ALXmppEvent(type);
		event.setResponseCode(value.getIntValue("code"));
		Class<?> dataClass = EVENT_DATA.get(type);
		if (dataClass != null) {
			event.setData(value.getObject("data", dataClass));
		}
		event.setStrData1(value.getString("strData1"));
		event.setIntData(value.getInteger("intData"));
		event.setData1(value.getString("data1"));
		event.setData2(value.getString("data2"));
		EventBus.getDefault().post(event);
	}
}
