/*
 * Runs timers on the main thread and tells whether the signed-in user is new. register records a
 * Listen and posts it with its delay on a main-looper Handler. fire is the step a due timer goes
 * through. It drops a one-shot Listen, or re-posts a repeating one with the same delay. Then it
 * creates the event class with its no-argument constructor and posts it on EventBus. unRegister
 * and stop remove pending posts, so a cancelled timer fires no more.
 */
package com.elvavan.cnmeach.common.base;

import android.os.Handler;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Timers of the home screen: after its delay a timer posts a new instance of its event class on
 * EventBus 2, once or every delay. It also tells whether the signed-in user is new.
 */
public class AlarmManager {
	private static final long NEW_USER_TIME = 24L * 60 * 60 * 1000;
	private static AlarmManager instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<Listen> listens = new ArrayList<Listen>();

	public static synchronized AlarmManager getInstance() {
		if (instance == null) {
			instance = new AlarmManager();
		}
		return instance;
	}

	/**
	 * @param once      true to fire once, false to fire every delayMs
	 * @param mainThread kept for the callers; the events are always posted from the main thread
	 */
	public Listen register(long delayMs, Class<?> eventClass, boolean once, boolean mainThread) {
		Listen listen = new Listen(eventClass, delayMs, once);
		listens.add(listen);
		// The first firing comes delayMs after registration; a repeating timer then fires every
		// delayMs after each firing.
		handler.postDelayed(listen, delayMs);
		return listen;
	}

	public void unRegister(Listen listen) {
		if (listen != null) {
			// removeCallbacks drops every pending post of this Listen, which also stops a
			// repeating timer.
			handler.removeCallbacks(listen);
			listens.remove(listen);
		}
	}

	/** Cancels every timer. */
	public void stop() {
		// Iterating over a copy, because unRegister removes from listens.
		for (Listen listen : new ArrayList<Listen>(listens)) {
			unRegister(listen);
		}
	}

	void fire(Listen listen) {
		if (listen.once) {
			listens.remove(listen);
		} else {
			// Rescheduling happens before the event is created, so a repeating timer stays
			// scheduled even if creating its event throws.
			handler.postDelayed(listen, listen.delayMs);
		}
		try {
			// The event class needs an accessible no-argument constructor; otherwise the failure
			// is raised as IllegalStateException on the main thread.
			EventBus.getDefault().post(listen.eventClass.newInstance());
		} catch (InstantiationException | IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Whether the signed-in user registered within the last day. */
	public boolean isNewUser() {
		// The stored time is keyed by username plus "_register_time"; the default 0 means it was
		// never saved, which gives false. A user registered 2 hours ago gives true.
		long registered = PreferenceUtils.getLongVal(App.myAccount.getUsername() + "_register_time", 0);
		return registered > 0 && System.currentTimeMillis() - registered < NEW_USER_TIME;
	}
}
