/*
 * A PlainScreenActivity whose only own part is the fans title.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.PlainScreenActivity;

/**
 * The users I follow, or my fans (extra "fans").
 */
public class CollectionActivity extends PlainScreenActivity {
	@Override
	protected int titleRes() {
		return R.string.fans;
	}
}
