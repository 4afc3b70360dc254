/*
 * Builds a centred, full-width results dialog on a transparent background from dialog_game_over;
 * setData fills it, and it is shown or hidden only by explicit calls. Tapping the rose or egg text
 * reports CLICK_ROSE or CLICK_EGG with null data to one listener and leaves the dialog open. The
 * cancel icon dismisses it, and touches outside do not.
 */
package com.dalvebex.game.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvebex.game.R;
import com.dalvebex.game.util.ImageUtil;

/**
 * 画你我猜游戏结算对话框
 *
 */
public class GameOverDialog implements View.OnClickListener {
    private Dialog dialog;
    private ImageView cancelIv, gameOverIconIv, drawedImageIv;
    private TextView correctCountTv, wordTv, sendRoseTv, sendEggTv;
    /**
     * Holds the Activity given to the constructor; it is used to build the Dialog and to read the
     * string formats.
     */
    private Context activity;
    private OnClickBackListener listener;
    /**
     * Last button result; it is only passed straight on to the listener.
     */
    private int clickResult;
    public static final int CLICK_ROSE = 1000;
    public static final int CLICK_EGG = 1001;

    public GameOverDialog(Activity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The attributes are read here, changed after the content view is set, and written back
        // with setAttributes so that the MATCH_PARENT width takes effect.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();

        dialog.setContentView(R.layout.dialog_game_over);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);

        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);

        // These lookups must follow setContentView, since they search the dialog's layout.
        cancelIv = (ImageView) dialog.findViewById(R.id.cancelIv);
        gameOverIconIv = (ImageView) dialog.findViewById(R.id.gameOverIconIv);
        drawedImageIv = (ImageView) dialog.findViewById(R.id.drawedImageIv);
        correctCountTv = (TextView) dialog.findViewById(R.id.correctCountTv);
        wordTv = (TextView) dialog.findViewById(R.id.wordTv);
        sendRoseTv = (TextView) dialog.findViewById(R.id.sendRoseTv);
        sendEggTv = (TextView) dialog.findViewById(R.id.sendEggTv);

        cancelIv.setOnClickListener(this);
        sendRoseTv.setOnClickListener(this);
        sendEggTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancelIv) {
            dismissDialog();
        } else if (id == R.id.sendRoseTv) {
            // Neither gift button dismisses the dialog; the listener decides what happens next.
            clickResult = CLICK_ROSE;
            if (listener != null) {
                listener.onClickBack(clickResult, null);
            }
        } else if (id == R.id.sendEggTv) {
            clickResult = CLICK_EGG;
            if (listener != null) {
                listener.onClickBack(clickResult, null);
            }
        }
    }

    /**
     * 设置数据
     *
     * @param name
     * @param correctCount
     * @param avatar
     */
    public void setData(String name, int correctCount, Bitmap bitmap, String avatar) {
        // name fills the game_over_word format and correctCount fills correct_count.
        wordTv.setText(String.format(activity.getString(R.string.game_over_word), name));
        correctCountTv.setText(String.format(activity.getString(R.string.correct_count), correctCount));
        // A null bitmap keeps whatever image the view already shows.
        if (bitmap != null) {
            drawedImageIv.setImageBitmap(bitmap);
        }
        ImageUtil.loadRoundImg(gameOverIconIv, avatar, ImageUtil.AVATAR_URL);
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setOnClickBackListener(OnClickBackListener listener) {
        this.listener = listener;
    }

    public interface OnClickBackListener {
        void onClickBack(int result, Object data);
    }
}
