/*
 * Toggles an invitee's selection when its row is tapped and reports the change to the adapter's
 * Handler, so the screen that owns that Handler can track who is chosen. It reads the adapter's
 * package-private handler and type fields directly, so both must be set before any tap.
 */
package com.dalvebex.game.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.dalvebex.game.entity.Invitee;

class InviteClickListener implements View.OnClickListener {
    private final InviteFriendAdapter adapter;
    private final Invitee invitee;

    InviteClickListener(InviteFriendAdapter adapter, Invitee invitee) {
        this.adapter = adapter;
        this.invitee = invitee;
    }

    @Override
    public void onClick(View view) {
        Message message=new Message();
        Bundle bundle=new Bundle();
        // A selected invitee becomes unselected and sends what=0, and an unselected one becomes
        // selected and sends what=1. Both messages carry the invitee as obj and the adapter's type
        // under the "type" key, and the view's selected state follows the flag.
        if (invitee.isStatus()){
            view.setSelected(false);
            invitee.setStatus(false);
            message.what=0;
            message.obj=invitee;
            bundle.putInt("type",adapter.type);
            message.setData(bundle);
            adapter.handler.sendMessage(message);
        }else {
            view.setSelected(true);
            invitee.setStatus(true);
            message.what=1;
            message.obj=invitee;
            bundle.putInt("type",adapter.type);
            message.setData(bundle);
            adapter.handler.sendMessage(message);
        }
    }
}
