/*
 * Receives the outcome of saving a draw-and-guess screenshot. On success or failure it frees the
 * capture helper's bitmap and the captured bitmap, then posts 1 or 2 to the activity's uiHandler.
 * The UI reaction then runs on that handler's thread rather than in this callback.
 */
package com.dalvebex.game.activity;

import android.graphics.Bitmap;

import com.dalvebex.game.share.ScreenshotHelper;
import com.dalvebex.game.share.WeiboShareUtil;

/**
 * 一起画我猜的截图保存回调
 *
 */
class DrawShareCallback implements WeiboShareUtil.ShareCallback {

    final ScreenshotHelper screenCapture;
    final DrawShareRunnable runnable;
    final Bitmap bitmap;

    DrawShareCallback(DrawShareRunnable runnable, ScreenshotHelper screenCapture, Bitmap bitmap) {
        this.runnable = runnable;
        this.screenCapture = screenCapture;
        this.bitmap = bitmap;
    }

    @Override
    public void onSaveSucceeded(String savePath) {
        screenCapture.releaseBitmap();
        // Both bitmaps are released before notifying, so neither may be used after this callback.
        bitmap.recycle();
        runnable.activity.uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void onSaveFailed() {
        screenCapture.releaseBitmap();
        bitmap.recycle();
        runnable.activity.uiHandler.sendEmptyMessage(2);
    }

}
