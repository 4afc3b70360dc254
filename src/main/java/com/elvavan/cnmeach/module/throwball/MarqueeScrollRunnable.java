/*
 * Scrolls a FocusedTextView 3 pixels per run and tracks the expected offset in scrollPostion.
 */
package com.elvavan.cnmeach.module.throwball;

class MarqueeScrollRunnable implements Runnable {
    final FocusedTextView view;

    MarqueeScrollRunnable(FocusedTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        int scrollX = this.view.getScrollX();
        // If the view's scroll no longer matches the tracked value, it is moved back to that value
        // for this run instead of advancing.
        if (this.view.scrollPostion == scrollX) {
            this.view.scrollBy(3, 0);
            this.view.scrollPostion = scrollX + 3;
            return;
        }
        this.view.scrollTo(this.view.scrollPostion, 0);
    }
}
