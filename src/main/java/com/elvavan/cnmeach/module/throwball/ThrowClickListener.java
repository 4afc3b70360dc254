package com.elvavan.cnmeach.module.throwball;

import android.view.View;

/**
 * On click, sets isClickThrow, shows loading progress and restarts the location client with stop
 * and then start. Apart from the flag, this matches the refresh click.
 */
class ThrowClickListener implements View.OnClickListener {
    final ThrowBallMapActivity activity;

    ThrowClickListener(ThrowBallMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.isClickThrow = true;
        this.activity.showLoadingProgress();
        this.activity.locationClient.stop();
        this.activity.locationClient.start();
    }
}
