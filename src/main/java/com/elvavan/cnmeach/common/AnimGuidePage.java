/*
 * Shows the throw-mode guide as a single page with one picture and no target view, so GuidePage
 * centres it and shows it only until it has been seen once.
 */
package com.elvavan.cnmeach.common;

import android.app.Activity;

import com.elvavan.cnmeach.R;

/**
 * The guide of the throw mode: how to fling a ball, shown once.
 */
public class AnimGuidePage {
	public static void showGuide(Activity activity) {
		GuidePage.GuideList guideList = new GuidePage.GuideList();
		GuidePage.GuideConfig config = new GuidePage.GuideConfig();
		config.guideMap.put(R.drawable.xiuqiu_yindao_paoxiuqiu, null);
		guideList.guideList.add(config);
		GuidePage.show(activity, guideList);
	}
}
