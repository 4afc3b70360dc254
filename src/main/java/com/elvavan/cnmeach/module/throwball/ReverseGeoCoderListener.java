/*
 * First stage of the geocoding chain. It stores the formatted address of the incoming result as
 * cityName. It then starts a second reverse geocode at the map's current location data, whose
 * result goes to ReverseGeoCodeUploadListener.
 */
package com.elvavan.cnmeach.module.throwball;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.orhanobut.logger.Logger;

class ReverseGeoCoderListener implements OnGetGeoCoderResultListener {

	final ThrowBallMapActivity activity;
	
	ReverseGeoCoderListener(ThrowBallMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		Logger.w(activity.formatAddress(result));
		// Stored before the second request starts, so it is in place when the upload listener
		// reads cityName.
		activity.cityName = activity.formatAddress(result);
		// 反Geo搜索
		GeoCoder reverseGeoCoder = GeoCoder.newInstance();
		reverseGeoCoder.setOnGetGeoCodeResultListener(new ReverseGeoCodeUploadListener(this));
		// Saved on the activity so the upload listener reports the same point that was geocoded.
		activity.lastLatLng = new LatLng(activity.baiduMap.getLocationData().latitude,
																activity.baiduMap.getLocationData().longitude);
		reverseGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(activity.lastLatLng));
	}

}
