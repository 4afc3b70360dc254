/*
 * Toggles playback when an audio download finishes. If a player exists and is idle, it plays the
 * downloaded file and starts the audio animation; if the player is already playing, it stops
 * playback and rewinds the animation. Download errors are ignored.
 */
package com.dalvebex.game.activity;

import com.talrera.lib.http.CommonDownloadListener;

class GameAdventureDownloadListener extends CommonDownloadListener {

    final GameAdventureActivity activity;

    GameAdventureDownloadListener(GameAdventureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadError(Exception e) { }

    @Override
    public void onFinish(String audioFilePath) {
        if (activity.musicPlayer != null && !activity.musicPlayer.isPlaying()) {
            activity.musicPlayer.play(audioFilePath);
            activity.audioAnimation.start();
        } else if (activity.musicPlayer != null) {
            activity.musicPlayer.stop();
            activity.audioAnimation.stop();
            // Selecting frame 0 and then calling invalidateSelf redraws the animation on its first
            // frame, not on the frame where it stopped.
            activity.audioAnimation.selectDrawable(0);
            activity.audioAnimation.invalidateSelf();
        }
    }
}
