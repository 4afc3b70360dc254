/*
 * Forwards each newly selected page position to the entry screen's setActiveDot.
 */
package com.elvavan.cnmeach.module.account;

import android.support.v4.view.ViewPager;

/**
 * Moves the selected dot of the guide to the page shown.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final GetAccountActivity activity;

	PageChangeListener(GetAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.setActiveDot(position);
	}
}
