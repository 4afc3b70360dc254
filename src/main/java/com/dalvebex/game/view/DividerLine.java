/*
 * Draws a line of size pixels after each visible child of a RecyclerView, painted over the
 * children. The orientation sets the direction: VERTICAL, the default, draws horizontal lines
 * below each child across the padded width, and HORIZONTAL draws vertical lines to the right of
 * each child down the padded height. setColor and setSize should be called before drawing, because
 * with size 0 each rectangle has no extent and nothing shows.
 */
package com.dalvebex.game.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerLine extends RecyclerView.ItemDecoration {
	private Paint paint;
	private int size;
	private int orientation;
	
	/**
	 * 水平方向的分割线
	 */
	public static final int VERTICAL = 1;
	/**
	 * 竖直方向的分割线
	 */
	public static final int HORIZONTAL = 0;
	
	private int color;
	
	public DividerLine() {
		this(DividerLine.VERTICAL);
	}
	
	public DividerLine(int orientation) {
		this.orientation = orientation;
		paint = new Paint();
	}
	
	@Override
	public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		super.onDrawOver(canvas, parent, state);
		// VERTICAL names the list direction here, so it draws the horizontal divider.
		if (orientation == DividerLine.VERTICAL) {
			drawHorizontalDivider(canvas,parent);
		} else {
			drawVerticalDivider(canvas, parent);
		}
	}
	
	public void setColor(int color) {
		this.color = color;
		paint.setColor(color);
	}
	
	public void setSize(int size) {
		this.size = size;
	}
	
	protected void drawVerticalDivider(Canvas c, RecyclerView parent) {
		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			// The cast relies on children carrying RecyclerView.LayoutParams, as RecyclerView
			// gives its children.
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int left = child.getRight() + params.rightMargin;
			final int right = left + size;
			c.drawRect(left, top, right, bottom, paint);
		}
	}

	protected void drawHorizontalDivider(Canvas c, RecyclerView parent) {
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// Example: a child with bottom 300 and bottomMargin 8, with size 2, gets a line from y
			// 308 to 310.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + size;
			c.drawRect(left, top, right, bottom, paint);
		}
	}
}
