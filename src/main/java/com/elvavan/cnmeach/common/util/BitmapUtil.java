/*
 * Two stateless helpers: one decodes a file with subsampling, the other resizes an existing bitmap
 * with filtering.
 */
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
		// A value of 4 reads a quarter of the width and a quarter of the height, so 1/16 of the
		// pixels.
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/** The picture scaled to w by h; as it is while the size is not known (0). */
	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		if (bitmap == null || w <= 0 || h <= 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}
}
