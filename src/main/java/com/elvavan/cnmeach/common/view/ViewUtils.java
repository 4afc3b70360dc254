/*
 * Static helpers that set visibility or text on a view and do nothing when the view is null. Two
 * named helpers toggle a floating playing indicator: it is hidden while the playing row is visible
 * and shown when that row is off screen.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;
import android.widget.TextView;

public class ViewUtils {
	public static void show(View view) {
		// A null view is skipped silently, so callers need no null check of their own.
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	public static void hide(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	public static void setText(TextView view, String text) {
		if (view != null) {
			view.setText(text);
		}
	}

	public static void setText(TextView view, int textRes) {
		if (view != null) {
			view.setText(textRes);
		}
	}

	/** The playing post is among the rows shown: its floating indicator is not needed. */
	public static void onPlayingItemVisible(View indicator) {
		hide(indicator);
	}

	/** The playing post is off screen: the floating indicator tells that a voice plays. */
	public static void onPlayingItemHidden(View indicator) {
		show(indicator);
	}
}
