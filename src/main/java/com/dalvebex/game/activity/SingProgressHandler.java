/*
 * Handles five message codes for the sing-and-guess screen. 1001 and 1002 are two one-second
 * countdowns shown in timerText that cancel each other and reschedule through timerHandler. 0
 * turns an amplitude into record progress, 1 finishes and sends a recording, and 1000 closes the
 * song-over dialog.
 */
package com.dalvebex.game.activity;

import static com.dalvebex.game.entity.Message.AUDIO_MSG;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

class SingProgressHandler extends Handler {

    final YouSingIGuessActivity activity;

    SingProgressHandler(YouSingIGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                if (activity.songOverDialog != null) {
                    activity.songOverDialog.dismissDialog();
                }
                break;
            case 1001:
                // Starting the long countdown cancels a running short one and resets roundCount to
                // 10.
                if (activity.timerHandler.hasMessages(1002)) {
                    activity.timerHandler.removeMessages(1002);
                    activity.roundCount = 10;
                }
                // Shown before decrementing: starting at 60, it displays 60, 59 … 0 once per
                // second. It then hides the text and resets to 60.
                activity.timerText.setText(activity.maxRoundTime + "");
                activity.maxRoundTime--;
                if (activity.maxRoundTime >= 0) {
                    activity.timerHandler.sendEmptyMessageDelayed(1001, 1000);
                } else {
                    activity.maxRoundTime = 60;
                    activity.timerText.setVisibility(View.GONE);
                }
                break;
            case 1002:
                if (activity.timerHandler.hasMessages(1001)) {
                    activity.timerHandler.removeMessages(1001);
                    activity.maxRoundTime = 60;
                }

                // Same pattern for the short countdown: from 10 it shows 10 down to 0, then hides
                // the text and restores 10.
                activity.timerText.setText(activity.roundCount + "");
                activity.roundCount--;

                if (activity.roundCount >= 0) {
                    activity.timerHandler.sendEmptyMessageDelayed(1002, 1000);
                } else {
                    activity.roundCount = 10;
                    activity.timerText.setVisibility(View.GONE);
                }
                break;
            case 0:
                // 振幅换算成0--100的进度
                int amplitude = msg.arg1 * 100 / 32768;
                if (amplitude > 100) {
                    amplitude = 100;
                }
                if (activity.recordProgressBar != null)
                    activity.recordProgressBar.setProgress(amplitude);
                break;
            case 1:
                activity.stopRecording();
                activity.recordPopup.dismiss();
                // Sends whenever the recorder has a non-empty file path, with no length or
                // isSending check.
                if (null != activity.audioRecorder && !TextUtils.isEmpty(activity.audioRecorder.getFilePath())) {
                    activity.sendChatMessage(AUDIO_MSG, activity.audioRecorder.getFilePath(), activity.getVideoTime());
                }
                break;
        }
    }

}
