/*
 * Posted by ThrowBallMarkerDownloadListener 3000 ms after it shows a thrown ball's info window; it
 * hides the map's info window through that listener's activity.
 */
package com.elvavan.cnmeach.module.throwball;

class HideThrowInfoWindowTask implements Runnable {

	final ThrowBallMarkerDownloadListener downloadListener;
	
	HideThrowInfoWindowTask(ThrowBallMarkerDownloadListener downloadListener) {
		this.downloadListener = downloadListener;
	}
	
	@Override
	public void run() {
		downloadListener.activity.baiduMap.hideInfoWindow();
	}
	
}
