/*
 * On playback stop, halts the truth-heart activity's current audio animation and redraws it on its
 * first frame; other player events are ignored.
 */
package com.dalvebex.game.activity;

import com.talrera.lib.media.player.IMusicPlayerCallback;

class GameTruthHeartMusicCallback implements IMusicPlayerCallback {

    final GameTruthHeartActivity activity;

    GameTruthHeartMusicCallback(GameTruthHeartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMusicPlay() { }

    @Override
    public void onMusicStop() {
        // With no animation assigned, there is nothing to reset.
        if (activity.currentAudioAnimation != null) {
            activity.currentAudioAnimation.stop();
            activity.currentAudioAnimation.selectDrawable(0);
            activity.currentAudioAnimation.invalidateSelf();
        }
    }

    @Override
    public void onMusicPause() { }

    @Override
    public void onMusicError() { }

    @Override
    public void onMusicProgressChanged(int currentPosition) { }
}
