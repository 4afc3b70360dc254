/*
 * Builds a WebPageConfig with the rank title and one of two rank page addresses, then opens it in
 * WebViewActivity through the activity's startMyActivity, with the config as the extra "config".
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.browser.WebViewActivity;

import net.dalrira.WebPageConfig;

/**
 * Opens the ranking of the throw-ball game, a page of the game's web site.
 */
class RankClickListener implements View.OnClickListener {
    final ThrowBallMapActivity activity;

    RankClickListener(ThrowBallMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebPageConfig config = new WebPageConfig();
        config.setTitle(activity.getString(R.string.mythrowball_rank_text));
        // A debug version of the app gets the development page; every other version gets the live
        // one.
        config.setUrl(App.mVersionConfig.getDebugVersion() ? "http://develm.app.example/client/ball/rank"
                : "http://m.app.example/client/ball/rank");
        activity.startMyActivity(new Intent(activity, WebViewActivity.class).putExtra("config", config));
    }
}
