/*
 * Inflates share_window into this layout and turns its two buttons into messages on the given
 * handler, which does the actual work.
 */
package com.elvavan.cnmeach.module.home;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.R;

/**
 * The recommendation window: recommend the app to friends, or close it.
 */
class ShareWindowView extends LinearLayout {
	ShareWindowView(Context context, final Handler handler) {
		super(context);
		inflate(context, R.layout.share_window, this);
		findViewById(R.id.btn_share_window_share).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// arg1 set to 1 marks the share button; MainHandler dismisses the window and
				// passes 1 to handleAction.
				handler.obtainMessage(MainHandler.SHARE_WINDOW_ACTION, 1, 0).sendToTarget();
			}
		});
		findViewById(R.id.btn_share_window_close).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// For this code MainHandler only dismisses the window.
				handler.sendEmptyMessage(MainActivity.MSG_TYPE_CLOSE_RECOMMEND_WINDOW);
			}
		});
	}
}
