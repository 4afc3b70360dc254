/*
 * Applies the draw-and-guess activity's updates on the handler's thread: what 0 turns a recorder
 * amplitude into the level bar, what 1 stops recording and sends the clip, 1001 drives a
 * once-per-second countdown and 1000 closes the game-over dialog.
 */
package com.dalvebex.game.activity;

import static com.dalvebex.game.entity.Message.AUDIO_MSG;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

class YouDrawIGuessHandler extends Handler{

    final YouDrawIGuessActivity activity;

    YouDrawIGuessHandler(YouDrawIGuessActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Percent of the 32768 maximum, e.g. 8192 gives 25; larger values are capped at
                // 100.
                int progress = msg.arg1 * 100 / 32768;// 0 - 32768
                progress = progress > 100 ? 100 : progress;
                if (activity.recordProgress != null) {
                    activity.recordProgress.setProgress(progress);
                }
                break;
            case 1:
                activity.stopRecording();
                activity.recordPopup.dismiss();
                if(activity.recorder != null && !TextUtils.isEmpty(activity.recorder.getFilePath())){
                    activity.sendChatMessage(AUDIO_MSG, activity.recorder.getFilePath(), activity.getVideoTime());
                }
                break;
            case 1001:
                // Shows the value, then decrements it and reschedules 1001 on messageHandler each
                // second until the count drops below zero; then it resets to 60 and hides the
                // timer. From 60 this shows 60 down to 0, 61 ticks.
                activity.timerTv.setText("" + activity.maxSeconds);
                activity.maxSeconds--;
                if(activity.maxSeconds >= 0){
                    activity.messageHandler.sendEmptyMessageDelayed(1001, 1000);
                }else{//倒计时结束
                    activity.maxSeconds = 60;
                    activity.timerTv.setVisibility(View.GONE);
                }
                break;
            case 1000:
                if(activity.gameOverDialog != null){
                    activity.gameOverDialog.dismissDialog();
                }
                break;
        }
    }
}
