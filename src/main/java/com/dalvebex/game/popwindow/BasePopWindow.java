/*
 * Base for popups that dim the activity behind them. Subclasses supply show and hide. The shared
 * setup makes the popup wrap its content, take focus and touches, and use a transparent
 * background. Closing by any route restores full window alpha and then calls the subclass's hide.
 */
package com.dalvebex.game.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public abstract class BasePopWindow extends PopupWindow {
    public Activity mContext;
    public BasePopWindow(Activity c) {
        mContext = c;
        // init runs inside the constructor, so a subclass override of init runs before the
        // subclass's own fields are assigned.
        init();
    }

    public abstract void show(View v);

    public abstract void hide();

    public void init() {
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Being focusable with a background drawable set lets an outside touch or the back key
        // dismiss the popup.
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //关闭时恢复背景透明度
        setOnDismissListener(new DismissListener());
    }


    /**
     * Changes the whole activity window's alpha, from 0.0 (transparent) to 1.0 (opaque); the dim
     * flag is added each call and never cleared here.
     */
    public void setbackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;//0.0-1.0
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }


    class DismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {
            setbackgroundAlpha(1.0f);
            // hide runs after the popup is already dismissed, so subclass implementations must
            // tolerate that state.
            hide();
        }

    }

}
