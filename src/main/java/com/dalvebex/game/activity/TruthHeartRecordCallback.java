/*
 * Recorder callback for the truth-heart activity's voice messages. Amplitude changes go to the
 * activity's handler as what 0 with the value in arg1, so the level display updates on the
 * handler's thread. Reaching the maximum duration stops recording, closes the popup and sends the
 * clip when allowed.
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

class TruthHeartRecordCallback implements IAudioRecordCallback{

    final GameTruthHeartActivity activity;

    TruthHeartRecordCallback(GameTruthHeartActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRecording() {

    }

    @Override
    public void onRecordStop(File file) {

    }

    @Override
    public void onAudioError(AudioRecorder.ALAudioRecordErroCode errorCode) {

    }

    @Override
    public void onAudioAmplitudeChanged(int amplitude) {
        Message msg = activity.handler.obtainMessage();
        msg.what = 0;
        msg.arg1 = amplitude;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onAudioProgressChanged(int perSecond) {

    }

    @Override
    public void onAudioMaxDurationReached() {
        // The touch listener is detached while the clip is finished and restored at the end, so
        // touches on the speak button in between are not handled.
        activity.speakTv.setOnTouchListener(null);

        // Drops level updates still queued, so the bar is not updated after recording stops.
        activity.handler.removeMessages(0);
        activity.stopRecording();
        activity.recordPopup.dismiss();

        // When cancelFlag is true the clip is not sent.
        if(!activity.cancelFlag){
            activity.endTime = System.currentTimeMillis();
            // Whole seconds, truncated: 1999 ms gives 1, which counts as too short, so at least
            // 2000 ms is needed.
            long time = (activity.endTime - activity.startTime) / 1000;

            if (time > 1) {
                // The clip is sent only with a file path, pendingFlag set and network available.
                if (activity.audioRecorder != null && !TextUtils.isEmpty(activity.audioRecorder.getFilePath()) && activity.pendingFlag && NetworkUtil.isNetworkAvailable(activity)) {
                    activity.sendChatMessage(AUDIO_MSG, activity.audioRecorder.getFilePath(), activity.getVideoTime());
                }
            } else {
                ToastUtil.show(activity, activity.getString(R.string.str_audio_too_short));
            }
        }
        activity.speakTv.setOnTouchListener(activity.voiceTouchListener);
    }
}
