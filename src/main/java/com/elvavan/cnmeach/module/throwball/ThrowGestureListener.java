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
    public boolean onDown(MotionEvent motionEvent) {
        // onDown must return true, otherwise the detector does not report later taps or flings.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // Each tap shows the hint and posts its own hide task for 2000 ms later.
        this.layout.hintView.setVisibility(View.VISIBLE);
        this.layout.hintView.postDelayed(new HideViewRunnable(this), 2000);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        View childAt = this.layout.getChildAt(0);
        // Only flings that start inside the first child's measured bounds are thrown.
        if (new Rect(childAt.getLeft(), childAt.getTop(), childAt.getLeft() + childAt.getMeasuredWidth(), childAt.getTop() + childAt.getMeasuredHeight()).contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
            // Velocity is halved. The end point stays 10 px from the left and top and 50 px from
            // the right and bottom; in a 1080 px wide layout, finalX stays within 10..1030.
            this.layout.scroller.fling((int) motionEvent.getX(), (int) motionEvent.getY(), ((int) f) / 2, ((int) f2) / 2, 10, this.layout.getMeasuredWidth() - 50, 10, this.layout.getMeasuredHeight() - 50);
            FlingEvent flingEvent = new FlingEvent();
            // The final point is known as soon as fling() returns, so it is posted before any
            // scrolling happens.
            flingEvent.finaX = this.layout.scroller.getFinalX();
            flingEvent.finaY = this.layout.scroller.getFinalY();
            EventBus.getDefault().post(flingEvent);
        }
        this.layout.invalidate();
        return false;
    }
}
