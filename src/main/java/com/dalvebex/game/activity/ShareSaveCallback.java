/*
 * Finishes a sing-and-guess share save. On success or failure it frees the screenshot helper's
 * bitmap and the captured bitmap, then signals the activity's sharingHandler with what 1 for a
 * saved image or what 2 for a failed save.
 */
package com.dalvebex.game.activity;

import android.graphics.Bitmap;

import com.dalvebex.game.share.ScreenshotHelper;
import com.dalvebex.game.share.WeiboShareUtil;

class ShareSaveCallback implements WeiboShareUtil.ShareCallback {
    final ShareScreenshotRunnable runnable;
    final ScreenshotHelper capture;
    final Bitmap bitmap;

    ShareSaveCallback(ShareScreenshotRunnable runnable, ScreenshotHelper capture, Bitmap bitmap) {
        this.runnable = runnable;
        this.capture = capture;
        this.bitmap = bitmap;
    }

    @Override
    public void onSaveSucceeded(String savedPath) {
        // Both bitmaps are released before the handler is told, so only the saved file remains
        // usable.
        capture.releaseBitmap();
        bitmap.recycle();
        runnable.activity.sharingHandler.sendEmptyMessage(1);
    }

    @Override
    public void onSaveFailed() {
        capture.releaseBitmap();
        bitmap.recycle();
        runnable.activity.sharingHandler.sendEmptyMessage(2);
    }
}
