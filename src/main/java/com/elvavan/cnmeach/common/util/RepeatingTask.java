/*
 * Reposts itself on a main-looper Handler: start schedules the first run one period later, and
 * each run schedules the next.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread every periodMs until stopped.
 */
public class RepeatingTask implements Runnable {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable task;
	private final int periodMs;

	public RepeatingTask(Runnable task, int periodMs) {
		this.task = task;
		this.periodMs = periodMs;
	}

	public void start() {
		// Clearing pending posts first keeps a second start from running two chains at once.
		stop();
		handler.postDelayed(this, periodMs);
	}

	public void stop() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		task.run();
		handler.postDelayed(this, periodMs);
	}
}
