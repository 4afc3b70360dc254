/*
 * The tab index picks an item of bottomItems, and performClick runs that item's own click
 * handling, so the index must be valid.
 */
package com.elvavan.cnmeach.module.home;

/**
 * Switches to a tab as a tap on its item of the bottom bar does.
 */
class TabSwitchHandler implements MainActivity.TabSwitchListener {
	final MainActivity activity;

	TabSwitchHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSwitched(int tab) {
		activity.bottomItems.get(tab).performClick();
	}
}
