/*
 * A circular progress view: it draws a ring in circleColor, fills the inside with backColor if one
 * is set, then draws progress as an arc (STROKE style) or a wedge (FILL style) from startAngle.
 * Colours, widths, max, style and start angle come from the RoundProgressBar styleable attributes,
 * with defaults when they are absent. setProgress clamps its value and calls postInvalidate, so it
 * can be called off the UI thread. The other setters only store values, which appear on the next
 * redraw.
 */
package com.dalvebex.game.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dalvebex.game.R;

public class GameRoundProgressBar extends View {
    private Paint paint;
    private int circleColor;
    private int circleProgressColor;//进度条颜色
    private int textColor;
    private float textSize;
    private float roundWidth;
    private int max;
    private int progress;
    private boolean textDisplayable;
    private int style;
    private int startAngle;
    private int backColor;
    public final static int STROKE = 0;
    public final static int FILL = 1;

    public GameRoundProgressBar(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public GameRoundProgressBar(Context context) {
        this(context,null);
    }

    public GameRoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint=new Paint();
        // Defaults are a red ring, green progress, width 5, max 100, STROKE style, a start angle
        // of -90 degrees (twelve o'clock) and a transparent background.
        TypedArray mTypedArray=context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        circleColor=mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor,0xFFff0000);
        circleProgressColor=mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor,0xFF00ff00);
        textColor=mTypedArray.getColor(R.styleable.RoundProgressBar_roundtextColor,0xFF00ff00);
        textSize=mTypedArray.getDimension(R.styleable.RoundProgressBar_roundtextSize, 15);
        roundWidth=mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        max=mTypedArray.getInteger(R.styleable.RoundProgressBar_roundmax, 100);
        textDisplayable=mTypedArray.getBoolean(R.styleable.RoundProgressBar_roundtextIsDisplayable, true);
        style=mTypedArray.getInt(R.styleable.RoundProgressBar_roundstyle, 0);
        startAngle=mTypedArray.getInt(R.styleable.RoundProgressBar_roundstartAngle,-90);
        backColor=mTypedArray.getColor(R.styleable.RoundProgressBar_roundbackColor,0x00000000);
        // Recycling releases the TypedArray once every value has been copied into fields.
        mTypedArray.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centre x and y both come from the width; the ring's centre line sits half a stroke
        // inside the edge, e.g. width 200 and roundWidth 10 give centre 100 and radius 95.
        int centre=getWidth()/2;
        int radius= (int) (centre-roundWidth/2);
        //画笔色
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.STROKE);
        //画笔宽度
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centre, centre, radius, paint);
        // A backColor of 0 (fully transparent) skips the fill; any other value paints a disc of
        // the same radius over the inside of the ring.
        if (backColor!=0){
            paint.setAntiAlias(true);
            paint.setColor(backColor);
            paint.setStyle(Paint.Style.FILL);
            //画中间背景圆
            canvas.drawCircle(centre,centre,radius,paint);
        }
        //设置进度条画笔宽度
        paint.setStrokeWidth(roundWidth);
        paint.setColor(circleProgressColor);
        RectF oval=new RectF(centre-radius, centre-radius, centre+radius, centre+radius);
        switch (style) {
            case STROKE:
                paint.setStyle(Paint.Style.STROKE);

                // The sweep grows with progress in integer math: progress 25 of max 100 gives 360
                // * 25 / 100 = 90 degrees.
                canvas.drawArc(oval, startAngle, 360 * progress / max, false, paint);
                break;
            case FILL:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // Here the sweep uses progress minus max, so it is zero or negative: progress 25
                // of 100 gives 360 * (25 - 100) / 100 = -270, and full progress gives 0.
                canvas.drawArc(oval, startAngle, 360 * (progress- max) / max, true, paint);
                break;
        }
    }
    /**
     * Synchronized on the view, as are setMax, getProgress and setProgress.
     */
    public synchronized int getMax() {
        return max;
    }
    /**
     * 设置进度的最大值
     * @param max
     */
    public synchronized void setMax(int max) {
        // Negative values throw; the stored progress is not re-clamped to a lower max, and no
        // redraw is requested.
        if(max<0)
            throw  new IllegalArgumentException("max not less than 0");
        this.max = max;
    }
    /**
     * 获取进度
     * @return
     */
    public synchronized int getProgress() {
        return progress;
    }
    /**
     * 设置进度
     * @param progress
     */
    public synchronized void setProgress(int progress) {
        // Negative values throw and values above max are clamped, e.g. 150 with max 100 stores
        // 100; then a redraw is posted.
        if(progress<0)
            throw  new IllegalArgumentException("progress not less than 0");
        if(progress>max)
            progress=max;
        if(progress<=max){
            this.progress=progress;
            postInvalidate();
        }
    }
    public int getCircleColor() {
        return circleColor;
    }

    /**
     * 背后圈的颜色
     */
    public void setCircleColor(int circleColor) {
        // Takes effect on the next draw; no invalidate is requested here.
        this.circleColor = circleColor;
    }

    public int getCircleProgressColor() {
        return circleProgressColor;
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.circleProgressColor = circleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    /**
     * 圆环的宽度
     * @param roundWidth
     */
    public void setRoundWidth(float roundWidth) {
        // Used on the next draw for both the ring stroke and the radius inset.
        this.roundWidth = roundWidth;
    }
}
