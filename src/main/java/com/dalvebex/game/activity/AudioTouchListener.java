/*
 * Runs a hold-to-record voice button for GameTruthHeartActivity, keeping all of its state in the
 * activity's fields. A press shows the record popup, notes the start time, stops any playback and
 * starts recording into the audio directory. Moving the finger above the view clears pendingFlag
 * and swaps two indicator views, and moving back below the top edge sets it again. A release or
 * cancel stops recording and dismisses the popup. It then sends an audio message only when
 * cancelFlag is unset, the hold lasted more than one second, the recorder has a non-empty file
 * path and pendingFlag is still set.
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

class AudioTouchListener implements View.OnTouchListener {
    final GameTruthHeartActivity activity;

    AudioTouchListener(GameTruthHeartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.showRecordPopup();
            activity.pendingFlag = true;
            activity.startTime = System.currentTimeMillis();
            activity.stopAudioPlayback();
            // Recording starts only when external storage is mounted. Otherwise the popup still
            // shows and pendingFlag is still set, but no file is recorded.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    activity.audioFile = new File(PathConstant.AUDIO_PATH);
                    if (!activity.audioFile.exists()) {
                        activity.audioFile.mkdirs();
                    }
                    activity.startRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A release while the record popup is not showing clears pendingFlag, so nothing is sent.
            if (!activity.recordPopup.isShowing())
                activity.pendingFlag = false;
            // Drops any queued messages with what 0 from the activity's handler before the
            // recorder is stopped.
            activity.handler.removeMessages(0);
            activity.stopRecording();
            activity.recordPopup.dismiss();
            // When cancelFlag is set, the release sends nothing and shows no toast.
            if (!activity.cancelFlag) {
                activity.endTime = System.currentTimeMillis();
                // Integer division truncates, so a 1999 ms hold gives 1, which fails the check
                // below. Sending needs at least 2000 ms.
                long seconds = (activity.endTime - activity.startTime) / 1000;
                if (seconds > 1) {
                    if (activity.audioRecorder != null && activity.audioRecorder.getFilePath() != null && !TextUtils.isEmpty(activity.audioRecorder.getFilePath()) && activity.pendingFlag) {
                        activity.sendChatMessage(Message.AUDIO_MSG, activity.audioRecorder.getFilePath(),activity.getVideoTime());
                    }
                } else {
                        ToastUtil.showToast(activity, activity.getString(R.string.str_audio_too_short));
                    //语音太短
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The y coordinate is relative to the touched view, so a negative value means the
            // finger is above its top edge.
            float y = event.getY();
            // Dragging above the view's top edge clears pendingFlag, which cancels the send on
            // release. Dragging back down re-arms it.
            if ((y < 0)) {
                activity.pendingFlag = false;
                if (null != activity.recordPressView) activity.recordPressView.setVisibility(View.GONE);
                if (null != activity.recordMoveView) activity.recordMoveView.setVisibility(View.VISIBLE);
            } else {
                activity.pendingFlag = true;
                if (null != activity.recordPressView) activity.recordPressView.setVisibility(View.VISIBLE);
                if (null != activity.recordMoveView) activity.recordMoveView.setVisibility(View.GONE);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
