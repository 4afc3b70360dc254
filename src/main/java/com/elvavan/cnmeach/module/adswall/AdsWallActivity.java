/*
 * A PlainScreenActivity whose only own part is its title resource.
 */
package com.elvavan.cnmeach.module.adswall;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.PlainScreenActivity;

/**
 * The offer walls in the extra "ads".
 */
public class AdsWallActivity extends PlainScreenActivity {
	@Override
	protected int titleRes() {
		return R.string.ads_wall;
	}
}
