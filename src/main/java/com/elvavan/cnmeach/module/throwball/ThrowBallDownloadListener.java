package com.elvavan.cnmeach.module.throwball;

import android.util.Log;

import com.talrera.lib.http.CommonDownloadListener;

class ThrowBallDownloadListener extends CommonDownloadListener {
    final GetThrowBallActivity2 activity;

    ThrowBallDownloadListener(GetThrowBallActivity2 activity) {
        this.activity = activity;
    }

    /**
     * Errors are only printed. The activity gets no callback, so onAudioDownloaded is never reached.
     */
    @Override
    public void onDownloadError(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onFinish(String finalData) {
        Log.e(this.activity.TAG, "onFinish: " + finalData);
        // The raw response text is passed on as it arrives.
        this.activity.onAudioDownloaded(finalData);
    }
}
