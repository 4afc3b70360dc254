/*
 * Reacts to recorder events in sing-and-guess. Amplitude readings go to timerHandler as what 0
 * with the value in arg1. Hitting the maximum duration stops and closes the recording, then sends
 * it as an audio chat message when it is long enough and still meant to be sent. Other events are
 * ignored.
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

class SingAudioRecordCallback implements IAudioRecordCallback {

    final YouSingIGuessActivity activity;

    SingAudioRecordCallback(YouSingIGuessActivity activity) {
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
        Message message = activity.timerHandler.obtainMessage();
        message.what = 0;
        message.arg1 = amplitude;
        activity.timerHandler.sendMessage(message);
    }

    @Override
    public void onAudioProgressChanged(int duration) {

    }

    @Override
    public void onAudioMaxDurationReached() {
        // Both touch listeners are removed during teardown and reattached at the end, so touches
        // are not handled while the clip is stopped and sent.
        activity.recordButton.setOnTouchListener(null);
        activity.speakText.setOnTouchListener(null);
        activity.timerHandler.removeMessages(0);
        activity.stopRecording();
        // The popup is null-checked because this callback can run without one having been created.
        if (null != activity.recordPopup) {
            activity.recordPopup.dismiss();
        }
        if (!activity.isRecordingDone) {
            activity.endTime = System.currentTimeMillis();
            // Integer seconds: 1500 ms gives 1 and shows the too-short toast, while 2000 ms gives
            // 2 and passes.
            if (((activity.endTime - activity.startTime) / 1000) > 1) {

                if (null != activity.audioRecorder && !TextUtils.isEmpty(activity.audioRecorder.getFilePath())
                        && activity.isSending) {
                    if (NetworkUtil.isNetworkAvailable(activity)) {
                        activity.sendChatMessage(AUDIO_MSG, activity.audioRecorder.getFilePath(), activity.getVideoTime());
                        // SingVoiceTouchListener sets hasPendingRecord and SingRecordTouchListener
                        // clears it. So the path is kept for the later broadcast in
                        // SingUploadCallback only when the clip came from the voice button.
                        if (activity.hasPendingRecord) {
                            activity.broadcastRecordPath = activity.audioRecorder.getFilePath();
                        }
                    }
                }
            } else {
                ToastUtil.show(activity, activity.getString(R.string.str_audio_too_short));
            }
        }
        activity.speakText.setOnTouchListener(activity.speakTouchListener);
        activity.recordButton.setOnTouchListener(activity.recordTouchListener);
    }

}
