/*
 * Hides the pick animation image of the handler's activity, then switches that activity to
 * preview, reaching it through the handler it holds.
 */
package com.elvavan.cnmeach.module.throwball;

import android.view.View;

class HideAndPreviewRunnable implements Runnable {
    final ThrowBallHandler owner;

    HideAndPreviewRunnable(ThrowBallHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs 800 ms after message 103 and ends in preview, as 107 does.
        this.owner.activity.pickAnimImage.setVisibility(View.GONE);
        this.owner.activity.switchToPreview();
    }
}
