/*
 * Handles a camera autofocus result. It clears the activity's focusing flag whatever the outcome,
 * and only on success marks the activity focused and calls onFocusSuccess.
 */
package com.elvavan.cnmeach.module.throwball;

import android.hardware.Camera;

import com.elvavan.cnmeach.common.util.LogUtil;

class ThrowBallAutoFocusCallback implements Camera.AutoFocusCallback {
    final GetThrowBallActivity2 activity;

    ThrowBallAutoFocusCallback(GetThrowBallActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Cleared on failure too, so focusing is false after every callback.
        this.activity.focusing = false;
        LogUtil.log("autoFocus success=" + success);
        if (success) {
            this.activity.focused = true;
            this.activity.onFocusSuccess();
        }
    }
}
