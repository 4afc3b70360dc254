/*
 * ImageView whose background is wrapped in a state-aware layer that darkens it while pressed and
 * fades it while disabled. setBackgroundDrawable does the wrapping, and DisabledStateDrawable
 * reacts to each state change the view pushes to it.
 */
package com.dalvebex.game.share;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutoBgImageView extends ImageView {
    public AutoBgImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public AutoBgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Every background set on this view is wrapped so that it follows the enabled and pressed
     * states. A null background is set as it is.
     */
    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d == null ? null : new DisabledStateDrawable(d));
    }
    
    public class DisabledStateDrawable extends LayerDrawable {
        /**
         * Multiplies each colour channel by 0xCC/0xFF and adds 1, so a white channel of 255
         * becomes 255*204/255+1 = 205, about a fifth darker when pressed.
         */
        protected ColorFilter colorFilter = new LightingColorFilter(0xFFCCCCCC, 0x00000001);
        /**
         * Alpha out of 255 used while disabled, roughly 39% opacity.
         */
        protected int disabledAlpha = 100;

        public DisabledStateDrawable(Drawable d) {
            super(new Drawable[]{d});
        }
        
        @Override
        protected boolean onStateChange(int[] states) {
            boolean enabled = false;
            boolean pressed = false;
            
            for (int state : states)
            {
                if (state == android.R.attr.state_enabled)
                    enabled = true;
                else if (state == android.R.attr.state_pressed)
                    pressed = true;
            }
            
            // mutate keeps the filter and alpha from reaching other drawables that share this
            // one's constant state; alpha is reset to opaque first so a disabled fade does not
            // outlast the disabled state.
            mutate();
            setAlpha(255);
            // Disabled wins over pressed: a disabled view that is pressed gets the fade and no
            // filter.
            if (enabled && pressed)
            {
                setColorFilter(colorFilter);
            }
            else if (!enabled)
            {
                setColorFilter(null);
                setAlpha(disabledAlpha);
            }
            else
            {
                setColorFilter(null);
            }
            
            invalidateSelf();
            
            return super.onStateChange(states);
        }
        
        @Override
        public boolean isStateful()
        {
            // Must be true, or the view never calls onStateChange and the background would not
            // react.
            return true;
        }
    }
}
