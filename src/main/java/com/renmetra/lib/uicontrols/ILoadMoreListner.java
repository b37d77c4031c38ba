/*
 * A load-more callback with one overload each for vertical and horizontal lists.
 */
package com.renmetra.lib.uicontrols;

public interface ILoadMoreListner {
	public void onLoadMoreCallBack(HBListView clsListView);
	public void onLoadMoreCallBack(HBHorizontalListView clsHorizontalListView);
}
