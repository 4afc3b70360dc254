/*
 * Base for one drawn line segment: the constructor fixes the start point and paint, the end point
 * is filled in later through the setters, and subclasses decide how draw renders it.
 */
package com.dalvebex.game.view.YouDrawIGuessView;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 线条图形对象抽象类
 */
public abstract class LineShape {
    /**
     * 图形画笔
     */
    protected Paint paint;

    /**
     * 线条起点
     */
    protected float startX, startY;

    /**
     * 线条终点
     */
    protected float endX, endY;

    /**
     * 初始化一个线条对象
     *
     * @param startX 起点X坐标
     * @param startY 起点Y坐标
     * @param paint  线条画笔
     */
    public LineShape(float startX, float startY, Paint paint) {
        this.startX = startX;
        this.startY = startY;
        this.paint = paint;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    /**
     * Until both end setters are called the end stays at the float default 0,0, so drawing early
     * runs the line to the canvas origin.
     */
    public void setEndX(float endX) {
        this.endX = endX;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public abstract void draw(Canvas cvs);

}
