/*
 * Keeps the chosen page in page. init shows it, and showPage sets the page title from PAGE_TITLES
 * and refreshes the list text. Each XMPP event refreshes that text again from ChatHelper's
 * describeChats.
 */
package com.elvavan.cnmeach.module.chat;

import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TabFragment;

import net.util.ALXmppEvent;

/**
 * The message tab: the chats with their unread counts, the friends, the system messages.
 */
public class ChatFriendFragment extends TabFragment {
	/**
	 * The PAGE_* values index PAGE_TITLES, so only 0 to 2 are valid pages.
	 */
	public static final int PAGE_CHATS = 0;
	public static final int PAGE_FRIENDS = 1;
	public static final int PAGE_SYSTEM = 2;
	private static final int[] PAGE_TITLES = { R.string.chat_page_chats, R.string.chat_page_friends,
			R.string.chat_page_system };
	private int page = PAGE_CHATS;

	@Override
	protected int titleRes() {
		return R.string.string_offline_message;
	}

	@Override
	public void init() {
		super.init();
		showPage(page);
	}

	/** Shows one of the PAGE_* pages. */
	public void showPage(int page) {
		// Needs the view to exist: unlike onUpdateRequest, the title lookup below has no rootView
		// check.
		this.page = page;
		((TextView) findViewById(R.id.tv_tab_page)).setText(PAGE_TITLES[page]);
		onUpdateRequest();
	}

	/** Shows the chats and their unread counts again. */
	@Override
	public void onUpdateRequest() {
		// A request or event that arrives before rootView is set leaves the list alone.
		if (rootView != null) {
			((TextView) findViewById(R.id.tv_tab_list)).setText(ChatHelper.getInstance().describeChats());
		}
	}

	@Override
	public void updateXmppEvent(ALXmppEvent event) {
		super.updateXmppEvent(event);
		onUpdateRequest();
	}
}
