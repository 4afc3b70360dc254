/*
 * A plain screen whose only own code supplies the organization detail string as its title
 * resource.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.PlainScreenActivity;

/**
 * An organization; its id comes in the extra "id".
 */
public class OrganizationDetailActivity extends PlainScreenActivity {
	@Override
	protected int titleRes() {
		return R.string.organization_detail;
	}
}
