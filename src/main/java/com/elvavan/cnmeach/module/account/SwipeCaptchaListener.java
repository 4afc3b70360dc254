/*
 * Sends the swipe captcha's verdict back to CaptchaActivity. Each match call sets a drag state,
 * then queues a delayed message on the activity's handler, so the verdict stays visible before the
 * handler acts.
 */
package com.elvavan.cnmeach.module.account;

import com.mcxtzhang.captchalib.SwipeCaptchaView;

/**
 * The outcome of a slide: the bar shows it, and a moment later the handler goes on (0) or starts
 * again (1).
 */
class SwipeCaptchaListener implements SwipeCaptchaView.OnCaptchaMatchCallback {
    /**
     * The pause between showing the verdict and the handler's next step.
     */
    private static final long SHOW_RESULT_MS = 500;
    final CaptchaActivity activity;

    SwipeCaptchaListener(CaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void matchSuccess(SwipeCaptchaView view) {
        activity.updateDragState(2);
        activity.handler.sendEmptyMessageDelayed(0, SHOW_RESULT_MS);
    }

    @Override
    public void matchFailed(SwipeCaptchaView view) {
        activity.updateDragState(3);
        activity.handler.sendEmptyMessageDelayed(1, SHOW_RESULT_MS);
    }
}
