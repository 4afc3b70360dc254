/*
 * Handler that reveals parts of the adventure fail view by message code: 1 shows the fail layout,
 * and 2 shows the line view and starts its animation.
 */
package com.dalvebex.game.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AdventureFailHandler extends Handler {

	final AdventureFailView failView;

	AdventureFailHandler(AdventureFailView failView) {
		this.failView = failView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Other codes are ignored, and nothing is hidden again.
		switch (msg.what) {
			case 1:
				failView.failLayout.setVisibility(View.VISIBLE);

				break;
			// 开启划线动画
			case 2:
				failView.lineView.setVisibility(View.VISIBLE);
				failView.lineAnimation.start();
				break;
		}
	}
}
