/*
 * Reports the result of an attend request. A response body equal to the exact string success shows
 * the success toast, and any other string shows the failure toast. Start, finish and transport
 * failures show nothing.
 */
package com.dalvebex.game.activity;

import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;
import com.dalvebex.game.R;
import com.dalvebex.game.util.ToastUtil;

/* package */ class GameBaseAttendCallback implements OnTalreraResponseListener {

    final GameBaseActivity activity;

    /* package */ GameBaseAttendCallback(GameBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSucceed(TalreraResponse response) {
        if (((String) response.get()).equals("success")) {
            ToastUtil.show(activity, R.string.game_attend_success);
        } else {
            ToastUtil.show(activity, R.string.game_attend_fail);
        }
    }

    @Override
    public void onFailed(Exception e, int responseCode) {

    }

    @Override
    public void onFinish() {

    }
}
