/*
 * Base activity for the app's screens. onCreate registers with EventBus, and the activity stays
 * registered until onDestroy, so events also arrive while the screen is stopped. onEventMainThread
 * receives ALXmppEvent on the main thread and passes BIND_WEIBO_STATUS to handleBindWeiboStatus,
 * which subclasses override. dispatchTouchEvent first offers every touch to the swipe detector,
 * which is used only after enableSldFinish(true). The loading dialog is created once, reused, and
 * dismissed on destroy.
 */
package com.elvavan.cnmeach.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.DialogListeners;

import de.greenrobot.event.EventBus;
import net.util.ALXmppEvent;

/**
 * Base of the app's screens: the loading progress, closing the other screens, swipe right to
 * close, and the IM events, which it takes from EventBus 2 while it lives and hands to the
 * handle* method of their type.
 */
public class BaseActivity extends FragmentActivity {
	protected boolean isStopped;
	private ProgressDialog loadingProgress;
	private boolean loadingProgressCancelAble = true;
	private boolean slideFinishEnabled;
	private GestureDetector slideFinishDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		slideFinishDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
				// A fling counts when it moves right by more than a third of the screen width and
				// is more than twice as fast across as up or down: on a 1080 px screen it must
				// cover over 360 px. down can be null, hence the check.
				if (down != null && up.getX() - down.getX() > getResources().getDisplayMetrics().widthPixels / 3
						&& Math.abs(velocityX) > 2 * Math.abs(velocityY)) {
					finish();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The hooks run before unregistering, and super.onDestroy comes last, so subclasses still
		// see their fields and views while releasing them.
		dismissLoadingProgress();
		destroyBitmapDrawable();
		onActivityFinished();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a fling the detector acts on is consumed; every other touch goes on to the views as
		// usual.
		if (slideFinishEnabled && slideFinishDetector.onTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	public void onEventMainThread(ALXmppEvent event) {
		// Only BIND_WEIBO_STATUS is passed on; all other event types are ignored here.
		switch (event.getType()) {
		case BIND_WEIBO_STATUS:
			handleBindWeiboStatus(event);
			break;
		default:
			break;
		}
	}

	public void handleBindWeiboStatus(ALXmppEvent event) {
	}

	/** Loads the bitmaps a screen keeps; destroyBitmapDrawable recycles them. */
	public void loadBitmapDrawable() {
	}

	public void destroyBitmapDrawable() {
	}

	/** Called once the screen is destroyed, to let go of what it registered. */
	public void onActivityFinished() {
	}

	/** Closes every other registered screen, as this one starts a new task for the user. */
	protected void setFinishAllActivityStackRequest() {
		// After this call the registry holds only this screen.
		App.finishRegisteredActivities(this);
	}

	protected void setContentRes(int layoutRes) {
		setContentView(layoutRes);
	}

	/** A touch on the root layout hides the soft keyboard. */
	protected void initRootLayout(int rootId) {
		findViewById(rootId).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				return false;
			}
		});
	}

	/** With true, a swipe to the right closes the screen. */
	protected void enableSldFinish(boolean enable) {
		slideFinishEnabled = enable;
	}

	/**
	 * Applied to a dialog that already exists and remembered for one created later.
	 */
	public void setLoadingProgressCancelAble(boolean cancelAble) {
		loadingProgressCancelAble = cancelAble;
		if (loadingProgress != null) {
			loadingProgress.setCancelable(cancelAble);
		}
	}

	public void showLoadingProgress() {
		// Created on first use and reused on every later call.
		if (loadingProgress == null) {
			loadingProgress = new ProgressDialog(this);
			loadingProgress.setMessage(getString(R.string.string_loading));
		}
		loadingProgress.setCancelable(loadingProgressCancelAble);
		// Showing is skipped while the dialog is already visible.
		if (!loadingProgress.isShowing()) {
			loadingProgress.show();
		}
	}

	public void dismissLoadingProgress() {
		if (loadingProgress != null && loadingProgress.isShowing()) {
			loadingProgress.dismiss();
		}
	}

	public void startMyActivity(Intent intent) {
		startActivity(intent);
	}

	/** Remembers how far the user got in registering through a platform ("qq", "weixin"). */
	protected void updateRegisterStep(String platform, String step) {
		// commit writes synchronously on the calling thread; the key is "register_step_" plus the
		// platform.
		App.settings.edit().putString("register_step_" + platform, step).commit();
	}

	/** Tells of a newer version and offers its download page. */
	public void showVersionUpdateDialog() {
		final AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, true);
		creator.setTitle(getString(R.string.string_check_update_title));
		creator.setMessage(getString(R.string.string_new_version));
		creator.setRightButtonName(getString(R.string.string_download));
		creator.setRightKeyListener(new DialogListeners.OnDialogActionListener() {
			@Override
			public void onAction() {
				// The dialog is closed before the download page is opened.
				creator.dismissDialog();
				// The address is the VersionConfig field as loadServerInfo left it; if no app can
				// open the URI, startActivity throws ActivityNotFoundException.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(App.mVersionConfig.RECOMMENDED_DOWNLOAD_RUL)));
			}
		});
		creator.showDialog();
	}
}
