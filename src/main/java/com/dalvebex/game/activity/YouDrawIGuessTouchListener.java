/*
 * Press-and-hold recording on the draw-and-guess activity's voice button. A press shows the
 * recording popup, stops playback, creates the audio directory if needed and starts recording when
 * external storage is mounted. Moving above the button's top edge clears pendingFlag and swaps
 * recordPressView for recordMoveView; moving back restores both. Release or cancel stops recording
 * and sends the clip only if it lasted over one second, the recorder has a file path and
 * pendingFlag is still set.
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

class YouDrawIGuessTouchListener implements View.OnTouchListener{


    final YouDrawIGuessActivity activity;

    YouDrawIGuessTouchListener(YouDrawIGuessActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            activity.showRecordPopup();
            // Set on each press, so a new recording starts out to be sent.
            activity.pendingFlag = true;
            activity.startTime = System.currentTimeMillis();
            activity.stopPlaying();

            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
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

        }else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            // If the popup isn't showing at release, the clip is treated as not to be sent.
            if(!activity.recordPopup.isShowing())//录音提示显示不出来
                activity.pendingFlag = false;
            // Drops level updates still queued before recording stops.
            activity.messageHandler.removeMessages(0);

            activity.stopRecording();
            activity.recordPopup.dismiss();

            if(!activity.cancelFlag){
                activity.endTime = System.currentTimeMillis();
                // Whole seconds, truncated: 1999 ms gives 1, too short; 2000 ms or more is sent.
                long time = (activity.endTime - activity.startTime)/1000;

                if(time>1){
                    if(activity.recorder != null && activity.recorder.getFilePath() != null && !TextUtils.isEmpty(activity.recorder.getFilePath()) && activity.pendingFlag){
                        activity.sendChatMessage(Message.AUDIO_MSG, activity.recorder.getFilePath(), activity.getVideoTime());
                    }
                }else{
                    ToastUtil.show(activity, activity.getString(R.string.str_audio_too_short));
                }
            }
        }else if(event.getAction() == MotionEvent.ACTION_MOVE){
            // y is relative to the button, so a negative value means the finger is above its top
            // edge.
            float y = event.getY();
            if(y < 0){
                activity.pendingFlag = false;
                if(activity.recordPressView != null){
                    activity.recordPressView.setVisibility(View.GONE);
                }
                if(activity.recordMoveView != null){
                    activity.recordMoveView.setVisibility(View.VISIBLE);
                }
            }else{
                activity.pendingFlag = true;
                if(activity.recordPressView != null){
                    activity.recordPressView.setVisibility(View.VISIBLE);
                }
                if(activity.recordMoveView != null){
                    activity.recordMoveView.setVisibility(View.GONE);
                }
            }
        }
        // Returns false, so the view's own touch handling still runs.
        return false;
    }
}
