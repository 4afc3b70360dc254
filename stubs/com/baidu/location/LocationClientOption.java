package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: how a LocationClient locates.
 */
public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	LocationMode locationMode = LocationMode.Hight_Accuracy;
	int scanSpan;
	boolean needAddress;
	boolean openGps;

	public void setLocationMode(LocationMode mode) {
		locationMode = mode;
	}

	/** Every coordinate here is the device's own (WGS84), whatever type is asked for. */
	public void setCoorType(String coorType) {
	}

	/** How often to report, in ms; 0 reports once. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	/**
	 * Ignored here, so no direction is reported, unlike the SDK.
	 */
	public void setNeedDeviceDirect(boolean needDeviceDirect) {
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}
}
