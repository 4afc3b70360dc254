/*
 * Connects a SeekBar to CaptchaActivity's captcha view: each progress change becomes the current
 * swipe value and triggers updateDragState(1), and releasing the thumb calls onSwipeFinished.
 */
package com.elvavan.cnmeach.module.account;

import android.view.View;
import android.widget.SeekBar;

class CaptchaSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CaptchaActivity captchaActivity;

    CaptchaSeekListener(CaptchaActivity captchaActivity) {
        this.captchaActivity = captchaActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        captchaActivity.captchaView.setCurrentSwipeValue(progress);
        captchaActivity.updateDragState(1);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The bar's maximum is reset from getMaxSwipeValue on every touch start, so progress
        // values map directly onto swipe values.
        captchaActivity.dragBar.setMax(captchaActivity.captchaView.getMaxSwipeValue());
        captchaActivity.dragHint.setVisibility(View.GONE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        captchaActivity.captchaView.onSwipeFinished();
    }
}
