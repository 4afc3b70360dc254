/*
 * Turns the HTTP result of a purchase into a message for GetThrowBallActivity2's handler, so the
 * outcome is handled by that handler and not inside the callback. onBundleResult and onError send
 * no message.
 */
package com.elvavan.cnmeach.module.throwball;

import android.os.Bundle;
import android.os.Message;

import net.dalrira.HttpResultWrap;
import net.util.TaskShareRequest;

class BallBuyCallback implements TaskShareRequest.HttpResultCallback {
    final GetThrowBallActivity2 activity;
    final String productId;

    BallBuyCallback(GetThrowBallActivity2 activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onHttpResult(HttpResultWrap httpResultWrap) {
        // Only code 200 counts as success. The message carries the product id in obj so the
        // receiver knows which item was bought.
        if (httpResultWrap.getResultCode() == 200) {
            Message message = this.activity.handler.obtainMessage();
            message.obj = this.productId;
            message.what = ThrowBallMapActivity.BUYVIP_SUCCESS;
            this.activity.handler.sendMessage(message);
            return;
        }
        // Any other result code sends an empty fail message with no product id.
        this.activity.handler.sendEmptyMessage(ThrowBallMapActivity.BUYVIP_FAIL);
    }

    @Override
    public void onBundleResult(Bundle bundle) {
    }

    @Override
    public void onError(Exception exc) {
    }
}
