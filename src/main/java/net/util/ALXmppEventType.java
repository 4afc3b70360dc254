package net.util;

/**
 * What an ALXmppEvent answers or announces.
 */
public enum ALXmppEventType {
	BIND_WEIBO_STATUS
}
