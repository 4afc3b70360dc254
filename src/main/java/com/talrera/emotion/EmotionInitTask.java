/*
 * Loads built-in and then custom emotions once, on a background-priority thread, while holding the
 * manager's lock.
 */
package com.talrera.emotion;

import android.content.Context;
import android.os.Process;

class EmotionInitTask implements Runnable {
    final Context context;
    final EmotionManager manager;

    EmotionInitTask(EmotionManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        synchronized (manager.lock) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            if (manager.initialized) {
                throw new RuntimeException("EmotionManager has init!");
            }
            manager.loadBuiltinEmotions(context);
            manager.loadCustomEmotions(context);
            manager.initialized = true;
            // Wakes any thread waiting on the lock for loading to finish; a second run throws
            // instead of reloading.
            manager.lock.notifyAll();
        }
    }
}
