/*
 * Every count, id, view type and enabled flag comes straight from the delegate; only getView
 * differs, binding the delegate's item and header views into a reused or new SectionWrapperView.
 * Delegate data changes are passed on to this adapter's own observers. Header views dropped from
 * rows go to a pool and are offered back to the delegate as convert views when another row needs a
 * header.
 */
package com.renmetra.lib.uicontrols;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renmetra.lib.adapter.SectionsAdapter;

import java.util.ArrayList;

/**
 * Wraps a SectionsAdapter so that each row comes as a SectionWrapperView: the first row of each
 * section (a change of header id) carries the section header, the other rows a divider.
 */
public class SectionAdapterWrapper extends BaseAdapter {

	public interface OnHeaderClickListener {
		void onHeaderClick(View header, int itemPosition, long headerId);
	}

	public final SectionsAdapter delegate;
	private final Context context;
	/** Header views taken off rows that no longer start a section, for reuse. */
	private final ArrayList<View> headerPool = new ArrayList<View>();
	private Drawable divider;
	private int dividerHeight;
	private OnHeaderClickListener onHeaderClickListener;

	public SectionAdapterWrapper(Context context, SectionsAdapter delegate, String sectionKey) {
		this.context = context;
		this.delegate = delegate;
		// Relays the delegate's changes; on invalidation the pool is emptied so no old header view
		// is reused.
		delegate.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				headerPool.clear();
				notifyDataSetInvalidated();
			}
		});
	}

	/**
	 * Notifying makes the list rebind its rows, and getView passes the new divider to each
	 * wrapper.
	 */
	public void setDivider(Drawable divider) {
		this.divider = divider;
		notifyDataSetChanged();
	}

	public void setDividerHeight(int dividerHeight) {
		this.dividerHeight = dividerHeight;
		notifyDataSetChanged();
	}

	public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
		this.onHeaderClickListener = onHeaderClickListener;
	}

	@Override
	public int getCount() {
		return delegate.getCount();
	}

	@Override
	public Object getItem(int position) {
		return delegate.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return delegate.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return delegate.hasStableIds();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return delegate.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return delegate.isEnabled(position);
	}

	@Override
	public int getItemViewType(int position) {
		return delegate.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return delegate.getViewTypeCount();
	}

	private boolean startsSection(int position) {
		// Header ids 4, 4, 9 make rows 0 and 2 start sections; row 1 gets a divider.
		return position == 0 || delegate.getHeaderId(position) != delegate.getHeaderId(position - 1);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SectionWrapperView wrapper = convertView instanceof SectionWrapperView ? (SectionWrapperView) convertView
				: new SectionWrapperView(context);
		// The wrapper's previous item view is the delegate's convert view, so item views are
		// reused along with their wrapper.
		View item = delegate.getView(position, wrapper.item, wrapper);
		View header = null;
		if (startsSection(position)) {
			View recycled = wrapper.header;
			// The header already in this wrapper is reused first; the pool is only drawn on when
			// the wrapper had none.
			if (recycled == null && !headerPool.isEmpty()) {
				recycled = headerPool.remove(headerPool.size() - 1);
			}
			header = delegate.getHeaderView(position, recycled, wrapper);
			final long headerId = delegate.getHeaderId(position);
			header.setClickable(true);
			// The listener is set anew on each bind so a click reports this row's position and
			// header id, not those of a row the header served before.
			header.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onHeaderClickListener != null) {
						onHeaderClickListener.onHeaderClick(v, position, headerId);
					}
				}
			});
		} else if (wrapper.header != null) {
			// The header goes to the pool while still in this wrapper; update below removes it,
			// and a later reuse detaches it from any parent.
			headerPool.add(wrapper.header);
		}
		wrapper.update(item, header, divider, dividerHeight);
		return wrapper;
	}
}
