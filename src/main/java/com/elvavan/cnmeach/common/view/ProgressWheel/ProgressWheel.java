/*
 * Draws an arc whose sweep equals the stored progress. The stroke width and the arc bounds are
 * recomputed from the view size on every draw, and setProgress invalidates the view to trigger
 * that draw.
 */
package com.elvavan.cnmeach.common.view.ProgressWheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress, in degrees (0 to 360).
 */
public class ProgressWheel extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int progress;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.parseColor("#f2c14e"));
	}

	public void setProgress(int progress) {
		// Only the upper bound is capped; for example, 400 becomes 360, a full ring.
		this.progress = Math.min(progress, 360);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is a tenth of the width; for example, 100 px wide gives a 10 px stroke. The
		// bounds are inset by half the stroke so the ring stays inside the view.
		float stroke = getWidth() / 10f;
		paint.setStrokeWidth(stroke);
		bounds.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
		// Starts at −90 degrees (the top) and sweeps clockwise by progress; for example, 90 fills
		// the top-right quarter.
		canvas.drawArc(bounds, -90, progress, false, paint);
	}
}
