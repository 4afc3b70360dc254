/*
 * A PlainScreenActivity that adds only the received-gifts title.
 */
package com.elvavan.cnmeach.module.gift;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.PlainScreenActivity;

/**
 * The gifts I received.
 */
public class SettingReceivedgiftActivity extends PlainScreenActivity {
	@Override
	protected int titleRes() {
		return R.string.received_gifts;
	}
}
