package com.elvavan.cnmeach.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads pictures from files.
 */
public class BitmapUtil {
	/** The picture in the file, read at 1/sampleSize of its size, or null if it can't be read. */
	public static Bitmap decodeFile(String path, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
