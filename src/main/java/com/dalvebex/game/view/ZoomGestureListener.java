/*
 * Gesture callbacks for ZoomImageView. A double tap starts an animated zoom around the tap point,
 * and a confirmed single tap is passed to the view's singleTapListener.
 */
package com.dalvebex.game.view;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/* 手势监听 */
class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener{
    final ZoomImageView zoomImageView;

    ZoomGestureListener(ZoomImageView zoomImageView)
    {
        this.zoomImageView = zoomImageView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {

        // Double taps are ignored while isAutoScaling is set, so a zoom in progress is not
        // restarted.
        if(!zoomImageView.isAutoScaling)
        {
            float x = e.getX();
            float y = e.getY();

            Log.e("DoubleTap", zoomImageView.getScale() + " , " + zoomImageView.initScale );

            // The targets step through 5, then 15, then back to initScale. A scale of 3 zooms to
            // 5, a scale of 8 zooms to 15, and 15 or more returns to initScale. The runnable is
            // posted after 16 ms.
            if(zoomImageView.getScale() < 5.0F) {
                zoomImageView.postDelayed(zoomImageView.new AutoScaleRunnable(5.0F, x, y), 16L);
                zoomImageView.isAutoScaling = true;
            } else if(zoomImageView.getScale() >= 5.0F && zoomImageView.getScale() < 15.0F) {
                zoomImageView.postDelayed(zoomImageView.new AutoScaleRunnable(15.0F, x, y), 16L);
                zoomImageView.isAutoScaling = true;
            } else {
                zoomImageView.postDelayed(zoomImageView.new AutoScaleRunnable(zoomImageView.initScale, x, y), 16L);
                zoomImageView.isAutoScaling = true;
            }
        }
        return true;
    }

    // 单击回调
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        if(zoomImageView.singleTapListener != null){
            zoomImageView.singleTapListener.onSingleTap();
        }
        return super.onSingleTapConfirmed(e);
    }
}
