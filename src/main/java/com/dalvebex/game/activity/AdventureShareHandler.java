/*
 * Turns the result of saving an adventure-game screenshot into UI feedback. What 1 opens the share
 * dialog on the saved image, what 2 shows a save-failure toast, and other codes do nothing.
 */
package com.dalvebex.game.activity;

import android.os.Handler;

import com.dalvebex.game.R;
import com.dalvebex.game.application.AppConfig;
import com.dalvebex.game.application.GameModule;
import com.dalvebex.game.share.ShareDialog;
import com.dalvebex.game.util.ToastUtil;

/**
 * 冒险游戏分享的回调
 */
class AdventureShareHandler extends Handler {

    final GameAdventureActivity activity;

    AdventureShareHandler(GameAdventureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        // Reset for every message, including unknown codes, so the sharing state ends however the
        // save went.
        activity.sharing = false;
        switch (msg.what) {
            case 1:
                // Integer.parseInt throws NumberFormatException if AppConfig.appuserId is not
                // numeric.
                ShareDialog.show(activity, GameModule.SHARE_IMAGE_SAVE_PATH, activity.getString(R.string.game_name_adventure), Integer.parseInt(AppConfig.appuserId));
                break;
            case 2:
                ToastUtil.show(activity, R.string.string_save_fail);
                break;
            default:
                break;
        }
    }

}
