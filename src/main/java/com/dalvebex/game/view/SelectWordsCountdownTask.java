/*
 * Timer-thread task that posts a CountdownUpdater to the dialog's activity on each tick, because
 * the countdown view may only be changed on the UI thread.
 */
package com.dalvebex.game.view;

import java.util.TimerTask;

/* 在界面线程刷新倒计时显示 */
class SelectWordsCountdownTask extends TimerTask {
    final SelectWordsDialog dialog;

    SelectWordsCountdownTask(SelectWordsDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        this.dialog.activity.runOnUiThread(new CountdownUpdater(this));
    }
}
