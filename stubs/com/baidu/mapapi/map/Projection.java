package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: turns points of the map into pixels of the view and back. The
 * map is flat (degrees grow evenly), 256 pixels for 360 degrees at zoom 0, twice that each zoom
 * level, with its status target at the middle of the view.
 */
public class Projection {
	static final double TILE = 256;
	private final MapStatus status;
	private final int width;
	private final int height;

	Projection(MapStatus status, int width, int height) {
		this.status = status;
		this.width = width;
		this.height = height;
	}

	static double log2(double value) {
		return Math.log(value) / Math.log(2);
	}

	/**
	 * Rotation and overlook are not applied, unlike the SDK; latitudes are spaced evenly rather
	 * than by its Mercator projection.
	 */
	private double pixelsPerDegree() {
		return TILE * Math.pow(2, status.zoom) / 360;
	}

	public Point toScreenLocation(LatLng point) {
		double scale = pixelsPerDegree();
		return new Point((int) Math.round(width / 2.0 + (point.longitude - status.target.longitude) * scale),
				(int) Math.round(height / 2.0 - (point.latitude - status.target.latitude) * scale));
	}

	public LatLng fromScreenLocation(Point point) {
		double scale = pixelsPerDegree();
		return new LatLng(status.target.latitude - (point.y - height / 2.0) / scale,
				status.target.longitude + (point.x - width / 2.0) / scale);
	}
}
