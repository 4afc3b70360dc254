package com.elvavan.cnmeach.module.throwball;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.talrera.lib.http.CommonDownloadListener;

class ImageDownloadListener extends CommonDownloadListener {
    final GetThrowBallActivity2 activity;

    ImageDownloadListener(GetThrowBallActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(String path) {
        // path is the local path of the downloaded file. The same bitmap is shown at full size and
        // scaled to zoomedImage's current size.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        this.activity.downloadedImage.setImageBitmap(bitmap);
        // zoomedImage must already be laid out, or the target size is zero.
        Bitmap zoomBitmap = BitmapUtil.zoomBitmap(bitmap, this.activity.zoomedImage.getWidth(), this.activity.zoomedImage.getHeight());
        this.activity.zoomedImage.setImageBitmap(zoomBitmap);
    }

    @Override
    public void onDownloadError(Exception exc) {
    }
}
