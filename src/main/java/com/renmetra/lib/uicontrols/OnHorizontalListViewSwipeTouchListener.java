/*
 * Supplies the first visible position and row ids that OnSwipeTouchListener reports, read from an
 * HBHorizontalListView and its adapter.
 */
package com.renmetra.lib.uicontrols;

import android.content.Context;
import android.widget.ListAdapter;

/** OnSwipeTouchListener for the rows of an HBHorizontalListView. */
public class OnHorizontalListViewSwipeTouchListener extends OnSwipeTouchListener {

	private final HBHorizontalListView list;

	public OnHorizontalListViewSwipeTouchListener(Context context, HBHorizontalListView list) {
		super(context, list);
		this.list = list;
	}

	@Override
	int getFirstVisiblePosition() {
		return list.getFirstVisiblePosition();
	}

	@Override
	long getItemId(int position) {
		ListAdapter adapter = list.getAdapter();
		// Without an adapter, or past its count, the position itself is returned as the id:
		// position 7 of a 5-item adapter gives 7.
		return adapter != null && position < adapter.getCount() ? adapter.getItemId(position) : position;
	}
}
