/*
 * Builds a ball marker from a downloaded image and a given bitmap through
 * activity.createBallMarker, and caches the image's descriptor by fileid. On a download error the
 * activity's hydrangeaIcon bitmap is used instead. When throwing is true, it also shows the ball's
 * info window for 3000 ms.
 */
package com.elvavan.cnmeach.module.throwball;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.talrera.lib.http.CommonDownloadListener;

class ThrowBallMarkerDownloadListener extends CommonDownloadListener {

	final ThrowBallMapActivity activity;
	private final Bitmap bitmap;
	private final Ball ball;
	private final boolean throwing;
	
	ThrowBallMarkerDownloadListener(ThrowBallMapActivity activity, Bitmap bitmap,
			Ball ball, boolean throwing) {
		this.activity = activity;
		this.bitmap =  bitmap;
		this.ball = ball;
		this.throwing = throwing;
	}
	
	@Override
	public void onDownloadError(Exception error) {
		Bitmap originBall = activity.hydrangeaIcon.getBitmap();
		activity.createBallMarker(originBall, bitmap, ball);
	}

	@Override
	public void onFinish(String filePath) {
		// The file is decoded twice: once as a mutable ARGB_8888 copy for the marker and once for
		// the cached descriptor.
		Bitmap originBall = BitmapFactory.decodeFile(filePath).copy(Bitmap.Config.ARGB_8888, true);
		activity.iconCache.put(ball.fileid, BitmapDescriptorFactory.fromBitmap(BitmapFactory
																													.decodeFile(filePath)));
		Marker marker = activity.createBallMarker(originBall, bitmap, ball);
		if (throwing) {
			// Clears every pending handler callback, including an earlier hide task, so the new
			// info window stays up the full 3000 ms.
			activity.handler.removeCallbacksAndMessages(null);
			activity.showBallInfoWindow(marker, ball);
			activity.handler.postDelayed(new HideThrowInfoWindowTask(this), 3000);
		}
	}
	
}
