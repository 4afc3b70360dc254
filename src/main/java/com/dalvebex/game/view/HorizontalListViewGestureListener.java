/*
 * Feeds gestures detected on a HorizontalListView back into it. Down and fling go to the list
 * view's own handlers, and scrolls shift its scrollOffset and request a layout. Taps and long
 * presses are hit-tested against its visible children in screen coordinates. Child index i maps to
 * adapter position leftViewIndex + 1 + i, which is what the item listeners receive.
 */
package com.dalvebex.game.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalListViewGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return this.listView.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return this.listView.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The scroll distance is added while holding the list view's lock. A finger moving left
        // gives a positive distanceX, which raises scrollOffset.
        synchronized (this.listView) {
            this.listView.scrollOffset += (int) distanceX;
        }
        this.listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Only the first child that contains the point is reported. For example, with
        // leftViewIndex 2, a tap on child 0 reports position 3.
        for (int i = 0; i < this.listView.getChildCount(); i++) {
            View view = this.listView.getChildAt(i);
            if (isEventInView(e, view)) {
                // The click listener and the selected listener both get the same position and its
                // adapter item id; either one is skipped when it is unset.
                if (this.listView.onItemClickListener != null)
                    this.listView.onItemClickListener.onItemClick(this.listView, view, this.listView.leftViewIndex + 1 + i, this.listView.adapter.getItemId(this.listView.leftViewIndex + 1 + i));
                if (this.listView.onItemSelectedListener != null)
                    this.listView.onItemSelectedListener.onItemSelected(this.listView, view, this.listView.leftViewIndex + 1 + i, this.listView.adapter.getItemId(this.listView.leftViewIndex + 1 + i));
                break;
            }
        }

        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Uses the same hit test as a tap, but only the long-click listener is told, and the
        // method returns at the first hit.
        int childCount = this.listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = this.listView.getChildAt(i);
            if (isEventInView(e, view)) {
                if (this.listView.onItemLongClickListener != null)
                    this.listView.onItemLongClickListener.onItemLongClick(this.listView, view, this.listView.leftViewIndex + 1 + i, this.listView.adapter.getItemId(i + (1 + this.listView.leftViewIndex)));
                return;
            }
        }

    }

    // 判断触摸点（屏幕坐标）是否落在子视图范围内
    private boolean isEventInView(MotionEvent e, View view) {
        Rect rect = new Rect();
        int[] location = new int[2];
        // getLocationOnScreen and getRawX/getRawY are both in screen coordinates, so the
        // comparison holds wherever the list view sits in the window.
        view.getLocationOnScreen(location);
        int left = location[0];
        int right = left + view.getWidth();
        int top = location[1];
        rect.set(left, top, right, top + view.getHeight());
        return rect.contains((int) e.getRawX(), (int) e.getRawY());
    }
}
