/*
 * Wraps Double.parseDouble so that null or non-numeric text, such as "abc" with def 0, yields the
 * default, 0.0.
 */
package com.elvavan.cnmeach.common.util;

public class StringDoubleUtil {
	/** The number in the text, or def when there is none. */
	public static double parseDouble(String text, double def) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException | NullPointerException e) {
			return def;
		}
	}
}
