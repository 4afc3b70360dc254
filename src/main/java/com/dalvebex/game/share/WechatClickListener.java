/*
 * Handles the WeChat button. It closes the popup and shares to WeChat with the formatted content
 * as title, the fixed WeChat text as body, the position's link, and the launcher icon as image
 * bytes.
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

final class WechatClickListener implements View.OnClickListener {

	final PopupWindow popupWindow;

	final String content;

	final int sharePositionId;

	final GameBaseActivity activity;

	WechatClickListener(PopupWindow popupWindow, String content,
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
		params.setSiteUrl(ShareTextUtil.getShareUrl(sharePositionId));
		// Flag 0 is set here; WechatMomentsClickListener leaves the flag unset.
		params.setFlag(0);
		// The icon is decoded again on every click, on the UI thread, before
		// WechatShare.bmpToByteArray turns it into bytes.
		Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.ic_launcher);
		byte[] bitmapdata = WechatShare.bmpToByteArray(bmp, true);
		params.setImageData(bitmapdata);
		ShareManager.getInstance().share(ShareManager.SharePlatform.wechat,
				activity, params);
	}
}
