package com.dalvebex.game.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Description:
 * Obtain soft keyboard status.
 * A height drop of more than 280px between measures is reported as shown,
 * a height rise of more than 280px as hidden.
 * Usage:
 * <pre>
 *
 *         layout.setOnSoftKeyboardListener(new SoftKeyboardLayout.OnSoftKeyboardListener() {
 *          public void onSoftKeyboardShown() {
 *
 *          }
 *          public void onSoftKeyboardHidden() {
 *
 *          }
 *         });
 *
 * </pre>
 */

public class SoftKeyboardLayout extends RelativeLayout {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public SoftKeyboardLayout(Context context) {
        super(context);
    }

    public SoftKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftKeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no listener set, no height comparison is made at all.
        if (null != listener) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            // Read before super.onMeasure, so this is the previous measured height. Example: 1920
            // to 1100 is a drop of 820, which is over 280, so the show task is posted.
            int oldSize = getMeasuredHeight();
            if (oldSize > size && oldSize-size > 280) {
                // Posting to the main looper runs the task after this measure pass, not inside it.
                handler.post(new KeyboardShowTask(this));
            }else if(oldSize < size && size-oldSize > 280){
                handler.post(new KeyboardHideTask(this));
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    OnSoftKeyboardListener listener;

    public final void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        this.listener = listener;
    }

    public interface OnSoftKeyboardListener {
        void onSoftKeyboardShown();

        void onSoftKeyboardHidden();
    }
}
