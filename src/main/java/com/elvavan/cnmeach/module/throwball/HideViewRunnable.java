package com.elvavan.cnmeach.module.throwball;

import android.view.View;

/**
 * Hides the layout's hint view. ThrowGestureListener posts it two seconds after a single tap.
 */
class HideViewRunnable implements Runnable {
    final ThrowGestureListener owner;

    HideViewRunnable(ThrowGestureListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.layout.hintView.setVisibility(View.GONE);
    }
}
