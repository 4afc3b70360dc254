package com.elvavan.cnmeach.module.throwball;

import android.os.Bundle;
import android.os.Message;

import net.dalrira.BuyPrivilegeResult;
import net.dalrira.HttpResultWrap;
import net.util.TaskShareRequest;

class BallBuyCallback implements TaskShareRequest.HttpResultCallback {
    final GetThrowBallActivity2 activity;
    final String productId;

    BallBuyCallback(GetThrowBallActivity2 getThrowBallActivity2, String str) {
        this.activity = getThrowBallActivity2;
        this.productId = str;
    }

    @Override
    public void onHttpResult(HttpResultWrap httpResultWrap) {
        BuyPrivilegeResult buyPrivilegeResult = (BuyPrivilegeResult) httpResultWrap;
        // Only code 200 counts as success. Message 105 then carries the product id, and any other
        // code sends 106.
        if (httpResultWrap.getResultCode() == 200) {
            Message obtainMessage = this.activity.handler.obtainMessage();
            obtainMessage.obj = this.productId;
            obtainMessage.what = 105;
            this.activity.handler.sendMessage(obtainMessage);
            return;
        }
        this.activity.handler.sendEmptyMessage(106);
    }

    @Override
    public void onBundleResult(Bundle bundle) {
    }

    @Override
    public void onError(Exception exc) {
    }
}
