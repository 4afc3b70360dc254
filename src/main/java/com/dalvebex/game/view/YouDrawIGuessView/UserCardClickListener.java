/*
 * Turns a tap into a GameMiniCard event that carries the bound user's id and posts it on the
 * default EventBus for its subscribers.
 */
package com.dalvebex.game.view.YouDrawIGuessView;

import android.view.View;

import com.dalvebex.game.activity.GameBaseActivity;
import com.dalvebex.game.entity.User;

import de.greenrobot.event.EventBus;

class UserCardClickListener implements View.OnClickListener {
    final GameReadyView view;
    final User user;

    UserCardClickListener(GameReadyView view, User user) {
        this.view = view;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        GameBaseActivity.GameMiniCard event = new GameBaseActivity.GameMiniCard();
        // The id comes from the user given at construction, not from the clicked View v.
        event.jid = this.user.getUserId();
        EventBus.getDefault().post(event);
    }
}
