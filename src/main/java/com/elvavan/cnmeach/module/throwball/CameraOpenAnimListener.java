package com.elvavan.cnmeach.module.throwball;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Feeds each animator value into a CameraLens as its progress and redraws the lens. When the value
 * is exactly 0.0, it tells the lens's listener that the open animation has ended, if a listener is
 * set.
 */
class CameraOpenAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final CameraLens lens;

    CameraOpenAnimListener(CameraLens lens) {
        this.lens = lens;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.lens.animProgress = (Float) valueAnimator.getAnimatedValue();
        this.lens.invalidate();
        if (this.lens.animProgress != 0.0f || this.lens.animListener == null) {
            return;
        }
        this.lens.animListener.cameraLensOpenAnimEnd();
    }
}
