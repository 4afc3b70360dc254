/*
 * Builds and shows the bottom share panel. It inflates the panel layout, wraps it in a focusable
 * PopupWindow and attaches one click listener per button, each holding the popup so it can dismiss
 * it before sharing. Weibo gets the image as a path, QQ Zone gets the same string as an image URL,
 * and both WeChat buttons get the position id instead.
 */
package com.dalvebex.game.share;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.dalvebex.game.R;
import com.dalvebex.game.activity.GameBaseActivity;
import com.dalvebex.game.application.GameModule;

public class ShareDialog {
	/**
	 * 显示分享面板
	 * 
	 * @param activity
	 * @param imagePath
	 *            图片路径
	 * @param content
	 *            内容
	 * @param sharePositionId
	 */
	public static void show(GameBaseActivity activity, String imagePath,
			String content, int sharePositionId) {
		View view = GameModule.layoutinflater.inflate(
				R.layout.share_active_layout, null);
		final PopupWindow mPopupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setContentView(view);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setAnimationStyle(R.style.AnimBottom);
		view.findViewById(R.id.btn_share_sina).setOnClickListener(
				new WeiboClickListener(mPopupWindow, content, imagePath,
						activity));
		view.findViewById(R.id.btn_share_weixin).setOnClickListener(
				new WechatClickListener(mPopupWindow, content,
						sharePositionId, activity));

		view.findViewById(R.id.btn_share_pengyouquan).setOnClickListener(
				new WechatMomentsClickListener(mPopupWindow, content,
						sharePositionId, activity));

		view.findViewById(R.id.btn_share_qqzone).setOnClickListener(
				new QzoneClickListener(mPopupWindow, content,
						sharePositionId, imagePath, activity));

		view.findViewById(R.id.btn_cancle).setOnClickListener(
				new CancelClickListener(mPopupWindow));
		// Shown at the bottom of the window that holds activity.sharePopWindowView, with no
		// offset, so that view must already be attached to a window.
		mPopupWindow.showAtLocation(activity.sharePopWindowView, Gravity.BOTTOM,
				0, 0);
	}

}
