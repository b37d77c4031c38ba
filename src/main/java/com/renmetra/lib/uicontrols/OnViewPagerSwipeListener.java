package com.renmetra.lib.uicontrols;

/**
 * Receives the position of the page a pager was swiped to.
 */
public interface OnViewPagerSwipeListener {

	public void onViewPagerSwipe(int position);
}
