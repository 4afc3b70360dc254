/*
 * Handles the server reply to sending an egg gift in draw-and-guess. When the response's "code"
 * header is "200", it notifies the room of the gift and, if a drawer nick is known, posts a
 * randomly chosen egg text naming the drawer to chat. Failures and other codes are ignored.
 */
package com.dalvebex.game.activity;

import android.text.TextUtils;

import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;
import com.dalvebex.game.entity.GameGift;
import com.dalvebex.game.manager.IqSendManager;
import com.dalvebex.game.entity.Message;

/**
 * 发送鸡蛋的回调
 */
class DrawEggGiftResponseListener implements OnTalreraResponseListener {
    final YouDrawIGuessActivity activity;

    DrawEggGiftResponseListener(YouDrawIGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSucceed(TalreraResponse response) {
        String resCode = (String) response.getHeaders().getValue("code", 0);
        // With the literal on the left, a null code fails the check instead of throwing.
        if ("200".equals(resCode)) {
            IqSendManager.sendGifNoticeIq(GameGift.EGG_ID, activity.roomId);
            if (!TextUtils.isEmpty(activity.drawerNick)) {
                // nextInt(length) picks a valid index, e.g. 0 to 2 for three texts, and %s-style
                // formatting inserts drawerNick.
                String eggGiftMessage = String.format(activity.eggTexts[activity.random.nextInt(activity.eggTexts.length)], activity.drawerNick);
                activity.sendChatMessage(Message.TEXT_MSG, eggGiftMessage, null);
            }
        }
    }

    @Override
    public void onFailed(Exception error, int statusCode) {

    }

    @Override
    public void onFinish() {

    }
}
