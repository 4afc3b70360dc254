/*
 * Drawing settings shared across the process by the paint views. They hold the stroke color and
 * width applied to new strokes, the board background, and the surface size recorded when it
 * changes. getInstance creates the single instance lazily under a class lock.
 */
package com.dalvebex.game.view.YouDrawIGuessView;

import android.graphics.Color;
import android.support.annotation.ColorInt;

/**
 * 用来设置画板中的相关属性
 */
public class PaintConfig {
    int mode = 1;
    int height;
    int width;
    /**
     * Default stroke color as an ARGB int; createShape in the paint views reads it until setColor
     * changes it.
     */
    int color = 0xFF00FF00;
    float strokeWidth = 10;
    float eraserWidth = 30;
    @ColorInt
    int backgroundColor = Color.WHITE;

    private PaintConfig() {
    }

    static PaintConfig instance;

    public static PaintConfig getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (instance == null) {
            synchronized (PaintConfig.class) {
                if (instance == null) {
                    instance = new PaintConfig();
                }
            }
        }
        return instance;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * 画笔种类
     */
    public static final class Shape {
        public static final int Point = 0x01;
        public static final int Line = 0x02;
        public static final int Circle = 0x03;
        public static final int Rect = 0x04;
        public static final int Image = 0x05;
    }
}
