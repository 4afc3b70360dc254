/*
 * A plain screen whose only own code supplies the medals string as its title resource.
 */
package com.elvavan.cnmeach.module.medal;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.PlainScreenActivity;

/**
 * The medals of the user in the extra "user".
 */
public class MedalActivity extends PlainScreenActivity {
	@Override
	protected int titleRes() {
		return R.string.medals;
	}
}
