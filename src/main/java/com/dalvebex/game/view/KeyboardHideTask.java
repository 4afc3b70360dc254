/*
 * Runnable that tells the SoftKeyboardLayout's listener the keyboard is hidden. The listener is
 * called without a check, so it must be set first.
 */
package com.dalvebex.game.view;

/* 通知键盘已隐藏 */
class KeyboardHideTask implements Runnable {
    final SoftKeyboardLayout layout;

    KeyboardHideTask(SoftKeyboardLayout layout) {
        this.layout = layout;
    }

    public void run() {
        this.layout.listener.onSoftKeyboardHidden();
    }
}
