/*
 * A plain screen whose only own code supplies the organization string as its title.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.PlainScreenActivity;

/**
 * The organizations (clubs).
 */
public class OrganizationActivity extends PlainScreenActivity {
	@Override
	protected int titleRes() {
		return R.string.organization;
	}
}
