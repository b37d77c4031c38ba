package com.renmetra.lib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * An adapter whose rows fall into sections: rows with one header id share one header view, shown
 * above the first row of the section (see SectionAdapterWrapper).
 */
public interface SectionsAdapter extends ListAdapter {

	View getHeaderView(int position, View convertView, ViewGroup parent);

	/**
	 * Rows that return the same id belong to one section and share that section's header view.
	 */
	long getHeaderId(int position);
}
