/*
 * Picks a random offset around the ball's position and stores the new coordinates in the static
 * GetThrowBallActivity2.kickX and kickY. It then starts a reverse geocode whose result
 * KickGeoCoderListener uses to send the kick.
 */
package com.elvavan.cnmeach.module.throwball;

import android.view.View;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

import java.math.BigDecimal;
import java.util.Random;

class KickPositionRunnable implements Runnable {
    final GetThrowBallHandler handler;

    KickPositionRunnable(GetThrowBallHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.activity.userInfoFrame.setVisibility(View.GONE);
        // Each draw is in 0..1999, and the two axes are drawn independently.
        int xRandom = new Random().nextInt(2000);
        int yRandom = new Random().nextInt(2000);
        // Push values near the center outwards so the ball always moves a minimum distance
        if (1000 < xRandom && xRandom < 1100) {
            xRandom = 1100;
        }
        // For example, 950 becomes 900 and 1050 becomes 1100, so each delta below lies in
        // -999..-99 or 101..1000.
        if (900 < xRandom && xRandom <= 1000) {
            xRandom = 900;
        }
        if (1000 < yRandom && yRandom < 1100) {
            yRandom = 1100;
        }
        if (900 < yRandom && yRandom <= 1000) {
            yRandom = 900;
        }
        int xDelta = xRandom - 999;
        int yDelta = yRandom - 999;
        // Each step is 7e-6 degrees, so the offset is at most about 0.007 degrees; xRandom 1500
        // gives delta 501 and a latitude change of 0.003507.
        double latDelta = xDelta * 7.0E-6d;
        double lngDelta = yDelta * 7.0E-6d;
        BigDecimal bigX = new BigDecimal(latDelta);
        BigDecimal bigY = new BigDecimal(lngDelta);
        // The sum is taken on the exact BigDecimal values of both doubles and converted back to
        // double once.
        GetThrowBallActivity2.kickX = bigX.add(new BigDecimal(this.handler.activity.ballBean.getLat())).doubleValue();
        GetThrowBallActivity2.kickY = bigY.add(new BigDecimal(this.handler.activity.ballBean.getLng())).doubleValue();
        LatLng latLng = new LatLng(GetThrowBallActivity2.kickX, GetThrowBallActivity2.kickY);
        // A new GeoCoder is created on every run, and its listener completes the kick.
        GeoCoder mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new KickGeoCoderListener(this));
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }
}
