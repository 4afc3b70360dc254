/*
 * Shows another player's profile in a centred, full-width dialog from dialog_gamer_info and offers
 * a follow button. setGamerInfo fills the views and records the user id. showDialog then refuses
 * to open when that id, cut at its first "@", matches the app user's id. Tapping the button closes
 * the dialog and reports ATTEND with the full user id to one listener.
 */
package com.dalvebex.game.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvebex.game.Constant.StringConstant;
import com.dalvebex.game.R;
import com.dalvebex.game.application.AppConfig;
import com.dalvebex.game.entity.GameRoomUserEntity;
import com.dalvebex.game.util.ImageUtil;

public class GamerInfoDialog implements View.OnClickListener {
    private Dialog dialog;

    private ImageView iconIv, sexIv;
    private TextView ageTv, nickTv, idTv, sigTv;
    private Button attendBtn;
    private OnClickAttendListener listener;
    /**
     * Full id as received, including any part after "@"; showDialog reads it and onClick sends it
     * with ATTEND.
     */
    private String userId;
    private Context context;
    /**
     * Result code passed to onClickAttendBack.
     */
    public static int ATTEND = 1000;
    View sexBackgroundView;

    public GamerInfoDialog(Activity activity) {
        this.context = activity;
        initView();
    }

    private void initView() {
        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The attributes are read before setContentView and written back after it so the window
        // spans the full width.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();

        dialog.setContentView(R.layout.dialog_gamer_info);
        dialog.getWindow().setGravity(Gravity.CENTER);

        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);

        iconIv = (ImageView) dialog.findViewById(R.id.iconIv);
        sexIv = (ImageView) dialog.findViewById(R.id.sexIv);
        ageTv = (TextView) dialog.findViewById(R.id.ageTv);
        nickTv = (TextView) dialog.findViewById(R.id.nickTv);
        idTv = (TextView) dialog.findViewById(R.id.idTv);
        sigTv = (TextView) dialog.findViewById(R.id.sigTv);
        attendBtn = (Button) dialog.findViewById(R.id.attendBtn);
        sexBackgroundView = dialog.findViewById(R.id.sex_background);
        attendBtn.setOnClickListener(this);
    }

    /**
     * 设置对方信息
     *
     * @param gamer
     */
    public void setGamerInfo(GameRoomUserEntity.GameRoomUser gamer) {
        // A null gamer leaves every view and userId unchanged.
        if (gamer != null) {
            ImageUtil.loadRoundImg(iconIv, gamer.getAvatar(), ImageUtil.AVATAR_URL);
            // Any gender other than StringConstant.MALE, null included, gets the female icon and
            // background.
            if (StringConstant.MALE.equals(gamer.getGender())) {
                sexIv.setImageResource(R.drawable.leyuan_tanchu_nan);
                sexBackgroundView.setBackgroundResource(R.drawable.home_male_btn_bj);
            } else {
                sexIv.setImageResource(R.drawable.leyuan_tanchu_nv);
                sexBackgroundView.setBackgroundResource(R.drawable.shape_red10_bg);
            }
            ageTv.setText(gamer.getAge());
            nickTv.setText(gamer.getNick());
            // An empty or null signature falls back to game_default_sig instead of the game_sig
            // prefix.
            if (!TextUtils.isEmpty(gamer.getSign())) {
                sigTv.setText(context.getString(R.string.game_sig) + gamer.getSign());
            } else {
                sigTv.setText(context.getString(R.string.game_default_sig));
            }
            // Shows only the part before the first "@", e.g. "42@x" gives "42"; with no "@",
            // substring(0, -1) throws, the exception is caught and idTv keeps its old text.
            try {
                idTv.setText(context.getString(R.string.game_id) + gamer.getUserId().substring(0, gamer.getUserId().indexOf("@")));
            } catch (Exception e) {
                e.printStackTrace();
            }

            userId = gamer.getUserId();
            // Here the whole id, including its "@" part, is compared with AppConfig.appuserId to
            // hide the button for the app user.
            if (AppConfig.appuserId.equals(gamer.getUserId())) {
                attendBtn.setVisibility(View.GONE);
            } else {
                attendBtn.setVisibility(View.VISIBLE);
            }
            // isConcern locks the button as already followed (grey, disabled); otherwise it is
            // enabled in orange.
            if (gamer.isConcern) {
                attendBtn.setEnabled(false);
                attendBtn.setBackgroundColor(Color.parseColor("#99A3AF"));
                attendBtn.setText("已关注");
            } else {
                attendBtn.setEnabled(true);
                attendBtn.setText("关注");
                attendBtn.setBackgroundColor(Color.parseColor("#FF9F00"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.attendBtn) {
            // Closes before notifying, so the listener finds the dialog already dismissed.
            dismissDialog();
            if (listener != null) {
                listener.onClickAttendBack(ATTEND, userId);
            }
        }
    }

    public void showDialog() {
        try {
            // Compares only the part before "@"; a null userId (no gamer given to setGamerInfo
            // yet) or an id without "@" throws inside the try, and the dialog is then shown
            // anyway.
            if (AppConfig.appuserId.equals(userId.substring(0, userId.indexOf("@")))) {
                return;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setOnClickBackListener(OnClickAttendListener listener) {
        this.listener = listener;
    }

    /**
     * data carries the userId string stored by setGamerInfo.
     */
    public interface OnClickAttendListener {
        void onClickAttendBack(int result, Object data);
    }
}
