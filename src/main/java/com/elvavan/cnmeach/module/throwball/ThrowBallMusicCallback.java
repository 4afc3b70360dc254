/*
 * Maps music player events onto activity.musicState: play sets 2, while stop and error reset it to
 * 0. Pause and progress are only logged.
 */
package com.elvavan.cnmeach.module.throwball;

import com.talrera.lib.media.player.IMusicPlayerCallback;
import com.orhanobut.logger.Logger;

class ThrowBallMusicCallback implements IMusicPlayerCallback {
    final GetThrowBallActivity2 activity;

    ThrowBallMusicCallback(GetThrowBallActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onMusicPlay() {
        Logger.d("音频开始播放");
        this.activity.musicState = 2;
    }

    @Override
    public void onMusicStop() {
        Logger.d("音频播放已停止");
        this.activity.musicState = 0;
    }

    @Override
    public void onMusicPause() {
        // Pause leaves musicState unchanged, so it stays 2 while paused.
        Logger.d("音频暂停播放");
    }

    @Override
    public void onMusicError() {
        Logger.d("音频播放错误");
        this.activity.musicState = 0;
    }

    @Override
    public void onMusicProgressChanged(int progress) {
        Logger.d("音频播放进度变化：" + progress);
    }
}
