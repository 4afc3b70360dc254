/*
 * Made for one ball, it hides the map's info window on any click of it.
 */
package com.elvavan.cnmeach.module.throwball;

import com.baidu.mapapi.map.InfoWindow;

/**
 * A tap on the window of one of my balls closes it.
 */
class InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
    final ThrowBallMapActivity activity;
    final Ball ball;

    InfoWindowClickListener(ThrowBallMapActivity activity, Ball ball) {
        this.activity = activity;
        this.ball = ball;
    }

    @Override
    public void onInfoWindowClick() {
        activity.baiduMap.hideInfoWindow();
        // Compared by identity: if another ball was selected after this window opened, that
        // selection stays.
        if (ball == activity.selectedBall) {
            activity.selectedBall = null;
        }
    }
}
