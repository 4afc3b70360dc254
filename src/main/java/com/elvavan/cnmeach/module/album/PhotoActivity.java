/*
 * A PlainScreenActivity that adds nothing to its base but the albums title.
 */
package com.elvavan.cnmeach.module.album;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.PlainScreenActivity;

/**
 * The photos of an album (extra "isMyIcon" for mine).
 */
public class PhotoActivity extends PlainScreenActivity {
	@Override
	protected int titleRes() {
		return R.string.albums;
	}
}
