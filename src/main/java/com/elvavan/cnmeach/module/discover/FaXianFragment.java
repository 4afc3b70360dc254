package com.elvavan.cnmeach.module.discover;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TabFragment;

/**
 * The discover tab: the chat bars.
 */
public class FaXianFragment extends TabFragment {
	@Override
	protected int titleRes() {
		return R.string.txt_home_duimian;
	}
}
