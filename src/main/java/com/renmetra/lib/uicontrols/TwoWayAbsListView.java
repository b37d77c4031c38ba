package com.renmetra.lib.uicontrols;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;

/**
 * A list of an adapter's item views that scrolls vertically or horizontally, by touch and fling.
 * The content is moved by mScroll pixels along the scroll direction; the subclass lays the items
 * out for it. Only the items that show are children; views that scroll out are kept per view type
 * and handed back to the adapter as convert views.
 */
public abstract class TwoWayAbsListView extends TwoWayAdapterView<ListAdapter> {

	/** The layout params of an item view. */
	public static class LayoutParams extends android.view.ViewGroup.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	/**
	 * The touch modes. A fling runs after the finger has gone up, until the scroller stops, an end
	 * is reached or a new touch comes.
	 */
	private static final int TOUCH_REST = 0;
	private static final int TOUCH_DOWN = 1;
	private static final int TOUCH_SCROLL = 2;
	private static final int TOUCH_FLING = 3;
	/** The long press was handled: the finger going up clicks nothing. */
	private static final int TOUCH_DONE = 4;

	protected ListAdapter mAdapter;
	/** True when the items scroll up and down, false when they scroll sideways. */
	protected boolean mScrollVertically = true;
	/** How far the content is scrolled, in pixels along the scroll direction. */
	protected int mScroll;
	protected boolean mDataChanged;

	private final SparseArray<ArrayList<View>> mScrap = new SparseArray<ArrayList<View>>();
	/**
	 * Any change makes the next layout a full rebuild. An invalidation is handled the same way.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	private int mTouchMode = TOUCH_REST;
	private float mMotion;
	private float mLast;
	private int mMotionPosition = INVALID_POSITION;
	private VelocityTracker mVelocityTracker;
	private final int mTouchSlop;
	private final int mMinFlingVelocity;
	private final int mMaxFlingVelocity;
	private final OverScroller mScroller;

	private final Runnable mFlingRunnable = new Runnable() {
		@Override
		public void run() {
			// A touch or stopFling leaves TOUCH_FLING, and the next step then ends the fling.
			if (mTouchMode != TOUCH_FLING) {
				return;
			}
			boolean more = mScroller.computeScrollOffset();
			// The scroller's x stands for mScroll in either direction. The fling stops when an end
			// clamps the scroll or the scroller is done.
			if (scrollContentTo(mScroller.getCurrX()) && more) {
				postOnAnimation(this);
			} else {
				stopFling();
			}
		}
	};

	private final Runnable mLongPress = new Runnable() {
		@Override
		public void run() {
			// INVALID_POSITION and rows that are no longer shown give no child, so nothing
			// happens.
			View child = getChildAt(mMotionPosition - mFirstPosition);
			// Fires only while the touch is still a press, not a scroll, and the item is still in
			// the adapter.
			if (mTouchMode == TOUCH_DOWN && child != null && mMotionPosition < mAdapter.getCount()
					&& performItemLongClick(child, mMotionPosition, mAdapter.getItemId(mMotionPosition))) {
				// TOUCH_DONE keeps the finger going up from also clicking the item.
				mTouchMode = TOUCH_DONE;
				child.setPressed(false);
				performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
			}
		}
	};

	public TwoWayAbsListView(Context context) {
		this(context, null);
	}

	public TwoWayAbsListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TwoWayAbsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		mScroller = new OverScroller(context);
		setFocusableInTouchMode(true);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	/** Shows the given adapter's items from its first one. */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		// A new adapter starts at the top with nothing selected. mDataChanged keeps old scrap
		// views from being handed to it.
		stopFling();
		mScroll = 0;
		mSelectedPosition = INVALID_POSITION;
		mDataChanged = true;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Every layout pass is a full one.
		layoutChildren(true);
	}

	/**
	 * Lays out the items that show at the current mScroll. After a scroll only (full false),
	 * children that still show keep their views and size.
	 */
	protected void layoutChildren(boolean full) {
	}

	/** How far the content can scroll. */
	protected int getMaxScroll() {
		return 0;
	}

	/** Scrolls the content to the given offset, kept within its ends; false when an end stopped it. */
	protected boolean scrollContentTo(int scroll) {
		// Clamped to 0 through getMaxScroll(). For example, with a maximum of 500, asking for 620
		// scrolls to 500 and returns false.
		int kept = Math.max(0, Math.min(scroll, getMaxScroll()));
		if (kept != mScroll) {
			mScroll = kept;
			layoutChildren(false);
			invalidate();
		}
		// True also when the offset was already there.
		return kept == scroll;
	}

	protected View obtainView(int position) {
		int type = mAdapter.getItemViewType(position);
		// Views of a negative type are never pooled, so they always get a null convert view.
		ArrayList<View> scrap = type >= 0 ? mScrap.get(type) : null;
		View convertView = scrap == null || scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1);
		View child = mAdapter.getView(position, convertView, this);
		// If the adapter made a new view, the unused convert view goes back to the pool.
		if (convertView != null && convertView != child) {
			scrap.add(convertView);
		}
		return child;
	}

	/** Keeps a view that left for reuse; after a data change the kept views are dropped. */
	protected void addScrap(View child, int position) {
		// The whole pool is dropped, and this view is not kept.
		if (mDataChanged) {
			mScrap.clear();
			return;
		}
		int type = mAdapter.getItemViewType(position);
		if (type < 0) {
			return;
		}
		// So a reused view does not show as pressed.
		child.setPressed(false);
		ArrayList<View> scrap = mScrap.get(type);
		if (scrap == null) {
			scrap = new ArrayList<View>();
			mScrap.put(type, scrap);
		}
		scrap.add(child);
	}

	private int pointToPosition(float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Left and top edges count as inside, right and bottom do not.
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				return mFirstPosition + i;
			}
		}
		return INVALID_POSITION;
	}

	private float along(MotionEvent ev) {
		return mScrollVertically ? ev.getY() : ev.getX();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (mTouchMode == TOUCH_FLING) {
				// A touch stops a fling and goes on as a drag (onTouchEvent gets this down).
				return true;
			}
			// Records where the touch began without taking it, so a child can still handle the
			// down. The list takes the touches only once a move passes the slop.
			mMotion = mLast = along(ev);
			mTouchMode = TOUCH_DOWN;
			mMotionPosition = pointToPosition(ev.getX(), ev.getY());
			trackVelocity(ev);
			return false;
		case MotionEvent.ACTION_MOVE:
			trackVelocity(ev);
			return mTouchMode == TOUCH_DOWN && startScrollIfNeeded(along(ev));
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			endTouch();
			mTouchMode = TOUCH_REST;
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Like a disabled View: the touch is still consumed if the list is clickable.
		if (!isEnabled()) {
			return isClickable() || isLongClickable();
		}
		trackVelocity(ev);
		float where = along(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mMotion = mLast = where;
			// A touch during a fling stops it and goes straight on as a drag, with no press or
			// long-press.
			if (mTouchMode == TOUCH_FLING) {
				mScroller.abortAnimation();
				removeCallbacks(mFlingRunnable);
				mTouchMode = TOUCH_SCROLL;
				break;
			}
			mTouchMode = TOUCH_DOWN;
			mMotionPosition = pointToPosition(ev.getX(), ev.getY());
			View child = getChildAt(mMotionPosition - mFirstPosition);
			if (child != null) {
				child.setPressed(true);
				postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mTouchMode == TOUCH_DOWN) {
				startScrollIfNeeded(where);
			}
			if (mTouchMode == TOUCH_SCROLL) {
				// The delta is cut to whole pixels and mLast moves only by that much, so fractions
				// carry over. For example, 2.7 px scrolls 2 and keeps 0.7 for the next move.
				int delta = (int) (where - mLast);
				mLast += delta;
				// The content follows the finger, so moving down or right lowers mScroll.
				scrollContentTo(mScroll - delta);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mTouchMode == TOUCH_DOWN) {
				View clicked = getChildAt(mMotionPosition - mFirstPosition);
				// The item must still exist and be enabled to be clicked.
				if (clicked != null && mMotionPosition < mAdapter.getCount() && mAdapter.isEnabled(mMotionPosition)) {
					performItemClick(clicked, mMotionPosition, mAdapter.getItemId(mMotionPosition));
				}
				mTouchMode = TOUCH_REST;
			} else if (mTouchMode == TOUCH_SCROLL) {
				// The tracker must be read before endTouch recycles it. It exists here because
				// trackVelocity ran at the top.
				mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
				int velocity = (int) (mScrollVertically ? mVelocityTracker.getYVelocity() : mVelocityTracker.getXVelocity());
				if (Math.abs(velocity) > mMinFlingVelocity) {
					// Negated because the scroll runs against the finger. The fling is bounded by
					// 0 and getMaxScroll().
					mScroller.fling(mScroll, 0, -velocity, 0, 0, getMaxScroll(), 0, 0);
					mTouchMode = TOUCH_FLING;
					postOnAnimation(mFlingRunnable);
				} else {
					mTouchMode = TOUCH_REST;
				}
			} else {
				mTouchMode = TOUCH_REST;
			}
			endTouch();
			break;
		case MotionEvent.ACTION_CANCEL:
			endTouch();
			// A cancel does not stop a fling that is already running.
			if (mTouchMode != TOUCH_FLING) {
				mTouchMode = TOUCH_REST;
			}
			break;
		}
		return true;
	}

	private void trackVelocity(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// A new gesture starts with an empty track, so earlier moves do not skew its velocity.
			mVelocityTracker.clear();
		}
		mVelocityTracker.addMovement(ev);
	}

	private boolean startScrollIfNeeded(float where) {
		// Moves within the touch slop stay a press.
		if (Math.abs(where - mMotion) <= mTouchSlop) {
			return false;
		}
		mTouchMode = TOUCH_SCROLL;
		mLast = where;
		unpress();
		ViewParent parent = getParent();
		if (parent != null) {
			// From here on the parents cannot take the touch away from the scrolling list.
			parent.requestDisallowInterceptTouchEvent(true);
		}
		return true;
	}

	private void unpress() {
		removeCallbacks(mLongPress);
		View child = getChildAt(mMotionPosition - mFirstPosition);
		if (child != null) {
			child.setPressed(false);
		}
	}

	private void endTouch() {
		unpress();
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	protected void stopFling() {
		removeCallbacks(mFlingRunnable);
		if (mTouchMode == TOUCH_FLING) {
			mScroller.abortAnimation();
			mTouchMode = TOUCH_REST;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// So neither callback runs on a view that has left its window.
		stopFling();
		removeCallbacks(mLongPress);
	}
}
