/*
 * Feeds each animator value into a CameraLens as its progress and redraws the lens. When the value
 * is exactly 1.0, it tells the lens's listener that the close animation has ended, if a listener
 * is set.
 */
package com.elvavan.cnmeach.module.throwball;

import com.nineoldandroids.animation.ValueAnimator;

class CameraCloseAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final CameraLens lens;

    CameraCloseAnimListener(CameraLens lens) {
        this.lens = lens;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.lens.animProgress = (Float) valueAnimator.getAnimatedValue();
        this.lens.invalidate();
        if (this.lens.animProgress != 1.0f || this.lens.animListener == null) {
            return;
        }
        this.lens.animListener.cameraLensCloseAnimEnd();
    }
}
