/*
 * Sets all three event banners of the map activity to GONE together, so none takes space,
 * whichever of them were showing.
 */
package com.elvavan.cnmeach.module.throwball;

import android.view.View;

/**
 * Hides the event banners.
 */
class HideEventRunnable implements Runnable {
    final ThrowBallMapActivity activity;

    HideEventRunnable(ThrowBallMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.eventImage1.setVisibility(View.GONE);
        activity.eventImage2.setVisibility(View.GONE);
        activity.eventImage3.setVisibility(View.GONE);
    }
}
