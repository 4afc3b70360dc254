/*
 * Turns a downloaded ball icon into a Baidu map marker at the ball's coordinates. It also caches
 * the icon's descriptor by the ball's fileid. A failed download is ignored, so that ball gets no
 * marker from this listener.
 */
package com.elvavan.cnmeach.module.throwball;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.elvavan.cnmeach.common.util.StringDoubleUtil;
import com.talrera.lib.http.CommonDownloadListener;

class BallMarkerDownloadListener extends CommonDownloadListener {

	final ThrowBallMapActivity activity;
	final Ball ball;
	
	BallMarkerDownloadListener(ThrowBallMapActivity activity, Ball ball) {
		this.activity = activity;
		this.ball = ball;
	}

	@Override
	public void onDownloadError(Exception error) {

	}

	@Override
	public void onFinish(String filePath) {
		// When isInMapMode() returns true the finished file is dropped, with no cache entry and no
		// marker.
		if (!activity.isInMapMode()) {
			Bitmap bitmap = BitmapFactory.decodeFile(filePath);
			activity.iconCache.put(ball.fileid, BitmapDescriptorFactory.fromBitmap(bitmap));
			// The anchor of 0.5, 0.5 centres the icon on the ball's position instead of hanging it
			// from a corner.
			MarkerOptions markerOptions = new MarkerOptions()
								.position(
										new LatLng(StringDoubleUtil.parseDouble(ball.lat, 0.0),
																StringDoubleUtil.parseDouble(ball.lng,
																						0.0)))
								.icon(BitmapDescriptorFactory.fromBitmap(bitmap)).anchor(0.5f, 0.5f)
								.perspective(false);
			// The ball rides in the marker's extra info under the key "ball", so code that later
			// gets this Marker can read the Ball back.
			Bundle bundle = new Bundle();
			bundle.putSerializable("ball", ball);
			markerOptions.extraInfo(bundle);
			Marker marker = (Marker) activity.baiduMap.addOverlay(markerOptions);
			marker.setPerspective(false);
		}
	}
	
}
