package com.elvavan.cnmeach.module.setting;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.PlainScreenActivity;

/**
 * The settings.
 */
public class SystemSettingActivity extends PlainScreenActivity {
	@Override
	protected int titleRes() {
		return R.string.settings;
	}
}
