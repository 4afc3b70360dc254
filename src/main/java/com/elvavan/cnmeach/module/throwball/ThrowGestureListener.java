/*
 * Turns touch gestures on a GestureThrowLayout into throws. A fling that starts on the first child
 * runs the layout's scroller and posts the end point as a FlingEvent on the default EventBus. A
 * single tap shows a hint for two seconds.
 */
package com.elvavan.cnmeach.module.throwball;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import de.greenrobot.event.EventBus;

class ThrowGestureListener implements GestureDetector.OnGestureListener {
    final GestureThrowLayout layout;

    ThrowGestureListener(GestureThrowLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down lets the GestureDetector go on to report taps and flings for this
        // touch.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        this.layout.hintView.setVisibility(View.VISIBLE);
        this.layout.hintView.postDelayed(new HideViewRunnable(this), 2000);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        View ball = this.layout.getChildAt(0);
        // The ball's bounds are built from its left, top and measured size. A fling whose first
        // touch falls outside them moves nothing.
        if (new Rect(ball.getLeft(), ball.getTop(), ball.getLeft() + ball.getMeasuredWidth(), ball.getTop() + ball.getMeasuredHeight()).contains((int) e1.getX(), (int) e1.getY())) {
            // The fling uses half the velocity, and the end point is kept from 10 to the layout
            // size minus 50 on each axis; for example, a 1080-wide layout allows x from 10 to
            // 1030.
            this.layout.scroller.fling((int) e1.getX(), (int) e1.getY(), ((int) velocityX) / 2, ((int) velocityY) / 2, 10, this.layout.getMeasuredWidth() - 50, 10, this.layout.getMeasuredHeight() - 50);
            FlingEvent flingEvent = new FlingEvent();
            flingEvent.finaX = this.layout.scroller.getFinalX();
            flingEvent.finaY = this.layout.scroller.getFinalY();
            EventBus.getDefault().post(flingEvent);
        }
        this.layout.invalidate();
        // The layout is invalidated for every fling, and false is returned whether or not a throw
        // started.
        return false;
    }
}
