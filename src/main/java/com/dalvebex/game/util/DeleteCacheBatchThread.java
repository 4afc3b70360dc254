/*
 * Deletes each path in order with FileUtil.delete_file, then calls FileUtil.deleteCallback once if
 * it is set by then. The callback runs on this background thread, not on the main one.
 */
package com.dalvebex.game.util;

import java.io.File;

/**
 * Deletes cache directories in the background, then tells FileUtil's callback.
 */
class DeleteCacheBatchThread extends Thread {
    final String[] paths;

    DeleteCacheBatchThread(String[] paths) {
        this.paths = paths;
    }

    @Override
    public void run() {
        for (String path : paths) {
            FileUtil.delete_file(new File(path));
        }
        if (FileUtil.deleteCallback != null) {
            FileUtil.deleteCallback.onComplete();
        }
    }
}
