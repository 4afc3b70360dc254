/*
 * Deletes the path with FileUtil.delete_file, then calls FileUtil.deleteCallback if it is set; the
 * callback runs on this background thread.
 */
package com.dalvebex.game.util;

import java.io.File;

/**
 * Deletes a cache directory in the background, then tells FileUtil's callback.
 */
class DeleteCacheThread extends Thread {
    final String path;

    DeleteCacheThread(String path) {
        this.path = path;
    }

    @Override
    public void run() {
        FileUtil.delete_file(new File(path));
        if (FileUtil.deleteCallback != null) {
            FileUtil.deleteCallback.onComplete();
        }
    }
}
