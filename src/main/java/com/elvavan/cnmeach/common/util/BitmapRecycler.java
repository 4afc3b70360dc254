/*
 * Frees the pixels of a drawable's bitmap. A null drawable, a null bitmap or an already recycled
 * bitmap is left alone, so calling this twice does no harm.
 */
package com.elvavan.cnmeach.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class BitmapRecycler {
	public static void recycle(BitmapDrawable drawable) {
		if (drawable == null) {
			return;
		}
		Bitmap bitmap = drawable.getBitmap();
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
