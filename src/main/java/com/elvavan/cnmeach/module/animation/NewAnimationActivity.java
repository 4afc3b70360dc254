/*
 * onCreate registers the sworn-complete receiver and posts the first FrameUpdateTask. Each task
 * shows one frame through updateFrames, which flips frameTimer at either end and posts the next
 * task FRAME_MS later, so the handler never holds more than one pending step. onDestroy drops any
 * pending step, unregisters the receiver and tells PlazaAnimator the full screen has ended.
 */
package com.elvavan.cnmeach.module.animation;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.animation.PlazaAnimator;

/**
 * A sworn brotherhood, full screen: its frames step up to the last and back down, a few times,
 * then the screen closes and the plaza may play its next announcement.
 */
public class NewAnimationActivity extends BaseActivity {
	/** Which way the frames go. */
	static class FrameTimer {
		/**
		 * Starts true so the first pass climbs from the first frame.
		 */
		private boolean goingUp = true;

		boolean isGoingUp() {
			return goingUp;
		}
	}

	private static final int[] FRAMES = { R.drawable.sworn_frame_1, R.drawable.sworn_frame_2, R.drawable.sworn_frame_3 };
	private static final long FRAME_MS = 300;
	/**
	 * A cycle is counted each time the frames come back down to index 0.
	 */
	private static final int CYCLES = 2;
	final FrameTimer frameTimer = new FrameTimer();
	private final Handler handler = new Handler();
	private ImageView frameView;
	/**
	 * Starts at -1 so that the first step, going up, lands on index 0.
	 */
	private int frame = -1;
	private int cycles;
	private SwornCompleteReceiver swornCompleteReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_animation);
		frameView = (ImageView) findViewById(R.id.iv_animation_frame);
		swornCompleteReceiver = new SwornCompleteReceiver(this);
		registerReceiver(swornCompleteReceiver, new IntentFilter(Events.NOTIFY_UI_GET_SWORN_COMPLETE));
		handler.post(new FrameUpdateTask(this, FRAMES));
	}

	/** The frame after the one shown, the way the frames go. */
	int getFrameIndex(boolean goingUp) {
		// At the start, frame -1 going up gives 0; going down from 2 gives 1.
		return goingUp ? frame + 1 : frame - 1;
	}

	/** Shows the frame, turns at either end, and steps on after a while until the last cycle. */
	static void updateFrames(NewAnimationActivity activity, int[] frameIndexes, int frameIndex, boolean goingUp) {
		activity.frame = frameIndex;
		activity.frameView.setImageResource(frameIndexes[frameIndex]);
		// With three frames the trace is 0, 1, 2 (turn down), 1, 0 (cycle 1, turn up), 1, 2, 1, 0
		// (cycle 2, finish): nine frames over eight 300 ms delays. The first 0 is reached going
		// up, so it counts no cycle.
		if (goingUp && frameIndex == frameIndexes.length - 1) {
			activity.frameTimer.goingUp = false;
		} else if (!goingUp && frameIndex == 0) {
			if (++activity.cycles == CYCLES) {
				activity.finish();
				// Returns without posting, so no step follows finish.
				return;
			}
			activity.frameTimer.goingUp = true;
		}
		activity.handler.postDelayed(new FrameUpdateTask(activity, frameIndexes), FRAME_MS);
	}

	@Override
	protected void onDestroy() {
		// Drops a pending step so it cannot touch frameView once the screen is gone, for example
		// when it closes before the last cycle.
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(swornCompleteReceiver);
		PlazaAnimator.onFullScreenEnded();
		super.onDestroy();
	}
}
