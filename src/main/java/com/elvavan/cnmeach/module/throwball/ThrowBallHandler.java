/*
 * Runs the ball actions of ThrowBallMapActivity, chosen by message.what. Kick and throw-away show
 * the frame animation on pickAnimImage and post a delayed follow-up step. Like and get
 * reverse-geocode the user's current map location and hand it to a listener that sends the pick
 * request. Buy results come from MapBuyCallback and BallBuyCallback. The static isGetBall flag
 * records whether like or get started the current pick.
 */
package com.elvavan.cnmeach.module.throwball;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.ConfirmDialogUtil;
import com.elvavan.cnmeach.common.util.ToastManager;

import net.dalrira.SystemThrowBallBean;

class ThrowBallHandler extends Handler {
    final ThrowBallMapActivity activity;

    ThrowBallHandler(ThrowBallMapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case ThrowBallMapActivity.KICK_BALL:
                this.activity.pickAnimImage.setVisibility(View.VISIBLE);
                this.activity.pickAnimImage.setBackgroundResource(R.drawable.pick_ball_close_user_info_frame);
                ((AnimationDrawable) this.activity.pickAnimImage.getBackground()).start();
                // After 900 ms, BallJitterRunnable hides the animation, picks the new spot for the
                // selected ball and starts its geocode.
                this.activity.pickAnimImage.postDelayed(new BallJitterRunnable(this), 900);
                return;
            case ThrowBallMapActivity.LIKE_BALL:
                ThrowBallMapActivity.isGetBall = false;
                double latitude = this.activity.baiduMap.getLocationData().latitude;
                double longitude = this.activity.baiduMap.getLocationData().longitude;
                LatLng latLng = new LatLng(latitude, longitude);
                GeoCoder geoCoder = GeoCoder.newInstance();
                // The coordinates are read now and stored in the listener, so the request uses the
                // location from when the message was handled, not from when the geocode returns.
                geoCoder.setOnGetGeoCodeResultListener(new ThrowResultListener(this, latitude, longitude));
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                return;
            case ThrowBallMapActivity.THROW_AWAY_BALL:
                this.activity.pickAnimImage.setVisibility(View.VISIBLE);
                this.activity.pickAnimImage.setBackgroundResource(R.drawable.pick_ball_close_user_info_frame);
                ((AnimationDrawable) this.activity.pickAnimImage.getBackground()).start();
                // The throw-away follow-up runs after 800 ms, 100 ms sooner than the kick step.
                this.activity.pickAnimImage.postDelayed(new HideAndPreviewRunnable(this), 800);
                return;
            case ThrowBallMapActivity.GET_BALL:
                SystemThrowBallBean systemThrowBallBean = (SystemThrowBallBean) message.obj;
                // An award type of "empty" sets pickPending. A null bean skips this check, but the
                // pick still goes ahead.
                if (systemThrowBallBean != null && "empty".equals(systemThrowBallBean.getAward_type())) {
                    this.activity.pickPending = true;
                }
                ThrowBallMapActivity.isGetBall = true;
                double pickLatitude = this.activity.baiduMap.getLocationData().latitude;
                double pickLongitude = this.activity.baiduMap.getLocationData().longitude;
                LatLng pickLatLng = new LatLng(pickLatitude, pickLongitude);
                GeoCoder pickGeoCoder = GeoCoder.newInstance();
                // Unlike the like path, ThrowGeoListener also shows loading progress before it
                // sends the request.
                pickGeoCoder.setOnGetGeoCodeResultListener(new ThrowGeoListener(this, pickLatitude, pickLongitude));
                pickGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(pickLatLng));
                return;
            case ThrowBallMapActivity.BUYVIP_SUCCESS:
                // obj is the product id that the purchase callbacks set on a 200 result.
                String itemId = (String) message.obj;
                ToastManager.getInstance().showToast("  购买成功  ");
                this.activity.applyPropEffect(itemId);
                return;
            case ThrowBallMapActivity.BUYVIP_FAIL:
                // Every non-200 purchase result lands here and shows the same dialog, which says
                // the purchase failed for lack of balance.
                ConfirmDialogUtil.showDialog(this.activity, "", "     购买失败，余额不足，请充值    ");
                return;
            // Closing the data info dialog returns the activity to its preview state.
            case ThrowBallMapActivity.DATAINFO_DIALOG_DIMISS:
                this.activity.switchToPreview();
                return;
            default:
                return;
        }
    }
}
