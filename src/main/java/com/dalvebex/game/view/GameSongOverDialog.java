/*
 * Builds a centred, full-width song-game results dialog on a transparent background from
 * dialog_game_song_over, with a RecordTimeAnimView for the recording. setRecordData fills the
 * title, score, avatar and recording time. Rose and egg taps report CLICK_ROSE or CLICK_EGG with
 * null data to one listener without closing the dialog. The cancel icon dismisses it, and touches
 * outside do not.
 */
package com.dalvebex.game.view;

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

/**
 * 歌曲游戏结算对话框
 *
 */
public class GameSongOverDialog implements View.OnClickListener {
    private Dialog dialog;
    private ImageView cancelIv, gameOverIconIv;
    private TextView correctCountTv, wordTv, sendRoseTv, sendEggTv;
    /**
     * Kept as an Activity because initView hands it to the record view.
     */
    private Activity activity;
    private OnClickBackListener listener;
    private int clickResult;
    public static final int CLICK_ROSE = 1000;
    public static final int CLICK_EGG = 1001;
    /**
     * Looked up by recordContentView and given the activity before any data arrives.
     */
    private RecordTimeAnimView recordView;

    public GameSongOverDialog(Activity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The attributes are read here and written back after setContentView so that the
        // MATCH_PARENT width applies to the window.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();

        dialog.setContentView(R.layout.dialog_game_song_over);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);

        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);

        cancelIv = (ImageView) dialog.findViewById(R.id.cancelIv);
        gameOverIconIv = (ImageView) dialog.findViewById(R.id.gameOverIconIv);
        correctCountTv = (TextView) dialog.findViewById(R.id.correctCountTv);
        wordTv = (TextView) dialog.findViewById(R.id.wordTv);
        sendRoseTv = (TextView) dialog.findViewById(R.id.sendRoseTv);
        sendEggTv = (TextView) dialog.findViewById(R.id.sendEggTv);
        recordView = (RecordTimeAnimView) dialog.findViewById(R.id.recordContentView);
        // Must follow findViewById; the record view gets the same activity the dialog was built
        // with.
        recordView.setActivity(activity);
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
            // Gift taps leave the dialog open; only the cancel icon closes it from within this
            // class.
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
    public void setRecordData(String name, int correctCount, String avatar, long recordTime) {
        // name fills game_song_over_name and correctCount fills correct_count.
        wordTv.setText(String.format(activity.getString(R.string.game_song_over_name), name));
        correctCountTv.setText(String.format(activity.getString(R.string.correct_count), correctCount));
        ImageUtil.loadRoundImg(gameOverIconIv, avatar, ImageUtil.AVATAR_URL);
        // recordTime is passed on unchanged to the record view.
        if (recordView != null) {
            recordView.setRecordTime(recordTime);
        }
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

    /**
     * One callback serves both gift buttons; result is CLICK_ROSE or CLICK_EGG and data is always
     * null.
     */
    public interface OnClickBackListener {
        void onClickBack(int result, Object data);
    }
}
