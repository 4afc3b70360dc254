/*
 * Draws a black field with a round hole whose radius is (1 − animProgress) times half the view's
 * diagonal. open() and close() each start a new 600 ms nineoldandroids ValueAnimator, from 1 to 0
 * or from 0 to 1, and hand its updates to CameraOpenAnimListener or CameraCloseAnimListener, each
 * built with this view. Nothing cancels an earlier animator, so calls that overlap each run to
 * their end.
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * The lens over the camera of the pick screen: dark but for a round opening, which open() widens
 * to the whole view (animProgress 1 to 0) and close() shuts (0 to 1).
 */
public class CameraLens extends View {
	/** Told when the lens is fully open or shut. */
	interface LensAnimListener {
		void cameraLensOpenAnimEnd();

		void cameraLensCloseAnimEnd();
	}

	private static final long ANIM_MS = 600;
	/**
	 * Starts at 1, which gives radius 0, so the view is fully dark until open runs.
	 */
	float animProgress = 1f;
	LensAnimListener animListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path opening = new Path();

	public CameraLens(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
	}

	void open() {
		ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
		animator.setDuration(ANIM_MS);
		animator.addUpdateListener(new CameraOpenAnimListener(this));
		animator.start();
	}

	void close() {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(ANIM_MS);
		animator.addUpdateListener(new CameraCloseAnimListener(this));
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: a 300×400 view has a diagonal of 500, so progress 0 gives radius 250, which
		// reaches every corner, 0.5 gives 125, and 1 gives 0.
		float radius = (1f - animProgress) * (float) Math.hypot(getWidth(), getHeight()) / 2;
		// Reset on every draw so that circles from earlier frames do not pile up in the path.
		opening.reset();
		// Under EVEN_ODD the circle inside the rectangle becomes a hole, because points in both
		// shapes are covered twice.
		opening.setFillType(Path.FillType.EVEN_ODD);
		opening.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
		opening.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
		canvas.drawPath(opening, paint);
	}
}
