package com.elvavan.cnmeach.module.throwball;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvavan.cnmeach.App;
import net.util.RecommendRequests;

/**
 * Same flow as ThrowBallGeoListener, but for message 104, after the ball was picked. It posts the
 * captured coordinates and address.
 */
class ThrowBallGeoListenerAlt implements OnGetGeoCoderResultListener {
    final double lat;
    final double lng;
    final ThrowBallHandler2 handler;

    ThrowBallGeoListenerAlt(ThrowBallHandler2 handler, double lat, double lng) {
        this.handler = handler;
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Only reverse geocoding is requested, so this stays empty.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        String address = ThrowBallMapActivity.formatAddress(result);
        // The activity finishes even when sending is disabled.
        if (App.isSendDataEnable()) {
            RecommendRequests.sendBallPosition(App.myVcard.getIdFromJid(), this.handler.activity.ballBean.getBallid(), "" + this.lat, "" + this.lng, address);
        }
        this.handler.activity.finish();
    }
}
