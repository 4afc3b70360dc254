/*
 * Completes a kick once the reverse geocode started by KickPositionRunnable returns. It formats
 * the address, shows progress and broadcasts removal of the ball. When sending is enabled, it
 * posts the kick with the static kickX and kickY coordinates, then finishes the activity.
 */
package com.elvavan.cnmeach.module.throwball;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvavan.cnmeach.App;
import net.util.RecommendRequests;

class KickGeoCoderListener implements OnGetGeoCoderResultListener {
    final KickPositionRunnable runnable;

    KickGeoCoderListener(KickPositionRunnable runnable) {
        this.runnable = runnable;
    }

    /**
     * Only reverse geocoding is requested, so this callback does nothing.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        this.runnable.handler.activity.address = ThrowBallMapActivity.formatAddress(result);
        this.runnable.handler.activity.showLoadingProgress();
        this.runnable.handler.activity.sendBallBroadcast("aciton_remove_user_ball");
        if (App.isSendDataEnable()) {
            String myJid = App.myVcard.getIdFromJid();
            String ballid = this.runnable.handler.activity.ballBean.getBallid();
            // kickX holds latitude and kickY longitude, as set in KickPositionRunnable.
            String kickLat = "" + GetThrowBallActivity2.kickX;
            String kickLng = "" + GetThrowBallActivity2.kickY;
            RecommendRequests.sendKickBall(myJid, ballid, kickLat, kickLng, this.runnable.handler.activity.address);
        }
        // Finish runs even when sending is disabled and no request was posted.
        this.runnable.handler.activity.finish();
    }
}
