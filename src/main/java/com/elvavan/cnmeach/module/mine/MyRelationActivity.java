/*
 * A plain screen that only supplies the my-relations string as its title resource.
 */
package com.elvavan.cnmeach.module.mine;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.PlainScreenActivity;

/**
 * My relations.
 */
public class MyRelationActivity extends PlainScreenActivity {
	@Override
	protected int titleRes() {
		return R.string.my_relations;
	}
}
