/*
 * Runs the park search when Enter is pressed on the view, or shows a no-network toast when
 * offline.
 */
package com.dalvebex.game.activity;

import android.view.KeyEvent;
import android.view.View;

import com.dalvebex.game.R;
import com.dalvebex.game.util.NetworkUtil;
import com.dalvebex.game.util.ToastUtil;

class GameParkKeyListener implements View.OnKeyListener {

    final GameParkActivity activity;

    GameParkKeyListener(GameParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the Enter key-down is handled and consumed; the matching key-up and all other keys
        // return false and go on to default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            if (NetworkUtil.isNetworkAvailable(activity)) {
                activity.search();
            } else {
                ToastUtil.show(activity, activity.getString(R.string.game_no_net));
            }
            return true;
        } else {
            return false;
        }
    }
}
