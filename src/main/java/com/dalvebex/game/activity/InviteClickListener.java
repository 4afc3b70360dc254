/*
 * Sends game invitations to the plaza or the org plaza for the current game and room by posting a
 * GameInvite on the default EventBus. Each kind is posted only while its flag is unset; a repeat
 * tap shows a toast instead. Clicks on other views do nothing.
 */
package com.dalvebex.game.activity;

import android.view.View;
import android.widget.Toast;

import com.dalvebex.game.R;

import de.greenrobot.event.EventBus;

class InviteClickListener implements View.OnClickListener {
    final YouSingIGuessActivity activity;

    InviteClickListener(YouSingIGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.plaza_invite) {
            if (activity.isInvitePlaza) {
                Toast.makeText(activity, "每个人一局游戏只能发送一次广场邀请", Toast.LENGTH_SHORT).show();
            } else {
                // The flag is set before the post, so a second tap is refused from then on.
                activity.isInvitePlaza = true;
                GameBaseActivity.GameInvite gameInvite = new GameBaseActivity.GameInvite();
                // Only the type string tells the two invites apart; gameId and roomId are read
                // from the activity at tap time.
                gameInvite.type = "plaza_leyuan";
                gameInvite.gameId = activity.gameId;
                gameInvite.roomId = activity.roomId;
                EventBus.getDefault().post(gameInvite);
            }
        } else if (v.getId() == R.id.org_invite) {
            if (activity.isInviteOrg) {
                Toast.makeText(activity, "每个人一局游戏只能发送一次帮会广场邀请", Toast.LENGTH_SHORT).show();
            } else {
                activity.isInviteOrg = true;
                GameBaseActivity.GameInvite gameInvite = new GameBaseActivity.GameInvite();
                gameInvite.type = "orgplaza_leyuan";
                gameInvite.gameId = activity.gameId;
                gameInvite.roomId = activity.roomId;
                EventBus.getDefault().post(gameInvite);
            }
        }
    }
}
