/*
 * Runnable that, when run, calls refresh on the captchaView of the CaptchaActivity passed to its
 * constructor.
 */
package com.elvavan.cnmeach.module.account;

class CaptchaRefreshTask implements Runnable {
    final CaptchaActivity captchaActivity;

    CaptchaRefreshTask(CaptchaActivity captchaActivity) {
        this.captchaActivity = captchaActivity;
    }

    @Override
    public void run() {
        captchaActivity.captchaView.refresh();
    }
}
