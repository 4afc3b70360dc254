/*
 * Deletes the path with FileUtil.delete_file_new, then calls FileUtil.deleteCallback if it is set;
 * the callback runs on this background thread.
 */
package com.dalvebex.game.util;

import java.io.File;

/**
 * Deletes a cache directory in the background, then tells FileUtil's callback.
 */
class DeleteCacheNewThread extends Thread {
    final String path;

    DeleteCacheNewThread(String path) {
        this.path = path;
    }

    @Override
    public void run() {
        FileUtil.delete_file_new(new File(path));
        if (FileUtil.deleteCallback != null) {
            FileUtil.deleteCallback.onComplete();
        }
    }
}
