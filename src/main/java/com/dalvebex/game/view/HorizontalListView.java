/*
 * Lays out every adapter item side by side in one row and scrolls by shifting their positions.
 * Each layout pass drops all children, asks the adapter for new views, measures them, clamps
 * scrollOffset and places them. A fling drives the Scroller, and each pass reads its current x
 * until the fling stops. Touches reach both the children and the GestureDetector, whose listener
 * calls onDown and onFling.
 */
package com.dalvebex.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list laid out in one row. Every item of the adapter is a child, placed from the left and moved
 * by scrollOffset, so child i is item leftViewIndex + 1 + i.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    ListAdapter adapter;
    int leftViewIndex = -1;
    int scrollOffset;
    boolean dataChanged;
    OnItemClickListener onItemClickListener;
    OnItemSelectedListener onItemSelectedListener;
    OnItemLongClickListener onItemLongClickListener;
    /**
     * Registered on the current adapter so that its data changes reach this view.
     */
    private final HorizontalListViewObserver observer = new HorizontalListViewObserver(this);
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new HorizontalListViewGestureListener(this));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        // The old adapter's registration is removed first; listAdapter must not be null, because
        // it is registered at once.
        if (adapter != null)
            adapter.unregisterDataSetObserver(observer);
        adapter = listAdapter;
        adapter.registerDataSetObserver(observer);
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Unlike the long-click and selected setters, which keep only the field, this one also
        // stores the listener in AdapterView.
        super.setOnItemClickListener(listener);
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /**
     * Drops every child, zeroes the scroll and stops any fling, then asks for a new layout, which
     * rebuilds the children from the adapter.
     */
    synchronized void reset() {
        leftViewIndex = -1;
        scrollOffset = 0;
        scroller.forceFinished(true);
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null)
            return;
        // While a fling runs, the Scroller's current x becomes the offset before the children are
        // placed.
        if (scroller.computeScrollOffset())
            scrollOffset = scroller.getCurrX();
        removeAllViewsInLayout();
        dataChanged = false;
        int x = 0;
        int height = bottom - top;
        int[] widths = new int[adapter.getCount()];
        for (int i = 0; i < widths.length; i++) {
            // A null convertView is passed, so no earlier view is reused in this pass.
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null)
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addViewInLayout(child, -1, params, true);
            // At most the list's width and height: a WRAP_CONTENT child takes its natural size up
            // to those limits.
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), 0, params.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST), 0, params.height));
            widths[i] = child.getMeasuredWidth();
            x += widths[i];
        }
        // Three items 200 px wide in a 500 px list total 600 px, so the offset stays within 0 to
        // 100; an offset of 250 becomes 100, and the first child starts at -100.
        int maxOffset = Math.max(0, x - getWidth());
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset));
        x = -scrollOffset;
        for (int i = 0; i < widths.length; i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + widths[i], child.getMeasuredHeight());
            x += widths[i];
        }
        // Until the fling finishes, another pass is posted so the row keeps moving.
        if (!scroller.isFinished())
            post(new RequestLayoutRunnable(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The non-short-circuit | sends every event to the gesture detector, even one that a child
        // consumed.
        return super.dispatchTouchEvent(ev) | gestureDetector.onTouchEvent(ev);
    }

    /**
     * A touch stops a running fling; returning true lets the detector go on to report a fling.
     */
    boolean onDown(MotionEvent e) {
        scroller.forceFinished(true);
        return true;
    }

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // The velocity is negated because a swipe to the left has negative velocityX and must
            // raise the offset; the upper bound is open because onLayout clamps to the real end.
            scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, Integer.MAX_VALUE, 0, 0);
        }
        requestLayout();
        return true;
    }
}
