/*
 * Runnable that closes any info window currently shown on the activity's Baidu map.
 */
package com.elvavan.cnmeach.module.throwball;

class HideInfoWindowTask implements Runnable {

	final ThrowBallMapActivity activity;
	
	HideInfoWindowTask(ThrowBallMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.baiduMap.hideInfoWindow();
	}

}
