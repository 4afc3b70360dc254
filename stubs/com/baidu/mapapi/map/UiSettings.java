package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK: what the user may do to the map.
 */
public class UiSettings {
	boolean gesturesEnabled = true;

	/** This map draws no compass. */
	public void setCompassEnabled(boolean enabled) {
	}

	/**
	 * No effect, unlike the SDK.
	 */
	public void setAllGesturesEnabled(boolean enabled) {
		gesturesEnabled = enabled;
	}
}
