/*
 * Adds a marker for each user ball in the pool. While isLocating is set, it also zooms the map to
 * fit the current location plus at most the first five balls. The activity's loadSemaphore keeps
 * this work from overlapping with other holders of a permit, and the activity's monitor guards the
 * walk over pool.userBalls.
 */
package com.elvavan.cnmeach.module.throwball;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

class FitMapBoundsTask implements Runnable {

	private final ThrowBallMapActivity activity;
	private final HydrangeaPool pool;
	
	FitMapBoundsTask(ThrowBallMapActivity activity, HydrangeaPool pool) {
		this.activity = activity;
		this.pool = pool;
	}
	
	@Override
	public void run() {
		try {
			// Blocks until a permit is free; once one is held, the finally block gives it back
			// even if marker creation throws.
			activity.loadSemaphore.acquire();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
			// No permit was taken, so none is released and nothing is loaded.
			Thread.currentThread().interrupt();
			return;
		}
		try {
			// 当前位置
			LatLng latLng = new LatLng(activity.baiduMap.getLocationData().latitude,
					activity.baiduMap.getLocationData().longitude);
			// 设定包含当前区域的底图显示区域梯度
			LatLngBounds.Builder builder = new LatLngBounds.Builder().include(latLng);
			synchronized (activity) {
				// i counts from 1, so only balls 1 to 5 widen the bounds. With eight balls, balls
				// 6 to 8 still get markers but can't pull the zoom out.
				int i = 1;
				for (Ball ball : pool.userBalls) {

					if (i <= 5)
						builder = builder.include(new LatLng(Double.parseDouble(ball.lat), Double
								.parseDouble(ball.lng)));
					// 添加标记
					activity.addBallMarker(ball);
					i++;
				}
			}
			// 根据梯度进行地图缩放
			if (activity.isLocating) {
				// The bounds are fitted to the map view's current pixel width and height.
				MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(builder.build(),
						activity.mapView.getWidth(), activity.mapView.getHeight());
				activity.baiduMap.animateMapStatus(update);
			}
		} finally {
			activity.loadSemaphore.release();
		}
		// Cleared after the permit is released, so later runs add markers without zooming again.
		activity.isLocating = false;
	}

}
