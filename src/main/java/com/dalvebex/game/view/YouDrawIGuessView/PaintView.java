/*
 * A drawing board built on a SurfaceView. Each touch DOWN or MOVE adds a short StrokeLine to
 * shapes, reports the point with its color code and stroke width to an OnDrawingListener, and
 * redraws. doDraw paints a copy of shapes onto the surface, then into an offscreen bitmap that
 * capture returns. The static isChange flag gates redraws: input sets it, and a doDraw that
 * finishes clears it.
 */
package com.dalvebex.game.view.YouDrawIGuessView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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

public class PaintView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {

    public final static int ON_DRAWING = 1000;
    public final static int DATA_BACK = 1001;
    /* Temporary Data for Drawing */
    float downX;
    float downY;
    float moveX;
    float moveY;
    /**
     * Because this is static, one board's pending change forces a redraw in any other PaintView,
     * and one board's finished draw clears the flag for all of them.
     */
    public static volatile boolean isChange = true;
    /* Drawing */
    SurfaceHolder holder;
    Vector<LineShape> shapes;
    /**
     * A copy of shapes taken at the start of each doDraw. The surface and the captured bitmap are
     * both drawn from it, so they match.
     */
    Vector<LineShape> snapshot;
    LineShape currentShape;
    private boolean surfaceReady;
    Bitmap bitmap;
    private OnDrawingListener drawingListener;

    private List<DrawPoint> drawPoints;
    private List<PointInfo> pointInfos;
    private int colorIndex;//当前颜色值
    private PointInfo pointInfo;//点集合颜色，宽度信息对象
    LocalBroadcastManager broadcastManager;
    private DrawContentEntity contentEntity;
    private Vector<DrawPoint> drawPointBuffer;
    public PaintView(Context context) {
        super(context);
        initialize();
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public PaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        holder = getHolder();
        holder.addCallback(this);
        setOnTouchListener(this);
        shapes = new Vector<>();
        pointInfos = new ArrayList<>();
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        contentEntity = new DrawContentEntity();
        drawPoints = new ArrayList<>();
        pointInfo = new PointInfo();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder.setFormat(PixelFormat.TRANSLUCENT);
        surfaceReady = true;
        doDraw();

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        isChange = true;
        // Stores the new surface size in the shared PaintConfig, replacing whatever another board
        // wrote there.
        PaintConfig.getInstance().setWidth(width);
        PaintConfig.getInstance().setHeight(height);
        doDraw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指按下
                downX = event.getX();
                downY = event.getY();

                // DOWN adds a segment that starts and ends at the touch point, so the next MOVE
                // has a previous point to join.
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

                // Each MOVE segment runs from the new point back to the previous segment's start.
                // For example, a down at (10,10) followed by moves to (15,12) and (20,15) gives
                // segments (10,10)-(10,10), (15,12)-(10,10) and (20,15)-(15,12). This needs shapes
                // to be non-empty, which the DOWN of the same gesture provides.
                shape.setEndX(shapes.lastElement().getStartX());
                shape.setEndY(shapes.lastElement().getStartY());
                shapes.add(shape);

                sendDrawContent(moveX, moveY, false);

                break;

            default:
                break;
        }
        isChange = true;
        doDraw();

        return true;
    }

    /**
     * Fills the shared contentEntity with the raw colorIndex, the current PaintConfig stroke
     * width, this view's size, and the point with its down flag. The same entity instance is
     * passed on every call, so a listener that keeps the reference sees later points.
     */
    public void sendDrawContent(float moveX, float moveY, boolean isDown) {
        pointInfo.setColor(colorIndex);
        pointInfo.setWidth(PaintConfig.getInstance().getStrokeWidth());
        contentEntity.setPaletteWidth(getWidth());
        contentEntity.setPaletteHeight(getHeight());
        contentEntity.setPointInfo(pointInfo);
        contentEntity.setDrawPoint(new DrawPoint(moveX, moveY, isDown));
        if (drawingListener != null) {
            drawingListener.onDrawing(DATA_BACK, contentEntity);
        }

    }

    /**
     * Each segment gets its own Paint, set to the PaintConfig color and width in effect at this
     * moment.
     */
    private LineShape createShape(float x, float y) {
        Paint paint = new Paint();
        paint.setColor(PaintConfig.getInstance().getColor());
        paint.setStrokeWidth(PaintConfig.getInstance().getStrokeWidth());
        return new StrokeLine(x, y, paint);
    }

    public void doDraw() {
        synchronized (this) {
            if (!isChange) {
                return;
            }
            try {
                // Vector.clone locks the vector while it copies, so touches that add shapes cannot
                // disturb the copy being drawn.
                snapshot = (Vector<LineShape>) shapes.clone();
                Canvas canvas = null;
                try {
                    // lockCanvas can return null, for example before the surface exists. The draw
                    // calls then throw, the inner catch takes the exception, and unlock is
                    // skipped.
                    canvas = holder.lockCanvas();
                    drawBackground(canvas);
                    drawShapes(canvas, snapshot);
                } catch (Exception e) {
                } finally {
                    if (canvas != null)
                        holder.unlockCanvasAndPost(canvas);
                }
                // Capture runs after the surface draw and uses the same snapshot. If it throws,
                // for instance on a zero width or height, isChange stays true and the next doDraw
                // tries again.
                startCapture();
                isChange = false;
            } catch (Exception e) {
            }
        }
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
        // CLEAR wipes the translucent surface first, and then the background color is filled in.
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
        isChange = true;
        doDraw();
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public void startCapture() {
        // A new ARGB_8888 bitmap the size of the view is made on each draw, so capture returns the
        // board as of the last doDraw that finished.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawBackground(canvas);
        drawShapesToBitmap(canvas, snapshot);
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
