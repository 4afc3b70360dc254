/*
 * Pen settings for a stroke, Serializable like DrawPoint.
 */
package com.dalvebex.game.entity;

import java.io.Serializable;

/**
 * Colour and width of a stroke.
 */
public class PointInfo implements Serializable {
    /**
     * The colour is a packed int and the width a float.
     */
    private int color;
    private float width;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
