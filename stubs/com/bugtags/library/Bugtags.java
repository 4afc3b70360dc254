package com.bugtags.library;

/**
 * Stand-in for the Bugtags crash-reporting SDK: nothing is reported from here.
 */
public class Bugtags {
	public static void setUserData(String key, String value) {
	}
}
