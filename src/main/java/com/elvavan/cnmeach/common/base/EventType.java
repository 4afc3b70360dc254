/*
 * Empty marker classes: an event carries no data, and only its class tells which timer it belongs
 * to.
 */
package com.elvavan.cnmeach.common.base;

/**
 * The events of the home screen's timers.
 */
public class EventType {
	public static class FirstRecommend {
	}

	public static class SecondRecommend {
	}

	public static class ThirdRecommend {
	}

	public static class PlazaGift {
	}

	public static class OrgRecommend {
	}

	public static class PointRecommend {
	}
}
