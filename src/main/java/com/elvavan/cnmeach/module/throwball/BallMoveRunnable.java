/*
 * Advances a BouncingBall by one frame. It adds the steps to the position, reverses any step whose
 * edge has reached the bounds, logs the position and moves the view.
 */
package com.elvavan.cnmeach.module.throwball;

import android.util.Log;

class BallMoveRunnable implements Runnable {
    final BouncingBall owner;

    BallMoveRunnable(BouncingBall owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.ballX += this.owner.stepX;
        this.owner.ballY += this.owner.stepY;
        // Hitting a side only flips the sign, and the position is left where it is. With stepX 14,
        // the ball can sit up to one step past the edge before it moves back.
        if (this.owner.ballX <= this.owner.bounds.left || this.owner.ballX + this.owner.ballWidth >= this.owner.bounds.right) {
            this.owner.stepX = -this.owner.stepX;
        }
        if (this.owner.ballY <= this.owner.bounds.top || this.owner.ballY + this.owner.ballHeight >= this.owner.bounds.bottom) {
            this.owner.stepY = -this.owner.stepY;
        }
        Log.e("test", "test ball x=" + this.owner.ballX + ",ball y=" + this.owner.ballY);
        this.owner.ballView.setX(this.owner.ballX);
        this.owner.ballView.setY(this.owner.ballY);
    }
}
