/*
 * Wraps an Android Dialog around an AdventureFailView to show a failure popup with a text and a
 * round avatar image. The constructor builds everything at once: a transparent, centered,
 * wrap-content window shifted up from center. The popup can be dismissed by an outside touch or by
 * clicking one child view. show starts the view's animation after the dialog appears. dismiss,
 * that click and the dismiss listener all call view.hide, so a manual dismiss hides the view
 * twice.
 */
package com.dalvebex.game.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvebex.game.R;
import com.dalvebex.game.util.ImageUtil;
import com.dalvebex.game.view.AdventureFailView;

public class AdventureFailDialog{
    AdventureFailView view;
    private TextView textView;
    private ImageView iconView;
    private RelativeLayout retryLayout;
    private Activity activity;
    Dialog dialog;

    public AdventureFailDialog(Activity activity) {
        this.activity = activity;
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //去掉系统样式
        // Changes to p take effect only when they are written back with setAttributes below.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框窗口的属性
        view= new AdventureFailView(activity);//载入相应的布局
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER); //设置对话框出现的位置
        dialog.setCanceledOnTouchOutside(true); //外边界点击可取消
        p.width = WindowManager.LayoutParams.WRAP_CONTENT; //设置宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度
        // With CENTER gravity, y is an offset from center in pixels, so -100 raises the dialog by
        // 100 pixels.
        p.y = -100;
        dialog.getWindow().setAttributes(p); //设置到对活框中
        dialog.setOnDismissListener(new AdventureFailDismissListener(this));

        textView = (TextView) view.findViewById(R.id.text);
        iconView = (ImageView) view.findViewById(R.id.icon);
        retryLayout = (RelativeLayout) view.findViewById(R.id.shibai);
        // findViewById returns null if the layout lacks this id, which would make the constructor
        // throw here.
        retryLayout.setOnClickListener(new AdventureFailClickListener(this));
    }

    public void show() {
        if (null != dialog) {
            dialog.show();
            view.startAnimation();
        }
    }

    public void dismiss() {
        if (null != dialog) {
            view.hide();
            dialog.dismiss();
        }
    }
    /**
     * Relies on views looked up in the constructor; it can be called before or after show.
     */
    public void setContent(String url, String text) {
        textView.setText(text);
        ImageUtil.loadRoundImg(iconView, url, ImageUtil.AVATAR_URL);
    }
}
