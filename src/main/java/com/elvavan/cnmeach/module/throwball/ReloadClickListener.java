package com.elvavan.cnmeach.module.throwball;

import android.view.View;

/**
 * On click, returns the map activity to its preview state through switchToPreview.
 */
class ReloadClickListener implements View.OnClickListener {
    final ThrowBallMapActivity activity;

    ReloadClickListener(ThrowBallMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.switchToPreview();
    }
}
