/*
 * Timer-thread task that hands each tick to the UI thread as a RecordTimeUpdater. A tick is
 * dropped while the view has no activity.
 */
package com.dalvebex.game.view;

import java.util.TimerTask;

/* 在界面线程更新计时 */
class RecordTimeTask extends TimerTask {
    final RecordTimeAnimView view;

    RecordTimeTask(RecordTimeAnimView view) {
        this.view = view;
    }

    public void run() {
        if (this.view.activity != null)
            this.view.activity.runOnUiThread(new RecordTimeUpdater(this));
    }
}
