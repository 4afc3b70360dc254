/*
 * Moves the selected ball to a random spot near it and starts a reverse geocode of that spot. It
 * first hides the pick animation image. It then draws random latitude and longitude offsets and
 * adds them to the ball's coordinates. The result is stored both on the activity (throwX/throwY)
 * and in GetThrowBallActivity2's static kickX/kickY. The geocoder then calls BallLocationListener,
 * which sends the move request.
 */
package com.elvavan.cnmeach.module.throwball;

import android.view.View;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

import java.math.BigDecimal;
import java.util.Random;

class BallJitterRunnable implements Runnable {
    final ThrowBallHandler owner;

    BallJitterRunnable(ThrowBallHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.pickAnimImage.setVisibility(View.GONE);
        int latRandom = new Random().nextInt(2000);
        int lngRandom = new Random().nextInt(2000);
        // keep the random offset away from the ball's own position
        if (1000 < latRandom && latRandom < 1100) {
            latRandom = 1100;
        }
        if (900 < latRandom && latRandom <= 1000) {
            latRandom = 900;
        }
        if (1000 < lngRandom && lngRandom < 1100) {
            lngRandom = 1100;
        }
        if (900 < lngRandom && lngRandom <= 1000) {
            lngRandom = 900;
        }
        // latRandom is 0..1999 and the clamps rule out 901..1099. For example, 950 becomes 900,
        // which gives an offset of -99. Offsets are therefore -999..-99 or 101..1000.
        int latOffset = latRandom - 999;
        int lngOffset = lngRandom - 999;
        // Each offset unit is 7.0E-6 degrees, so the largest offset, 1000, moves the point by
        // 0.007 degrees and the smallest in size, -99, by about 0.0007.
        BigDecimal latStep = new BigDecimal(latOffset * 7.0E-6d);
        BigDecimal lngStep = new BigDecimal(lngOffset * 7.0E-6d);
        // The ball's lat and lng strings go through new BigDecimal, which throws
        // NumberFormatException if they are not numeric.
        this.owner.activity.throwX = GetThrowBallActivity2.kickX = latStep.add(new BigDecimal(this.owner.activity.selectedBall.getLat())).doubleValue();
        this.owner.activity.throwY = GetThrowBallActivity2.kickY = lngStep.add(new BigDecimal(this.owner.activity.selectedBall.getLng())).doubleValue();
        LatLng latLng = new LatLng(this.owner.activity.throwX, this.owner.activity.throwY);
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new BallLocationListener(this));
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }
}
