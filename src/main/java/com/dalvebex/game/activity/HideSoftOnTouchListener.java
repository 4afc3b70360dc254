/*
 * Hides the soft keyboard on any touch of its view and returns false, so the view still handles
 * the touch itself.
 */
package com.dalvebex.game.activity;

import android.view.MotionEvent;
import android.view.View;

class HideSoftOnTouchListener implements View.OnTouchListener {

    final YouSingIGuessActivity activity;

    HideSoftOnTouchListener(YouSingIGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideSoft();
        return false;
    }
}
