package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK: the view of a BaiduMap. It draws a plain background, the
 * markers, the user's place and the info window, and hands a tap on the info window or on a
 * marker to its listener.
 */
public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);
	private float downX;
	private float downY;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** This map draws no scale. */
	public void showScaleControl(boolean show) {
	}

	/** This map draws no zoom buttons. */
	public void showZoomControls(boolean show) {
	}

	public void onDestroy() {
		map.clear();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			map.onLoaded();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A plain colour stands in for the SDK's map tiles.
		canvas.drawColor(Color.parseColor("#e8efe1"));
		Projection projection = map.getProjection();
		List<Marker> markers = map.markersFromTop();
		for (int i = markers.size() - 1; i >= 0; i--) {
			Marker marker = markers.get(i);
			canvas.drawBitmap(marker.getIcon().getBitmap(), null, marker.bounds(projection), null);
		}
		MyLocationData me = map.getLocationData();
		if (map.myLocationEnabled && me != null && map.myLocationConfiguration != null
				&& map.myLocationConfiguration.marker != null) {
			Bitmap icon = map.myLocationConfiguration.marker.getBitmap();
			Point at = projection.toScreenLocation(new LatLng(me.latitude, me.longitude));
			canvas.drawBitmap(icon, at.x - icon.getWidth() / 2f, at.y - icon.getHeight() / 2f, null);
		}
		InfoWindow window = map.infoWindow;
		if (window != null) {
			canvas.drawBitmap(window.view.getBitmap(), null, infoWindowBounds(window, projection), null);
		}
	}

	private Rect infoWindowBounds(InfoWindow window, Projection projection) {
		Point at = projection.toScreenLocation(window.position);
		Bitmap bitmap = window.view.getBitmap();
		int left = at.x - bitmap.getWidth() / 2;
		int bottom = at.y + window.yOffset;
		return new Rect(left, bottom - bitmap.getHeight(), left + bitmap.getWidth(), bottom);
	}

	/**
	 * Only a short tap is handled: a drag never pans or zooms the map as in the SDK, whatever
	 * setAllGesturesEnabled says.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) < 20
				&& Math.abs(event.getY() - downY) < 20) {
			tap((int) event.getX(), (int) event.getY());
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void tap(int x, int y) {
		Projection projection = map.getProjection();
		InfoWindow window = map.infoWindow;
		if (window != null && window.listener != null && infoWindowBounds(window, projection).contains(x, y)) {
			window.listener.onInfoWindowClick();
			return;
		}
		BaiduMap.OnMarkerClickListener listener = map.markerClickListener;
		if (listener == null) {
			return;
		}
		for (Marker marker : map.markersFromTop()) {
			if (marker.bounds(projection).contains(x, y)) {
				listener.onMarkerClick(marker);
				return;
			}
		}
	}
}
