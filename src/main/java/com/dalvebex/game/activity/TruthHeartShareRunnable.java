/*
 * Captures the truth-heart activity's main layout into a bitmap and saves it under the module's
 * share image path; TruthHeartShareCallback then frees the bitmaps and reports the outcome to the
 * activity's uiHandler.
 */
package com.dalvebex.game.activity;

import android.graphics.Bitmap;

import com.dalvebex.game.R;
import com.dalvebex.game.application.GameModule;
import com.dalvebex.game.share.ScreenshotHelper;
import com.dalvebex.game.share.WeiboShareUtil;

class TruthHeartShareRunnable implements Runnable{

    final GameTruthHeartActivity activity;

    TruthHeartShareRunnable(GameTruthHeartActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        final ScreenshotHelper shareHelper = new ScreenshotHelper();
        final Bitmap bitmap = shareHelper.captureView(activity, R.id.main_layout);
        WeiboShareUtil.saveBitmap(GameModule.SHARE_IMAGE_SAVE_PATH, bitmap, new TruthHeartShareCallback(this, shareHelper, bitmap));
    }
}
