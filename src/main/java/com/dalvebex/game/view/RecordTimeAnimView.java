/*
 * A TextView that shows a time as 00:ss and can blink. startRecord runs RecordTimeTask on a new
 * Timer at once and then every second, stopRecord and resetRecordTime cancel it, and setRecordTime
 * writes the text. The blink is a separate alpha animation tracked by recordAnimating.
 */
package com.dalvebex.game.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import java.util.Timer;

/**
 * 录音计时: counts the seconds of a recording (00:00..00:59, RecordTimeTask) and blinks while a
 * recording plays.
 */
public class RecordTimeAnimView extends TextView {
    public static final int TIME_FULL = 1;
    Activity activity;
    int recordSeconds;
    /**
     * Another name for this view itself.
     */
    TextView timeView = this;
    OnRecordTimeFullListener recordTimeListener;
    private Timer timer;
    private boolean recordAnimating;

    public RecordTimeAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetRecordTime();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOnRecordTimeFullListener(OnRecordTimeFullListener listener) {
        recordTimeListener = listener;
    }

    public void startRecord() {
        // Any running timer is cancelled first, so only one ticks at a time; a cancelled Timer
        // cannot be restarted, so a new one is made.
        stopRecord();
        recordSeconds = 0;
        timer = new Timer();
        timer.schedule(new RecordTimeTask(this), 0L, 1000L);
    }

    public void stopRecord() {
        if (timer != null)
            timer.cancel();
        timer = null;
    }

    /* Shows the length of a finished recording, in seconds. */
    public void setRecordTime(long seconds) {
        // The minutes part is always 00: 7 shows as 00:07.
        timeView.setText(String.format("00:%02d", seconds));
    }

    public void resetRecordTime() {
        stopRecord();
        recordSeconds = 0;
        setRecordTime(0);
    }

    public void startRecordAnim() {
        // Alpha goes from 1 to 0.3 in 500 ms and back again, without end, so one full blink takes
        // a second.
        AlphaAnimation blink = new AlphaAnimation(1.0F, 0.3F);
        blink.setDuration(500L);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        startAnimation(blink);
        recordAnimating = true;
    }

    public void stopRecordAnim() {
        clearAnimation();
        recordAnimating = false;
    }

    public boolean isRecordAnimating() {
        return recordAnimating;
    }

    public interface OnRecordTimeFullListener {
        void OnRecordTimeFull(int state, Object o);
    }
}
