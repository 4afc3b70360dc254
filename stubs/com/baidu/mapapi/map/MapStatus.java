package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: where the map looks (its centre), how close (zoom, 3 to 21),
 * its rotation and its tilt (overlook).
 */
public class MapStatus {
	public final LatLng target;
	public final float zoom;
	public final float rotate;
	public final float overlook;

	MapStatus(LatLng target, float zoom, float rotate, float overlook) {
		this.target = target;
		this.zoom = zoom;
		this.rotate = rotate;
		this.overlook = overlook;
	}

	public static class Builder {
		private LatLng target = new LatLng(0, 0);
		private float zoom = 12;
		private float rotate;
		private float overlook;

		public Builder() {
		}

		public Builder(MapStatus status) {
			target = status.target;
			zoom = status.zoom;
			rotate = status.rotate;
			overlook = status.overlook;
		}

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public Builder zoom(float zoom) {
			this.zoom = Math.max(3, Math.min(21, zoom));
			return this;
		}

		public Builder rotate(float rotate) {
			this.rotate = rotate;
			return this;
		}

		public Builder overlook(float overlook) {
			this.overlook = overlook;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(target, zoom, rotate, overlook);
		}
	}
}
