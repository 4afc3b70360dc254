/*
 * Sets the activity's headBitmap from the downloaded avatar and adds a user-ball marker for every
 * ball in myBall.balls. After a download error the bundled avatar__ drawable is used instead. With
 * a null myBall or a null balls list, nothing happens.
 */
package com.elvavan.cnmeach.module.throwball;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elvavan.cnmeach.R;
import com.talrera.lib.http.CommonDownloadListener;

class MapBallBitmapDownloadListener extends CommonDownloadListener {

	private final ThrowBallMapActivity activity;
	private final MyBall myBall;
	
	MapBallBitmapDownloadListener(ThrowBallMapActivity activity, MyBall myBall) {
		this.activity = activity;
		this.myBall = myBall;
	}
	
	@Override
	public void onDownloadError(Exception error) {
		if (myBall == null || myBall.balls == null) {
			return;
		}
		activity.headBitmap = BitmapFactory.decodeResource(activity.getResources(),
																											R.drawable.avatar__);
		// Each ball shares the same headBitmap, and false is passed for every one of them.
		for (Ball ball : myBall.balls) {
			activity.addUserBallMarker(activity.headBitmap, ball, false);
		}
	}

	@Override
	public void onFinish(String filePath) {
		if (myBall == null || myBall.balls == null) {
			return;
		}
		// Kept as a mutable ARGB_8888 copy, not the decoded original. A file that does not decode
		// gets the fallback avatar.
		Bitmap head = BitmapFactory.decodeFile(filePath);
		if (head == null) {
			// Passing null reuses the error path; its guard has already been met, so it goes
			// straight to the fallback avatar.
			onDownloadError(null);
			return;
		}
		activity.headBitmap = head.copy(Bitmap.Config.ARGB_8888, true);
		for (Ball ball : myBall.balls) {
			activity.addUserBallMarker(activity.headBitmap, ball, false);
		}
	}

}
