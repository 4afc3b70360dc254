/*
 * Hides the soft keyboard on every touch of the attached view and returns false, so the view's own
 * touch handling still runs.
 */
package com.dalvebex.game.activity;

import android.view.MotionEvent;
import android.view.View;

class DrawHideSoftTouchListener implements View.OnTouchListener {

    final YouDrawIGuessActivity activity;

    DrawHideSoftTouchListener(YouDrawIGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideSoft();
        return false;
    }

}
