/*
 * A plain screen whose only own code supplies the dress-up string as its title resource.
 */
package com.elvavan.cnmeach.module.personalitydecorate;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.PlainScreenActivity;

/**
 * The dress-up of my profile.
 */
public class PersonalityDecorateActivity extends PlainScreenActivity {
	@Override
	protected int titleRes() {
		return R.string.dress_up;
	}
}
