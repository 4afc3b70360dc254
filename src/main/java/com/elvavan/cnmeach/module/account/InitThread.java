/*
 * Reads the saved login users, then replaces the contents of the activity's shared users list
 * while holding that list's lock. Readers must lock on the same list to see the whole replacement.
 */
package com.elvavan.cnmeach.module.account;

import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.List;

/**
 * Loads, off the main thread, the users who signed in on this device into the entry screen.
 */
class InitThread extends Thread {
	final GetAccountActivity activity;

	InitThread(GetAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The preferences are read before the lock is taken, so the lock covers only the swap.
		List<User> users = AccountManager.loadLoginUsers();
		synchronized (activity.users) {
			activity.users.clear();
			activity.users.addAll(users);
		}
	}
}
