package com.elvavan.cnmeach.module.throwball;

class HideViewRunnable implements Runnable {
    final ThrowGestureListener owner;

    HideViewRunnable(ThrowGestureListener throwGestureListener) {
        this.owner = throwGestureListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Hides the hint 2000 ms after the tap that posted this task.
        this.owner.layout.hintView.setVisibility(8);
    }
}
