/*
 * Adapter observer for HorizontalListView: a change sets dataChanged under the view's lock, an
 * invalidation resets the view, and both then redraw and relayout.
 */
package com.dalvebex.game.view;

import android.database.DataSetObserver;

class HorizontalListViewObserver extends DataSetObserver {
	final HorizontalListView listView;

	HorizontalListViewObserver(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		synchronized (listView) {
			listView.dataChanged = true;
		}
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}
}
