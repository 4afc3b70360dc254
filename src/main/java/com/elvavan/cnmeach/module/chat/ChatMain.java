/*
 * A PlainScreenActivity that adds only the chat title.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.PlainScreenActivity;

/**
 * The chat with a user, whose dating record comes in the extra "info".
 */
public class ChatMain extends PlainScreenActivity {
	@Override
	protected int titleRes() {
		return R.string.chat;
	}
}
