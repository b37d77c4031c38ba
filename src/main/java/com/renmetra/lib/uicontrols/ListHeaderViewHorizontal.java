/*
 * Same relay as ListHeaderView, for a RefreshableListViewHorizontal: header events go to its
 * listener field, and the end of close() sets the horizontal list's state to 0.
 */
package com.renmetra.lib.uicontrols;

import android.content.Context;

/** The pull-to-refresh header of a RefreshableListViewHorizontal; its height logic is in RefreshHeaderView. */
public class ListHeaderViewHorizontal extends RefreshHeaderView {

	public RefreshableListViewHorizontal.OnHeaderViewChangedListener mOnHeaderViewChangedListener;
	private final RefreshableListViewHorizontal list;

	public ListHeaderViewHorizontal(Context context, RefreshableListViewHorizontal list) {
		super(context);
		this.list = list;
	}

	@Override
	void notifyListener(int event, boolean canUpdate) {
		RefreshableListViewHorizontal.OnHeaderViewChangedListener listener = mOnHeaderViewChangedListener;
		// No listener means the event is dropped; close() still calls resetList afterwards, so the
		// list state resets either way.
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
		default:
			listener.onViewUpdateFinish(this);
		}
	}

	@Override
	void resetList() {
		list.setState(0);
	}
}
