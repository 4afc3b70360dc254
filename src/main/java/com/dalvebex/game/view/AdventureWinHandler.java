/*
 * Handler that reveals the win view one piece per message code: 1 shows the wing layout with its
 * animation, 2 the reward layout, 3 the star view, 4 the text view.
 */
package com.dalvebex.game.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AdventureWinHandler extends Handler {
	final AdventureWinView winView;

	AdventureWinHandler(AdventureWinView winView) {
		this.winView = winView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Codes outside 1 to 4 do nothing, and nothing is hidden again.
		switch (msg.what) {
			case 1:
				winView.wingLayout.setVisibility(View.VISIBLE);
				winView.wingLayout.startAnimation(winView.wingAnim);

				break;

			case 2:
				winView.rewardLayout.setVisibility(View.VISIBLE);
				break;

			case 3:
				winView.starView.setVisibility(View.VISIBLE);
				break;

			case 4:
				winView.textView.setVisibility(View.VISIBLE);
				break;
		}
	}
}
