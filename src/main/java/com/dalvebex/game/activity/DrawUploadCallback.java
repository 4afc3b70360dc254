/*
 * Completes sending a draw-and-guess chat message after its media upload. On success, image and
 * audio messages swap their local file reference for the uploaded URL, and the message is then
 * sent to the room. On failure, only a send-failure toast is shown.
 */
package com.dalvebex.game.activity;

import com.talrera.lib.upload.IUploadCallback;
import com.dalvebex.game.R;
import com.dalvebex.game.entity.Message;
import com.dalvebex.game.manager.IqAndMessageSendManager;
import com.dalvebex.game.util.ToastUtil;

class DrawUploadCallback implements IUploadCallback {

    final YouDrawIGuessActivity activity;
    final Message message;

    DrawUploadCallback(YouDrawIGuessActivity activity, Message message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onUploadFail(int responseCode) {
        ToastUtil.show(activity, R.string.send_msg_fail);
    }

    @Override
    public void onComplete(String qiniuUrl) {
        switch (message.getType()) {
            case Message.IMAGE_MSG:
                // Clearing the local path before setting the remote one leaves the sent message
                // carrying only the uploaded address.
                message.setLocalPicUrl(null);
                message.setPictureUrl(qiniuUrl);
                break;
            case Message.AUDIO_MSG:
                message.setLocalAudioUrl(null);
                message.getVideoData().setVideoUrl(qiniuUrl);
                break;
            default:
                break;
        }
        IqAndMessageSendManager.getInstance().sendMessage(message, activity.gameId, activity.roomId);
    }

}
