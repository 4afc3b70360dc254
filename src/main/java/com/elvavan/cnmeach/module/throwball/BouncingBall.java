/*
 * Moves a view around inside a rectangle and bounces it off the edges. It does this by running
 * BallMoveRunnable repeatedly through a RepeatingTask created with the value 50.
 */
package com.elvavan.cnmeach.module.throwball;

import android.graphics.Rect;
import android.view.View;

import com.elvavan.cnmeach.common.util.RepeatingTask;

public class BouncingBall {
    private final int frameDelay = 50;
    private Runnable moveTask = new BallMoveRunnable(this);
    Rect bounds;
    View ballView;
    int ballX;
    int ballY;
    int ballHeight;
    int ballWidth;
    int stepX = 14;
    int stepY = 8;
    private RepeatingTask ticker;

    /**
     * Position and size are read once here, so the view should already be laid out. A view that
     * reports zero width and height bounces as a point.
     */
    public BouncingBall(View ballView, Rect bounds) {
        this.ballView = ballView;
        this.bounds = bounds;
        this.ballX = (int) ballView.getX();
        this.ballY = (int) ballView.getY();
        this.ballWidth = ballView.getWidth();
        this.ballHeight = ballView.getHeight();
    }

    /**
     * The task is created on the first start and reused by later calls, so a stop followed by a
     * start reuses the same task.
     */
    public void start() {
        if (this.ticker == null) {
            this.ticker = new RepeatingTask(this.moveTask, 50);
        }
        this.ticker.start();
    }

    public void stop() {
        if (this.ticker != null) {
            this.ticker.stop();
        }
    }
}
