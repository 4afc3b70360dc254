/*
 * Rotates the map to follow the heading reported by LocationHelper. Updates are skipped while
 * isAnim is set or the activity's type is 0.
 */
package com.elvavan.cnmeach.module.throwball;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.elvavan.cnmeach.common.util.LocationHelper;

class MapRotateListener implements LocationHelper.RotateListener {
    final ThrowBallMapActivity.MapLocationListener target;

    MapRotateListener(ThrowBallMapActivity.MapLocationListener target) {
        this.target = target;
    }

    @Override
    public void onRotationChanged(float rotation) {
        if (this.target.activity.isAnim || this.target.activity.type == 0) {
            return;
        }
        this.target.activity.anchorOffset = rotation;
        // Because type 0 has already returned, the checks here pick the heading and a -35
        // overlook. The builder starts from the current map status, so zoom and centre are kept.
        this.target.activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder(this.target.activity.baiduMap.getMapStatus()).rotate(this.target.activity.type == 0 ? 0.0f : this.target.activity.anchorOffset).overlook(this.target.activity.type == 0 ? 0 : -35).build()));
    }
}
