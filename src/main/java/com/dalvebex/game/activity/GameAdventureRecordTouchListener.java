/*
 * Drives press-to-talk recording from touches on the speak view. A press opens the record popup
 * and starts recording into the audio directory. Sliding above the view's top edge marks the take
 * as not to be sent and swaps the popup layouts. Release or cancel stops recording and sends the
 * file as an audio chat message only when the take lasted long enough and is still pending.
 * pendingFlag, startTime, endTime and cancelFlag live on the activity and are also read by the
 * record callback.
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

class GameAdventureRecordTouchListener implements View.OnTouchListener {

    final GameAdventureActivity activity;

    GameAdventureRecordTouchListener(GameAdventureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.showRecordPopup();
            activity.pendingFlag = true;
            // startTime marks the press; the duration check on release measures from it.
            activity.startTime = System.currentTimeMillis();
            // Any playing audio is stopped before the recorder starts.
            activity.stopAudio();
            // Without mounted external storage nothing is recorded, even though the popup is
            // already showing; a failure while creating the directory or starting the recorder is
            // printed and swallowed.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                try {
                    activity.recordFile = new File(PathConstant.AUDIO_PATH);
                    if (!activity.recordFile.exists()) {
                        activity.recordFile.mkdirs();
                    }
                    activity.startRecording();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

            // isShowing must be read before the dismiss below. A popup that had already closed
            // clears pendingFlag, so the take is not sent.
            if (!activity.recordPopup.isShowing()) {
                activity.pendingFlag = false;
            }
            // Queued what-0 amplitude messages are dropped before recording stops.
            activity.messageHandler.removeMessages(0);
            activity.stopRecording();

            activity.recordPopup.dismiss();

            if (!activity.cancelFlag) {
                // 录音结束
                activity.endTime = System.currentTimeMillis();
                // Same whole-second rule as the max-duration path: 1500 ms yields 1 and is
                // rejected, while 2300 ms yields 2 and is sent.
                long seconds = (activity.endTime - activity.startTime) / 1000;
                if (seconds > 1) {
                    if (activity.recorderEngine != null
                            && activity.recorderEngine.getFilePath() != null
                            && !TextUtils.isEmpty(activity.recorderEngine.getFilePath())) {
                        // pendingFlag is false when the finger ended above the view or the popup
                        // had already closed.
                        if (activity.pendingFlag) {
                            activity.sendChatMessage(Message.AUDIO_MSG, activity.recorderEngine.getFilePath(),
                                    activity.getVideoTime());
                        }

                    }
                } else {
                    ToastUtil.show(activity, activity.getString(R.string.str_audio_too_short));
                    // 录音小于一秒鐘，取消发送
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Y is relative to the view, so a negative value means the finger is above its top
            // edge; moving back down sets pendingFlag again.
            if (event.getY() < 0) {
                activity.pendingFlag = false;
                if (activity.recordPressLayout != null)
                    activity.recordPressLayout.setVisibility(View.GONE);
                if (activity.recordMoveLayout != null)
                    activity.recordMoveLayout.setVisibility(View.VISIBLE);
            } else {
                activity.pendingFlag = true;
                if (activity.recordPressLayout != null)
                    activity.recordPressLayout.setVisibility(View.VISIBLE);
                if (activity.recordMoveLayout != null)
                    activity.recordMoveLayout.setVisibility(View.GONE);
            }
        }
        // Returning false leaves every event unconsumed by this listener.
        return false;
    }
}
