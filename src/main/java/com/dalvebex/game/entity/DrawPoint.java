/*
 * One sampled point of a stroke, with Serializable fields. A stroke is a run of points whose first
 * has down set to true, so the next point with down true begins a new stroke.
 */
package com.dalvebex.game.entity;

import java.io.Serializable;

/**
 * A point of a stroke; down is where the stroke starts.
 */
public class DrawPoint implements Serializable {
    /**
     * Leaves x and y at 0 and down false, so the fields are filled through the setters.
     */
    public DrawPoint() {
    }

    public DrawPoint(float x, float y, boolean down) {
        this.x = x;
        this.y = y;
        this.down = down;
    }

    private float x;
    private float y;
    private boolean down;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }
}
