/*
 * Shows the strokes it is given to the players who guess. setData keeps a copy of the LineShape
 * vector and requests a redraw. onDraw fills the PaintConfig background colour and then draws each
 * shape in order, so later strokes cover earlier ones. getBitmap runs the same drawing into an
 * ARGB_8888 bitmap of the view's size.
 */
package com.dalvebex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.dalvebex.game.view.YouDrawIGuessView.LineShape;
import com.dalvebex.game.view.YouDrawIGuessView.PaintConfig;

import java.util.Vector;

/**
 * 显示画板: draws the strokes that the drawer sent, for those who guess.
 */
public class ShowPaintView extends View {
    private Vector<LineShape> shapes = new Vector<>();

    public ShowPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(Vector<LineShape> shapes) {
        // Copying means later changes to the caller's vector do not appear until the next setData,
        // and clear empties only this copy.
        this.shapes = new Vector<>(shapes);
        invalidate();
    }

    public void clear() {
        shapes.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(PaintConfig.getInstance().getBackgroundColor());
        for (LineShape shape : shapes)
            shape.draw(canvas);
    }

    /* The drawing as a bitmap, or null before the view has a size. */
    public Bitmap getBitmap() {
        if (getWidth() == 0 || getHeight() == 0)
            return null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // draw calls onDraw, so the bitmap holds the background colour as well as the strokes.
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
