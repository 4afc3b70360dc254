/*
 * Routes broadcasts to a DialogOperationActivity: finish requests, time text updates, icon and
 * gift picture download results, and invitation cancellation each become one call on the activity
 * or its views. A download result changes the icon only when the intent's "viewid" extra matches
 * the icon view's hash code. State is shared through the activity's iconView, iconProgress and
 * dialogType fields.
 */
package com.elvavan.cnmeach.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.ToastManager;

class DialogOperationReceiver extends BroadcastReceiver {

	final DialogOperationActivity activity;

	DialogOperationReceiver(DialogOperationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		String action = intent.getAction();
		// Intents without an action are dropped here, since each branch below calls equals on the
		// action.
		if (action == null) {
			return;
		}
		if (action.equals(Events.ACTION_REQUEST_FINISH_DIALOG)) {
			activity.closeDialog(101);
		} else if (action.equals(Events.ACTION_REQUEST_UPDATE_TEXT_MESSAGE)) {
			String newTime = intent.getStringExtra("time");
			activity.updateTimeText(newTime);
		} else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_ICON_FAIL)) {
			activity.iconProgress.setVisibility(View.GONE);
		} else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS)) {
			String path = intent.getStringExtra("path");
			String viewId = intent.getStringExtra("viewid");
			// Only a "viewid" extra equal to the icon view's hashCode in decimal applies the
			// image; for hash 12345 it must be "12345". A missing or different tag leaves the icon
			// unchanged.
			if (viewId != null
					&& viewId.equals(activity.iconView.hashCode() + "")) {
				activity.iconProgress.setVisibility(View.GONE);

				activity.iconView.setImageBitmap(BitmapUtil.decodeFile(path, 1));
			}
		} else if (action
				.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS)) {
			String path = intent.getStringExtra("path");
			String viewId = intent.getStringExtra("viewid");
			// Unlike the icon branch, this branch does not hide the progress indicator.
			if (viewId != null
					&& viewId.equals(activity.iconView.hashCode() + "")) {
				activity.iconView.setImageBitmap(BitmapUtil.decodeFile(path, 1));
			}
		} else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL)) {
			// ignore
		} else if (action.equals(Events.NOTIFY_UI_USER_CANCEL_INVITATION)) {
			// The toast and the close with code 103 happen only when dialogType is 1; other dialog
			// types ignore a cancelled invitation.
			if (activity.dialogType == 1) {
				ToastManager.getInstance().showToast(activity.getString(R.string.string_dialog_invitation_msg));
				activity.closeDialog(103);

			}
		}
	}
}
