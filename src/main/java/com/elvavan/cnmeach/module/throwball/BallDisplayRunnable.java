/*
 * Hides the user info frame, then shows one picked ball in the pick dialog, preferring the user
 * ball over the system ball. The chosen bean is also stored on the activity and in static fields
 * of ThrowBallMapActivity. If both beans are null, only the frame is hidden.
 */
package com.elvavan.cnmeach.module.throwball;

import android.view.View;
import net.dalrira.SystemThrowBallBean;
import net.dalrira.UserThrowBallBean;

class BallDisplayRunnable implements Runnable {
    final GetThrowBallActivity2 activity;
    final SystemThrowBallBean systemBean;
    final UserThrowBallBean userBean;

    BallDisplayRunnable(GetThrowBallActivity2 activity, UserThrowBallBean userBean, SystemThrowBallBean systemBean) {
        this.activity = activity;
        this.userBean = userBean;
        this.systemBean = systemBean;
    }

    @Override
    public void run() {
        this.activity.userInfoFrame.setVisibility(View.GONE);
        // When both beans are set, the user ball wins and the system bean is ignored.
        if (this.userBean != null) {
            this.activity.currentUserBean = this.userBean;
            ThrowBallMapActivity.currentUserBean = this.userBean;
            this.activity.pickDialogUtil.showBall(this.userBean, this.activity.handler);
        } else if (this.systemBean != null) {
            // This path leaves activity.currentUserBean unchanged, unlike the user-ball branch.
            ThrowBallMapActivity.currentSystemBallBean = this.systemBean;
            this.activity.pickDialogUtil.showBall(this.systemBean, this.activity.handler);
        }
    }
}
