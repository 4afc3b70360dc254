package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK: a change of the map status, worked out against the map it is
 * applied to.
 */
public abstract class MapStatusUpdate {
	abstract MapStatus apply(BaiduMap map);
}
