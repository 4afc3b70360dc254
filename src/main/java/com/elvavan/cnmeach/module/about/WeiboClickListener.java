/*
 * Holds the About activity and a URL string, and opens that URL on click.
 */
package com.elvavan.cnmeach.module.about;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the official Weibo page it is given.
 */
class WeiboClickListener implements View.OnClickListener {
	final AboutActivity activity;
	final String url;

	WeiboClickListener(AboutActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		// ACTION_VIEW lets the system choose an app for the link. With no app able to handle it,
		// startActivity throws ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
