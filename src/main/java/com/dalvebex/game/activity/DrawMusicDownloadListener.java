/*
 * When a draw-and-guess audio file finishes downloading, toggles playback. If the player is idle,
 * it plays the file and starts the speaker animation; otherwise it stops both.
 */
package com.dalvebex.game.activity;

import com.talrera.lib.http.CommonDownloadListener;

/**
 * 一起画音频下载监听
 */
class DrawMusicDownloadListener extends CommonDownloadListener {

    final YouDrawIGuessActivity activity;

    DrawMusicDownloadListener(YouDrawIGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadError(Exception error) {

    }

    @Override
    public void onFinish(String path) {
        if (activity.musicPlayer != null && !activity.musicPlayer.isPlaying()) {
            activity.musicPlayer.play(path);
            activity.audioAnim.start();
        } else if (activity.musicPlayer != null) {
            activity.musicPlayer.stop();
            activity.audioAnim.stop();
            // Rewinding to frame 0 and invalidating leaves the animation on its first frame rather
            // than where it stopped.
            activity.audioAnim.selectDrawable(0);
            activity.audioAnim.invalidateSelf();
        }
    }

}
