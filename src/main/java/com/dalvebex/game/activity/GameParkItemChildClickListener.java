/*
 * Handles the play button inside a game-park list item. It shows the loading dialog and builds a
 * match-room request for that item's game. It sends the request when the network is available;
 * otherwise it shows a no-network toast and closes the dialog. Taps on other child views are
 * ignored.
 */
package com.dalvebex.game.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvebex.game.R;
import com.dalvebex.game.entity.RoomSend;
import com.dalvebex.game.manager.IqSendManager;
import com.dalvebex.game.util.NetworkUtil;
import com.dalvebex.game.util.ToastUtil;

class GameParkItemChildClickListener implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    final GameParkActivity activity;

    GameParkItemChildClickListener(GameParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.tv_game_play) {
            // The dialog is shown before the network check, so the offline branch must dismiss it.
            activity.showLoadingDialog();
            activity.gameId = activity.games.get(position).getId();
            activity.roomSend = new RoomSend();
            activity.roomSend.setGameId(activity.gameId);
            if (NetworkUtil.isNetworkAvailable(activity)) {
                IqSendManager.sendMatchRoomIq(activity.roomSend);
            } else {
                ToastUtil.show(activity, activity.getString(R.string.game_no_net));
                activity.loadingDialog.dismiss();
            }

            // The play count is recorded whether or not the request was sent.
            activity.recordPlayCount();
        }
    }
}
