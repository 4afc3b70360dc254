/*
 * Sends the pick request for the selected ball once the reverse geocode of the user's location
 * returns. It uses the coordinates fixed when the lookup began, together with the formatted
 * address. Forward geocode results are ignored.
 */
package com.elvavan.cnmeach.module.throwball;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvavan.cnmeach.App;

import net.util.RecommendRequests;

class ThrowGeoListener implements OnGetGeoCoderResultListener {
    final double latitude;
    final double longitude;
    final ThrowBallHandler owner;

    ThrowGeoListener(ThrowBallHandler owner, double lat, double lng) {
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
        this.owner.activity.showLoadingProgress();
        // selectedBall must still be set when the result arrives. The coordinates are sent as
        // strings built by concatenation.
        RecommendRequests.requestPickBall(App.myVcard.getIdFromJid(), this.owner.activity.selectedBall.getBallid(), "" + this.latitude, "" + this.longitude, formatAddress);
    }
}
