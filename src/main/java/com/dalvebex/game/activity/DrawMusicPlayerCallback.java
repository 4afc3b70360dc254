/*
 * Resets the draw-and-guess speaker animation when music playback stops; other player events are
 * ignored.
 */
package com.dalvebex.game.activity;

import com.talrera.lib.media.player.IMusicPlayerCallback;

/**
 * 一起画音乐播放回调
 */
class DrawMusicPlayerCallback implements IMusicPlayerCallback {

    final YouDrawIGuessActivity activity;

    DrawMusicPlayerCallback(YouDrawIGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMusicPlay() {

    }

    @Override
    public void onMusicStop() {
        // Null-guarded before use. The animation is stopped, rewound to its first frame and
        // redrawn, so it rests on that frame.
        if (activity.audioAnim != null) {
            activity.audioAnim.stop();
            activity.audioAnim.selectDrawable(0);
            activity.audioAnim.invalidateSelf();
        }
    }

    @Override
    public void onMusicPause() {

    }

    @Override
    public void onMusicError() {

    }

    @Override
    public void onMusicProgressChanged(int playDuration) {

    }

}
