/*
 * A tab fragment whose only own code supplies the find-user string as its title resource.
 */
package com.elvavan.cnmeach.module.newfind;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TabFragment;

/**
 * The find tab: people and games near the user.
 */
public class NewFindFragment extends TabFragment {
	@Override
	protected int titleRes() {
		return R.string.txt_find_user;
	}
}
