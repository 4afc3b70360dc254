package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK: how the user's place is drawn (its picture).
 */
public class MyLocationConfiguration {
	public enum LocationMode {
		NORMAL, FOLLOWING, COMPASS
	}

	final BitmapDescriptor marker;

	/**
	 * Mode and direction are ignored.
	 */
	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor marker) {
		this.marker = marker;
	}
}
