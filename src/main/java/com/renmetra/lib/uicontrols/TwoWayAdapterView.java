package com.renmetra.lib.uicontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view group whose children are the views of an adapter's items. It keeps the item click
 * listeners and the selected position, and maps child views back to adapter positions.
 */
public abstract class TwoWayAdapterView<T extends Adapter> extends ViewGroup {

	/**
	 * Returned where no item matches a view or point.
	 */
	public static final int INVALID_POSITION = -1;

	public interface OnItemClickListener {
		void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id);
	}

	public interface OnItemLongClickListener {
		boolean onItemLongClick(TwoWayAdapterView<?> parent, View view, int position, long id);
	}

	/** Adapter position of the first child. */
	protected int mFirstPosition;
	protected int mSelectedPosition = INVALID_POSITION;

	private OnItemClickListener mOnItemClickListener;
	private OnItemLongClickListener mOnItemLongClickListener;

	public TwoWayAdapterView(Context context) {
		super(context);
	}

	public TwoWayAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TwoWayAdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		// A long-click listener also makes the view long-clickable.
		if (!isLongClickable()) {
			setLongClickable(true);
		}
		mOnItemLongClickListener = listener;
	}

	/** Tells the click listener, if any, that an item was clicked; true when one was told. */
	public boolean performItemClick(View view, int position, long id) {
		// No listener means no click sound either.
		if (mOnItemClickListener == null) {
			return false;
		}
		playSoundEffect(SoundEffectConstants.CLICK);
		mOnItemClickListener.onItemClick(this, view, position, id);
		return true;
	}

	/** Tells the long-click listener; true when it handled the press. */
	protected boolean performItemLongClick(View view, int position, long id) {
		return mOnItemLongClickListener != null
				&& mOnItemLongClickListener.onItemLongClick(this, view, position, id);
	}

	public abstract T getAdapter();

	public abstract void setAdapter(T adapter);

	public abstract void setSelection(int position);

	public int getSelectedItemPosition() {
		return mSelectedPosition;
	}

	public int getFirstVisiblePosition() {
		return mFirstPosition;
	}

	/**
	 * The adapter position of the item that holds the given view (the item's view itself or any
	 * view inside it), or INVALID_POSITION when the view is not in a shown item.
	 */
	public int getPositionForView(View view) {
		View child = view;
		// Climbs until it reaches a direct child of this view. A parent that is not a View means
		// the view is not inside this list.
		while (child != null && child.getParent() != this) {
			if (!(child.getParent() instanceof View)) {
				return INVALID_POSITION;
			}
			child = (View) child.getParent();
		}
		// A null view, or a child that is no longer attached, gives INVALID_POSITION.
		int index = child == null ? -1 : indexOfChild(child);
		return index < 0 ? INVALID_POSITION : mFirstPosition + index;
	}
}
