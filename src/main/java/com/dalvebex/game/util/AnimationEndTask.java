/*
 * Stops the view's flashAnimation first, then passes the view's data to showResult; both fields
 * are read when the task runs, not when it is built.
 */
package com.dalvebex.game.util;

/**
 * The die has rolled: its value shows.
 */
class AnimationEndTask implements Runnable {
    final RunGifImageView view;

    AnimationEndTask(RunGifImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.flashAnimation.stop();
        view.showResult(view.data);
    }
}
