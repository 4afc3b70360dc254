/*
 * Reacts to recorder events in draw-and-guess. Amplitude readings are handed to the activity's
 * messageHandler as what 0 with the value in arg1. Reaching the maximum duration stops and closes
 * the recording, then sends it as an audio chat message when it qualifies. Other recorder events
 * are ignored.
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

class DrawAudioRecordCallback implements IAudioRecordCallback {

    final YouDrawIGuessActivity activity;

    DrawAudioRecordCallback(YouDrawIGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecording() {

    }

    @Override
    public void onRecordStop(File recorderFile) {

    }

    @Override
    public void onAudioError(AudioRecorder.ALAudioRecordErroCode errorCode) {

    }

    @Override
    public void onAudioAmplitudeChanged(int amplitude) {
        // The UI update is left to messageHandler; what 0 is also the code
        // onAudioMaxDurationReached removes to drop pending updates.
        Message message = activity.messageHandler.obtainMessage();
        message.what = 0;
        message.arg1 = amplitude;
        activity.messageHandler.sendMessage(message);
    }

    @Override
    public void onAudioProgressChanged(int duration) {

    }

    @Override
    public void onAudioMaxDurationReached() {
        // Detached during teardown and reattached at the end, so touches on speakTv are not
        // handled while the clip is stopped and sent.
        activity.speakTv.setOnTouchListener(null);
        activity.messageHandler.removeMessages(0);
        activity.stopRecording();
        activity.recordPopup.dismiss();
        if (!activity.cancelFlag) {
            activity.endTime = System.currentTimeMillis();
            // Whole seconds by integer division: 1999 ms gives 1 and shows the too-short toast,
            // while 2000 ms gives 2 and passes, so clips need at least two full seconds.
            if (((activity.endTime - activity.startTime) / 1000) > 1) {
                // Sends only when cancelFlag is false, a recorder with a non-empty path exists,
                // pendingFlag is set and the network is up. With no network, nothing is sent and
                // nothing is shown.
                if (null != activity.recorder && !TextUtils.isEmpty(activity.recorder.getFilePath()) && activity.pendingFlag) {
                    if (NetworkUtil.isNetworkAvailable(activity))
                        activity.sendChatMessage(AUDIO_MSG, activity.recorder.getFilePath(), activity.getVideoTime());
                }
            } else {
                ToastUtil.show(activity, activity.getString(R.string.str_audio_too_short));
            }
        }
        activity.speakTv.setOnTouchListener(activity.speakTouchListener);
    }

}
