/*
 * Shows Invitee rows with nickname, avatar and a selection marker, and hooks each row to an
 * InviteClickListener. The Handler and type given to the constructor are not used here; the
 * listener reads them on a tap, so every message is tagged with the type this adapter was built
 * with.
 */
package com.dalvebex.game.adapter;

import android.os.Handler;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvebex.game.R;
import com.dalvebex.game.entity.Invitee;
import com.dalvebex.game.util.ImageUtil;

import java.util.List;

public class InviteFriendAdapter extends BaseQuickAdapter<Invitee> {
    /**
     * Package-private so InviteClickListener can reach it; it is never null-checked before use.
     */
    Handler handler;
    int type;

    public InviteFriendAdapter(int type,List<Invitee> data, Handler handler) {
        super(R.layout.item_invite_friend, data);
        this.handler=handler;
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Invitee invitee) {
        baseViewHolder.setText(R.id.nick,invitee.getNick());
        // The marker is set from the status on every bind because row views are reused. Without
        // the false branch, a recycled row would keep the previous item's selection.
        if (invitee.isStatus()){
            baseViewHolder.getView(R.id.select).setSelected(true);
        }else {
            baseViewHolder.getView(R.id.select).setSelected(false);
        }
        // The listener holds the Invitee object itself, so a tap changes the list item's status,
        // and the next bind of that row shows the new state.
        baseViewHolder.setOnClickListener(R.id.item_invite_friend,new InviteClickListener(this,invitee));
        ImageUtil.loadRoundImg((ImageView) baseViewHolder.getView(R.id.avater),invitee.getAvatar(),ImageUtil.AVATAR_URL);

    }

}
