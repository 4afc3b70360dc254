/*
 * A plain screen that only supplies the my-info string as its title resource.
 */
package com.elvavan.cnmeach.module.personalinfo;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.PlainScreenActivity;

/**
 * My profile.
 */
public class NewPersonInfo extends PlainScreenActivity {
	@Override
	protected int titleRes() {
		return R.string.my_info;
	}
}
