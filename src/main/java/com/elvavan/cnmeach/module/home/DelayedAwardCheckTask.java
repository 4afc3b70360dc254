/*
 * A Runnable that requests the login award on MainActivity when it is run later.
 */
package com.elvavan.cnmeach.module.home;

class DelayedAwardCheckTask implements Runnable {
	final MainActivity activity;

	DelayedAwardCheckTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestLoginAward();
	}
}
