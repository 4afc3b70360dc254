/*
 * Runnable that calls requestLayout on the given list view when it runs.
 */
package com.dalvebex.game.view;

class RequestLayoutRunnable implements Runnable {
	final HorizontalListView listView;

	RequestLayoutRunnable(HorizontalListView listView) {
		this.listView = listView;
	}

	public void run() {
		listView.requestLayout();
	}
}
