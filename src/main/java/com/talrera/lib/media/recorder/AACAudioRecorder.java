/*
 * Wraps an AAC recorder that writes to a new file under a given directory and passes each of its
 * events to an IAudioRecordCallback on the main thread. The constructor builds the file path and
 * creates the inner recorder. Its callback reposts every method to a main-looper Handler. The
 * constructor then applies the maximum duration, and start, stop and the getters forward straight
 * to the inner recorder.
 */
package com.talrera.lib.media.recorder;

import android.os.Handler;
import android.os.Looper;

import com.elvavan.cnmeach.newpack.util.audio.aac.recorder.AacRecordCallback;

import java.io.File;

public class AACAudioRecorder implements IAudioRecorderEngine {

    AdtsMixRecoder aacRecorder;
    //录音文件
    String mPath;

    final IAudioRecordCallback mCallback;

    private final int maxDuration;

    /**
     * Bound to the main looper, so the caller's callback runs on the UI thread whichever thread
     * the inner recorder reports from.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public AACAudioRecorder(String savePath, int maxDuration, IAudioRecordCallback callback) {
        //初始化录音
        mPath = savePath + "/" + System.currentTimeMillis();
        this.maxDuration = maxDuration;
        mCallback = callback;
        aacRecorder = new AdtsMixRecoder(mPath, new AacRecordCallback() {
            @Override
            public void onRecording() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onRecording();
                    }
                });
            }

            @Override
            public void onRecordStop() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onRecordStop(new File(mPath));
                    }
                });
            }

            @Override
            public void onAudioError(final AudioRecorder.ALAudioRecordErroCode error) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        mCallback.onAudioError(error);
                    }
                });
            }

            @Override
            public void onAudioAmplitudeChanged(final int amp) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onAudioAmplitudeChanged(amp);
                    }
                });

            }

            @Override
            public void onAudioProgressChanged(final int progress) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onAudioProgressChanged(progress);
                    }
                });
            }

            @Override
            public void onAudioMaxDurationReached() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onAudioMaxDurationReached();
                    }
                });
            }
        });
        // The limit is in milliseconds. The inner recorder stops only when the elapsed whole
        // seconds times 1000 equal it exactly, so 30000 stops on the thirtieth one-second tick.
        setMaxDuration(maxDuration);
    }

    @Override
    public void start() {
        aacRecorder.startWorking();
    }

    @Override
    public void stop() {
        aacRecorder.stopWorking();
    }

    @Override
    public void setMaxDuration(int duration) {
        aacRecorder.setMaxDuration(duration);
    }

    @Override
    public int getMaxDuration() {
        // Read from the inner recorder rather than the maxDuration field, so later setMaxDuration
        // calls show up here.
        return aacRecorder.getMaxDuration();
    }

    @Override
    public String getFilePath() {
        return aacRecorder.savePath;
    }

    @Override
    public boolean isRecording() {
        return aacRecorder.isWorking();
    }

    @Override
    public void release() {
        aacRecorder.stopWorking();
        // With the reference cleared, any later call on this object throws NullPointerException,
        // so release must be the last call.
        aacRecorder = null;
    }
}
