package com.renmetra.lib.horizontallistview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * A horizontal list: the adapter's items from left to right, with optional header views before
 * them, footer views after them and a divider between items.
 */
public class HListView extends AbsHListView {

    /** A header or footer view with the data getItem reports for it. */
    private static class FixedView {
        final View view;
        final Object data;
        final boolean selectable;

        FixedView(View view, Object data, boolean selectable) {
            this.view = view;
            this.data = data;
            this.selectable = selectable;
        }
    }

    private final ArrayList<FixedView> mHeaders = new ArrayList<FixedView>();
    private final ArrayList<FixedView> mFooters = new ArrayList<FixedView>();
    private Drawable mDivider;

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The adapter shown: the one set, wrapped together with the headers and footers if any. */
    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        boolean wrap = adapter != null && (!mHeaders.isEmpty() || !mFooters.isEmpty());
        super.setAdapter(wrap ? new FixedViewsAdapter(adapter) : adapter);
    }

    @Override
    public void setSelection(int position) {
        setSelectionFromLeft(position, 0);
    }

    /** Shows the item at position first, x pixels from the left padding. */
    public void setSelectionFromLeft(int position, int x) {
        if (mAdapter == null) {
            return;
        }
        mPendingPosition = position;
        mPendingOffset = x;
        requestLayout();
    }

    public void setItemsCanFocus(boolean itemsCanFocus) {
        setDescendantFocusability(itemsCanFocus ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
    }

    /** Draws the divider between items, as wide as its intrinsic width (at least one pixel). */
    public void setDivider(Drawable divider) {
        mDivider = divider;
        mDividerWidth = divider == null ? 0 : Math.max(1, divider.getIntrinsicWidth());
        requestLayout();
        invalidate();
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        mHeaders.add(new FixedView(v, data, isSelectable));
        fixedViewsChanged();
    }

    public void addFooterView(View v) {
        mFooters.add(new FixedView(v, null, true));
        fixedViewsChanged();
    }

    public boolean removeFooterView(View v) {
        for (int i = 0; i < mFooters.size(); i++) {
            if (mFooters.get(i).view == v) {
                mFooters.remove(i);
                fixedViewsChanged();
                return true;
            }
        }
        return false;
    }

    private void fixedViewsChanged() {
        if (mAdapter instanceof FixedViewsAdapter) {
            ((FixedViewsAdapter) mAdapter).notifyDataSetChanged();
        } else if (mAdapter != null) {
            super.setAdapter(new FixedViewsAdapter(mAdapter));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDivider != null) {
            for (int i = 0; i < getChildCount() - 1; i++) {
                int left = getChildAt(i).getRight();
                mDivider.setBounds(left, getPaddingTop(), left + mDividerWidth, getHeight() - getPaddingBottom());
                mDivider.draw(canvas);
            }
        }
    }

    /** Puts the header views before the adapter's items and the footer views after them. */
    private class FixedViewsAdapter extends BaseAdapter implements WrapperListAdapter {
        private final ListAdapter mDelegate;

        FixedViewsAdapter(ListAdapter delegate) {
            mDelegate = delegate;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mDelegate;
        }

        /** The header or footer at position, or null for one of the adapter's items. */
        private FixedView fixedAt(int position) {
            if (position < mHeaders.size()) {
                return mHeaders.get(position);
            }
            int footer = position - mHeaders.size() - mDelegate.getCount();
            return footer >= 0 ? mFooters.get(footer) : null;
        }

        @Override
        public int getCount() {
            return mHeaders.size() + mDelegate.getCount() + mFooters.size();
        }

        @Override
        public Object getItem(int position) {
            FixedView fixed = fixedAt(position);
            return fixed != null ? fixed.data : mDelegate.getItem(position - mHeaders.size());
        }

        @Override
        public long getItemId(int position) {
            return fixedAt(position) != null ? -1 : mDelegate.getItemId(position - mHeaders.size());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FixedView fixed = fixedAt(position);
            return fixed != null ? fixed.view : mDelegate.getView(position - mHeaders.size(), convertView, parent);
        }

        @Override
        public int getItemViewType(int position) {
            return fixedAt(position) != null ? android.widget.AdapterView.ITEM_VIEW_TYPE_IGNORE
                    : mDelegate.getItemViewType(position - mHeaders.size());
        }

        @Override
        public int getViewTypeCount() {
            return mDelegate.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            FixedView fixed = fixedAt(position);
            return fixed != null ? fixed.selectable : mDelegate.isEnabled(position - mHeaders.size());
        }

        @Override
        public boolean hasStableIds() {
            return mDelegate.hasStableIds();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            mDelegate.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            mDelegate.unregisterDataSetObserver(observer);
        }
    }
}
