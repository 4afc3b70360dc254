/*
 * When run, refreshes the Me tab's data through updateDataRequest.
 */
package com.elvavan.cnmeach.module.home;

/**
 * Shows the Me tab's profile again, a moment after the tab comes back.
 */
class MoreTabDelayedTask implements Runnable {
	final MainActivity activity;

	MoreTabDelayedTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The task runs later, so by then the fragment may not exist or may be detached; it is
		// skipped in both cases.
		if (activity.moreFragment != null && activity.moreFragment.isAdded()) {
			activity.moreFragment.updateDataRequest();
		}
	}
}
