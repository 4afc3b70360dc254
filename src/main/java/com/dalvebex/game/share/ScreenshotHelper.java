/*
 * Draws one view of an activity into an ARGB_8888 bitmap that the helper keeps, recycling the
 * previous capture on each new call.
 */
package com.dalvebex.game.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 截屏辅助类
 * 
 */
public class ScreenshotHelper {
	private Bitmap bitmap = null;

	public ScreenshotHelper() {
	}

	/**
	 * 屏幕截屏某个区域
	 */
	public Bitmap captureView(Activity act, int viewid) {
		if (bitmap != null) {
			bitmap.recycle();
		}
		// The view must already be laid out; a width or height of zero makes createBitmap throw.
		bitmap = Bitmap.createBitmap(act.findViewById(viewid).getWidth(), act
				.findViewById(viewid).getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvasTemp = new Canvas(bitmap);
		act.findViewById(viewid).draw(canvasTemp);
		return bitmap;
	}

	public void releaseBitmap() {
		if (bitmap != null) {
			try {
				bitmap.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
