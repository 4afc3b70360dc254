package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

/**
 * Stand-in for the Baidu map SDK: map status changes.
 */
public class MapStatusUpdateFactory {
	public static MapStatusUpdate newMapStatus(final MapStatus status) {
		return new MapStatusUpdate() {
			@Override
			MapStatus apply(BaiduMap map) {
				return status;
			}
		};
	}

	/** Centres the bounds, as close as lets them fit in width x height pixels. */
	public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height) {
		return new MapStatusUpdate() {
			@Override
			MapStatus apply(BaiduMap map) {
				double spanLng = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-6);
				double spanLat = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-6);
				double zoomLng = Projection.log2(width * 360 / (Projection.TILE * spanLng));
				double zoomLat = Projection.log2(height * 360 / (Projection.TILE * spanLat));
				return new MapStatus.Builder(map.getMapStatus()).target(bounds.getCenter())
						.zoom((float) Math.min(zoomLng, zoomLat)).build();
			}
		};
	}
}
