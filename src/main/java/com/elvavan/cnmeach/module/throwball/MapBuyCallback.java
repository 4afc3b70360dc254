/*
 * Turns the HTTP result of a purchase into a message for ThrowBallMapActivity's handler, so
 * ThrowBallHandler processes the outcome. onBundleResult and onError send no message.
 */
package com.elvavan.cnmeach.module.throwball;

import android.os.Bundle;
import android.os.Message;

import net.dalrira.HttpResultWrap;
import net.util.TaskShareRequest;

class MapBuyCallback implements TaskShareRequest.HttpResultCallback {
    final ThrowBallMapActivity activity;
    final String productId;

    MapBuyCallback(ThrowBallMapActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onHttpResult(HttpResultWrap httpResultWrap) {
        // Only code 200 counts as success. The product id travels in obj so applyPropEffect knows
        // which item to apply.
        if (httpResultWrap.getResultCode() == 200) {
            Message message = this.activity.handler.obtainMessage();
            message.obj = this.productId;
            message.what = ThrowBallMapActivity.BUYVIP_SUCCESS;
            this.activity.handler.sendMessage(message);
            return;
        }
        // Any other result code sends an empty fail message, which shows the balance dialog.
        this.activity.handler.sendEmptyMessage(ThrowBallMapActivity.BUYVIP_FAIL);
    }

    @Override
    public void onBundleResult(Bundle bundle) {
    }

    @Override
    public void onError(Exception exc) {
    }
}
