/*
 * Captures the soft-keyboard layout of the sing-and-guess screen as a bitmap and saves it to the
 * shared share-image path. The save callback gets the helper and the bitmap so it can free both
 * when the save ends.
 */
package com.dalvebex.game.activity;

import android.graphics.Bitmap;

import com.dalvebex.game.R;
import com.dalvebex.game.application.GameModule;
import com.dalvebex.game.share.ScreenshotHelper;
import com.dalvebex.game.share.WeiboShareUtil;

class ShareScreenshotRunnable implements Runnable {

    final YouSingIGuessActivity activity;

    ShareScreenshotRunnable(YouSingIGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScreenshotHelper capture = new ScreenshotHelper();
        Bitmap bitmap = capture.captureView(activity, R.id.onSoftKeyBoardView);

        WeiboShareUtil.saveBitmap(GameModule.SHARE_IMAGE_SAVE_PATH, bitmap,
                new ShareSaveCallback(this, capture, bitmap));
    }
}
