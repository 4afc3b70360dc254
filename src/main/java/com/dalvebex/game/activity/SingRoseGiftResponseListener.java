/*
 * Handles the server reply to sending a rose gift in sing-and-guess. When the response's "code"
 * header is "200", it notifies the room of the gift and, if a current nick is known, posts a
 * randomly chosen rose message naming that player to chat. Failures and other codes are ignored.
 */
package com.dalvebex.game.activity;

import android.text.TextUtils;

import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;
import com.dalvebex.game.entity.GameGift;
import com.dalvebex.game.manager.IqSendManager;
import com.dalvebex.game.entity.Message;

/**
 * 发玫瑰的回调
 */
class SingRoseGiftResponseListener implements OnTalreraResponseListener {
    final YouSingIGuessActivity activity;

    SingRoseGiftResponseListener(YouSingIGuessActivity activity) {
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
            IqSendManager.sendGifNoticeIq(GameGift.ROSE_ID, activity.roomId);
            if (!TextUtils.isEmpty(activity.currentNick)) {
                // nextInt(length) picks a valid index, e.g. 0 to 2 for three messages, and
                // formatting inserts currentNick.
                String roseGiftMessage = String.format(activity.roseMessages[activity.random.nextInt(activity.roseMessages.length)], activity.currentNick);
                activity.sendChatMessage(Message.TEXT_MSG, roseGiftMessage, null);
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
