package com.elvavan.cnmeach.module.throwball;

import android.content.Intent;
import android.view.View;

/**
 * Opens the ranking of the throw-ball game.
 */
class RankClickListener implements View.OnClickListener {
    final ThrowBallMapActivity activity;

    RankClickListener(ThrowBallMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startMyActivity(new Intent(activity, ThrowBallRankActivity.class));
    }
}
