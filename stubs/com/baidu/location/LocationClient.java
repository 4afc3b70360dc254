package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Stand-in for the Baidu location client: it reports the device's location, as the platform's
 * LocationManager knows it, to its listeners on the main thread; once, or as it changes when a
 * scan span is set.
 */
public class LocationClient {
	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private final LocationListener updates = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			report(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		String provider = option.openGps || option.locationMode != LocationClientOption.LocationMode.Battery_Saving
				? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		final Location last = lastKnown(provider);
		handler.post(new Runnable() {
			@Override
			public void run() {
				report(last);
			}
		});
		// Any span above 0 asks for updates here, while the SDK treats a span under 1000 ms as a
		// single fix.
		if (option.scanSpan > 0) {
			try {
				locationManager.requestLocationUpdates(provider, option.scanSpan, 0, updates, Looper.getMainLooper());
			} catch (SecurityException | IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	public void stop() {
		started = false;
		locationManager.removeUpdates(updates);
	}

	private Location lastKnown(String provider) {
		try {
			Location location = locationManager.getLastKnownLocation(provider);
			return location != null ? location : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException | IllegalArgumentException e) {
			return null;
		}
	}

	private void report(Location location) {
		if (!started) {
			return;
		}
		// Every fix here is type 61, even from the network provider, whereas the SDK reports
		// network fixes as 161.
		BDLocation fix = location == null ? new BDLocation(BDLocation.TypeCriteriaException, 0, 0, 0, false)
				: new BDLocation(BDLocation.TypeGpsLocation, location.getLatitude(), location.getLongitude(),
						location.getAccuracy(), option.needAddress);
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(fix);
		}
	}
}
