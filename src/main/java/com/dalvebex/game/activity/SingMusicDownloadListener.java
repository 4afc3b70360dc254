/*
 * When a sing-and-guess audio file finishes downloading, toggles playback. If the player is idle,
 * it plays the file and starts the speaker animation; otherwise it stops both.
 */
package com.dalvebex.game.activity;

import com.talrera.lib.http.CommonDownloadListener;

/**
 * 一起唱音频下载监听
 */
class SingMusicDownloadListener extends CommonDownloadListener {

    final YouSingIGuessActivity activity;

    SingMusicDownloadListener(YouSingIGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadError(Exception error) {

    }

    @Override
    public void onFinish(String path) {
        if (activity.musicPlayer != null && !activity.musicPlayer.isPlaying()) {
            activity.musicPlayer.play(path);
            activity.audioAnimation.start();
        } else if (activity.musicPlayer != null) {
            activity.musicPlayer.stop();
            activity.audioAnimation.stop();
            // Rewinding to frame 0 and invalidating leaves the animation showing its first frame
            // instead of where it stopped.
            activity.audioAnimation.selectDrawable(0);
            activity.audioAnimation.invalidateSelf();
        }
    }

}
