/*
 * A plain screen that only supplies the VIP centre string as its title resource.
 */
package com.elvavan.cnmeach.module.mall;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.PlainScreenActivity;

/**
 * The VIP centre.
 */
public class VipCenterActivity extends PlainScreenActivity {
	@Override
	protected int titleRes() {
		return R.string.vip_center;
	}
}
