/*
 * Handles the QQ Zone button of the share panel. It closes the popup, builds ShareParams from the
 * app name, the formatted content, the share link for the position and the given image URL, and
 * hands them to ShareManager for the qzone platform.
 */
package com.dalvebex.game.share;

import android.view.View;
import android.widget.PopupWindow;

import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.dalvebex.game.activity.GameBaseActivity;

final class QzoneClickListener implements View.OnClickListener {

	final PopupWindow popupWindow;

	final String content;

	final int sharePositionId;

	final String imageUrl;

	final GameBaseActivity activity;

	QzoneClickListener(PopupWindow popupWindow, String content,
			int sharePositionId, String imageUrl, GameBaseActivity activity) {
		this.popupWindow = popupWindow;
		this.content = content;
		this.sharePositionId = sharePositionId;
		this.imageUrl = imageUrl;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		ShareParams params = new ShareParams();
		params.setTitle(ShareTextUtil.getAppName());
		params.setText(ShareTextUtil.formatShareText(content));
		params.setSiteUrl(ShareTextUtil.getShareUrl(sharePositionId));
		// Receives ShareDialog's imagePath argument, so it is whatever string the caller passed as
		// the image.
		params.setImageUrl(imageUrl);
		ShareManager.getInstance().share(ShareManager.SharePlatform.qzone,
				activity, params);
	}
}
