/*
 * A plain screen that only supplies the mall string as its title resource.
 */
package com.elvavan.cnmeach.module.mall;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.PlainScreenActivity;

/**
 * The mall.
 */
public class AllMallMainActivity extends PlainScreenActivity {
	@Override
	protected int titleRes() {
		return R.string.mall;
	}
}
