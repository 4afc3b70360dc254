/*
 * An ImageView that positions its picture with its own matrix. fit scales and centres a new
 * drawable so it shows whole, once per drawable. It is retried on every layout until the view has
 * a size. Pinch gestures go to zoom, which multiplies the matrix around the pinch focus. Other
 * gestures go to ZoomGestureListener. AutoScaleRunnable moves the scale toward a target one frame
 * at a time and clears isAutoScaling when it lands. getScale reads the current factor back from
 * the matrix.
 */
package com.dalvebex.game.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image fitted to the view, zoomed by pinching and by double taps (ZoomGestureListener).
 */
public class ZoomImageView extends ImageView {
    /**
     * The scale fit chose for the current drawable, relative to its intrinsic size; it is not
     * necessarily 1.
     */
    float initScale = 1.0F;
    /**
     * Cleared by AutoScaleRunnable once the target scale is reached.
     */
    boolean isAutoScaling;
    ZoomImageListener singleTapListener;
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private boolean fitted;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnSingleTapListener(ZoomImageListener listener) {
        singleTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Cleared so the new drawable is fitted; if the view has no size yet, the fit in onLayout
        // does it later.
        fitted = false;
        fit();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fit();
    }

    /* Fits the image into the view once the view and the image are known. */
    private void fit() {
        Drawable drawable = getDrawable();
        // Without a size or a positive intrinsic width the scale cannot be computed, so fitting
        // waits for a later call.
        if (fitted || drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0)
            return;
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // The smaller ratio makes the whole image fit: a 1080x1920 view and a 540x1200 image give
        // min(2.0, 1.6) = 1.6.
        initScale = Math.min(getWidth() * 1.0F / w, getHeight() * 1.0F / h);
        matrix.reset();
        // First the image is centred at its own size, then it is scaled about the view's centre,
        // so it stays centred after scaling.
        matrix.postTranslate((getWidth() - w) / 2F, (getHeight() - h) / 2F);
        matrix.postScale(initScale, initScale, getWidth() / 2F, getHeight() / 2F);
        setImageMatrix(matrix);
        fitted = true;
    }

    public float getScale() {
        matrix.getValues(values);
        // With only scaling and translation in the matrix, MSCALE_X is the zoom relative to the
        // intrinsic size; a freshly fitted image reads initScale.
        return values[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float x, float y) {
        matrix.postScale(factor, factor, x, y);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Both detectors see every event, and returning true keeps the rest of each gesture coming
        // to this view.
        return true;
    }

    /* Scales step by step towards target around (x, y), one step a frame. */
    class AutoScaleRunnable implements Runnable {
        private final float target;
        private final float x;
        private final float y;

        AutoScaleRunnable(float target, float x, float y) {
            this.target = target;
            this.x = x;
            this.y = y;
        }

        public void run() {
            // Each frame multiplies the scale by 1.07 to grow or by 0.93 to shrink.
            float step = getScale() < target ? 1.07F : 0.93F;
            zoom(step, x, y);
            float scale = getScale();
            if ((step > 1 && scale < target) || (step < 1 && scale > target)) {
                // Re-posted about every 16 ms, roughly one frame at 60 Hz, until the target is
                // passed.
                postDelayed(this, 16L);
            } else {
                // The last step overshoots, and this corrects it exactly: from 1.0 toward 2.0,
                // eleven steps reach about 2.105, so the view is scaled by 2/2.105, about 0.95.
                zoom(target / scale, x, y);
                isAutoScaling = false;
            }
        }
    }

    public interface ZoomImageListener {
        void onClose();

        /* A single tap closes the picture. */
        default void onSingleTap() {
            onClose();
        }
    }
}
