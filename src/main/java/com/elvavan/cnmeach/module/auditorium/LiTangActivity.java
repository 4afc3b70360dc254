/*
 * A PlainScreenActivity that only supplies the auditorium title.
 */
package com.elvavan.cnmeach.module.auditorium;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.PlainScreenActivity;

/**
 * The auditorium.
 */
public class LiTangActivity extends PlainScreenActivity {
	@Override
	protected int titleRes() {
		return R.string.auditorium;
	}
}
