/*
 * Builds and shows an alert on demand. The setters fill the two fields, and show() reads them
 * once, so values set after show() do not change a dialog already on screen. The message is one of
 * two texts chosen by the authenticated flag, and a details button appears only when the link is
 * non-empty.
 */
package com.elvavan.cnmeach.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.browser.WebViewActivity;

import net.dalrira.WebPageConfig;

/**
 * Tells whether the user is verified, with the page about the verification when there is one.
 */
public class VauthDialog {
	private final Context context;
	private boolean authenticated;
	private String vauthUrl;

	public VauthDialog(Context context) {
		this.context = context;
	}

	public void setAuthenticated(boolean authenticated) {
		this.authenticated = authenticated;
	}

	public void setVauthUrl(String vauthUrl) {
		this.vauthUrl = vauthUrl;
	}

	public void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(R.string.vauth_title)
				.setMessage(authenticated ? R.string.vauth_authenticated : R.string.vauth_not_authenticated)
				.setNegativeButton(R.string.dialog_accp, null);
		// Null and the empty string both leave the dialog with just the acknowledge button.
		if (!TextUtils.isEmpty(vauthUrl)) {
			builder.setPositiveButton(R.string.vauth_details, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					WebPageConfig config = new WebPageConfig();
					config.setTitle(context.getString(R.string.vauth_title));
					config.setUrl(vauthUrl);
					// The page opens in the in-app browser, which receives the title and the link
					// packed in a config extra under the key config.
					context.startActivity(new Intent(context, WebViewActivity.class).putExtra("config", config));
				}
			});
		}
		builder.show();
	}
}
