/*
 * Captures the main layout as a bitmap and saves it to the shared share-image path. The save
 * callback receives the helper and the bitmap, so it can free both once the save ends either way.
 */
package com.dalvebex.game.activity;

import android.graphics.Bitmap;

import com.dalvebex.game.R;
import com.dalvebex.game.application.GameModule;
import com.dalvebex.game.share.ScreenshotHelper;
import com.dalvebex.game.share.WeiboShareUtil;

class GameAdventureShareRunnable implements Runnable {

    final GameAdventureActivity activity;

    GameAdventureShareRunnable(GameAdventureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScreenshotHelper capture = new ScreenshotHelper();
        Bitmap bitmap = capture.captureView(activity, R.id.main_layout);

        WeiboShareUtil.saveBitmap(GameModule.SHARE_IMAGE_SAVE_PATH, bitmap,
                new GameAdventureShareSaveCallback(this, capture, bitmap));
    }
}
