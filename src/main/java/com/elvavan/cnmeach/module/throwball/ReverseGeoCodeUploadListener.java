/*
 * Second stage of the geocoding chain. It takes the reverse-geocode result for lastLatLng and
 * stores the formatted address as districtName. It then reports the throw through
 * RecommendRequests.reportThrowLocation with the user id, both coordinate pairs, the district and
 * cityName.
 */
package com.elvavan.cnmeach.module.throwball;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvavan.cnmeach.App;
import com.orhanobut.logger.Logger;

import net.util.RecommendRequests;

class ReverseGeoCodeUploadListener implements OnGetGeoCoderResultListener {
		
	final ReverseGeoCoderListener parent;
	
	ReverseGeoCodeUploadListener(ReverseGeoCoderListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		Logger.w(parent.activity.formatAddress(result));
		try {
			// cityName, lastLatLng and throwLatLng must already be set; ReverseGeoCoderListener
			// fills the first two before starting this geocoder.
			parent.activity.districtName = parent.activity.formatAddress(result);
			// Coordinates are sent as strings made by concatenating with an empty string, and the
			// last argument is always sent empty.
			RecommendRequests
						.reportThrowLocation(
								App.myVcard.getIdFromJid(),
								parent.activity.lastLatLng.latitude + "",
								parent.activity.lastLatLng.longitude + "",
								parent.activity.districtName,
								parent.activity.throwLatLng.latitude + "",
								parent.activity.throwLatLng.longitude + "",
								parent.activity.cityName, "");
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

}
