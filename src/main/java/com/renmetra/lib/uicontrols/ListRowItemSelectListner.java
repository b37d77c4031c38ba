package com.renmetra.lib.uicontrols;

import android.view.View;

/**
 * Receives a tap on a list row, with the row view, its position and the touch point.
 */
public interface ListRowItemSelectListner {

	/**
	 * The position is an adapter position, and x and y are the touch event's own coordinates.
	 */
	public void onListRowSelect(View childView, int position, float x, float y);
}
