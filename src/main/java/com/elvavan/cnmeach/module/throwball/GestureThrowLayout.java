/*
 * Routes touches to a GestureDetector whose ThrowGestureListener holds this layout, so the
 * listener can reach the package-visible scroller and hintView. computeScroll runs on each draw.
 * While the scroller moves, it places child 0 so that its centre sits on the scroller's current
 * point and asks for another frame. Once the scroller is finished, it puts the child back where
 * layout left it.
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.elvavan.cnmeach.R;

/**
 * Lies over the map in throw mode. Its first child is the ball to fling; a fling that starts on it
 * rolls it out along scroller and throws it where it stops. A tap shows the hint. While disabled,
 * it takes no gesture.
 */
public class GestureThrowLayout extends FrameLayout {
    View hintView;
    final OverScroller scroller;
    private final GestureDetector detector;
    private boolean disabled;

    public GestureThrowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        detector = new GestureDetector(context, new ThrowGestureListener(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hintView = findViewById(R.id.tv_throw_hint);
    }

    public void setDisable(boolean disable) {
        disabled = disable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A false result on the down event also means this layout gets no further events of that
        // gesture, so disabling takes effect from the next touch.
        return !disabled && detector.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            View ball = getChildAt(0);
            // Scroller coordinates are the ball's centre in this layout: with left 100, width 40
            // and currX 300, translationX is 300 - 100 - 20 = 180.
            ball.setTranslationX(scroller.getCurrX() - ball.getLeft() - ball.getWidth() / 2f);
            ball.setTranslationY(scroller.getCurrY() - ball.getTop() - ball.getHeight() / 2f);
            postInvalidateOnAnimation();
        } else if (scroller.isFinished()) {
            // This branch runs on every draw after the scroller ends, and each time it returns
            // child 0 to zero translation.
            getChildAt(0).setTranslationX(0);
            getChildAt(0).setTranslationY(0);
        }
    }
}
