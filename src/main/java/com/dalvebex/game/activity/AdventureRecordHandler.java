/*
 * Applies the adventure activity's recording events on the handler's thread: what 0 turns the
 * amplitude in arg1 into the level bar, what 1 stops recording, closes the popup and sends the
 * recorded file as an audio chat message.
 */
package com.dalvebex.game.activity;

import static com.dalvebex.game.entity.Message.AUDIO_MSG;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class AdventureRecordHandler extends Handler{

    final GameAdventureActivity activity;

    AdventureRecordHandler(GameAdventureActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Percent of the 32768 maximum, e.g. 16384 gives 50; larger values are capped at
                // 100.
                int progress = msg.arg1 * 100 / 32768;// 0 - 32768
                progress = progress > 100 ? 100 : progress;
                if (activity.recordProgressBar != null) {
                    activity.recordProgressBar.setProgress(progress);
                }
                break;
            case 1:
                activity.stopRecording();
                activity.recordPopup.dismiss();
                if(activity.recorderEngine != null && !TextUtils.isEmpty(activity.recorderEngine.getFilePath())){
                    activity.sendChatMessage(AUDIO_MSG, activity.recorderEngine.getFilePath(), activity.getVideoTime());
                }
                break;
        }
    }
}
