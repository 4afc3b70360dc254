/*
 * Animates a ball flying across the screen from a start coordinate to an end point. Both points
 * are converted to screen pixels with the map's projection. The 800 ms flight ends in
 * ThrowLandAnimListener, which carries this task's ballIndex on through the landing steps.
 */
package com.elvavan.cnmeach.module.throwball;

import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.elvavan.cnmeach.common.anim.ThrowFlightAnimation;
import com.daimajia.androidanimations.library.YoYo;

class ThrowBallFlyTask implements Runnable {

	final ThrowBallMapActivity activity;
	final double startLat;
	final double startLng;
	final LatLng endPoint;
	final int ballIndex;
	
	ThrowBallFlyTask(ThrowBallMapActivity activity, double startLat, double startLng,
			LatLng endPoint, int ballIndex) {
		this.activity = activity;
		this.startLat = startLat;
		this.startLng = startLng;
		this.endPoint = endPoint;
		this.ballIndex = ballIndex;
	}
	
	@Override
	public void run() {
		// Screen points are computed when the task runs, so a pan or zoom after that doesn't
		// change the flight path.
		Point startPoint = activity.baiduMap.getProjection().toScreenLocation(new LatLng(startLat,
																																						startLng));
		Point endScreenPoint = activity.baiduMap.getProjection().toScreenLocation(endPoint);
		// The view is made visible before the flight starts so the whole path is seen.
		activity.animBallView.setVisibility(View.VISIBLE);
		YoYo
		.with(new ThrowFlightAnimation(startPoint.x, startPoint.y, endScreenPoint.x,
				endScreenPoint.y))
		.duration(800L)
		.withListener(
		new ThrowLandAnimListener(this))
		.playOn(activity.animBallView);
	}

}
