/*
 * Shows an AlertDialog for a picked ball and reports the choice as messages to the caller's
 * Handler, keeping no state beyond the activity. Both kinds of ball share the throw-away button
 * and the cancel message set up in builder. A user ball adds kick and like buttons, and a system
 * ball adds a take button.
 */
package com.elvavan.cnmeach.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.throwball.ThrowBallMapActivity;

import net.dalrira.SystemThrowBallBean;
import net.dalrira.UserThrowBallBean;

/**
 * The dialog of a picked ball. It answers through the screen's handler: 100 shows a user's ball,
 * then kick (101), like (102) or throw away (103); a system ball is taken (104) or thrown away;
 * closing it without a choice sends 107.
 */
public class PickThrowBallDialogUtil {
	final Activity activity;

	public PickThrowBallDialogUtil(Activity activity) {
		this.activity = activity;
	}

	public void showBall(UserThrowBallBean ball, Handler handler) {
		// Message 100 with the ball goes out before the dialog appears, so the handler learns of
		// the ball even if the user only cancels.
		handler.obtainMessage(100, ball).sendToTarget();
		AlertDialog.Builder builder = builder(activity.getString(R.string.ball_from, ball.getNick()), handler);
		builder.setNeutralButton(R.string.ball_kick, answer(handler, ThrowBallMapActivity.KICK_BALL, null));
		builder.setPositiveButton(R.string.ball_like, answer(handler, ThrowBallMapActivity.LIKE_BALL, null));
		builder.show();
	}

	public void showBall(SystemThrowBallBean ball, Handler handler) {
		AlertDialog.Builder builder = builder(activity.getString(R.string.ball_award, ball.getAward_type()), handler);
		// Only the take answer carries the ball as obj; every other answer sends a null obj.
		builder.setPositiveButton(R.string.ball_take, answer(handler, ThrowBallMapActivity.GET_BALL, ball));
		builder.show();
	}

	private AlertDialog.Builder builder(String title, final Handler handler) {
		return new AlertDialog.Builder(activity).setTitle(title)
				.setNegativeButton(R.string.ball_throw_away, answer(handler, ThrowBallMapActivity.THROW_AWAY_BALL, null))
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						handler.sendEmptyMessage(ThrowBallMapActivity.DATAINFO_DIALOG_DIMISS);
					}
				});
	}

	/**
	 * Builds a listener that posts what, with ball as obj, to the handler's thread.
	 */
	private static DialogInterface.OnClickListener answer(final Handler handler, final int what, final Object ball) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				handler.obtainMessage(what, ball).sendToTarget();
			}
		};
	}
}
