/*
 * Handles the hold-to-sing button in sing-and-guess. Pressing stores the start y, relabels the
 * button, starts the singer view's recording and animation, pauses music and starts recording into
 * the game record folder. Dragging more than 40 px upward stops the clip from being sent.
 * Releasing stops recording and sends a clip of at least two whole seconds as an audio message,
 * keeping its path and length for the broadcast.
 */
package com.dalvebex.game.activity;

import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.dalvebex.game.Constant.PathConstant;
import com.dalvebex.game.R;
import com.dalvebex.game.util.ToastUtil;
import com.dalvebex.game.entity.Message;

import java.io.File;

/**
 * 发语音
 *
 */
class SingVoiceTouchListener implements View.OnTouchListener {

    final YouSingIGuessActivity activity;

    SingVoiceTouchListener(YouSingIGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Set on every event, marking recordings from this button for the broadcast that
        // SingUploadCallback and SingAudioRecordCallback perform.
        activity.hasPendingRecord = true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.pressY = event.getY();
            activity.recordButton.setText(activity.getString(R.string.game_up_send));
            activity.singerView.startRecord();
            activity.singerView.startRecordAnim();
            activity.isSending = true;
            activity.startTime = System.currentTimeMillis();
            activity.stopMusic();// 语音暂停播放
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Without mounted storage, this returns false before recording starts. The down
                // event is then not consumed here, so later events of the gesture may not reach
                // this listener.
                return false;
            }
            try {
                activity.tempFile = new File(PathConstant.GAME_RECORD_SAVE_PATH);
                if (!activity.tempFile.exists()) {
                    activity.tempFile.mkdirs();
                }
                activity.startRecording();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

            activity.recordButton.setText(activity.getString(R.string.game_down_record));
            activity.singerView.stopRecord();
            activity.stopRecording();

            if (!activity.isRecordingDone) {
                activity.endTime = System.currentTimeMillis();
                // Whole seconds: 1900 ms gives 1 and shows the too-short toast, while 2000 ms
                // gives 2 and is sent.
                if (((activity.endTime - activity.startTime) / 1000) > 1) {
                    if (null != activity.audioRecorder && null != activity.audioRecorder.getFilePath()
                            && !TextUtils.isEmpty(activity.audioRecorder.getFilePath())) {
                        if (activity.isSending) {
                            activity.sendChatMessage(Message.AUDIO_MSG, activity.audioRecorder.getFilePath(), activity.getVideoTime());
                            activity.broadcastRecordPath = activity.audioRecorder.getFilePath();
                            // parseInt throws NumberFormatException if getVideoTime returns
                            // anything but an integer string.
                            activity.recordDuration = Integer.parseInt(activity.getVideoTime());
                        }
                    }
                } else {
                    ToastUtil.show(activity, activity.getString(R.string.str_audio_too_short));
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float currentY = event.getY();
            // Pressing at y=200 and moving to y=150 gives 50 > 40 and turns sending off. Moving
            // back down does not turn it on again.
            if (activity.pressY - currentY > 40.0f) {
                activity.isSending = false;
                activity.singerView.resetTecordTime();
            }
        }

        // Returning true consumes the event, so the view's own onTouchEvent does not run.
        return true;
    }

}
