/*
 * Delivers the update-check result to an AboutActivity. Every broadcast it receives dismisses the
 * loading indicator, and only the version-update result action passes its int "result" extra on to
 * handleUpdateResult.
 */
package com.elvavan.cnmeach.module.about;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

class UpdateResultReceiver extends BroadcastReceiver {
    final AboutActivity activity;

    UpdateResultReceiver(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        activity.dismissLoadingProgress();
        String action = intent.getAction();
        if (action != null
                && action.equals(Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT)) {
            // A missing extra defaults to 0, which handleUpdateResult shows as "already the
            // latest".
            int result = intent.getIntExtra("result", 0);
            activity.handleUpdateResult(result);
        }
    }
}
