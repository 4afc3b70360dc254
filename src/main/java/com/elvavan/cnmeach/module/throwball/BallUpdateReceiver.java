/*
 * Keeps the activity's ball pool and map markers in step with broadcast actions. A new-ball action
 * only refreshes the unread tip. The remove and add actions edit the userBalls or systemBalls list
 * and then redraw the pool markers through addPoolMarkers. All state it touches lives on the
 * activity.
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.util.LogUtil;

class BallUpdateReceiver extends BroadcastReceiver {

	final ThrowBallMapActivity activity;
	
	BallUpdateReceiver(ThrowBallMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.elvavan.cnmeach.NEW_BALL_ACTION")) {
			activity.updateUnreadTip();
		} else if (action.equals("aciton_remove_user_ball")) {
			// Only removing a user ball clears the whole map and redraws the user's own balls
			// through onEventMainThread(myBall) before the pool markers go back on.
			activity.baiduMap.clear();
			activity.onEventMainThread(activity.myBall);
			// Removes whatever selectedBall holds; the intent's extras aren't read, so the ball to
			// drop must already be selected.
			activity.ballPool.userBalls
						.remove(activity.selectedBall);
			activity.addPoolMarkers(activity.ballPool);
		} else if (action.equals("aciton_remove_system_ball")) {
			LogUtil.debug("test 移除前2222 hydrangeaPool.userBalls"
						+ activity.ballPool.userBalls.size());
			activity.ballPool.systemBalls
						.remove(activity.selectedBall);
			activity.addPoolMarkers(activity.ballPool);
		} else if (action.equals("aciton_add_user_ball")) {
			LogUtil.debug("test 移除前333333 hydrangeaPool.userBalls"
						+ activity.ballPool.userBalls.size());
			// A ball being added arrives as a Serializable extra under "ball", and is appended to
			// the list before redrawing.
			Ball ball = (Ball) intent.getSerializableExtra("ball");
			activity.ballPool.userBalls.add(ball);
			activity.addPoolMarkers(activity.ballPool);
		} else if (action.equals("aciton_add_system_ball")) {
			LogUtil.debug("test 移除前444444 hydrangeaPool.userBalls"
						+ activity.ballPool.userBalls.size());
			Ball ball = (Ball) intent.getSerializableExtra("ball");
			activity.ballPool.systemBalls.add(ball);
			activity.addPoolMarkers(activity.ballPool);
		}
	}
	
}
