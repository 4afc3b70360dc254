package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK: something drawn on the map.
 */
public abstract class Overlay {
}
