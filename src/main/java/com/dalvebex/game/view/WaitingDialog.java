/*
 * Builds a centered, full-width waiting dialog from the pop_window_waiting layout when
 * constructed. show and dismiss forward to the Dialog, and the cancel text only closes it.
 */
package com.dalvebex.game.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvebex.game.R;

// 等待中的对话框
public class WaitingDialog {
    private Activity activity;
    Dialog dialog;
    private TextView cancelView;

    public WaitingDialog(Activity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.setContentView(R.layout.pop_window_waiting);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Touches outside the dialog are ignored; the cancel text is what closes it.
        dialog.setCanceledOnTouchOutside(false);

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With CENTER gravity, y offsets the window 100 pixels from its centered position.
        lp.y = -100;
        dialog.getWindow().setAttributes(lp);

        cancelView = (TextView) dialog.findViewById(R.id.cancel);

        cancelView.setOnClickListener(new CancelClickListener());
    }

    public void show() {
        if (dialog != null)
            dialog.show();
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    class CancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Calls the outer dismiss, which only closes the dialog; no one else is told about the
            // cancel.
            dismiss();
        }
    }

}
