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
        // The animation is hidden before the ball's new position is worked out.
        this.owner.activity.pickAnimImage.setVisibility(View.GONE);
        int nextInt = new Random().nextInt(2000);
        int nextInt2 = new Random().nextInt(2000);
        // keep the random offset away from the ball's own position
        if (1000 < nextInt && nextInt < 1100) {
            nextInt = 1100;
        }
        if (900 < nextInt && nextInt <= 1000) {
            nextInt = 900;
        }
        if (1000 < nextInt2 && nextInt2 < 1100) {
            nextInt2 = 1100;
        }
        if (900 < nextInt2 && nextInt2 <= 1000) {
            nextInt2 = 900;
        }
        // nextInt is 0..1999 and the clamps rule out 901..1099. For example, 950 becomes 900,
        // which gives an offset of -99. Offsets are therefore -999..-99 or 101..1000.
        int latOffset = nextInt - 999;
        int lngOffset = nextInt2 - 999;
        // Each step is 7e-6 degrees, so the move is about 0.0007 to 0.007 degrees on each axis.
        BigDecimal bigDecimal = new BigDecimal(((double) latOffset) * 7.0E-6d);
        BigDecimal bigDecimal2 = new BigDecimal(((double) lngOffset) * 7.0E-6d);
        // getLat and getLng must return numeric strings, or the BigDecimal constructor throws.
        this.owner.activity.throwX = GetThrowBallActivity2.kickX = bigDecimal.add(new BigDecimal(this.owner.activity.selectedBall.getLat())).doubleValue();
        this.owner.activity.throwY = GetThrowBallActivity2.kickY = bigDecimal2.add(new BigDecimal(this.owner.activity.selectedBall.getLng())).doubleValue();
        LatLng latLng = new LatLng(this.owner.activity.throwX, this.owner.activity.throwY);
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new BallLocationListener(this));
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }
}
