package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu search SDK: the point of an address (this stand-in answers none).
 */
public class GeoCodeResult {
}
