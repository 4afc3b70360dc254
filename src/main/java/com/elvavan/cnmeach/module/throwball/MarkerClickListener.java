/*
 * Handles taps on map markers, each of which carries its Ball in extra info. Tapping the user's
 * own ball toggles its info window and the selection. Tapping another user's ball opens
 * GetThrowBallActivity2 with the ball and the user's current map location.
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.LogUtil;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final ThrowBallMapActivity activity;

    MarkerClickListener(ThrowBallMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker without extra info shows an error dialog and returns false without changing the
        // selection.
        if (marker.getExtraInfo() == null) {
            this.activity.showOneButtonDialog(this.activity.getString(R.string.dialog_pick_throwball_error_110), this.activity.getString(R.string.dialog_know));
            return false;
        }
        this.activity.selectedMarker = marker;
        Ball ball = (Ball) marker.getExtraInfo().getSerializable("ball");
        if (marker.getExtraInfo().getBoolean("ismyball")) {
            // This is a reference comparison: it matches only when the extra info returns the same
            // object already held in selectedBall. A match hides the window and clears the
            // selection.
            if (ball == this.activity.selectedBall) {
                this.activity.baiduMap.hideInfoWindow();
                this.activity.selectedBall = null;
            } else {
                this.activity.showBallInfoWindow(marker, ball);
                this.activity.selectedBall = (Ball) marker.getExtraInfo().getSerializable("ball");
            }
        } else {
            // The ball becomes selected here too, so it stays set while the pick screen is open.
            this.activity.selectedBall = (Ball) marker.getExtraInfo().getSerializable("ball");
            Intent intent = new Intent(this.activity, GetThrowBallActivity2.class);
            intent.putExtra("ball", this.activity.selectedBall);
            intent.putExtra("latitude", this.activity.baiduMap.getLocationData().latitude);
            intent.putExtra("longitude", this.activity.baiduMap.getLocationData().longitude);
            LogUtil.log("testzz 抛球前" + this.activity.baiduMap.getLocationData().latitude + "," + this.activity.baiduMap.getLocationData().longitude);
            this.activity.startMyActivity(intent);
        }
        // Returns true for every marker that has extra info, to mark the click as handled.
        return true;
    }
}
