/*
 * Finishes sending a truth-heart chat message whose media has been uploaded. On success it
 * replaces the local file reference with the returned remote URL and passes the message to the
 * send manager for the activity's game and room. On failure it only shows a toast, and nothing is
 * sent.
 */
package com.dalvebex.game.activity;

import com.talrera.lib.upload.IUploadCallback;
import com.dalvebex.game.R;
import com.dalvebex.game.entity.Message;
import com.dalvebex.game.manager.IqAndMessageSendManager;
import com.dalvebex.game.util.ToastUtil;

class GameTruthHeartUploadCallback implements IUploadCallback {

    final GameTruthHeartActivity activity;

    final Message message;

    GameTruthHeartUploadCallback(GameTruthHeartActivity activity, Message message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onUploadFail(int responseCode) {
        ToastUtil.show(activity, R.string.send_msg_fail);
    }

    @Override
    public void onComplete(String result) {
        // The URL goes to the picture field for images and to the video data for audio; other
        // types are sent as they are.
        switch (message.getType()) {
            case Message.IMAGE_MSG:
                message.setLocalPicUrl(null);
                message.setPictureUrl(result);
                break;
            case Message.AUDIO_MSG:
                message.setLocalAudioUrl(null);
                message.getVideoData().setVideoUrl(result);
                break;
            default:
                break;
        }

        IqAndMessageSendManager.getInstance().sendMessage(message, activity.gameId, activity.roomId);
    }
}
