/*
 * Keeps the sing-and-guess record animations in step with playback. When playback starts and a
 * record is pending, both the singer and guess-song views animate. When it stops, the audio
 * animation rewinds to its first frame and whichever views are animating stop. Pause, error and
 * progress are ignored.
 */
package com.dalvebex.game.activity;

import com.talrera.lib.media.player.IMusicPlayerCallback;

class YouSingMusicCallback implements IMusicPlayerCallback {

    final YouSingIGuessActivity activity;

    YouSingMusicCallback(YouSingIGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMusicPlay() {
        if (activity.hasPendingRecord) {
            activity.singerView.startRecordAnim();
            activity.guessSongView.startRecordAnim();
        }
    }

    @Override
    public void onMusicStop() {
        if (activity.audioAnimation != null) {
            activity.audioAnimation.stop();
            activity.audioAnimation.selectDrawable(0);
            activity.audioAnimation.invalidateSelf();
        }
        // Each view is stopped only if it reports that it is animating, so a stop with no earlier
        // start leaves it untouched.
        if (activity.guessSongView.isRecordAnimating()) {
            activity.guessSongView.stopRecordAnim();
        }
        if (activity.singerView.isRecordAnimating()) {
            activity.singerView.stopRecordAnim();
        }
    }

    @Override
    public void onMusicPause() {

    }

    @Override
    public void onMusicError() {

    }

    @Override
    public void onMusicProgressChanged(int currentPosition) {

    }
}
