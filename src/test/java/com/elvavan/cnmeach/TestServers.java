/*
 * Holds the helpers the server tests share: waitFor polls a condition while running queued
 * main-looper work, and logIn signs in by broadcast and then waits for the result.
 */
package com.elvavan.cnmeach;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elvavan.cnmeach.common.entity.Events;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * What the tests that talk to the servers share: waiting for an answer while the main looper
 * runs, and signing in through TalreraService as the login screen does.
 */
public final class TestServers {
	private TestServers() {
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		// 10_000_000_000 ns is 10 s; nanoTime is used because wall-clock changes do not affect it.
		long end = System.nanoTime() + 10_000_000_000L;
		while (System.nanoTime() < end) {
			// Checked before the first idle, so a condition that is already true returns at once
			// without running the looper.
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				// The pause gives server threads time to answer, and each pass then runs whatever
				// they posted to the main looper.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		throw new AssertionError("waited 10 s in vain");
	}

	/** Signs in with TalreraService (which must run) and waits until the login is answered. */
	public static void logIn(String username, String password) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN)
				.putExtra("username", username).putExtra("password", password));
		// Done only when sending is enabled and the signed-in account is this one, so a login left
		// over from another account does not count.
		waitFor(() -> App.isSendDataEnable() && username.equals(App.myAccount.getUsername()));
	}
}
