package com.dalvebex.game.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class CustomEditText extends EditText {

	private Drawable clearIcon;
	private Rect bounds;
	private ClearCallback callback;
	
	public interface ClearCallback{
		public void onClear();
	}
	
	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/**
	 * 设置Left, Top, Right, Bottom处的Drawable
	 * 如果Right存在(！=Null)，设置该Drawable被用作clear键
	 */
	@Override
	public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom)
	{
		// A null right removes the clear key, and its tap area with it.
		clearIcon = right;
		super.setCompoundDrawables(left, top, right, bottom);
	}


	/**
	 * 抬起手指时若落在clear键区域内，清空输入内容
	 * @param event
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if (event.getAction() == MotionEvent.ACTION_UP
				&& clearIcon != null) {
			bounds = clearIcon.getBounds();
			int x = (int) event.getX();
			int y = (int) event.getY();
			// The tap counts when it lands within the icon width plus 20 px of the right edge and
			// between the top and bottom padding. x is in the view's own coordinates.
			if (x >= (this.getWidth() - bounds.width() - 20)
					&& (y >= this.getPaddingTop()) 
					&& (y <= (this.getHeight() - this
							.getPaddingBottom()))) {
				setText("");
				// This removes all four drawables, not just the clear icon.
				this.setCompoundDrawables(null, null, null, null);
				// The event becomes a cancel, so the superclass does not treat this release as a
				// click.
				event.setAction(MotionEvent.ACTION_CANCEL);
				if(null != callback){
					callback.onClear();
				}
			}
		}
		return super.onTouchEvent(event);
	}


	@Override
	protected void finalize() throws Throwable {
		clearIcon = null;
		bounds = null;
		super.finalize();
	}

	/**
	 * 当删除EditText的数据时，进行回调操作
	 */
	public void setmClearInputDataCallBack(ClearCallback callback) {
		this.callback = callback;
	}
}
