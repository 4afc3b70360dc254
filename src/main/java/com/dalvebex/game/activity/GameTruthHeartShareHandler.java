/*
 * Shows the result of a truth-heart screenshot save: what 1 opens the share dialog on the saved
 * image path, and what 2 shows a save-failed toast.
 */
package com.dalvebex.game.activity;

import android.os.Handler;
import android.os.Message;

import com.dalvebex.game.R;
import com.dalvebex.game.application.AppConfig;
import com.dalvebex.game.application.GameModule;
import com.dalvebex.game.share.ShareDialog;
import com.dalvebex.game.util.ToastUtil;

class GameTruthHeartShareHandler extends Handler {

    final GameTruthHeartActivity activity;

    GameTruthHeartShareHandler(GameTruthHeartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Cleared on every message, including unknown what values, before acting.
        activity.shareRequested = false;
        switch (msg.what) {
            case 1:
                ShareDialog.show(activity, GameModule.SHARE_IMAGE_SAVE_PATH, activity.getString(R.string.game_truth_play),
                        Integer.parseInt(AppConfig.appuserId));
                break;
            case 2:
                ToastUtil.show(activity, R.string.string_save_fail);
                break;
        }
    }
}
