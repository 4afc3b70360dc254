package com.baidu.mapapi.map;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Baidu map SDK: the map of a MapView. It keeps the markers, the map status, the
 * user's place and an info window, and hands a tap on a marker to its listener. Its methods may
 * be called from any thread.
 */
public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
	private volatile MapStatus status = new MapStatus.Builder().build();
	private volatile MyLocationData locationData;
	volatile boolean myLocationEnabled;
	volatile MyLocationConfiguration myLocationConfiguration;
	volatile InfoWindow infoWindow;
	volatile OnMarkerClickListener markerClickListener;
	private OnMapLoadedCallback mapLoadedCallback;
	private boolean loaded;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/** This map draws no compass. */
	public void setCompassPosition(Point point) {
	}

	/**
	 * Ignored here; the SDK changes the map's look.
	 */
	public void setMapType(int mapType) {
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.postInvalidate();
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
		view.postInvalidate();
	}

	public MapStatus getMapStatus() {
		return status;
	}

	/** Moves the map at once to the new status. */
	public void animateMapStatus(MapStatusUpdate update) {
		status = update.apply(this);
		view.postInvalidate();
	}

	public Projection getProjection() {
		return new Projection(status, view.getWidth(), view.getHeight());
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.create();
		overlays.add(overlay);
		view.postInvalidate();
		return overlay;
	}

	/** Removes every marker and the info window. */
	public void clear() {
		overlays.clear();
		infoWindow = null;
		view.postInvalidate();
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
		view.postInvalidate();
	}

	public void hideInfoWindow() {
		infoWindow = null;
		view.postInvalidate();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/** Called once the map is shown; at once if it is already. */
	public synchronized void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		mapLoadedCallback = callback;
		if (loaded) {
			notifyLoaded();
		}
	}

	synchronized void onLoaded() {
		if (!loaded) {
			loaded = true;
			notifyLoaded();
		}
	}

	private void notifyLoaded() {
		final OnMapLoadedCallback callback = mapLoadedCallback;
		if (callback != null) {
			view.post(new Runnable() {
				@Override
				public void run() {
					callback.onMapLoaded();
				}
			});
		}
	}

	/** The markers, the top one (highest zIndex, last added) first. */
	List<Marker> markersFromTop() {
		List<Marker> markers = new ArrayList<Marker>();
		for (Overlay overlay : overlays) {
			if (overlay instanceof Marker) {
				markers.add(0, (Marker) overlay);
			}
		}
		java.util.Collections.sort(markers, new java.util.Comparator<Marker>() {
			@Override
			public int compare(Marker a, Marker b) {
				return b.getZIndex() - a.getZIndex();
			}
		});
		return markers;
	}
}
