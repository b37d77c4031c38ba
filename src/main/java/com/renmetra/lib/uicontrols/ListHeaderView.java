/*
 * Relays RefreshHeaderView's events to the public listener field of a RefreshableListView header
 * and, after the header closes, sets that list's state to 0.
 */
package com.renmetra.lib.uicontrols;

import android.content.Context;

/** The pull-to-refresh header of a RefreshableListView; its height logic is in RefreshHeaderView. */
public class ListHeaderView extends RefreshHeaderView {

	public RefreshableListView.OnHeaderViewChangedListener mOnHeaderViewChangedListener;
	private final RefreshableListView list;

	public ListHeaderView(Context context, RefreshableListView list) {
		super(context);
		this.list = list;
	}

	@Override
	void notifyListener(int event, boolean canUpdate) {
		RefreshableListView.OnHeaderViewChangedListener listener = mOnHeaderViewChangedListener;
		if (listener == null) {
			return;
		}
		switch (event) {
		case CHANGED:
			listener.onViewChanged(this, canUpdate);
			break;
		case UPDATING:
			listener.onViewUpdating(this);
			break;
		case UPDATED:
			listener.onViewUpdated(this);
			break;
		// UPDATE_FINISH arrives here, and so would any event value other than the three named
		// above.
		default:
			listener.onViewUpdateFinish(this);
		}
	}

	@Override
	void resetList() {
		list.setState(0);
	}
}
