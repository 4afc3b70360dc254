/*
 * A stateless singleton that routes one banner link by its prefix and then, if asked, closes the
 * calling screen.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.elvavan.cnmeach.module.browser.WebViewActivity;

import net.dalrira.WebPageConfig;

/**
 * Opens a link of the app's banners: a web page in the in-app browser ("app") or outside it, a
 * purchase link through the purchase handler, anything else by its own scheme.
 */
public class InnerGotoManager {
	private static InnerGotoManager instance;

	public static synchronized InnerGotoManager getInstance() {
		if (instance == null) {
			instance = new InnerGotoManager();
		}
		return instance;
	}

	public void gotoInner(Activity activity, Handler iapHandler, String url, String opener, boolean finish) {
		// A null url does nothing, not even finishing the activity.
		if (url == null) {
			return;
		}
		if (url.startsWith("iap:")) {
			// The product id after the iap: prefix goes to iapHandler as message 0; the handler
			// from ALIapJumpUtils takes such messages to the mall.
			iapHandler.obtainMessage(0, url.substring("iap:".length())).sendToTarget();
		} else if (url.startsWith("http") && "app".equals(opener)) {
			WebPageConfig config = new WebPageConfig();
			config.setTitle(activity.getTitle().toString());
			config.setUrl(url);
			activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("config", config));
		} else {
			// Any other link, including an http link whose opener is not app, goes to whichever
			// app handles the URI's scheme.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
		if (finish) {
			activity.finish();
		}
	}
}
