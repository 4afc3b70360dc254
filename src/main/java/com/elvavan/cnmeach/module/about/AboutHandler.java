/*
 * Holds the About activity but overrides no handleMessage, so any message sent to it does nothing.
 */
package com.elvavan.cnmeach.module.about;

import android.os.Handler;

/**
 * The About screen's handler; the screen sends it nothing.
 */
class AboutHandler extends Handler {
	final AboutActivity activity;

	AboutHandler(AboutActivity activity) {
		this.activity = activity;
	}
}
