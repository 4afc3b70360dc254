package com.elvavan.cnmeach.module.piazza;

import android.media.MediaPlayer;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TabFragment;

import net.dalrira.Organization;
import net.util.TalreraService;

/**
 * The plaza tab: the posts of everyone, or of the organization viewed (viewOrg), in day or night
 * colours, with the composer a tap away. The voice of a post is played by a player shared by the
 * whole app.
 */
public class PlazaFragment extends TabFragment {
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

	/** 0 the plaza, 1 and 2 an organization's posts. */
	public static int SHOW_TYPE;
	public static Organization viewOrg;
	public static String viewOrgId;
	/** The voice playing, or null. */
	public static String audioUrl;
	private static MediaPlayer audioPlayer;
	private InvokeMainButtom invokeMainButtom;
	private boolean nightMode;
	boolean isPageVisible;
	boolean isOpened;

	public static void stopPlazaAudioPlay() {
		if (audioPlayer != null && audioPlayer.isPlaying()) {
			audioPlayer.stop();
		}
	}

	/** Lets go of the player and forgets what it played. */
	public static void clearAudioEnv() {
		if (audioPlayer != null) {
			audioPlayer.release();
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
	public void setListener() {
		findViewById(R.id.btn_plaza_post).setOnClickListener(this);
	}

	@Override
	public void init() {
		super.init();
		changeNightType(nightMode);
	}

	@Override
	public void onClick(View v) {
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
	}

	/** Whether the plaza is the tab shown. */
	public void setShowPlaza(boolean show) {
		isPageVisible = show;
	}

	public boolean isInited() {
		return rootView != null;
	}

	/** Whether the user opened the plaza with a tap. */
	public void setClickOpen(boolean clickOpen) {
		isOpened = clickOpen;
	}

	/** Shows the plaza from its newest post. */
	public void doFirstRun() {
		findViewById(R.id.tv_tab_updates).scrollTo(0, 0);
	}

	/** Leaves the organization viewed, back to everyone's posts; with reload, from the newest one. */
	public void clearViewOrgTrace(boolean reload) {
		viewOrg = null;
		viewOrgId = null;
		SHOW_TYPE = 0;
		TalreraService.clearAllRemainTweetForViewOrg();
		if (reload && isInited()) {
			doFirstRun();
		}
	}
}
