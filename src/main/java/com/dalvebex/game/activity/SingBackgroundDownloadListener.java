/*
 * When a background track download finishes, remembers its path and toggles playback. It plays the
 * file if the player is idle and stops it otherwise.
 */
package com.dalvebex.game.activity;

import com.talrera.lib.http.CommonDownloadListener;

class SingBackgroundDownloadListener extends CommonDownloadListener {

    final YouSingIGuessActivity activity;

    SingBackgroundDownloadListener(YouSingIGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadError(Exception error) {

    }

    @Override
    public void onFinish(String path) {
        // Stored before the toggle, so the path is kept even when this call stops playback instead
        // of starting it.
        activity.lastRecordPath = path;
        if (activity.musicPlayer != null && !activity.musicPlayer.isPlaying()) {
            activity.musicPlayer.play(path);
        } else if (activity.musicPlayer != null) {
            activity.musicPlayer.stop();
        }
    }

}
