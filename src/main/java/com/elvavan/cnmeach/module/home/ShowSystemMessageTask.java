/*
 * When run, switches the message tab to its system messages page.
 */
package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.module.chat.ChatFriendFragment;

/**
 * Opens the system messages page of the message tab.
 */
class ShowSystemMessageTask implements Runnable {
	final MainActivity activity;

	ShowSystemMessageTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The fragment may not exist yet when the task runs; the switch is then skipped.
		if (activity.messageFragment != null) {
			activity.messageFragment.showPage(ChatFriendFragment.PAGE_SYSTEM);
		}
	}
}
