/*
 * Children still get touches first. A touch they do not take ends here, because onTouchEvent
 * returns true, so it never reaches the views behind this layout.
 */
package com.dalvebex.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A cover that takes the touches meant for the views beneath it.
 */
public class InterceptFrameLayout extends FrameLayout {
    public InterceptFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
