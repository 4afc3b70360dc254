package com.elvavan.cnmeach.module.chat;

import java.util.HashMap;

/**
 * The state of the chats of the signed-in user: the unread message count of each partner.
 */
public class ChatHelper {
	private static ChatHelper instance;
	private final HashMap<String, Integer> unreadCounts = new HashMap<String, Integer>();

	public static synchronized ChatHelper getInstance() {
		if (instance == null) {
			instance = new ChatHelper();
		}
		return instance;
	}

	/** Forgets the chats of the user who signed out. */
	public synchronized void reset() {
		unreadCounts.clear();
	}
}
