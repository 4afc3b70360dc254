package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu search SDK: receives the answers of a GeoCoder.
 */
public interface OnGetGeoCoderResultListener {
	void onGetGeoCodeResult(GeoCodeResult result);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
