/*
 * Turns numbered messages into steps on the activity it holds. Code 100 shows a user ball's
 * contents. The kick and throw-away cases play the frame's closing animation and post a delayed
 * runnable. The like and get cases reverse-geocode the activity's current position through
 * ThrowBallGeoListener, and the buy cases show a toast or a dialog. Every case ends in return, so
 * none falls through.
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
import net.dalrira.UserThrowBallBean;

/**
 * Dispatches results for GetThrowBallActivity2 by msg.what, codes 100 to 106. Any other code is
 * ignored.
 */
class GetThrowBallHandler extends Handler {
    /**
     * The cases write this activity's own fields, such as ballPicked and emptyAward, so messages
     * sent here are how those states change.
     */
    final GetThrowBallActivity2 activity;

    GetThrowBallHandler(GetThrowBallActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        UserThrowBallBean userBean;
        SystemThrowBallBean systemBean;
        // Case labels must be distinct compile-time constants, so the ThrowBallMapActivity codes
        // can equal neither 100 nor each other.
        switch (msg.what) {
            case 100:
                // msg.obj must be null or a UserThrowBallBean, or the cast throws.
                userBean = (UserThrowBallBean) msg.obj;
                if (userBean != null) {
                    // For code 100, a null bean is dropped without showing anything.
                    this.activity.showUserBall(userBean);
                    return;
                }
                return;
            // The frame is made visible before its background starts, so the closing animation
            // shows from its first frame.
            case ThrowBallMapActivity.KICK_BALL:
                this.activity.userInfoFrame.setVisibility(View.VISIBLE);
                // The next line casts this background to AnimationDrawable, so the resource must
                // inflate to one or the cast throws.
                this.activity.userInfoFrame.setBackgroundResource(R.drawable.pick_ball_close_user_info_frame);
                ((AnimationDrawable) this.activity.userInfoFrame.getBackground()).start();
                // The kick runs 900 ms later, while the frame animation plays.
                this.activity.userInfoFrame.postDelayed(new KickPositionRunnable(this), 900L);
                return;
            // The like path clears ballPicked and the get path sets it, each before starting the
            // same kind of geocode of the current position.
            case ThrowBallMapActivity.LIKE_BALL:
                this.activity.ballPicked = false;
                // The listener keeps its own copies of these coordinates, so it posts this
                // position even if currentLat changes before the geocode returns.
                double returnLat = this.activity.currentLat;
                double returnLng = this.activity.currentLng;
                LatLng latLng = new LatLng(returnLat, returnLng);
                // A new GeoCoder is made for each message, so two messages in quick succession run
                // two lookups, each with its own listener and coordinates.
                GeoCoder mSearch = GeoCoder.newInstance();
                mSearch.setOnGetGeoCodeResultListener(new ThrowBallGeoListener(this, returnLat, returnLng));
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                return;
            // Same closing animation as the kick case, but it waits 800 ms instead of 900 and
            // posts HideAndFinishRunnable.
            case ThrowBallMapActivity.THROW_AWAY_BALL:
                this.activity.userInfoFrame.setVisibility(View.VISIBLE);
                this.activity.userInfoFrame.setBackgroundResource(R.drawable.pick_ball_close_user_info_frame);
                ((AnimationDrawable) this.activity.userInfoFrame.getBackground()).start();
                // Hides the frame and finishes 800 ms later. No request is sent on this path.
                this.activity.userInfoFrame.postDelayed(new HideAndFinishRunnable(this), 800L);
                return;
            case ThrowBallMapActivity.GET_BALL:
                // msg.obj must be null or a SystemThrowBallBean. Because the comparison starts
                // from the literal, a null award type counts as not empty.
                systemBean = (SystemThrowBallBean) msg.obj;
                // emptyAward is only ever set to true here. A null bean or any other award type
                // keeps its earlier value.
                if (systemBean != null && "empty".equals(systemBean.getAward_type())) {
                    this.activity.emptyAward = true;
                }
                this.activity.ballPicked = true;
                // This is a static flag, so it outlives this activity instance.
                ThrowBallMapActivity.isGetBall = true;
                double systemLat = this.activity.currentLat;
                double systemLng = this.activity.currentLng;
                LatLng systemLatLng = new LatLng(systemLat, systemLng);
                GeoCoder systemGeoCoder = GeoCoder.newInstance();
                systemGeoCoder.setOnGetGeoCodeResultListener(new ThrowBallGeoListener(this, systemLat, systemLng));
                systemGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(systemLatLng));
                return;
            case ThrowBallMapActivity.BUYVIP_SUCCESS:
                String itemId = (String) msg.obj;
                ToastManager.getInstance().showToast("  \u8d2d\u4e70\u6210\u529f  ");
                // msg.obj must be a String or the cast above throws. The toast shows before the
                // prop is applied.
                ThrowBallMapActivity.applyPropEffect(itemId);
                return;
            // This case reads nothing from msg.obj.
            case ThrowBallMapActivity.BUYVIP_FAIL:
                // The title is empty, so the dialog shows only the message.
                ConfirmDialogUtil.showDialog(this.activity, "",
                        "     \u8d2d\u4e70\u5931\u8d25\uff0c\u4f59\u989d\u4e0d\u8db3\uff0c\u8bf7\u5145\u503c    ");
                return;
            default:
                return;
        }
    }
}
