/*
 * Inflates item_gamer_ready into itself and fills it from a User in setData: the avatar goes
 * through ImageUtil.loadRoundImg, then come the sex icon and the nick. setData can be called again
 * to show another player in the same view.
 */
package com.dalvebex.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvebex.game.Constant.StringConstant;
import com.dalvebex.game.R;
import com.dalvebex.game.entity.User;
import com.dalvebex.game.util.ImageUtil;

/**
 * 准备界面的一个玩家: avatar, sex and nick.
 */
public class ReadyGamerItemView extends RelativeLayout {
    private ImageView iconIv, sexIv;
    private TextView nickTv;

    public ReadyGamerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_gamer_ready, this);
        iconIv = (ImageView) findViewById(R.id.iconIv);
        sexIv = (ImageView) findViewById(R.id.sexIv);
        nickTv = (TextView) findViewById(R.id.nickTv);
    }

    public void setData(User user) {
        ImageUtil.loadRoundImg(iconIv, user.getAvatar(), ImageUtil.AVATAR_URL);
        // Only a value equal to StringConstant.MALE picks leyuan_icon_nan; any other value, null
        // included, gives leyuan_icon_nv. Calling equals on the constant means a null gender
        // throws nothing.
        sexIv.setImageResource(StringConstant.MALE.equals(user.getGendar()) ? R.drawable.leyuan_icon_nan : R.drawable.leyuan_icon_nv);
        nickTv.setText(user.getNick());
    }
}
