/*
 * A PlainScreenActivity that adds only the hall of fame title.
 */
package com.elvavan.cnmeach.module.halloffame;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.PlainScreenActivity;

/**
 * The hall of fame.
 */
public class HallOfFameActivity extends PlainScreenActivity {
	@Override
	protected int titleRes() {
		return R.string.hall_of_fame;
	}
}
