package net.util;

/**
 * Posted on EventBus 2 when the server offers the plaza gift.
 */
public class GiftDialogEvent {
}
