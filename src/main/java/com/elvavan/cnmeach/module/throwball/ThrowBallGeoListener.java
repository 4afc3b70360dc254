/*
 * Formats the reverse-geocoded address. When sending is enabled it posts the ball position, and it
 * then finishes the activity.
 */
package com.elvavan.cnmeach.module.throwball;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvavan.cnmeach.App;
import net.util.RecommendRequests;

/**
 * Posts the coordinates captured when message 102 or 104 was handled, together with their resolved
 * address.
 */
class ThrowBallGeoListener implements OnGetGeoCoderResultListener {
    /**
     * Coordinates are fixed at construction, so the request uses them rather than any later ball
     * position.
     */
    final double lat;
    final double lng;
    final GetThrowBallHandler handler;

    ThrowBallGeoListener(GetThrowBallHandler handler, double lat, double lng) {
        this.handler = handler;
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Only reverse geocoding is used, so this is empty.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        String address = ThrowBallMapActivity.formatAddress(result);
        if (App.isSendDataEnable()) {
            RecommendRequests.sendBallPosition(App.myVcard.getIdFromJid(), this.handler.activity.ballBean.getBallid(), "" + this.lat, "" + this.lng, address);
        }
        // Finish runs whether or not the position was sent.
        this.handler.activity.finish();
    }
}
