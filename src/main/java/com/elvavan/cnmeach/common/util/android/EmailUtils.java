/*
 * Uses a mailto: intent with ACTION_SENDTO, which only email apps answer. The subject and the body
 * are added only when they are not null.
 */
package com.elvavan.cnmeach.common.util.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the user's email app on a new message.
 */
public class EmailUtils {
	public static void sendEmail(Context context, String to, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
		if (subject != null) {
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		if (body != null) {
			intent.putExtra(Intent.EXTRA_TEXT, body);
		}
		context.startActivity(intent);
	}
}
