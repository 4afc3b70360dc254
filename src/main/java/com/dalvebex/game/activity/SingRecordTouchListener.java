/*
 * Handles press-and-hold recording on the chat record area in sing-and-guess. Pressing opens the
 * record popup, pauses music, creates the audio folder if needed and starts recording. Sliding
 * above the view's top swaps recordPressView for recordMoveView and stops sending. Releasing stops
 * recording and sends an audio message if the clip lasted two whole seconds and sending is still
 * on.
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
 * 录音区域的触摸监听
 */
class SingRecordTouchListener implements View.OnTouchListener {

    final YouSingIGuessActivity activity;

    SingRecordTouchListener(YouSingIGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Cleared on every event, so uploads from this area skip the song broadcast that
        // SingUploadCallback and SingAudioRecordCallback gate on this flag.
        activity.hasPendingRecord = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.initRecordPopup();
            activity.isSending = true;
            activity.startTime = System.currentTimeMillis();
            activity.stopMusic();// 语音暂停播放
            // Without mounted external storage no recording starts, although the popup is open and
            // isSending is true.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    activity.tempFile = new File(PathConstant.AUDIO_PATH);
                    if (!activity.tempFile.exists()) {
                        activity.tempFile.mkdirs();
                    }
                    activity.startRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A release with the popup already gone counts as not sending.
            if (!activity.recordPopup.isShowing()) {
                activity.isSending = false;
            }
            activity.timerHandler.removeMessages(0);
            activity.stopRecording();
            activity.recordPopup.dismiss();

            if (!activity.isRecordingDone) {
                activity.endTime = System.currentTimeMillis();
                // Whole seconds: 1800 ms gives 1 and shows the too-short toast, while 2100 ms
                // gives 2 and may be sent.
                if (((activity.endTime - activity.startTime) / 1000) > 1) {
                    if (null != activity.audioRecorder && null != activity.audioRecorder.getFilePath()
                            && !TextUtils.isEmpty(activity.audioRecorder.getFilePath())) {
                        if (activity.isSending)
                            activity.sendChatMessage(Message.AUDIO_MSG, activity.audioRecorder.getFilePath(), activity.getVideoTime());
                    }
                } else {
                    ToastUtil.show(activity, activity.getString(R.string.str_audio_too_short));
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float y = event.getY();
            // y is relative to the touched view, so a negative value means the finger is above its
            // top edge. Moving back inside re-enables sending.
            if (y < 0) {
                activity.isSending = false;
                if (null != activity.recordPressView) {
                    activity.recordPressView.setVisibility(View.GONE);
                }
                if (null != activity.recordMoveView) {
                    activity.recordMoveView.setVisibility(View.VISIBLE);
                }
            } else {
                activity.isSending = true;
                if (null != activity.recordPressView) {
                    activity.recordPressView.setVisibility(View.VISIBLE);
                }
                if (null != activity.recordMoveView) {
                    activity.recordMoveView.setVisibility(View.GONE);
                }
            }
        }

        // Returning false lets the view's own onTouchEvent handle the event as well.
        return false;
    }

}
