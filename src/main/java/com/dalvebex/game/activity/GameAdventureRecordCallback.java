/*
 * Handles recorder events for the adventure screen. Each amplitude change is forwarded to the
 * activity's messageHandler. When the recording limit is reached, the recording is wound up the
 * same way a finger release would end it, and then the code decides whether to send it. Other
 * recorder events are ignored.
 */
package com.dalvebex.game.activity;

import static com.dalvebex.game.entity.Message.AUDIO_MSG;

import android.os.Message;
import android.text.TextUtils;

import com.talrera.lib.media.recorder.AudioRecorder;
import com.talrera.lib.media.recorder.IAudioRecordCallback;
import com.dalvebex.game.R;
import com.dalvebex.game.util.NetworkUtil;
import com.dalvebex.game.util.ToastUtil;

import java.io.File;

class GameAdventureRecordCallback implements IAudioRecordCallback {

    final GameAdventureActivity activity;

    GameAdventureRecordCallback(GameAdventureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecording() { }

    @Override
    public void onRecordStop(File audioFile) { }

    @Override
    public void onAudioError(AudioRecorder.ALAudioRecordErroCode errorCode) { }

    @Override
    public void onAudioAmplitudeChanged(int progressValue) {
        // Amplitude updates use what 0 with the value in arg1; onAudioMaxDurationReached clears
        // these same what-0 messages when it stops recording.
        Message msg = activity.messageHandler.obtainMessage();
        msg.what = 0;
        msg.arg1 = progressValue;
        activity.messageHandler.sendMessage(msg);
    }

    @Override
    public void onAudioProgressChanged(int currentDuration) { }

    @Override
    public void onAudioMaxDurationReached() {
        // The touch listener is detached while the recording is wound up and restored at the end,
        // so touches in between do not reach it.
        activity.speakView.setOnTouchListener(null);

        // 录音结束
        activity.messageHandler.removeMessages(0);
        activity.stopRecording();

        activity.recordPopup.dismiss();

        if (!activity.cancelFlag) {
            activity.endTime = System.currentTimeMillis();
            // Whole seconds come from integer division: 1999 ms gives 1, which fails the > 1 test
            // and shows the too-short toast; 2000 ms gives 2 and goes on to send.
            long seconds = (activity.endTime - activity.startTime) / 1000;
            if (seconds > 1) {
                if (activity.recorderEngine != null && !TextUtils.isEmpty(activity.recorderEngine.getFilePath())) {
                    // A send needs pendingFlag still set and, on this path, an available network;
                    // otherwise nothing is sent and no toast is shown.
                    if (activity.pendingFlag) {
                        if (NetworkUtil.isNetworkAvailable(activity)) {
                            activity.sendChatMessage(AUDIO_MSG, activity.recorderEngine.getFilePath(),
                                    activity.getVideoTime());
                        }
                    }

                }
            } else {
                ToastUtil.show(activity, activity.getString(R.string.str_audio_too_short));
                // 录音小于一秒鐘，取消发送
            }
        }
        activity.speakView.setOnTouchListener(activity.speakTouchListener);
    }
}
