/*
 * Receives the callbacks for one emotion package download. The manager's downloading flag stays
 * set from start until success or failure, and results and progress go to an optional listener. On
 * success the zip is extracted and installed before the listener is told.
 */
package com.talrera.emotion;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class EmotionDownloadHandler extends RequestCallBack<File> {

    final EmotionManager emotionManager;
    final Context context;
    final EmotionManager.DownloadListener listener;

    EmotionDownloadHandler(EmotionManager emotionManager, Context context, EmotionManager.DownloadListener listener) {
        this.emotionManager = emotionManager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        emotionManager.downloading = true;
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        File result = responseInfo.result;
        // Extraction goes straight into emotionDir with no subfolder, so the package folder must
        // come from the zip's own entries; for "cat.zip" the next line expects emotionDir/cat.
        ZipUtils.unzip(result.getAbsolutePath(), emotionManager.emotionDir, false);
        File emotionFile = new File(emotionManager.emotionDir, FileNameUtils.removeExtension(result.getName()));
        emotionManager.installEmotion(context, emotionFile);
        // The flag is cleared only after installation, before updateEmotion and the listener run.
        emotionManager.downloading = false;
        emotionManager.updateEmotion();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        emotionManager.downloading = false;
        if(listener!=null){
            listener.onFailure(e, s);
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        if(listener!=null){
            listener.onLoading(total,current);
        }
    }
}
