/*
 * Dispatches on the broadcast's action to MainActivity: each known action maps to one reaction,
 * and any other action is ignored. The version answer counts only while checkingVersion is set.
 * The honor light sets App.newHonorLight before the find notice is recomputed, and a cute pet tap
 * opens WebViewActivity with a WebPageConfig built here.
 */
package com.elvavan.cnmeach.module.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.browser.WebViewActivity;

import net.dalrira.VersionConfig;
import net.dalrira.WebPageConfig;

/**
 * The broadcasts the home screen follows: the login award, the version check it asked for, the
 * apprentice requests, the organization's and the honor light's news, a tap on the cute pet.
 */
class MainReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MainReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Events.NOTIFY_UI_GET_LOGIN_AWARD.equals(action)) {
			// The loading progress is closed before the award is shown.
			activity.dismissLoadingProgress();
			activity.showLoginAward();
		} else if (Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT.equals(action)) {
			// Only an answer to a check this screen started counts. The flag is cleared on the
			// first answer, so a second broadcast is ignored.
			if (activity.checkingVersion) {
				activity.checkingVersion = false;
				// A missing result reads as 0 and does nothing; only 1 calls
				// onNewVersionAvailable.
				if (intent.getIntExtra("result", 0) == 1) {
					activity.onNewVersionAvailable();
				}
			}
		} else if (Events.NOTIFY_UI_THE_APPRENTICE_BEG_COUNT_RECEIVED.equals(action)) {
			activity.refreshNoticeBadges();
		} else if (Events.NOTIFY_UI_ORGANIZATION_INFOR.equals(action)) {
			activity.isShowNewFindNotice();
		} else if ("com.elvavan.cnmeach.NOTIFY_UI_NEWLIGHTHONOR".equals(action)) {
			// Set before isShowNewFindNotice, so the notice sees the new light.
			App.newHonorLight = true;
			activity.isShowNewFindNotice();
		} else if ("com.elvavan.cnmeach.CLICK_CUTEPET_ACTION".equals(action)) {
			WebPageConfig config = new WebPageConfig();
			config.setTitle(activity.getString(R.string.cute_pet));
			config.setUrl(VersionConfig.CUTEPET_DATA_URL);
			// WebViewActivity reads "config" back with getSerializableExtra and uses its title and
			// URL.
			activity.startMyActivity(new Intent(activity, WebViewActivity.class).putExtra("config", config));
		}
	}
}
