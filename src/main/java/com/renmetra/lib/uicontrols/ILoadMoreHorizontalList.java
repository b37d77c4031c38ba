/*
 * A callback that a horizontal list calls, passing itself, to load more items.
 */
package com.renmetra.lib.uicontrols;

public interface ILoadMoreHorizontalList {
	public void onLoadMoreCallBack(HBHorizontalListView clsListView);
}
