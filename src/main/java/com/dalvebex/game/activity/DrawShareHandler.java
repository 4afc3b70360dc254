/*
 * Turns the result of saving a draw-and-guess screenshot into UI feedback. What 1 opens the share
 * dialog on the saved image, what 2 shows a save-failure toast, and other codes do nothing.
 */
package com.dalvebex.game.activity;

import android.os.Handler;
import android.os.Message;

import com.dalvebex.game.R;
import com.dalvebex.game.application.AppConfig;
import com.dalvebex.game.application.GameModule;
import com.dalvebex.game.share.ShareDialog;
import com.dalvebex.game.util.ToastUtil;

/**
 * 一起画分享的的回调
 */
class DrawShareHandler extends Handler {

    final YouDrawIGuessActivity activity;

    DrawShareHandler(YouDrawIGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Reset for every message, unknown codes included, so isSharing ends whatever the outcome.
        activity.isSharing = false;
        switch (msg.what) {
            case 1:
                // Integer.parseInt throws NumberFormatException if AppConfig.appuserId is not
                // numeric.
                ShareDialog.show(activity, GameModule.SHARE_IMAGE_SAVE_PATH, activity.getString(R.string.game_you_draw_i_guess), Integer.parseInt(AppConfig.appuserId));
                break;
            case 2:
                ToastUtil.show(activity, R.string.string_save_fail);
                break;
            default:
                break;
        }
    }

}
