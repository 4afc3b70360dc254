/*
 * On a tap in the my-room list, stores the tapped room's game id and room id on the activity,
 * sends the enter-room request and sets the static enterRoomFromMyRoom flag.
 */
package com.dalvebex.game.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvebex.game.manager.IqSendManager;

class GameMyRoomItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    final GameMyRoomActivity activity;

    GameMyRoomItemClickListener(GameMyRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.gameId = activity.roomAdapter.getItem(position).getGameId();
        // The same position indexes both the adapter and the rooms list, so both must hold rooms
        // in the same order.
        activity.roomIdCache = activity.rooms.get(position).getId();
        IqSendManager.sendEnterRoomIq(activity.roomIdCache);
        GameMyRoomActivity.enterRoomFromMyRoom = true;
    }
}
