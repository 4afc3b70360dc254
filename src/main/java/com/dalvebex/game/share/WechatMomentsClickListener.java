/*
 * Handles the Moments button with the same title, body, link and launcher-icon bytes as
 * WechatClickListener, sent through ShareManager's wechat platform.
 */
package com.dalvebex.game.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.PopupWindow;

import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.talrera.common.share.core.WechatShare;
import com.dalvebex.game.R;
import com.dalvebex.game.activity.GameBaseActivity;

final class WechatMomentsClickListener implements View.OnClickListener {

	final PopupWindow popupWindow;

	final String content;

	final int sharePositionId;

	final GameBaseActivity activity;

	WechatMomentsClickListener(PopupWindow popupWindow, String content,
			int sharePositionId, GameBaseActivity activity) {
		this.popupWindow = popupWindow;
		this.content = content;
		this.sharePositionId = sharePositionId;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		ShareParams params = new ShareParams();
		params.setTitle(ShareTextUtil.formatShareText(content));
		params.setText(ShareTextUtil.getWeixinShareContent());
		// Unlike the chat button, setFlag is never called here, so ShareParams keeps whatever
		// default flag it has.
		params.setSiteUrl(ShareTextUtil.getShareUrl(sharePositionId));
		Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.ic_launcher);
		byte[] bitmapdata = WechatShare.bmpToByteArray(bmp, true);
		params.setImageData(bitmapdata);
		ShareManager.getInstance().share(ShareManager.SharePlatform.wechat,
				activity, params);
	}
}
