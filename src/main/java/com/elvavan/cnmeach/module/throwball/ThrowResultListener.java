/*
 * Sends the pick request for the selected ball after the reverse geocode of the user's location
 * returns. It uses coordinates captured when the lookup was started, together with the formatted
 * address.
 */
package com.elvavan.cnmeach.module.throwball;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvavan.cnmeach.App;

import net.util.RecommendRequests;

class ThrowResultListener implements OnGetGeoCoderResultListener {
    final double latitude;
    final double longitude;
    final ThrowBallHandler owner;

    ThrowResultListener(ThrowBallHandler owner, double lat, double lng) {
        this.owner = owner;
        this.latitude = lat;
        this.longitude = lng;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        String formatAddress = this.owner.activity.formatAddress(reverseGeoCodeResult);
        // Unlike ThrowGeoListener, this sends without showing loading progress. selectedBall must
        // still be set when the result arrives.
        RecommendRequests.requestPickBall(App.myVcard.getIdFromJid(), this.owner.activity.selectedBall.getBallid(), "" + this.latitude, "" + this.longitude, formatAddress);
    }
}
