/*
 * Sends the header's state events to the list's OnHeaderViewChangedListener, if one is set, and
 * puts the list back to state 0 when RefreshHeaderView asks for a reset.
 */
package com.renmetra.lib.uicontrols;

import android.content.Context;

/** The pull-to-refresh header of a RefreshableExpListView (an expandable list); its height logic is in RefreshHeaderView. */
public class ExpListHeaderView extends RefreshHeaderView {

	public RefreshableExpListView.OnHeaderViewChangedListener mOnHeaderViewChangedListener;
	private final RefreshableExpListView list;

	public ExpListHeaderView(Context context, RefreshableExpListView list) {
		super(context);
		this.list = list;
	}

	@Override
	void notifyListener(int event, boolean canUpdate) {
		RefreshableExpListView.OnHeaderViewChangedListener listener = mOnHeaderViewChangedListener;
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
		// Any event other than CHANGED, UPDATING or UPDATED is reported as the update having
		// finished.
		default:
			listener.onViewUpdateFinish(this);
		}
	}

	@Override
	void resetList() {
		list.setState(0);
	}
}
