/*
 * Toggles playback of a downloaded clip in the truth-heart activity: when the download finishes
 * and nothing is playing it plays the file and starts the speaker animation; if already playing,
 * it stops and resets the animation to its first frame. Download errors are ignored.
 */
package com.dalvebex.game.activity;

import com.talrera.lib.http.CommonDownloadListener;

class TruthHeartDownloadListener extends CommonDownloadListener{

    final GameTruthHeartActivity activity;

    TruthHeartDownloadListener(GameTruthHeartActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDownloadError(Exception e) {

    }

    @Override
    public void onFinish(String path) {
        if (activity.musicPlayer != null && !activity.musicPlayer.isPlaying()) {
            activity.musicPlayer.play(path);
            activity.currentAudioAnimation.start();

        } else if (activity.musicPlayer != null) {
            activity.musicPlayer.stop();
            activity.currentAudioAnimation.stop();
            activity.currentAudioAnimation.selectDrawable(0);
            activity.currentAudioAnimation.invalidateSelf();
        }
    }
}
