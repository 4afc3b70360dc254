/*
 * A plain screen that differs from its base only by the title string it returns from titleRes.
 */
package com.elvavan.cnmeach.module.vauth;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.PlainScreenActivity;

/**
 * Asks to verify the account.
 */
public class NewVauthActivity extends PlainScreenActivity {
	@Override
	protected int titleRes() {
		return R.string.vauth_title;
	}
}
