/*
 * A drawing board built on a plain View. Touch DOWN and MOVE add StrokeLine segments to shapes,
 * report each point to an OnDrawingListener, and invalidate. onDraw paints the segments onto the
 * screen canvas and rebuilds a bitmap, with background, that capture returns. In eraser mode the
 * only change is that the outgoing color code becomes 0.
 */
package com.dalvebex.game.view.YouDrawIGuessView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalvebex.game.entity.DrawContentEntity;
import com.dalvebex.game.entity.DrawPoint;
import com.dalvebex.game.entity.PointInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 画板
 */

public class PaintView1 extends View implements View.OnTouchListener {

    public final static int ON_DRAWING = 1000;
    public final static int DATA_BACK = 1001;
    /* Temporary Data for Drawing */
    float downX;
    float downY;
    float moveX;
    float moveY;
    /* Drawing */
    Vector<LineShape> shapes;
    LineShape currentShape;

    /**
     * Set by setIsErease and read only by sendDrawContent.
     */
    private boolean erasing;

    Bitmap bitmap;
    private OnDrawingListener drawingListener;

    private List<DrawPoint> drawPoints;
    private List<PointInfo> pointInfos;
    private Vector<DrawPoint> drawPointBuffer;
    private int colorIndex;//当前颜色值
    private PointInfo pointInfo;//点集合颜色，宽度信息对象
    LocalBroadcastManager broadcastManager;
    private DrawContentEntity contentEntity;

    public PaintView1(Context context) {
        super(context);
        initialize();
    }

    public PaintView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public PaintView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        setOnTouchListener(this);
        shapes = new Vector<>();
        pointInfos = new ArrayList<>();
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        contentEntity = new DrawContentEntity();
        drawPoints = new ArrayList<>();
        pointInfo = new PointInfo();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指按下
                downX = event.getX();
                downY = event.getY();

                // DOWN adds a segment that starts and ends at the touch point, giving the next
                // MOVE a start to join.
                LineShape shape = createShape(downX, downY);
                currentShape = shape;
                shape.setEndX(downX);
                shape.setEndY(downY);
                shapes.add(shape);

                sendDrawContent(downX, downY, true);
                if (drawingListener != null) {
                    drawingListener.onDrawing(ON_DRAWING, null);
                }
                break;
            case MotionEvent.ACTION_MOVE://手指按下并移动
                moveX = event.getX();
                moveY = event.getY();
                shape = createShape(moveX, moveY);

                // A MOVE segment runs from the new point to the previous segment's start, so the
                // segments chain along the finger's path. shapes must already hold the DOWN
                // segment.
                shape.setEndX(shapes.lastElement().getStartX());
                shape.setEndY(shapes.lastElement().getStartY());
                shapes.add(shape);

                sendDrawContent(moveX, moveY, false);

                break;

            default:
                break;
        }

        invalidate();

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The screen canvas gets only the segments, with no background fill; the captured bitmap
        // adds the PaintConfig background beneath them.
        drawShapes(canvas, shapes);
        // Rebuilt on every onDraw, so capture returns what was last drawn on screen.
        startCapture();
    }

    /**
     * 设置为橡皮擦
     */
    public void setIsErease(boolean isErase) {
        this.erasing = isErase;
    }

    public void sendDrawContent(float moveX, float moveY, boolean isDown) {
        if (erasing) {
            // Color codes are shifted up by one so that 0 is free for erasing: colorIndex 0 goes
            // out as 1, and colorIndex 4 as 5. The locally drawn segment still uses PaintConfig's
            // color.
            pointInfo.setColor(0);
        } else {
            pointInfo.setColor(colorIndex + 1); //自定义颜色从1开始，0代表透明
        }

        pointInfo.setWidth(PaintConfig.getInstance().getStrokeWidth());
        // Every call fills and passes the same contentEntity instance with this view's size, the
        // stroke width and the point, so a listener has to read it before the next touch.
        contentEntity.setPaletteWidth(getWidth());
        contentEntity.setPaletteHeight(getHeight());
        contentEntity.setPointInfo(pointInfo);
        contentEntity.setDrawPoint(new DrawPoint(moveX, moveY, isDown));
        if (drawingListener != null) {
            drawingListener.onDrawing(DATA_BACK, contentEntity);
        }

    }

    private LineShape createShape(float x, float y) {
        Paint paint = new Paint();
        paint.setColor(PaintConfig.getInstance().getColor());
        paint.setStrokeWidth(PaintConfig.getInstance().getStrokeWidth());
        return new StrokeLine(x, y, paint);
    }

    private void drawShapes(Canvas canvas, Vector<LineShape> shapes) {
        if (shapes != null && !shapes.isEmpty()) {
            for (LineShape shape : shapes) {
                shape.draw(canvas);
            }
        }
    }

    private void drawShapesToBitmap(Canvas canvas, Vector<LineShape> shapes) {
        if (shapes != null && !shapes.isEmpty()) {
            for (LineShape shape : shapes) {
                shape.draw(canvas);
            }
        }
    }

    private void drawBackground(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawColor(PaintConfig.getInstance().getBackgroundColor());
    }

    /**
     * 清除画板上的所有元素
     */
    public void removeAll() {
        if (drawPoints != null)
            drawPoints.clear();

        if (drawPointBuffer != null)
            drawPointBuffer.clear();

        if (pointInfos != null)
            pointInfos.clear();

        shapes.clear();

        // Invalidating with an empty shapes list leaves the screen blank, and the next capture
        // holds only the background.
        invalidate();
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public void startCapture() {
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawBackground(canvas);
        drawShapesToBitmap(canvas, shapes);
    }

    public Bitmap capture() {
        return bitmap;
    }

    public void setOnDrawingListener(OnDrawingListener listener) {
        this.drawingListener = listener;
    }


    public interface OnDrawingListener {

        /**
         * @param type 1000:正在画画，1001：写画内容数据回调
         * @param o    需要回调的内容
         */
        void onDrawing(int type, Object o);
    }
}
