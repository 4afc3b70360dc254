package com.mcxtzhang.captchalib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

/**
 * Replacement for the SwipeCaptcha library's view: a piece cut from the picture must be slid to
 * its gap. refresh puts the gap somewhere new; the swipe value moves the piece from the left edge;
 * onSwipeFinished tells the callback whether the piece is on the gap.
 */
public class SwipeCaptchaView extends ImageView {
	public interface OnCaptchaMatchCallback {
		void matchSuccess(SwipeCaptchaView view);

		void matchFailed(SwipeCaptchaView view);
	}

	private final Random random = new Random();
	private final Paint gapPaint = new Paint();
	private final Paint piecePaint = new Paint();
	private OnCaptchaMatchCallback callback;
	private int gapX;
	private int gapY;
	private int swipeValue;

	public SwipeCaptchaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gapPaint.setColor(Color.argb(160, 0, 0, 0));
		piecePaint.setColor(Color.argb(230, 255, 255, 255));
	}

	public void setOnCaptchaMatchCallback(OnCaptchaMatchCallback callback) {
		this.callback = callback;
	}

	private int pieceSize() {
		return Math.max(1, Math.min(getWidth(), getHeight()) / 4);
	}

	/** The largest swipe value: the piece at the right edge. */
	public int getMaxSwipeValue() {
		return Math.max(0, getWidth() - pieceSize());
	}

	/** A new gap, in the right part of the picture, and the piece back at the left edge. */
	public void refresh() {
		int size = pieceSize();
		int room = Math.max(1, getWidth() - 3 * size);
		gapX = 2 * size + random.nextInt(room);
		gapY = random.nextInt(Math.max(1, getHeight() - size));
		resetCaptcha();
	}

	/** Puts the piece back at the left edge; the gap stays where it is. */
	public void resetCaptcha() {
		swipeValue = 0;
		invalidate();
	}

	public void setCurrentSwipeValue(int value) {
		swipeValue = Math.max(0, Math.min(value, getMaxSwipeValue()));
		invalidate();
	}

	/** The piece matches when it lies within a tenth of its size of the gap. */
	public void onSwipeFinished() {
		if (callback == null) {
			return;
		}
		if (Math.abs(swipeValue - gapX) <= pieceSize() / 10 + 1) {
			callback.matchSuccess(this);
		} else {
			callback.matchFailed(this);
		}
	}

	/** Where the gap is, in swipe values. */
	public int getGapX() {
		return gapX;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size = pieceSize();
		canvas.drawRect(gapX, gapY, gapX + size, gapY + size, gapPaint);
		canvas.drawRect(swipeValue, gapY, swipeValue + size, gapY + size, piecePaint);
	}
}
