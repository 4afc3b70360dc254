package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * Stand-in for the Baidu search SDK's geocoder: the address of a point is made from its
 * coordinates (city: the latitude, district: the longitude, both to 3 places, street: empty),
 * and answered on the main thread.
 */
public class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/**
	 * No network query is made, unlike the SDK, which looks the point up online.
	 */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
		address.city = String.format(Locale.US, "%.3fN ", option.location.latitude);
		address.district = String.format(Locale.US, "%.3fE", option.location.longitude);
		address.street = "";
		final OnGetGeoCoderResultListener target = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(address));
			}
		});
		return true;
	}
}
