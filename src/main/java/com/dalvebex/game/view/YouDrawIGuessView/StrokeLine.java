/*
 * Draws the segment as one straight line from start to end, using a copy of the stored paint.
 */
package com.dalvebex.game.view.YouDrawIGuessView;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 线条对象
 */
public class StrokeLine extends LineShape {


    public StrokeLine(float startX, float startY, Paint paint) {
        super(startX, startY, paint);
    }

    @Override
    public void draw(Canvas cvs) {
        // Paint's copy constructor gives this call its own Paint, so changes made to p do not
        // reach the shared field.
        Paint p = new Paint(this.paint);
        //更新画笔粗细为当前画笔的粗细
        p.setStrokeWidth(paint.getStrokeWidth());

        cvs.drawLine(startX, startY, endX, endY, p);
    }

}
