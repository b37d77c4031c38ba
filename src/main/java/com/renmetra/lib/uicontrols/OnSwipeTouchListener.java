package com.renmetra.lib.uicontrols;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * Reads taps and horizontal flings on the rows of a list. The list feeds its touches to
 * getGestureDetector(); a tap on a row goes to the single-tap listener, a fling across a row to the
 * swipe listener. Downs are not consumed, so the list still scrolls; the lift that ends a reported
 * tap or fling is consumed, and the list's own gesture is cancelled instead, so its row is no
 * longer pressed and no long-press follows.
 */
public class OnSwipeTouchListener {

	/**
	 * In dp, turned into pixels by the screen density.
	 */
	private static final int SWIPE_MIN_DISTANCE_DP = 50;

	private final ViewGroup list;
	private final GestureDetector gestureDetector;
	private final int minDistance;
	private final int minVelocity;
	private ListRowItemSelectListner singleTapListner;
	private ISwipeListner swipeListner;

	/**
	 * Takes an AbsListView because the position lookups below cast the list to one.
	 */
	public OnSwipeTouchListener(Context context, AbsListView list) {
		this(context, (ViewGroup) list);
	}

	/**
	 * For other lists, whose subclass must override getFirstVisiblePosition and getItemId.
	 */
	OnSwipeTouchListener(Context context, ViewGroup list) {
		this.list = list;
		// For example, 50dp at density 2 is 100 px.
		minDistance = (int) (SWIPE_MIN_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
		minVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		gestureDetector = new GestureDetector(context, new RowGestureListener());
	}

	public void setSingleTapListner(ListRowItemSelectListner singleTapListner) {
		this.singleTapListner = singleTapListner;
	}

	public void setListner(ISwipeListner swipeListner) {
		this.swipeListner = swipeListner;
	}

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	/**
	 * Both casts hold only for an AbsListView.
	 */
	int getFirstVisiblePosition() {
		return ((AbsListView) list).getFirstVisiblePosition();
	}

	long getItemId(int position) {
		return ((AbsListView) list).getItemIdAtPosition(position);
	}

	/** The index among the list's children of the row under the point, or -1. */
	private int childIndexAt(float x, float y) {
		Rect frame = new Rect();
		// Walks from the last child so the row drawn on top wins where rows overlap. Hidden rows
		// never match.
		for (int i = list.getChildCount() - 1; i >= 0; i--) {
			View child = list.getChildAt(i);
			if (child.getVisibility() == View.VISIBLE) {
				child.getHitRect(frame);
				if (frame.contains((int) x, (int) y)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Sends the list a copy of the event marked as a cancel, so its row is unpressed and its
	 * long-press dropped. The copy is recycled after use.
	 */
	private void cancelListGesture(MotionEvent e) {
		MotionEvent cancel = MotionEvent.obtain(e);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		list.onTouchEvent(cancel);
		cancel.recycle();
	}

	private class RowGestureListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * False so the down is not reported as consumed and the list keeps its scrolling.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int index = childIndexAt(e.getX(), e.getY());
			if (singleTapListner == null || index < 0) {
				return false;
			}
			singleTapListner.onListRowSelect(list.getChildAt(index), getFirstVisiblePosition() + index, e.getX(),
					e.getY());
			// The list's own gesture is cancelled so it does not also click or long-press the row.
			cancelListGesture(e);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// e1 can be null when the detector never saw the down.
			if (swipeListner == null || e1 == null) {
				return false;
			}
			float dx = e2.getX() - e1.getX();
			float dy = e2.getY() - e1.getY();
			int index = childIndexAt(e1.getX(), e1.getY());
			// A fling counts only when it starts on a row, runs more across than up or down, and
			// is at least minDistance long and minVelocity fast.
			if (index < 0 || Math.abs(dx) <= Math.abs(dy) || Math.abs(dx) < minDistance
					|| Math.abs(velocityX) < minVelocity) {
				return false;
			}
			int position = getFirstVisiblePosition() + index;
			// A negative dx means the finger moved left.
			if (dx < 0) {
				swipeListner.onSwipeLeft(e1.getX(), e1.getY(), position, getItemId(position));
			} else {
				swipeListner.onSwipeRight(e1.getX(), e1.getY(), position, getItemId(position));
			}
			cancelListGesture(e2);
			return true;
		}
	}
}
