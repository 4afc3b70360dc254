/*
 * Lists plaza posts through PlazaTweetAdapter and reacts to server events: updateXmppEvent puts
 * matching posts on top, and queues announcements that entryOf parses. One Handler drives two
 * timers: dispatchLoop builds an AnimationDispatcher every 500 ms from init until destroy removes
 * all callbacks, and announceEnd hides the banner 3 s after showAnnouncement. The player,
 * audioUrl, SHOW_TYPE, viewOrg and viewOrgId are static, so every instance shares the voice
 * playing and the organization filter, whoever set it last. onItemClick replaces the player, and
 * onScroll posts an AudioPlayingChecker only while audioUrl is set.
 */
package com.elvavan.cnmeach.module.piazza;

import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TabFragment;
import com.elvavan.cnmeach.common.view.ViewUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalrira.Gifts;
import net.dalrira.GoldEgg;
import net.dalrira.Organization;
import net.util.ALXmppEvent;
import net.util.ALXmppEventType;
import net.util.TalreraService;

/**
 * The plaza tab: the posts of everyone, or of the organization viewed (viewOrg), in day or night
 * colours, with the composer a tap away. The voice of a post is played by a player shared by the
 * whole app. The announcements the server pushes (gold eggs and red packets in goldEggQueue, the
 * others in animQueue) are played one at a time by AnimationDispatcher, which runs again and again
 * while the tab lives.
 */
public class PlazaFragment extends TabFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	/** What the home screen does for the plaza. */
	public interface InvokeMainButtom {
		void goneButtom();

		void showButtom();

		void hideButtom();

		void showFragment();

		void showPlaza();

		void showLeftView();

		void showAboveView();
	}

	/** The kinds of announcement. */
	public enum ANIMTYPE {
		GOLDEGG, COMING, REDPACKET, MAGIC_1, MAGIC_2, MAGIC_3, MAGIC_4, MAGIC_5, MAGIC_6, MAGIC_7, MAGIC_8, MAGIC_9,
		MAGIC_10, MAGIC_11, MAGIC_12, MAGIC_13, UFO, SWORN_COMPLETE, MERRY_CHRISMAS, MERRY_CHRISTMAS_PWOPLE_COME,
		HAPPY_NEW_YEAR, VIP_COMING, VIP_NUMBER_ONE, NEW_PEOPLE_KING, RICH_PEOPLE_KING, GODDESS_COMING, MEILI_KING,
		SUPER_MINGREN, ZHIZUN_MINGREN, PUTONG_MINGREN, SUPER_PALACE, KONG_MING_DENG, QIXI_WELCOME, FLY_PIG, FLY_HORSE,
		CAR_BYD, CAR_QQ, CAR_XL, CAR_XMAO, CAR_BENBEN, CAR_ENZO, CAR_KONE, CAR_LP, CAR_BSJ, CAR_WEIHANG, CAR_REGAL_GS,
		CAR_CC, CAR_SLEIGH, CAR_CAMRY, CAR_MONDEO, CAR_MALIBU, Car_dan, Car_shuang, sleigh_car, Car_pao, Car_hao,
		FLY_PIG_UPGRADE, FLY_HORSE_UPGRADE, CAR_BYD_UPGRADE, CAR_QQ_UPGRADE, CAR_XL_UPGRADE, CAR_XMAO_UPGRADE,
		CAR_BENBEN_UPGRADE, CAR_ENZO_UPGRADE, CAR_KONE_UPGRADE, CAR_LP_UPGRADE, CAR_BSJ_UPGRADE, CAR_WEIHANG_UPGRADE,
		CAR_REGAL_GS_UPGRADE, CAR_CC_UPGRADE, CAR_CAMRY_UPGRADE, CAR_MONDEO_UPGRADE, CAR_MALIBU_UPGRADE
	}

	/** An announcement waiting to play, and who sent it to whom. */
	public static class AnimEntry {
		public ANIMTYPE type;
		/**
		 * Its class depends on type, as entryOf chooses: GoldEgg, MagicItem, Gifts, String or
		 * Tweet.
		 */
		public Object data;
		public boolean needsPrelude;
		public String fromJid;
		public String toJid;
	}

	/** How often the dispatcher runs, and how long an announcement shows. */
	private static final long DISPATCH_MS = 500;
	private static final long ANNOUNCE_MS = 3000;

	/** 0 the plaza, 1 and 2 an organization's posts. */
	public static int SHOW_TYPE;
	public static Organization viewOrg;
	public static String viewOrgId;
	/** The voice playing, or null. */
	public static String audioUrl;
	/**
	 * Static, so every PlazaFragment shares one player; it is null before the first tap and after
	 * clearAudioEnv.
	 */
	private static MediaPlayer audioPlayer;
	private InvokeMainButtom invokeMainButtom;
	private boolean nightMode;
	boolean isPageVisible;
	boolean isOpened;
	/** Whether an announcement plays; it is cleared when the announcement ends. */
	public boolean isAnimPlaying;
	/**
	 * Filled by updateXmppEvent: GOLDEGG and REDPACKET entries land here, every other type in
	 * animQueue.
	 */
	final List<AnimEntry> goldEggQueue = new ArrayList<AnimEntry>();
	final List<AnimEntry> animQueue = new ArrayList<AnimEntry>();
	final PlazaTweetAdapter tweetAdapter = new PlazaTweetAdapter();
	View audioPlayIndicator;
	private ListView tweetList;
	private TextView announceText;
	private NetworkedCacheableImageView announceImage;
	/**
	 * Holds the result of the last list request; while it is false, each setShowPlaza(true) tries
	 * doFirstRun again.
	 */
	private boolean loaded;
	/**
	 * Built without a looper argument, so it posts to the looper of the thread that creates the
	 * fragment.
	 */
	private final Handler handler = new Handler();
	private final Runnable dispatchLoop = new Runnable() {
		@Override
		public void run() {
			new AnimationDispatcher(PlazaFragment.this).run();
			// Reposts itself after each run, so the loop ticks every DISPATCH_MS until destroy
			// clears the handler; the dispatcher runs first, so an exception from it ends the
			// loop.
			handler.postDelayed(this, DISPATCH_MS);
		}
	};
	/**
	 * Runs ANNOUNCE_MS after the latest showAnnouncement and hides both views, even if only the
	 * text was shown.
	 */
	private final Runnable announceEnd = new Runnable() {
		@Override
		public void run() {
			ViewUtils.hide(announceText);
			ViewUtils.hide(announceImage);
			isAnimPlaying = false;
		}
	};

	public static void stopPlazaAudioPlay() {
		// Only stops the player: it stays allocated and audioUrl stays set, so a later tap on the
		// same post counts as the one playing and just releases it.
		if (audioPlayer != null && audioPlayer.isPlaying()) {
			audioPlayer.stop();
		}
	}

	/** Lets go of the player and forgets what it played. */
	public static void clearAudioEnv() {
		if (audioPlayer != null) {
			audioPlayer.release();
			// Nulled after release so that stopPlazaAudioPlay and onItemClick never call into a
			// released player.
			audioPlayer = null;
		}
		audioUrl = null;
	}

	@Override
	protected int titleRes() {
		return R.string.plaza;
	}

	@Override
	protected int layoutRes() {
		return R.layout.fragment_plaza;
	}

	@Override
	public void initUI() {
		tweetList = (ListView) findViewById(R.id.lv_plaza);
		tweetList.setAdapter(tweetAdapter);
		audioPlayIndicator = findViewById(R.id.tv_plaza_playing);
		announceText = (TextView) findViewById(R.id.tv_plaza_announce);
		announceImage = (NetworkedCacheableImageView) findViewById(R.id.iv_plaza_announce);
		super.initUI();
	}

	@Override
	public void setListener() {
		findViewById(R.id.btn_plaza_post).setOnClickListener(this);
		tweetList.setOnItemClickListener(this);
		tweetList.setOnScrollListener(this);
	}

	@Override
	public void init() {
		super.init();
		// Applies the stored mode again now that rootView may exist; a changeNightType call made
		// before this could only reach the adapter.
		changeNightType(nightMode);
		// Must run once between destroys, because each call starts another copy of the
		// self-reposting loop.
		handler.post(dispatchLoop);
	}

	@Override
	public void destroy() {
		// Removes every pending runnable: the dispatch loop stops, and a pending announceEnd is
		// dropped too, leaving isAnimPlaying as it was.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onClick(View v) {
		// invokeMainButtom is null until setmInvokeMainButtom is called, and a tap made before
		// that does nothing.
		if (v.getId() == R.id.btn_plaza_post && invokeMainButtom != null) {
			invokeMainButtom.showFragment();
		}
	}

	public void setmInvokeMainButtom(InvokeMainButtom invokeMainButtom) {
		this.invokeMainButtom = invokeMainButtom;
	}

	public void changeNightType(boolean night) {
		nightMode = night;
		if (rootView != null) {
			rootView.setBackgroundResource(night ? R.color.plaza_night : R.color.plaza_day);
		}
		tweetAdapter.setNight(night);
	}

	/** Whether the plaza is the tab shown; the first time it shows, its posts are asked for. */
	public void setShowPlaza(boolean show) {
		isPageVisible = show;
		if (show) {
			isOpened = true;
			// Only the first successful load happens here: after a failed load (no service, or
			// send returning false) later showings retry, and after a good one they keep the list.
			if (!loaded) {
				doFirstRun();
			}
		}
	}

	public boolean isInited() {
		return rootView != null;
	}

	/** Whether the user opened the plaza with a tap. */
	public void setClickOpen(boolean clickOpen) {
		isOpened = clickOpen;
	}

	/** Shows the plaza from its newest post: the posts are asked for again. */
	public void doFirstRun() {
		// Without the service nothing is cleared or sent, and loaded keeps its old value.
		if (TalreraService.instance == null) {
			return;
		}
		tweetAdapter.clear();
		Map<String, String> params = new HashMap<String, String>();
		// Any non-zero SHOW_TYPE adds orgId taken from viewOrgId, whatever that static holds at
		// the moment.
		if (SHOW_TYPE != 0) {
			params.put("orgId", viewOrgId);
		}
		// loaded takes send's boolean result, so a failed send lets the next showing try again.
		loaded = TalreraService.instance.send("plazaController", "list", params);
	}

	/** Leaves the organization viewed, back to everyone's posts; with reload, from the newest one. */
	public void clearViewOrgTrace(boolean reload) {
		// The statics are reset before the reload so that doFirstRun sends no orgId.
		viewOrg = null;
		viewOrgId = null;
		SHOW_TYPE = 0;
		TalreraService.clearAllRemainTweetForViewOrg();
		// When there is no rootView the reload is skipped and loaded is left unchanged, so a later
		// showing does not reload unless an earlier load had failed.
		if (reload && isInited()) {
			doFirstRun();
		}
	}

	/** A post that came (it goes on top if it belongs to what is shown), or an announcement. */
	@Override
	public void updateXmppEvent(ALXmppEvent event) {
		if (event.getType() == ALXmppEventType.GET_PIZZA_SUPER_BROADCAST) {
			Tweet tweet = (Tweet) event.getData();
			String shownOrg = SHOW_TYPE == 0 ? null : viewOrgId;
			// Empty and null orgIds both count as the plaza: with SHOW_TYPE 0 a post with orgId ""
			// goes on top, while with SHOW_TYPE 1 and viewOrgId "12" only posts whose orgId is
			// "12" do.
			if (TextUtils.equals(shownOrg, TextUtils.isEmpty(tweet.getOrgId()) ? null : tweet.getOrgId())) {
				tweetAdapter.addFirst(tweet);
			}
		} else if (event.getType() == ALXmppEventType.USE_SKILL) {
			// The event data must be a JSONObject; a type that entryOf cannot parse throws here,
			// and nothing is queued.
			AnimEntry entry = entryOf((JSONObject) event.getData());
			if (entry.type == ANIMTYPE.GOLDEGG || entry.type == ANIMTYPE.REDPACKET) {
				goldEggQueue.add(entry);
			} else {
				animQueue.add(entry);
			}
		} else {
			// Every other event type falls through to the base class.
			super.updateXmppEvent(event);
		}
	}

	/** The announcement of a push: {type, data, fromJid, toJid, prelude}. */
	private static AnimEntry entryOf(JSONObject push) {
		AnimEntry entry = new AnimEntry();
		// valueOf needs the exact constant name, case included (for example "Car_dan"); an unknown
		// name throws IllegalArgumentException and a missing one NullPointerException.
		entry.type = ANIMTYPE.valueOf(push.getString("type"));
		entry.fromJid = push.getString("fromJid");
		entry.toJid = push.getString("toJid");
		// getBooleanValue yields false when "prelude" is missing.
		entry.needsPrelude = push.getBooleanValue("prelude");
		String name = entry.type.name();
		// For example, MAGIC_7 maps to MagicItem, UFO to Gifts, COMING to String, and CAR_BYD or
		// VIP_COMING fall through to Tweet.
		Class<?> dataClass = entry.type == ANIMTYPE.GOLDEGG || entry.type == ANIMTYPE.REDPACKET ? GoldEgg.class
				: name.startsWith("MAGIC_") ? MagicItem.class : entry.type == ANIMTYPE.UFO ? Gifts.class
						: entry.type == ANIMTYPE.COMING ? String.class : Tweet.class;
		entry.data = push.getObject("data", dataClass);
		return entry;
	}

	/** Shows an announcement over the plaza for a while, then lets the next one play. */
	public void showAnnouncement(String text, String picture) {
		// The old end is cancelled first so that a new announcement gets its full ANNOUNCE_MS
		// instead of being hidden by the previous timer.
		handler.removeCallbacks(announceEnd);
		announceText.setText(text);
		ViewUtils.show(announceText);
		// With no picture the image view is left alone: hidden if announceEnd already ran, or
		// still showing the previous picture if it was cancelled above.
		if (!TextUtils.isEmpty(picture)) {
			announceImage.setImageResource(R.drawable.yuanliangwo);
			announceImage.loadAvatar(picture);
			ViewUtils.show(announceImage);
		}
		handler.postDelayed(announceEnd, ANNOUNCE_MS);
	}

	/** A tap on a post with a voice plays it, or stops it if it is the one playing. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final Tweet tweet = tweetAdapter.getItem(position);
		if (TextUtils.isEmpty(tweet.getAudioUrl())) {
			return;
		}
		// Compared before clearAudioEnv wipes audioUrl: a tap on the post playing only stops it,
		// and any other tap stops the old voice and starts this one.
		boolean playing = tweet.getAudioUrl().equals(audioUrl);
		clearAudioEnv();
		ViewUtils.hide(audioPlayIndicator);
		if (playing) {
			return;
		}
		audioPlayer = new MediaPlayer();
		try {
			audioPlayer.setDataSource(tweet.getAudioUrl());
		} catch (IOException e) {
			// A bad source releases the new player at once and leaves audioUrl null, so nothing
			// counts as playing.
			clearAudioEnv();
			return;
		}
		// Set before preparation finishes, so a second tap on the same post while it is preparing
		// already counts as stopping it.
		audioUrl = tweet.getAudioUrl();
		audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer player) {
				player.start();
			}
		});
		audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				clearAudioEnv();
				ViewUtils.hide(audioPlayIndicator);
			}
		});
		// Returns at once; playback begins in onPrepared once the source is ready.
		audioPlayer.prepareAsync();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/** While a voice plays, tells whether its post is among the rows shown. */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (audioUrl != null) {
			// The end is clamped to the adapter's count: first row 8 with 5 visible but only 10
			// posts gives the range 8 to 10. The checker is posted, so it runs after this callback
			// returns.
			handler.post(new AudioPlayingChecker(this, firstVisibleItem,
					Math.min(firstVisibleItem + visibleItemCount, tweetAdapter.getCount())));
		}
	}
}
