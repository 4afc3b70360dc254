/*
 * Wraps an Android Dialog around an AdventureWinView to show a win popup with a text and a round
 * avatar image. The constructor builds the window: transparent, centered, wrap-content, shifted up
 * 200 pixels, and dismissible by an outside touch or by clicking one child view. show calls
 * view.show after the dialog appears. dismiss, that click and the dismiss listener all call
 * view.hide, so a manual dismiss hides the view twice.
 */
package com.dalvebex.game.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvebex.game.R;
import com.dalvebex.game.util.ImageUtil;
import com.dalvebex.game.view.AdventureWinView;

public class AdventureWinDialog{
    AdventureWinView view;
    private TextView textView;
    private ImageView iconView;
    private Activity activity;
    Dialog dialog;

    public AdventureWinDialog(Activity activity) {
        this.activity = activity;
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //去掉系统样式
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框窗口的属性
        view= new AdventureWinView(activity);//载入相应的布局
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER); //设置对话框出现的位置
        dialog.setCanceledOnTouchOutside(true); //外边界点击可取消
        p.width = WindowManager.LayoutParams.WRAP_CONTENT; //设置宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度
        // Negative y with CENTER gravity raises the window, here by 200 pixels, twice the failure
        // dialog's offset.
        p.y = -200;
        dialog.getWindow().setAttributes(p); //设置到对活框中

        textView = (TextView) view.findViewById(R.id.text);
        iconView = (ImageView) view.findViewById(R.id.icon);
        dialog.setOnDismissListener(new AdventureWinDismissListener(this));
        // Looked up by id from the inflated view; if the id is missing, this is null and the next
        // line throws during construction.
        View sureView=	view.findViewById(R.id.shengli);
        sureView.setOnClickListener(new AdventureWinClickListener(this));
    }

    public void show() {
        if (null != dialog) {
            dialog.show();
            view.show();
        }
    }

    public void dismiss() {
        if (null != dialog) {
            view.hide();
            dialog.dismiss();
        }
    }
    /**
     * Needs the views found in initDialog; it can run before or after show.
     */
    public void setContent(String url, String text) {
        textView.setText(text);
        ImageUtil.loadRoundImg(iconView, url, ImageUtil.AVATAR_URL);
    }
}
