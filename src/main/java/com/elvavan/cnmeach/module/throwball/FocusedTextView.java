/*
 * Scrolls its text by posting a step every 30 ms while attached. Each step first moves the scroll
 * back to the right edge once it has passed the text's width, then lets MarqueeScrollRunnable move
 * it, then posts itself again. Attaching starts the loop and detaching removes it, so no step runs
 * on a detached view.
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A line of text that scrolls to the left for ever (MarqueeScrollRunnable moves it), starting
 * again from the right when it has gone by.
 */
public class FocusedTextView extends TextView {
    private static final long STEP_MS = 30;
    int scrollPostion;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Example: with a text 200 px wide in a view 100 px wide, once scrollX passes 200 the
            // text has left the view, so the scroll jumps to −100, just past the right edge;
            // scrollPostion is set to the same value.
            if (getScrollX() > getPaint().measureText(getText().toString())) {
                scrollTo(-getWidth(), 0);
                scrollPostion = -getWidth();
            }
            new MarqueeScrollRunnable(FocusedTextView.this).run();
            postDelayed(this, STEP_MS);
        }
    };

    public FocusedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Started only once the view is attached, and removed in onDetachedFromWindow before the
        // view detaches.
        postDelayed(step, STEP_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
