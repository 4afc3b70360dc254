/*
 * Runs on the UI thread for each tick of SelectWordsCountdownTask. It writes the dialog's
 * remaining seconds, then lowers the count.
 */
package com.dalvebex.game.view;

import java.util.Timer;

/* 更新倒计时界面 */
class CountdownUpdater implements Runnable {
    final SelectWordsCountdownTask task;

    CountdownUpdater(SelectWordsCountdownTask task) {
        this.task = task;
    }

    public void run() {
        task.dialog.countdownView.setText(task.dialog.countdown + "s");
        task.dialog.countdown--;

        // 倒计时结束，还原成初始状态
        if (task.dialog.countdown == -1L) {
            task.dialog.timer.cancel();
            task.dialog.countdown = 10L;
            task.dialog.timer = new Timer();
        }
    }
}
