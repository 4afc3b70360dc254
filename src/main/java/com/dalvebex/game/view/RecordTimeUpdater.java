/*
 * On the UI thread, shows the elapsed recording time as 00:ss, advances the counter, and stops the
 * recording when the count reaches 60.
 */
package com.dalvebex.game.view;

/* 更新计时界面 */
class RecordTimeUpdater implements Runnable {
    final RecordTimeTask task;

    RecordTimeUpdater(RecordTimeTask task) {
        this.task = task;
    }

    public void run() {
        // Single digits get a leading zero, so 7 shows as 00:07 and 42 as 00:42.
        if (task.view.recordSeconds < 10) {
            task.view.timeView.setText("00:0" + task.view.recordSeconds );
        } else {
            task.view.timeView.setText("00:" + task.view.recordSeconds );
        }

        task.view.recordSeconds++;

        // The check comes after the increment: once 00:59 is shown the count becomes 60 and
        // recording stops, so 00:60 is never displayed.
        if (task.view.recordSeconds == 60) {
            // 停止录制
            task.view.stopRecord();
            if (task.view.recordTimeListener != null)
                task.view.recordTimeListener.OnRecordTimeFull(RecordTimeAnimView.TIME_FULL, null);
        }
    }
}
