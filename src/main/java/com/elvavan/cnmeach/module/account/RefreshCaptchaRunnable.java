/*
 * Refreshes the captchaView of the activity held by the given CaptchaHandler, read at the moment
 * run is called.
 */
package com.elvavan.cnmeach.module.account;

class RefreshCaptchaRunnable implements Runnable {
    final CaptchaActivity.CaptchaHandler handler;

    RefreshCaptchaRunnable(CaptchaActivity.CaptchaHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.captchaView.refresh();
    }
}
