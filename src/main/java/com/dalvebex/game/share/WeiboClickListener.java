/*
 * Handles the Weibo button. It closes the popup and shares the formatted content with the image
 * path through the sinaweibo platform; unlike the other buttons it sets no title or link.
 */
package com.dalvebex.game.share;

import android.view.View;
import android.widget.PopupWindow;

import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.dalvebex.game.activity.GameBaseActivity;

final class WeiboClickListener implements View.OnClickListener {

	final PopupWindow popupWindow;

	final String content;

	final String imagePath;

	final GameBaseActivity activity;

	WeiboClickListener(PopupWindow popupWindow, String content,
			String imagePath, GameBaseActivity activity) {
		this.popupWindow = popupWindow;
		this.content = content;
		this.imagePath = imagePath;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		ShareParams params = new ShareParams();
		params.setText(ShareTextUtil.formatShareText(content));
		// A file path, not a URL: ShareDialog passes the same string to QQ Zone as an image URL.
		params.setImagePath(imagePath);
		ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo,
				activity, params);
	}
}
