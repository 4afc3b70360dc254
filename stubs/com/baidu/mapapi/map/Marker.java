package com.baidu.mapapi.map;

import android.graphics.Rect;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: a marker on the map.
 */
public class Marker extends Overlay {
	private final MarkerOptions options;

	Marker(MarkerOptions options) {
		this.options = options;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public BitmapDescriptor getIcon() {
		return options.icon;
	}

	public Bundle getExtraInfo() {
		return options.extraInfo;
	}

	/**
	 * Stored but never applied when drawing, unlike the SDK.
	 */
	public void setPerspective(boolean perspective) {
		options.perspective = perspective;
	}

	int getZIndex() {
		return options.zIndex;
	}

	/** Where the picture is drawn in the view. */
	Rect bounds(Projection projection) {
		android.graphics.Point at = projection.toScreenLocation(options.position);
		int width = options.icon.getBitmap().getWidth();
		int height = options.icon.getBitmap().getHeight();
		int left = Math.round(at.x - width * options.anchorX);
		int top = Math.round(at.y - height * options.anchorY);
		return new Rect(left, top, left + width, top + height);
	}
}
