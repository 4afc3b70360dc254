/*
 * Keeps one static path shared by all callers; setCurrentPath overwrites it.
 */
package com.elvavan.cnmeach.common.util.audio.record;

/**
 * Holds the file that the voice recorder writes to.
 */
public class AudioRecordUtil {
	private static String currentPath = "";

	public static void setCurrentPath(String path) {
		currentPath = path;
	}
}
