/*
 * Receives the result of saving a truth-heart screenshot: on success or failure it frees the
 * helper's bitmap, recycles the captured one and posts what 1 (saved) or what 2 (failed) to the
 * activity's uiHandler. The bitmap must not be used after either callback.
 */
package com.dalvebex.game.activity;

import android.graphics.Bitmap;

import com.dalvebex.game.share.ScreenshotHelper;
import com.dalvebex.game.share.WeiboShareUtil;

class TruthHeartShareCallback implements WeiboShareUtil.ShareCallback{

    final TruthHeartShareRunnable runnable;
    final ScreenshotHelper shareHelper;
    final Bitmap bitmap;

    TruthHeartShareCallback(TruthHeartShareRunnable runnable, ScreenshotHelper shareHelper, Bitmap bitmap){
        this.runnable = runnable;
        this.shareHelper = shareHelper;
        this.bitmap = bitmap;
    }

    @Override
    public void onSaveSucceeded(String filePath) {
        shareHelper.releaseBitmap();
        bitmap.recycle();
        runnable.activity.uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void onSaveFailed() {
        shareHelper.releaseBitmap();
        bitmap.recycle();
        runnable.activity.uiHandler.sendEmptyMessage(2);
    }
}
