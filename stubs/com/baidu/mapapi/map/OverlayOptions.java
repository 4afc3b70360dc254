package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK: what an overlay added to the map is made from.
 */
public abstract class OverlayOptions {
	abstract Overlay create();
}
