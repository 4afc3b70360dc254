/*
 * Sends a room invite for the current game to the plaza or the guild plaza, depending on which
 * button was clicked, by posting a GameInvite on the default EventBus. A flag on the activity for
 * each target blocks a second send and shows a toast instead.
 */
package com.dalvebex.game.activity;

import android.view.View;
import android.widget.Toast;

import com.dalvebex.game.R;

import de.greenrobot.event.EventBus;

class DrawInviteClickListener implements View.OnClickListener {

    final YouDrawIGuessActivity activity;

    DrawInviteClickListener(YouDrawIGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.plaza_invite) {
            if (activity.isInvitePlaza) {
                Toast.makeText(activity, "每个人一局游戏只能发送一次广场邀请", Toast.LENGTH_SHORT).show();
            } else {
                // Set before posting, so a quick second tap already sees the flag and is refused.
                activity.isInvitePlaza = true;
                GameBaseActivity.GameInvite invite = new GameBaseActivity.GameInvite();
                invite.type = "plaza_leyuan";
                invite.gameId = activity.gameId;
                invite.roomId = activity.roomId;
                EventBus.getDefault().post(invite);
            }
        } else if (view.getId() == R.id.org_invite) {
            if (activity.isInviteOrg) {
                Toast.makeText(activity, "每个人一局游戏只能发送一次帮会广场邀请", Toast.LENGTH_SHORT).show();
            } else {
                activity.isInviteOrg = true;
                GameBaseActivity.GameInvite invite = new GameBaseActivity.GameInvite();
                invite.type = "orgplaza_leyuan";
                invite.gameId = activity.gameId;
                invite.roomId = activity.roomId;
                EventBus.getDefault().post(invite);
            }
        }
    }
}
