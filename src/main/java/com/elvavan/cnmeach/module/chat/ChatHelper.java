/*
 * One shared instance, created on the first getInstance, holds the map from partner to unread
 * count. Every method locks on that instance, so the sum, the description and reset never see the
 * map halfway through a change.
 */
package com.elvavan.cnmeach.module.chat;

import java.util.HashMap;
import java.util.Map;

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

	public synchronized int getUnreadCount() {
		int count = 0;
		// Sums over all partners: an empty map gives 0, and counts {a=2, b=3} give 5.
		for (int unread : unreadCounts.values()) {
			count += unread;
		}
		return count;
	}

	/** A line a chat: the partner and the unread count. */
	public synchronized String describeChats() {
		StringBuilder chats = new StringBuilder();
		for (Map.Entry<String, Integer> chat : unreadCounts.entrySet()) {
			// Writes one line per partner, such as "a (2)", in the map's iteration order, which a
			// HashMap does not fix. An empty map gives an empty string.
			chats.append(chat.getKey()).append(" (").append(chat.getValue()).append(")\n");
		}
		return chats.toString();
	}

	/** Forgets the chats of the user who signed out. */
	public synchronized void reset() {
		unreadCounts.clear();
	}
}
