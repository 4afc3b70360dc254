/*
 * Wraps an Android Dialog that asks whether to leave the room. The constructor builds the whole
 * dialog from the dialog_room_exit layout and wires both buttons to this object. The left button
 * hands the decision to a RoomExitListener, and the right button only closes the dialog. show and
 * dismiss forward to the Dialog when it exists.
 */
package com.dalvebex.game.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalvebex.game.R;

/**
 * 退出房间的对话框
 */

public class RoomExitDialog implements View.OnClickListener {
    private TextView messageView;
    private Button leftButton, rightButton;

    private Activity acitvity;
    Dialog dialog;
    private RoomExitListener listener;

    public RoomExitDialog(Activity context) {
        this.acitvity = context;
        initView();
    }

    /**
     * Initialize the view of the dialog.
     */

    private void initView() {
        dialog = new Dialog(acitvity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // This attributes object is edited below and takes effect only when it is passed back
        // through setAttributes, giving full width and content height.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.setContentView(R.layout.dialog_room_exit);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        messageView = (TextView) dialog.findViewById(R.id.dialog_message);

        String messageStr = acitvity.getResources().getString(R.string.room_exit_message2);
        // The message string resource is parsed as HTML, so any markup in it is shown as styled
        // text.
        messageView.setText(Html.fromHtml(messageStr));

        leftButton = (Button) dialog.findViewById(R.id.left_button);
        rightButton = (Button) dialog.findViewById(R.id.right_button);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.left_button) {
            // Exit does not close the dialog here; the listener has to dismiss it or leave the
            // screen. Nothing happens when no listener is set.
            if (listener != null)
                listener.onClickExit();
        } else if (vid == R.id.right_button) {
            dismiss();
        }
    }

    public void show() {
        if (dialog != null)
            dialog.show();
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    public void setListener(RoomExitListener listener) {
        this.listener = listener;
    }

    public interface RoomExitListener {
        void onClickExit();
    }
}
