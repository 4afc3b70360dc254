/*
 * A timer entry holding an event class, a delay in milliseconds and a once flag; running it hands
 * the entry itself to AlarmManager.fire.
 */
package com.elvavan.cnmeach.common.base;

/**
 * A timer registered with AlarmManager; unRegister cancels it.
 */
public class Listen implements Runnable {
	final Class<?> eventClass;
	final long delayMs;
	final boolean once;

	Listen(Class<?> eventClass, long delayMs, boolean once) {
		this.eventClass = eventClass;
		this.delayMs = delayMs;
		this.once = once;
	}

	@Override
	public void run() {
		AlarmManager.getInstance().fire(this);
	}
}
