/*
 * Restarts ThrowBallMapActivity by launching a new instance of it and finishing the current one.
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.Intent;
import android.view.View;

class RestartClickListener implements View.OnClickListener {
    final ThrowBallMapActivity activity;

    RestartClickListener(ThrowBallMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showLoadingProgress();
        // Passing 0, 0 both before and after startActivity turns off the transition animation, so
        // the swap looks like a reload in place.
        this.activity.overridePendingTransition(0, 0);
        Intent intent = new Intent(this.activity, ThrowBallMapActivity.class);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(0, 0);
        this.activity.finish();
    }
}
