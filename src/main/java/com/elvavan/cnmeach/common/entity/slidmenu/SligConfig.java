/*
 * A two-value choice of side menu, with no data or behaviour of its own.
 */
package com.elvavan.cnmeach.common.entity.slidmenu;

/**
 * Which side menu a screen offers: none, or the left one.
 */
public enum SligConfig {
	NON, LEFT
}
