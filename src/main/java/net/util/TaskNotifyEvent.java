package net.util;

/**
 * Posted on EventBus 2 when a task was completed.
 */
public class TaskNotifyEvent {
}
