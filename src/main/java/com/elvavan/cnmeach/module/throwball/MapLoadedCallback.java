package com.elvavan.cnmeach.module.throwball;

import com.baidu.mapapi.map.BaiduMap;

/**
 * Releases one permit on the activity's loadSemaphore when the map finishes loading, so code
 * waiting on that semaphore can go on.
 */
class MapLoadedCallback implements BaiduMap.OnMapLoadedCallback {
    final ThrowBallMapActivity activity;

    MapLoadedCallback(ThrowBallMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        this.activity.loadSemaphore.release();
    }
}
