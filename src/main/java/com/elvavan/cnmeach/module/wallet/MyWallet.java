/*
 * A plain screen that differs from its base only by its title resource.
 */
package com.elvavan.cnmeach.module.wallet;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.PlainScreenActivity;

/**
 * My wallet.
 */
public class MyWallet extends PlainScreenActivity {
	@Override
	protected int titleRes() {
		return R.string.my_wallet;
	}
}
