package com.baidu.location;

import java.util.Locale;

/**
 * Stand-in for the Baidu location SDK: a fix (type 61, GPS) or its failure (type 62), with an
 * address made from the coordinates.
 */
public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	private final int locType;
	private final double latitude;
	private final double longitude;
	private final float radius;
	private final String addrStr;

	BDLocation(int locType, double latitude, double longitude, float radius, boolean withAddress) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.addrStr = withAddress && locType == TypeGpsLocation ? addressOf(latitude, longitude) : null;
	}

	/** The address of a point, as this stand-in writes it. */
	public static String addressOf(double latitude, double longitude) {
		return String.format(Locale.US, "%.4f,%.4f", latitude, longitude);
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
