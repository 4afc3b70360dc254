/*
 * Forwards the platform CountDownTimer's ticks and its end to the abstract onTick and onFinish
 * that a subclass supplies. The inner timer is built in the constructor, so that thread needs a
 * Looper and receives the callbacks; cancel stops the countdown before onFinish.
 */
package com.dalvebex.game.util;

import android.os.CountDownTimer;

/**
 * A countdown that ticks every interval until its time is up, as the platform's CountDownTimer.
 */
public abstract class CountDownTimerBase {
    private final CountDownTimer timer;

    public CountDownTimerBase(long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownTimerBase.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CountDownTimerBase.this.onFinish();
            }
        };
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}
