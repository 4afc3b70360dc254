package com.dalvebex.game.view;

class KeyboardShowTask implements Runnable {
    final SoftKeyboardLayout layout;

    KeyboardShowTask(SoftKeyboardLayout layout) {
        this.layout = layout;
    }

    public void run() {
        // Called without a null check, so listener must be set before this runs.
        this.layout.listener.onSoftKeyboardShown();
    }
}
