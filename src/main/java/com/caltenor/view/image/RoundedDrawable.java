/*
 * Renders any Drawable into a new ARGB_8888 bitmap, stretching the drawable to cover the bitmap's
 * full bounds.
 */
package com.caltenor.view.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class RoundedDrawable {
	/** Draws the drawable into a new bitmap of that size. */
	public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
		// Each side is clamped to at least 1 pixel because createBitmap rejects sizes of zero or
		// less, so a width of 0 gives a bitmap 1 pixel wide.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
}
