/*
 * Shows guide pages in a full-screen overlay on the activity's decor view. show drops the pages
 * whose seen-flag is set in preferences. showPage then draws the page at index, marks it seen and
 * waits for a tap. A tap removes the overlay and shows the next page. A page's flag is keyed by
 * its picture ids, so pages with the same pictures in the same order share one flag.
 */
package com.elvavan.cnmeach.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvavan.cnmeach.common.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Guide pages over a screen, one after the other at each tap. A page shows each of its pictures
 * under the view it points at (or in the middle), and is shown only the first time.
 */
public class GuidePage {
	public static class GuideList {
		public List<GuideConfig> guideList = new ArrayList<GuideConfig>();
	}

	/** A page: each picture with the view it points at; isVisibility keeps the screen unshaded. */
	public static class GuideConfig {
		public boolean isVisibility;
		/**
		 * Insertion order fixes both the order in which the pictures are added and the order of
		 * ids in the page's preference key.
		 */
		public Map<Integer, Point> guideMap = new LinkedHashMap<Integer, Point>();
	}

	/** A view of the screen, found by its id in root. */
	public static class Point {
		final View root;
		final int viewId;

		public Point(View root, int viewId) {
			this.root = root;
			this.viewId = viewId;
		}
	}

	public static void show(Activity activity, GuideList list) {
		List<GuideConfig> pages = new ArrayList<GuideConfig>();
		for (GuideConfig page : list.guideList) {
			// An unset flag reads false, so pages never shown before are kept.
			if (!PreferenceUtils.getBooleanVal(key(page), false)) {
				pages.add(page);
			}
		}
		showPage((ViewGroup) activity.getWindow().getDecorView(), pages, 0);
	}

	private static String key(GuideConfig page) {
		// The key set prints its ids in brackets separated by commas, in insertion order.
		return "guide_shown_" + page.guideMap.keySet();
	}

	private static void showPage(final ViewGroup decor, final List<GuideConfig> pages, final int index) {
		// Stops the chain after the last page; an empty list shows nothing.
		if (index >= pages.size()) {
			return;
		}
		GuideConfig page = pages.get(index);
		final FrameLayout overlay = new FrameLayout(decor.getContext());
		// A page without isVisibility dims the screen with semi-transparent black; with it, the
		// overlay is clear.
		overlay.setBackgroundColor(page.isVisibility ? Color.TRANSPARENT : Color.parseColor("#99000000"));
		for (Map.Entry<Integer, Point> entry : page.guideMap.entrySet()) {
			ImageView picture = new ImageView(decor.getContext());
			picture.setImageResource(entry.getKey());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// A null Point, or a view that cannot be found, puts the picture in the middle of the
			// overlay.
			View target = entry.getValue() == null ? null : entry.getValue().root.findViewById(entry.getValue().viewId);
			if (target == null) {
				params.gravity = Gravity.CENTER;
			} else {
				int[] at = new int[2];
				// The window position is used as margins inside the full-screen overlay, so the
				// picture's top-left sits just below the target's bottom-left corner.
				target.getLocationInWindow(at);
				params.leftMargin = at[0];
				params.topMargin = at[1] + target.getHeight();
			}
			overlay.addView(picture, params);
		}
		// The page counts as seen once it is shown, even if the user leaves before tapping.
		PreferenceUtils.saveBooleanVal(key(page), true);
		overlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				decor.removeView(overlay);
				showPage(decor, pages, index + 1);
			}
		});
		decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
