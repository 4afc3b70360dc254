/*
 * Hides the truth-heart activity's round progress bar when run, reaching the activity through the
 * ProgressRunnable it was created with.
 */
package com.dalvebex.game.activity;

import android.view.View;

class HideViewRunnable implements Runnable{

    final GameTruthHeartActivity.ProgressRunnable holder;

    HideViewRunnable(GameTruthHeartActivity.ProgressRunnable holder){
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.roundProgressBar.setVisibility(View.GONE);
    }
}
