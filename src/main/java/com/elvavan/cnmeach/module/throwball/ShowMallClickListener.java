package com.elvavan.cnmeach.module.throwball;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.mall.AllMallMainActivity;

/**
 * On click, closes the dialog and opens AllMallMainActivity.
 */
class ShowMallClickListener implements View.OnClickListener {
    final AlertDialogUtil dialogUtil;
    final ThrowBallMapActivity activity;

    ShowMallClickListener(ThrowBallMapActivity activity, AlertDialogUtil dialogUtil) {
        this.activity = activity;
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first so it is gone before the mall screen starts.
        this.dialogUtil.dismissDialog();
        Intent intent = new Intent();
        intent.setClass(this.activity, AllMallMainActivity.class);
        // The boolean extra from_throwballmap is set to true to mark that the mall was opened from
        // this map.
        intent.putExtra("from_throwballmap", true);
        this.activity.startActivity(intent);
    }
}
