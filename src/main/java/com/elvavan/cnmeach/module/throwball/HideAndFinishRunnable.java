package com.elvavan.cnmeach.module.throwball;

import android.view.View;

/**
 * When run, hides the user info frame of the handler's activity and then finishes that activity.
 */
class HideAndFinishRunnable implements Runnable {
    final GetThrowBallHandler handler;

    HideAndFinishRunnable(GetThrowBallHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.activity.userInfoFrame.setVisibility(View.GONE);
        this.handler.activity.finish();
    }
}
