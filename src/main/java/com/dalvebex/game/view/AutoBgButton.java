/*
 * A button that tints its own background by state, so one image serves the normal, pressed and
 * disabled looks. Each background it is given is wrapped in a one-layer drawable. On every state
 * change that drawable darkens when enabled and pressed, fades to alpha 100 of 255 when disabled,
 * and shows plain otherwise.
 */
package com.dalvebex.game.view;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 可通过点击状态改变背景颜色的按钮
 */
public class AutoBgButton extends Button {

	public AutoBgButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoBgButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setBackgroundDrawable(Drawable d) {
		// Every background is wrapped, so the tint follows the button state. A null background is
		// set as it is.
		super.setBackgroundDrawable(d == null ? null : new StateDrawable(d));
	}

	protected class StateDrawable extends LayerDrawable {
		/**
		 * Multiplies each colour channel by 0xCC/0xFF and adds 1, so 255 becomes 205. By the code
		 * this filter gives the pressed look, not the disabled one.
		 */
		protected ColorFilter disabledFilter = new LightingColorFilter(0xffcccccc, 1);
		protected int disabledAlpha = 100;

		public StateDrawable(Drawable d) {
			super(new Drawable[] { d });
		}

		@Override
		protected boolean onStateChange(int[] states) {
			boolean enabled = false;
			boolean pressed = false;
			for (int state : states) {
				if (state == android.R.attr.state_enabled) {
					enabled = true;
				} else if (state == android.R.attr.state_pressed) {
					pressed = true;
				}
			}
			// mutate keeps the filter and alpha from reaching other drawables that share this
			// one's state. Alpha is reset to 255 first, so leaving the disabled state brings back
			// full opacity.
			mutate();
			setAlpha(255);
			if (enabled && pressed) {
				setColorFilter(disabledFilter);
			} else if (!enabled) {
				setColorFilter(null);
				setAlpha(disabledAlpha);
			} else {
				setColorFilter(null);
			}
			invalidateSelf();
			return super.onStateChange(states);
		}

		@Override
		public boolean isStateful() {
			// Reporting itself as stateful makes the view pass its state changes to onStateChange.
			return true;
		}
	}

}
