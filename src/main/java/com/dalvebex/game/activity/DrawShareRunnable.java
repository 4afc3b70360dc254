/*
 * Captures the view with id onSoftKeyBoardView as a bitmap and saves it to the shared image path.
 * It hands over a DrawShareCallback that frees the bitmaps and reports the result to the activity.
 */
package com.dalvebex.game.activity;

import android.graphics.Bitmap;

import com.dalvebex.game.R;
import com.dalvebex.game.application.GameModule;
import com.dalvebex.game.share.ScreenshotHelper;
import com.dalvebex.game.share.WeiboShareUtil;

/**
 * 一起画我猜的截图分享
 *
 */
class DrawShareRunnable implements Runnable {

    final YouDrawIGuessActivity activity;

    DrawShareRunnable(YouDrawIGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScreenshotHelper screenCapture = new ScreenshotHelper();
        final Bitmap bitmap = screenCapture.captureView(activity, R.id.onSoftKeyBoardView);
        // This is the same path that DrawShareHandler later passes to the share dialog.
        WeiboShareUtil.saveBitmap(GameModule.SHARE_IMAGE_SAVE_PATH, bitmap, new DrawShareCallback(this, screenCapture, bitmap));
    }

}
