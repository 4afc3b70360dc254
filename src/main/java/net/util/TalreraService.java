/*
 * Runs a daemon thread that keeps one socket of newline-separated JSON open to the IM server,
 * reconnecting five seconds after any failure, and hands each received line to dispatch on the
 * main thread. Screens send requests as broadcasts. They pass through a single-thread executor,
 * which waits up to five seconds for the first connect attempt before writing them with send; if
 * nothing can be written, a fallback failure broadcast or local reply runs instead. dispatch
 * routes each message by controller and method into broadcasts, EventBus posts and App-wide state,
 * and a successful login reply fills App's account and vcard and the game module's AppConfig. The
 * static instance and adapter exist only between onCreate and onDestroy.
 */
package net.util;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvebex.game.activity.GameBaseActivity;
import com.dalvebex.game.application.AppConfig;
import com.dalvebex.game.manager.HttpManager;
import com.dalvebex.game.entity.GameRoomUserEntity;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.BuildConfig;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.LogUtil;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.module.DialogOperationActivity;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.Tweet;
import com.elvavan.cnmeach.module.throwball.HydrangeaPool;
import com.elvavan.cnmeach.module.throwball.MyBall;
import com.elvavan.cnmeach.module.throwball.ThrowBean;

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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.dalrira.DateRecords;
import net.dalrira.GetMissionAwardResult;
import net.dalrira.LoginAwardInfo;
import net.dalrira.NewMyInfo;
import net.dalrira.NewThrowBallNumEvent;
import net.dalrira.Organization;
import net.dalrira.OrganizationInfor;
import net.dalrira.Photo;
import net.dalrira.SystemThrowBallBean;
import net.dalrira.UserThrowBallBean;

/**
 * The background IM service: it keeps the socket to the IM server that App.serverInfo names, one
 * JSON object a line. A request is {"value":{"protocol":"iq","controller","method","params"}};
 * replies and pushes add "code" and "data". Replies and pushes become ALXmppEvents and other
 * events on EventBus 2.
 */
public class TalreraService extends Service {
	/**
	 * RECONNECT_MS is the pause between connection attempts. CONNECT_WAIT_MS is the longest a
	 * queued request waits for the first attempt before trying to send anyway.
	 */
	private static final long RECONNECT_MS = 5000;
	private static final long CONNECT_WAIT_MS = 5000;
	/** The data class of the events whose data is an object. */
	private static final Map<ALXmppEventType, Class<?>> EVENT_DATA = new HashMap<ALXmppEventType, Class<?>>();
	static {
		// Types missing from this map carry no data object; for example, GET_MY_INFO events have
		// only the code and the string fields.
		EVENT_DATA.put(ALXmppEventType.DAY_LOGIN_REWARD, GetMissionAwardResult.class);
		EVENT_DATA.put(ALXmppEventType.GET_PIZZA_SUPER_BROADCAST, Tweet.class);
		EVENT_DATA.put(ALXmppEventType.XMPP_CHECK_ADS_WALL, ArrayList.class);
		EVENT_DATA.put(ALXmppEventType.SHAKE_ENTER_CHATBAR, JSONObject.class);
		EVENT_DATA.put(ALXmppEventType.USE_SKILL, JSONObject.class);
		EVENT_DATA.put(ALXmppEventType.GET_TASK_MENU, JSONObject.class);
	}

	/**
	 * Set in onCreate and cleared in onDestroy. RecommendRequests reads it, so while it is null
	 * their requests are dropped.
	 */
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

	/**
	 * Every dispatch, countdown tick and fallback goes through this handler, so replies are
	 * handled on the main thread in the order they arrived.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Set from the invitation's "seconds" by onInvitation and lowered by one on each tick of
	 * invitationCountdown.
	 */
	private int invitationSecondsLeft;
	private final Runnable invitationCountdown = new Runnable() {
		@Override
		public void run() {
			// With seconds 3, the dialog shows 3, 2 and 1 a second apart, and the fourth tick, at
			// 0, tells it to close. A value of 0 or less closes it at once.
			if (invitationSecondsLeft <= 0) {
				sendBroadcast(new Intent(Events.ACTION_REQUEST_FINISH_DIALOG));
				return;
			}
			sendBroadcast(new Intent(Events.ACTION_REQUEST_UPDATE_TEXT_MESSAGE).putExtra("time",
					getString(R.string.invitation_seconds, invitationSecondsLeft--)));
			mainHandler.postDelayed(this, 1000);
		}
	};
	/**
	 * Released by the first successful connect or the first failure, whichever comes first. Later
	 * connection losses no longer hold back queued requests.
	 */
	private final CountDownLatch firstAttempt = new CountDownLatch(1);
	/**
	 * A single thread, so screen requests are sent in the order they were received, and one
	 * waiting request delays the ones behind it.
	 */
	private final ExecutorService requests = Executors.newSingleThreadExecutor();
	/** The password of the login being made, for the game module. */
	private String loginPassword;
	private final BroadcastReceiver requestReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onRequest(intent);
		}
	};
	/**
	 * These are volatile because the connection thread writes them while the main and executor
	 * threads read them.
	 */
	private volatile boolean running;
	private volatile Socket socket;
	private volatile Writer writer;
	/**
	 * Set only by onLoggedIn and cleared by closeSocket, so every reconnect needs a new login.
	 */
	private volatile boolean loggedIn;

	@Override
	public void onCreate() {
		super.onCreate();
		// instance and adapter are set before the connection thread starts.
		instance = this;
		adapter = new XmppAdapter(this);
		running = true;
		IntentFilter filter = new IntentFilter(Events.ACTION_REQUEST_LOGIN);
		filter.addAction(Events.ACTION_REQUEST_THIRD_PART_LOGIN);
		filter.addAction(Events.ACTION_REQUEST_REGISTER);
		filter.addAction(Events.ACTION_REQUEST_CHECK_VERSION_UPDATE);
		filter.addAction(Events.ACTION_REQUEST_LOGIN_AWARD);
		filter.addAction(Events.ACTION_REQUEST_TO_CLICK_ENTER_CHATBAR);
		filter.addAction(Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST);
		// Only these seven actions ever reach onRequest.
		registerReceiver(requestReceiver, filter);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				keepConnected();
			}
		}, "TalreraService");
		// A daemon thread, so it does not keep the process alive. onDestroy stops it by clearing
		// running and closing the socket.
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(requestReceiver);
		// shutdownNow interrupts a request that is waiting on firstAttempt; that request then
		// returns without sending.
		requests.shutdownNow();
		running = false;
		// Closing the socket breaks the blocking readLine. The thread then leaves its read loop,
		// sleeps, sees that running is false, and exits.
		closeSocket();
		adapter = null;
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// This is a started service, not a bound one, so no binder is offered.
		return null;
	}

	public static void clearAllRemainTweetForViewOrg() {
		synchronized (remainTweetsForViewOrg) {
			remainTweetsForViewOrg.clear();
		}
	}

	/** Whether the user is logged in on the open socket. */
	public boolean isLoggedIn() {
		// Both must hold: a socket that is connected but not yet logged in has a writer while
		// loggedIn is still false.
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
		// The writer is read once into a local, so a concurrent closeSocket that nulls the field
		// cannot cause a NullPointerException halfway through the send.
		Writer out = writer;
		if (out == null) {
			return false;
		}
		try {
			// Locking on the writer keeps lines written from different threads from mixing
			// together.
			synchronized (out) {
				out.write(line.toJSONString() + "\n");
				out.flush();
			}
			return true;
		} catch (Exception e) {
			// A failed write drops the connection. The reader thread then hits an error, and the
			// connection is retried after RECONNECT_MS.
			closeSocket();
			return false;
		}
	}

	private void keepConnected() {
		while (running) {
			try {
				// Host and port are read again on each attempt, so a change to App.serverInfo
				// takes effect at the next reconnect.
				Socket s = new Socket(App.serverInfo.getIMServerIP(), Integer.parseInt(App.serverInfo.getIMSocketPort()));
				socket = s;
				writer = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
				BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
				// Counted down only after the writer is set, so a request released here finds a
				// writer.
				firstAttempt.countDown();
				String line;
				while ((line = reader.readLine()) != null) {
					// A line that is not valid JSON throws here, which ends this connection and
					// starts a reconnect.
					final JSONObject value = JSON.parseObject(line).getJSONObject("value");
					// Parsing happens on this thread; handling moves to the main thread, where
					// broadcasts, activities and UI-bound events are sent.
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							dispatch(value);
						}
					});
				}
			} catch (Exception e) {
				firstAttempt.countDown();
				LogUtil.log("IM connection: " + e);
			}
			// Reached after the stream ends or any error, so the socket and login state are reset
			// before the pause.
			closeSocket();
			try {
				Thread.sleep(RECONNECT_MS);
			} catch (InterruptedException e) {
				// An interrupt ends the loop for good, with no further reconnects.
				return;
			}
		}
	}

	private void closeSocket() {
		// Clearing loggedIn and the writer before closing the socket makes send and isLoggedIn
		// fail straight away.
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

	/**
	 * Sends a request of a screen; when the server can't be reached (no connection once the first
	 * attempt is over), runs unreachable on the main thread instead.
	 */
	private void request(final String controller, final String method, final Map<String, ?> params,
			final Runnable unreachable) {
		requests.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Waits at most five seconds even if the first attempt has not finished; if
					// there is still no writer, send then returns false.
					firstAttempt.await(CONNECT_WAIT_MS, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e) {
					return;
				}
				if (!send(controller, method, params)) {
					// The fallback runs on the main thread, just as a real reply would.
					mainHandler.post(unreachable);
				}
			}
		});
	}

	/**
	 * The screens' requests: login, third-party login, registration, the version check, the login
	 * award, entering a chat bar, following a user.
	 */
	void onRequest(Intent intent) {
		// Broadcasts that arrive after onDestroy has cleared running are ignored.
		if (!running) {
			return;
		}
		String action = intent.getAction();
		Map<String, Object> params = new HashMap<String, Object>();
		if (Events.ACTION_REQUEST_LOGIN.equals(action)) {
			// Kept so that onLoggedIn can pass it to AppConfig when the reply arrives.
			loginPassword = intent.getStringExtra("password");
			params.put("username", intent.getStringExtra("username"));
			params.put("password", loginPassword);
			request("userController", "login", params, notify(Events.NOTIFY_UI_LOGIN_FAILED, "msg",
					getString(R.string.string_server_unreachable)));
		} else if (Events.ACTION_REQUEST_THIRD_PART_LOGIN.equals(action)) {
			// A missing third_part_type is sent as 0.
			params.put("type", intent.getIntExtra("third_part_type", 0));
			params.put("uid", intent.getStringExtra("third_part_uid"));
			params.put("unionid", intent.getStringExtra("third_part_unionid"));
			request("userController", "thirdPartLogin", params, notify(Events.NOTIFY_UI_THIRD_PART_LOGIN_RESULT, "msg",
					getString(R.string.string_server_unreachable)));
		} else if (Events.ACTION_REQUEST_REGISTER.equals(action)) {
			// Type 0: a new account of its own; 5 and 6: a new QQ or WeChat user.
			int type = intent.getIntExtra("third_part_type", 0);
			loginPassword = intent.getStringExtra("register_pwd");
			params.put("type", type);
			params.put("uid", intent.getStringExtra("third_part_uid"));
			params.put("password", loginPassword);
			params.put("nick", intent.getStringExtra("third_part_nickname"));
			params.put("gender", intent.getStringExtra("third_part_gender"));
			params.put("head", intent.getStringExtra("third_part_head"));
			// Type 0 goes to registerAccount and any other type to register; dispatch handles both
			// routes the same way.
			request("userController", type == 0 ? "registerAccount" : "register", params,
					notify(Events.NOTIFY_UI_LOGIN_FAILED, "msg", getString(R.string.string_server_unreachable)));
		} else if (Events.ACTION_REQUEST_CHECK_VERSION_UPDATE.equals(action)) {
			params.put("version", BuildConfig.VERSION_NAME);
			// Result -1 is the same value dispatch sends for a reply with a non-zero code, so the
			// screen sees only one form of failure.
			Intent failed = new Intent(Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT).putExtra("result", -1);
			request("userController", "checkVersion", params, send(failed));
		} else if (Events.ACTION_REQUEST_LOGIN_AWARD.equals(action)) {
			// These three actions fall back to a local reply with code -1 that goes through
			// dispatch, so their listeners need no separate failure path.
			request("awardController", "loginAward", params, failed("awardController", "loginAward"));
		} else if (Events.ACTION_REQUEST_TO_CLICK_ENTER_CHATBAR.equals(action)) {
			params.put("barid", intent.getStringExtra("barid"));
			request("chatbarController", "enter", params, failed("chatbarController", "enter"));
		} else if (Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST.equals(action)) {
			params.put("jid", intent.getStringExtra("jid"));
			request("userController", "addFavorite", params, failed("userController", "addFavorite"));
		}
	}

	/** Hands on the failed reply (code -1) of a request that could not be sent. */
	private Runnable failed(final String controller, final String method) {
		return new Runnable() {
			@Override
			public void run() {
				// This reply has no "data". For loginAward, post leaves the event data null and
				// the broadcast still goes out; for addFavorite, the concern event gets a null jid
				// and code "-1".
				JSONObject reply = new JSONObject();
				reply.put("controller", controller);
				reply.put("method", method);
				reply.put("code", -1);
				dispatch(reply);
			}
		};
	}

	private Runnable notify(String action, String name, String value) {
		// Every failure built this way carries result -1 alongside the message.
		return send(new Intent(action).putExtra(name, value).putExtra("result", -1));
	}

	private Runnable send(final Intent broadcast) {
		return new Runnable() {
			@Override
			public void run() {
				sendBroadcast(broadcast);
			}
		};
	}

	/** The account of a login or a registration: it is now the signed-in one. */
	private void onLoggedIn(JSONObject data) {
		// Reads the login reply's data: its "vcard" object and its username, token, award,
		// moneyWall, gameServer and dating entries.
		JSONObject vcard = data.getJSONObject("vcard");
		App.myAccount.setUsername(data.getString("username"));
		App.myAccount.setToken(data.getString("token"));
		User me = new User();
		me.setJid(vcard.getString("jid"));
		me.setNick(vcard.getString("nick"));
		me.setSex(vcard.getString("sex"));
		me.setAvatar(vcard.getString("avatar"));
		me.setGlamour(vcard.getString("glamour"));
		// vAuthPos is read only when photos are present.
		if (vcard.containsKey("photos")) {
			me.setPhotos(vcard.getJSONArray("photos").toJavaList(Photo.class));
			me.setvAuthPos(vcard.getIntValue("vAuthPos"));
		}
		App.myVcard = me;
		// The award from the reply becomes App.info; if the reply has no award, App.info becomes
		// null.
		App.info = data.getObject("award", LoginAwardInfo.class);
		App.showMoneyWall = data.getBooleanValue("moneyWall");
		AccountManager.saveMyVcard(me);
		AppConfig.setAccountInfo(data.getString("username"), loginPassword, data.getString("token"));
		AppConfig.setVcardInfo(me.getNick(), me.getSex(), me.getAvatar());
		String media = App.serverInfo.getMediaServerIp();
		String port = App.serverInfo.getMediaServerPort();
		AppConfig.setServerInfo(App.serverInfo.getExtendChargeUrl(), media, port, App.serverInfo.newMediaServerIp, media, port);
		JSONObject game = data.getJSONObject("gameServer");
		// Without a gameServer entry, AppConfig keeps its earlier socket address.
		if (game != null) {
			AppConfig.socketIp = game.getString("ip");
			AppConfig.socketPort = game.getIntValue("port");
		}
		HttpManager.connetDispatch(null);
		// Set only after the account and configuration are filled in, so isLoggedIn turns true
		// only once they are ready.
		loggedIn = true;
		App.syncVcardPhotos();
		if (data.containsKey("dating")) {
			App.syncDatingTasks(new ArrayList<DateRecords>(data.getJSONArray("dating").toJavaList(DateRecords.class)));
		}
	}

	/** Hands a reply or a push on, by its controller and method. */
	void dispatch(JSONObject value) {
		// A message without a controller gives a route such as "null/list", which matches only the
		// prefix and controller checks further down.
		String route = value.getString("controller") + "/" + value.getString("method");
		// getIntValue gives 0 when code is missing, so a push without a code is treated as
		// success.
		int code = value.getIntValue("code");
		if ("userController/login".equals(route)) {
			if (code == 0) {
				onLoggedIn(value.getJSONObject("data"));
				sendBroadcast(new Intent(Events.NOTIFY_UI_GOTO_HOME_PAGE));
			} else {
				// The error text comes from the top-level strData1, not from data.
				sendBroadcast(new Intent(Events.NOTIFY_UI_LOGIN_FAILED).putExtra("msg", value.getString("strData1")));
			}
		} else if ("userController/thirdPartLogin".equals(route)) {
			Intent result = new Intent(Events.NOTIFY_UI_THIRD_PART_LOGIN_RESULT);
			if (code == 0) {
				onLoggedIn(value.getJSONObject("data"));
				sendBroadcast(result.putExtra("result", 0));
				sendBroadcast(new Intent(Events.NOTIFY_UI_GOTO_HOME_PAGE));
			} else if (code == 2) {
				sendBroadcast(result.putExtra("result", 1).putExtra("register_pwd",
						value.getJSONObject("data").getString("register_pwd")));
			} else {
				sendBroadcast(result.putExtra("result", -1).putExtra("msg", value.getString("strData1")));
			}
		} else if ("userController/register".equals(route) || "userController/registerAccount".equals(route)) {
			if (code == 0) {
				onLoggedIn(value.getJSONObject("data"));
				// The key joins the username with a suffix; user u1 gives "u1_register_time".
				PreferenceUtils.saveLongVal(App.myAccount.getUsername() + "_register_time", System.currentTimeMillis());
				sendBroadcast(new Intent(Events.NOTIFY_UI_REGISTER_SUCCESS));
				sendBroadcast(new Intent(Events.NOTIFY_UI_GOTO_HOME_PAGE).putExtra("from_register", true));
			} else {
				sendBroadcast(new Intent(Events.NOTIFY_UI_LOGIN_FAILED).putExtra("msg", value.getString("strData1")));
			}
		} else if ("userController/checkVersion".equals(route)) {
			sendBroadcast(new Intent(Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT).putExtra("result",
					code == 0 ? value.getJSONObject("data").getIntValue("result") : -1));
		} else if ("userController/myInfo".equals(route)) {
			if (code == 0) {
				AccountManager.saveNewMyInfo(value.getObject("data", NewMyInfo.class));
				// App.myVcard has to be set by an earlier login before a myInfo reply with code 0
				// arrives.
				App.myVcard.setGlamour(value.getJSONObject("data").getString("glamour"));
			}
			post(ALXmppEventType.GET_MY_INFO, value);
		} else if ("userController/miniVcard".equals(route) && code == 0) {
			EventBus.getDefault().post(value.getObject("data", GameRoomUserEntity.GameRoomUser.class));
		} else if ("recommendController/recommend".equals(route)) {
			JSONObject data = value.getJSONObject("data");
			if (code == 0 && data != null) {
				// Keyed by stage, so stage "2" holds the jid recommended at that stage, and a
				// later recommendation for the same stage overwrites it.
				PreferenceUtils.getRecommendSharedPreferences().edit()
						.putString(data.getString("stage"), data.getString("jid")).commit();
				// The recommended user is what the recommendation (share) window offers.
				App.reconmendInfo = data;
			}
		} else if ("recommendController/plazaGift".equals(route)) {
			if (code == 0) {
				EventBus.getDefault().post(new GiftDialogEvent());
			}
		} else if ("recommendController/gameInvite".equals(route)) {
			GameBaseActivity.GameInviteResponend invite = new GameBaseActivity.GameInviteResponend();
			invite.code = String.valueOf(code);
			EventBus.getDefault().post(invite);
		} else if ("userController/addFavorite".equals(route)) {
			GameBaseActivity.GameConcernResponend concern = new GameBaseActivity.GameConcernResponend();
			concern.jid = value.getString("data");
			concern.code = String.valueOf(code);
			EventBus.getDefault().post(concern);
		} else if ("awardController/loginAward".equals(route)) {
			post(ALXmppEventType.DAY_LOGIN_REWARD, value);
			sendBroadcast(new Intent(Events.NOTIFY_UI_GET_LOGIN_AWARD));
		} else if ("userController/checkAdsWall".equals(route)) {
			post(ALXmppEventType.XMPP_CHECK_ADS_WALL, value);
		} else if ("chatbarController/shake".equals(route)) {
			post(ALXmppEventType.SHAKE_ENTER_CHATBAR, value);
		} else if ("chatbarController/enter".equals(route)) {
			post(ALXmppEventType.CLICK_ENTER_CHATBAR, value);
		} else if ("plazaController/list".equals(route) && code == 0) {
			// The posts come oldest first; each goes on top of the plaza as a new one does.
			for (Tweet tweet : value.getJSONArray("data").toJavaList(Tweet.class)) {
				ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GET_PIZZA_SUPER_BROADCAST);
				event.setData(tweet);
				EventBus.getDefault().post(event);
			}
		} else if (route.startsWith("ballController/")) {
			onBallReply(value.getString("method"), code, value);
		} else if ("taskController/menu".equals(route) && code == 0) {
			post(ALXmppEventType.GET_TASK_MENU, value);
		} else if ("invitationController/invite".equals(route)) {
			onInvitation(value.getJSONObject("data"));
		} else if ("invitationController/cancel".equals(route)) {
			// Drops the inviter and stops the countdown; the cancel broadcast is left to close the
			// dialog.
			App.invitingRequests.remove(value.getJSONObject("data").getString("jid"));
			mainHandler.removeCallbacks(invitationCountdown);
			sendBroadcast(new Intent(Events.NOTIFY_UI_USER_CANCEL_INVITATION));
		} else if ("noticeController".equals(value.getString("controller"))) {
			onNotice(value.getString("method"), value.getJSONObject("data"));
		} else if ("eventController".equals(value.getString("controller"))) {
			// The method name must match an ALXmppEventType constant exactly; otherwise
			// Enum.valueOf throws IllegalArgumentException.
			post(ALXmppEventType.valueOf(value.getString("method")), value);
		}
	}

	/**
	 * The throw-ball game's answers: the pool and my balls, a ball's content, a throw, a pick or
	 * like, a kick; and the news that someone picked one of my balls.
	 */
	private void onBallReply(String method, int code, JSONObject value) {
		JSONObject data = value.getJSONObject("data");
		// location, myBalls and throw read fields of data, so a reply of one of these kinds
		// without data is dropped.
		if (data == null && ("location".equals(method) || "myBalls".equals(method) || "throw".equals(method))) {
			return;
		}
		if ("location".equals(method) || "myBalls".equals(method)) {
			// The pool is posted only when present; the myBalls object is posted every time.
			if (data.containsKey("pool")) {
				EventBus.getDefault().post(data.getObject("pool", HydrangeaPool.class));
			}
			EventBus.getDefault().post(data.getObject("myBalls", MyBall.class));
		} else if ("detail".equals(method) && code == 0) {
			EventBus.getDefault().post(data.containsKey("user") ? data.getObject("user", UserThrowBallBean.class)
					: data.getObject("system", SystemThrowBallBean.class));
		} else if ("throw".equals(method)) {
			EventBus.getDefault().post(data.toJavaObject(ThrowBean.class));
		} else if ("pick".equals(method) || "take".equals(method)) {
			post(ALXmppEventType.GET_THROW_BALL, value);
		} else if ("move".equals(method) || "kick".equals(method)) {
			post(ALXmppEventType.THROW_AWAY_BALL, value);
		} else if ("picked".equals(method)) {
			// The unread count is kept as a string preference, so "4" becomes "5"; a non-numeric
			// stored value throws NumberFormatException.
			int unread = Integer.parseInt(App.settings.getString("throw_ball_new_read_num", "0")) + 1;
			App.settings.edit().putString("throw_ball_new_read_num", String.valueOf(unread)).commit();
			NewThrowBallNumEvent news = new NewThrowBallNumEvent();
			news.code = code;
			EventBus.getDefault().post(news);
		}
	}

	/** A notice of the server: apprentice requests, the organization's join requests, an honor light. */
	private void onNotice(String kind, JSONObject data) {
		if ("apprenticeCount".equals(kind)) {
			// Any positive count sets hasTips to 1; zero or a missing count sets it to 0.
			App.hasTips = data.getIntValue("count") > 0 ? 1 : 0;
			sendBroadcast(new Intent(Events.NOTIFY_UI_THE_APPRENTICE_BEG_COUNT_RECEIVED));
		} else if ("organizationInfor".equals(kind)) {
			mOrganizationInfor = data.toJavaObject(OrganizationInfor.class);
			sendBroadcast(new Intent(Events.NOTIFY_UI_ORGANIZATION_INFOR));
		} else if ("honorLight".equals(kind)) {
			sendBroadcast(new Intent("com.elvavan.cnmeach.NOTIFY_UI_NEWLIGHTHONOR"));
		} else if ("datingEnded".equals(kind)) {
			App.removeDatingTasks(new ArrayList<DateRecords>(data.getJSONArray("records").toJavaList(DateRecords.class)));
		} else if ("datingDnd".equals(kind)) {
			App.setDatingDndState(data.getString("state"));
		} else if ("datingPhotoType".equals(kind)) {
			App.setDatingEvenShowPhotoType(data.getBooleanValue("even"));
		}
	}

	/**
	 * An invitation from another user: it waits for an answer in a dialog, which tells the time
	 * left each second and closes when it is up.
	 */
	private void onInvitation(JSONObject invitation) {
		String jid = invitation.getString("jid");
		// The inviter stays in App.invitingRequests until a cancel for the same jid arrives.
		App.invitingRequests.add(jid);
		invitationSecondsLeft = invitation.getIntValue("seconds");
		startActivity(new Intent(this, DialogOperationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.putExtra("dialogType", 1).putExtra("jid", jid).putExtra("nick", invitation.getString("nick"))
				.putExtra("avatar", invitation.getString("avatar")));
		// Removing the pending tick first stops a second invitation from running two countdowns
		// that would lower the same counter twice a second.
		mainHandler.removeCallbacks(invitationCountdown);
		mainHandler.post(invitationCountdown);
	}

	private void post(ALXmppEventType type, JSONObject value) {
		ALXmppEvent event = new ALXmppEvent(type);
		event.setResponseCode(value.getIntValue("code"));
		// Types with an entry have data converted by fastjson to the mapped class, so
		// GET_TASK_MENU receives a JSONObject; other types leave data null.
		Class<?> dataClass = EVENT_DATA.get(type);
		if (dataClass != null) {
			event.setData(value.getObject("data", dataClass));
		}
		event.setStrData1(value.getString("strData1"));
		// getInteger keeps a missing intData as null rather than 0.
		event.setIntData(value.getInteger("intData"));
		event.setData1(value.getString("data1"));
		event.setData2(value.getString("data2"));
		EventBus.getDefault().post(event);
	}
}
