package com.elvavan.cnmeach.module.throwball;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Dismisses the dialog held by the given AlertDialogUtil on click and does nothing more, so the
 * map activity stays as it is.
 */
class CancelClickListener implements View.OnClickListener {
    final AlertDialogUtil dialogUtil;
    final ThrowBallMapActivity activity;

    CancelClickListener(ThrowBallMapActivity activity, AlertDialogUtil dialogUtil) {
        this.activity = activity;
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(View view) {
        this.dialogUtil.dismissDialog();
    }
}
