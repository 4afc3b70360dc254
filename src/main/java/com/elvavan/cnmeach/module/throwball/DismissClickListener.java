package com.elvavan.cnmeach.module.throwball;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Dismisses the dialog held by the given AlertDialogUtil on click and does nothing more, so
 * GetThrowBallActivity2 stays open.
 */
class DismissClickListener implements View.OnClickListener {
    final GetThrowBallActivity2 activity;
    final AlertDialogUtil util;

    DismissClickListener(GetThrowBallActivity2 activity, AlertDialogUtil util) {
        this.activity = activity;
        this.util = util;
    }

    @Override
    public void onClick(View view) {
        this.util.dismissDialog();
    }
}
