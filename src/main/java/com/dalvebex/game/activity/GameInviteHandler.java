/*
 * Applies invitee selection changes posted to the invite screen. What 1 counts a selection and
 * adds the invitee in msg.obj to the selected list; what 0 uncounts it and removes it. The bundle
 * int under the key type gives the page the change came from. Any other what value is ignored.
 */
package com.dalvebex.game.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalvebex.game.entity.Invitee;

class GameInviteHandler extends Handler {

    final GameInviteFriendsActivity activity;

    GameInviteHandler(GameInviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.selectedCount -= 1;
                // The label shows the new total in parentheses, for example (3).
                activity.selectNumText.setText("(" + activity.selectedCount + ")");
                activity.currentInvitee = (Invitee) msg.obj;
                Log.d("dzh", "user" + activity.currentInvitee.getUserId());
                // getData returns an empty bundle when none was set, so a missing type key reads
                // as 0.
                int pageIndex = msg.getData().getInt("type");
                activity.deleteUserFromResource(pageIndex);
                break;
            case 1:
                activity.selectedCount += 1;
                activity.selectNumText.setText("(" + activity.selectedCount + ")");
                activity.currentInvitee = (Invitee) msg.obj;
                Log.d("dzh", "user" + activity.currentInvitee.getUserId());
                int type = msg.getData().getInt("type");
                activity.addUserToSelectedResource(type);
                break;
        }
    }
}
