/*
 * Handles messages for the truth-heart recording. What 0 updates the record progress bar from an
 * amplitude. What 1 stops recording, closes the popup and sends the recorded file as an audio chat
 * message when a file path exists.
 */
package com.dalvebex.game.activity;

import static com.dalvebex.game.entity.Message.AUDIO_MSG;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class GameTruthHeartHandler extends Handler {

    final GameTruthHeartActivity activity;

    GameTruthHeartHandler(GameTruthHeartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Scales arg1 to a 0–100 bar with integer math and caps it: 16384 gives 50, while
                // 40000 gives 122 and is clamped to 100.
                int amplitude = msg.arg1 * 100 / 32768;
                if (amplitude > 100) {
                    amplitude = 100;
                }
                if (activity.recordProgressBar != null) {
                    activity.recordProgressBar.setProgress(amplitude);
                }
                break;
            case 1:
                activity.stopRecording();
                activity.recordPopup.dismiss();
                if (activity.audioRecorder != null && !TextUtils.isEmpty(activity.audioRecorder.getFilePath())) {
                    activity.sendChatMessage(AUDIO_MSG, activity.audioRecorder.getFilePath(), activity.getVideoTime());
                }

                break;
        }
    }
}
