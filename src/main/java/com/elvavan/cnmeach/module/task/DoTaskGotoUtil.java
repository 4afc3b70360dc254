/*
 * Carries one int, a menu's goto type; NewTaskHomeActivity posts it on the default EventBus.
 */
package com.elvavan.cnmeach.module.task;

/**
 * Posted on EventBus 2 to send the user to where a task is done: 1 the discover tab, 2 the
 * friends of the message tab, 3 its system messages.
 */
public class DoTaskGotoUtil {
	public int type;

	public DoTaskGotoUtil(int type) {
		this.type = type;
	}
}
