/*
 * On playback stop, halts the activity's audio animation and rewinds it to its first frame; the
 * other player events are ignored.
 */
package com.dalvebex.game.activity;

import com.talrera.lib.media.player.IMusicPlayerCallback;

class GameAdventureMusicCallback implements IMusicPlayerCallback {

    final GameAdventureActivity activity;

    GameAdventureMusicCallback(GameAdventureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMusicPlay() { }

    @Override
    public void onMusicStop() {
        // The null check covers a stop that arrives before any animation has been assigned.
        if (activity.audioAnimation != null) {
            activity.audioAnimation.stop();
            activity.audioAnimation.selectDrawable(0);
            activity.audioAnimation.invalidateSelf();
        }
    }

    @Override
    public void onMusicPause() { }

    @Override
    public void onMusicError() { }

    @Override
    public void onMusicProgressChanged(int currentPosition) { }
}
