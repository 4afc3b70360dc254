/*
 * Shows the about screen: app name with installed version, and rows that check for updates, send
 * email, open the website, the help video or the user agreement. An update check is a round trip.
 * checkUpdate shows a loading indicator and broadcasts a request, and UpdateResultReceiver,
 * registered in onCreate and unregistered in finish, hands the result to handleUpdateResult.
 * handleUpdateResult refreshes the new-version badge and shows a dialog in one of two styles
 * chosen by App.isUseNewDialog. The badge follows the global App.isSecondVersionAlert flag and is
 * rechecked on every resume.
 */
package com.elvavan.cnmeach.module.about;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.android.EmailUtils;
import com.elvavan.cnmeach.module.browser.WebViewActivity;

import net.dalrira.VersionConfig;
import net.dalrira.WebPageConfig;

public class AboutActivity extends TitleBarActivity {
	private final String tag = "AboutActivity";
	private TextView versionView;
	private TextView newVersionAlert;

	private Handler handler = new AboutHandler(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, tag);
		setContentLayout(R.layout.about);
		initViews();

		registerUpdateReceiver();
	}

	@Override
	public void finish() {
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, so the failure is caught and logged and super.finish() still runs.
			unregisterReceiver(updateReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.finish();
	}

	/**
	 * The base class sees each click first; each case below then handles one row of the layout.
	 */
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.view_back:
				finish();
				return;
			case R.id.rlCheckUpdate:
				UmengUtils.onEvent(this, "CHECK_UPDATE", null, null);
				checkUpdate();
				break;
			case R.id.rlemailContection:
				EmailUtils.sendEmail(this,
						getString(R.string.my_email_address), null, null);
				break;
			case R.id.rlduimianMainWeb:
				Uri uri = Uri.parse(getString(R.string.string_goto_duimian_main_web_url));
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
				break;
			case R.id.rlvideohelp:
				// The address comes from the "helpVideoPath" setting, falling back to
				// VersionConfig.OPEN_HELP_VIDEO; a null or empty result launches nothing.
				String videoPath = App.settings.getString("helpVideoPath", VersionConfig.OPEN_HELP_VIDEO);
				if (!TextUtils.isEmpty(videoPath)) {
					uri = Uri.parse(videoPath);
					it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				}
				break;
			case R.id.rlUserAgreement:
				UmengUtils.onEvent(this, "VIEW_INSTRUCTION", null, null);
				openUserAgreement();
			default:
		}
	}

	protected void onResume() {
		// setupViews runs before super.onResume on every resume, and the badge is then rechecked
		// against the current global flag.
		setupViews(findViewById(R.id.view_back));
		super.onResume();
		updateVersionAlert();
	}

	public void onPause() {
		super.onPause();
	}

	private void initViews() {
		newVersionAlert = (TextView) findViewById(R.id.new_version_alert);
		setCenterTextViewMessage(R.string.string_about);
		leftUseImageButton(false);
		leftUseImageButton(false);
		setSlidingMenuConfig(SligConfig.NON);
		hideRightButton(true);
		setLeftButtonClickListener(new LeftButtonClickListener(this));
		findViewById(R.id.view_back).setOnClickListener(this);



		versionView = (TextView) findViewById(R.id.version);
		final String weiboUrl = getString(R.string.string_about_weibo_url);

		findViewById(R.id.rlauthorityWeibo).setOnClickListener(new WeiboClickListener(this, weiboUrl));

		// If the package lookup fails, the version text keeps its layout value; otherwise it is
		// the app name followed directly by versionName, with no separator.
		try {
			PackageInfo pkg = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			String version = pkg.versionName;
			versionView.setText(getResources().getString(R.string.app_name)+ version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		findViewById(R.id.rlCheckUpdate).setOnClickListener(this);
		findViewById(R.id.rlemailContection).setOnClickListener(this);
		findViewById(R.id.rlduimianMainWeb).setOnClickListener(this);
		findViewById(R.id.rlvideohelp).setOnClickListener(this);
		findViewById(R.id.rlUserAgreement).setOnClickListener(this);

		// When App.downLoadUrl equals "wostore.com", ignoring case, the check-update row is
		// hidden, so checkUpdate cannot be reached from this screen.
		if("wostore.com".equalsIgnoreCase(App.downLoadUrl)){
			findViewById(R.id.rlCheckUpdate).setVisibility(View.GONE);
		}
	}

	private void updateVersionAlert() {
		if (App.isSecondVersionAlert) {
			newVersionAlert.setVisibility(View.VISIBLE);
		} else {
			newVersionAlert.setVisibility(View.GONE);
		}
	}

	private void registerUpdateReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT);
		registerReceiver(updateReceiver, filter);
	}

	/**
	 * Field initializers run at construction, so this receiver exists before onCreate calls
	 * registerUpdateReceiver, even though it is declared below that method.
	 */
	private BroadcastReceiver updateReceiver = new UpdateResultReceiver(this);

	private void openUserAgreement() {
		Intent it = new Intent();
		it.setClass(this, WebViewActivity.class);
		WebPageConfig config = new WebPageConfig();
		config.setTitle(getString(R.string.string_use_protocol));
		// The agreement URL is USING_AGREEMENT with the current language code appended directly.
		config.setUrl(App.mVersionConfig.USING_AGREEMENT
				+ App.getCurrentLanguage());

		it.putExtra("config", config);
		startMyActivity(it);

	}

	private void checkUpdate() {
		// The result comes back as a broadcast, to UpdateResultReceiver.
		showLoadingProgress();
		sendBroadcast(new Intent(Events.ACTION_REQUEST_CHECK_VERSION_UPDATE));
	}

	// result: 0 = already latest, 1 = new version available, -1 = error
	void handleUpdateResult(int result) {
		// The badge is refreshed for every result before any dialog appears; a value other than 0,
		// 1 or -1 only refreshes the badge.
		updateVersionAlert();
		switch (result) {
		case 0:
			showNoUpdateDialog();
			break;
		case 1:
			onNewVersionAvailable();
			break;
		case -1:
			showUpdateErrorDialog();
			break;
		}
	}

	private void showNoUpdateDialog() {
		// App.isUseNewDialog picks between the one-button AlertDialogUtil and the one-button
		// AlertDialogCreator; each listener is given the dialog it is attached to.
		if (!App.isUseNewDialog) {
			AlertDialogUtil dialogUtil = new AlertDialogUtil(this, true, false,
					getString(R.string.string_check_update_title),
					getString(R.string.string_already_the_latest), null);

			dialogUtil
					.setPostiveButtonName(getString(R.string.dialog_accp));
			dialogUtil.setPostiveButtonListener(
					new UpdateDialogPositiveListener(this, dialogUtil));
			dialogUtil.showDialog();
		} else {
			AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
			creator.setTitle(getString(R.string.string_check_update_title));
			creator.setMessage(getString(R.string.string_already_the_latest));
			creator.setCenterKeyListener(new UpdateDialogCenterKeyListener(this, creator));
			creator.showDialog();

		}

	}

	private void showUpdateErrorDialog() {
		// Uses the same two-style choice as showNoUpdateDialog, with the error title and the
		// server-connection failure message.
		if (!App.isUseNewDialog) {
			AlertDialogUtil dialogUtil = new AlertDialogUtil(this, true, false,
					getString(R.string.string_error),
					getString(R.string.string_check_update_connect_server_fail),
					null);

			dialogUtil.setPostiveButtonName(getString(R.string.dialog_accp));
			dialogUtil.setPostiveButtonListener(
					new ErrorDialogPositiveListener(this, dialogUtil));
			dialogUtil.showDialog();
		} else {
			AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
			creator.setTitle(getString(R.string.string_error));
			creator.setMessage(getString(R.string.string_check_update_connect_server_fail));
			creator.setCenterKeyListener(new ErrorDialogCenterKeyListener(this, creator));
			creator.showDialog();

		}

	}
}
