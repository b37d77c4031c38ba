/*
 * Declares two setters for an empty view: an internal one and a public one.
 */
package com.renmetra.pulltorefresh.library;

import android.view.View;

public interface EmptyViewMethodAccessor {
	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);
}
