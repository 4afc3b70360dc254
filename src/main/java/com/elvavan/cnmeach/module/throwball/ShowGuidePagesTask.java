/*
 * Shows a two-step guide overlay. The first image points at the marker_ball view and the second at
 * marker_throw, with both found through the activity's decor view. The configs are added in that
 * order before the list is handed to GuidePage.show.
 */
package com.elvavan.cnmeach.module.throwball;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.GuidePage;

class ShowGuidePagesTask implements Runnable {

	final ThrowBallMapActivity activity;
	
	ShowGuidePagesTask(ThrowBallMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		GuidePage.GuideList guideList = new GuidePage.GuideList();

		GuidePage.GuideConfig config = new GuidePage.GuideConfig();
		// Each config sets isVisibility to false before its image and target view are mapped.
		config.isVisibility = false;
		config.guideMap.put(R.drawable.xiuqiu_yindao_jianxiuqiu,
																new GuidePage.Point(activity.getWindow().getDecorView(),
																									R.id.marker_ball));
		guideList.guideList.add(config);

		GuidePage.GuideConfig config2 = new GuidePage.GuideConfig();
		config2.isVisibility = false;
		config2.guideMap.put(R.drawable.xiuqiu_yindao_paoxiuqiu_kaishi,
																new GuidePage.Point(activity.getWindow().getDecorView(),
																									R.id.marker_throw));
		guideList.guideList.add(config2);
		GuidePage.show(activity, guideList);
	}

}
