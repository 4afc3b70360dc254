/*
 * Completes a ball move once the reverse geocode of the new spot returns. It saves the formatted
 * address, shows progress, drops the ball from the local list and sends the move request.
 */
package com.elvavan.cnmeach.module.throwball;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvavan.cnmeach.App;

import net.util.RecommendRequests;

class BallLocationListener implements OnGetGeoCoderResultListener {
    final BallJitterRunnable owner;

    BallLocationListener(BallJitterRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // The address is kept both on the activity and in GetThrowBallActivity2's static field, so
        // either can be read later.
        this.owner.owner.activity.ballAddress = GetThrowBallActivity2.address = ThrowBallMapActivity.formatAddress(reverseGeoCodeResult);
        this.owner.owner.activity.showLoadingProgress();
        // selectedBall is still set after the removal, which lets toggle and the request below
        // read its id and old coordinates.
        this.owner.owner.activity.ballPool.userBalls.remove(this.owner.owner.activity.selectedBall);
        // toggle gets the ball's old coordinates. A non-numeric lat or lng throws here, before the
        // move request is sent.
        this.owner.owner.activity.toggle(0, Double.parseDouble(this.owner.owner.activity.selectedBall.getLat()), Double.parseDouble(this.owner.owner.activity.selectedBall.getLng()));
        // The new coordinates come from throwX/throwY set by BallJitterRunnable and are sent as
        // strings built by concatenation, so 39.9 is sent as "39.9".
        RecommendRequests.requestMoveBall(App.myVcard.getIdFromJid(), this.owner.owner.activity.selectedBall.getBallid(), "" + this.owner.owner.activity.throwX, "" + this.owner.owner.activity.throwY, this.owner.owner.activity.ballAddress);
    }
}
