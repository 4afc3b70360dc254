package com.elvavan.cnmeach.module.throwball;

import android.view.View;

/**
 * On click, shows loading progress and restarts the location client with stop and then start, so
 * location updates begin again.
 */
class RefreshClickListener implements View.OnClickListener {
    final ThrowBallMapActivity activity;

    RefreshClickListener(ThrowBallMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showLoadingProgress();
        this.activity.locationClient.stop();
        this.activity.locationClient.start();
    }
}
