/*
 * Finishes sending a sing-and-guess chat message once its media is uploaded. Image and audio
 * messages swap their local file for the uploaded URL, and every message is then sent to the room.
 * Upload failures only show a toast.
 */
package com.dalvebex.game.activity;

import com.talrera.lib.upload.IUploadCallback;
import com.dalvebex.game.R;
import com.dalvebex.game.entity.Message;
import com.dalvebex.game.manager.IqAndMessageSendManager;
import com.dalvebex.game.manager.IqSendManager;
import com.dalvebex.game.util.ToastUtil;

class SingUploadCallback implements IUploadCallback {

    final YouSingIGuessActivity activity;
    final Message message;

    SingUploadCallback(YouSingIGuessActivity activity, Message message) {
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
                message.setLocalPicUrl(null);
                message.setPictureUrl(qiniuUrl);
                break;
            case Message.AUDIO_MSG:
                message.setLocalAudioUrl(null);
                message.getVideoData().setVideoUrl(qiniuUrl);
                // After any uploaded audio, the record button offers to record again.
                activity.recordButton.setText(activity.getString(R.string.game_record_again));
                // Only when hasPendingRecord is still set, as the voice button leaves it, does
                // this start the broadcast of broadcastRecordPath. It also announces the uploaded
                // song URL and its length to the room.
                if (activity.hasPendingRecord) {
                    activity.startBroadcaseGameRecord(activity.broadcastRecordPath);
                    IqSendManager.sendRecordSongIq(qiniuUrl, message.getVideoData().getVideoTime(), activity.gameId, activity.roomId);
                }
                break;
            default:
                break;
        }
        IqAndMessageSendManager.getInstance().sendMessage(message, activity.gameId, activity.roomId);
    }

}
