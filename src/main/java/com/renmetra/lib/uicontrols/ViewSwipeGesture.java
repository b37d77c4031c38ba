/*
 * Turns a view's touches into swipe codes and taps. The owner passes each MotionEvent to
 * onTouchEvent, which hands it to a GestureDetector that has this object as its listener; that
 * detector then calls onDown, onSingleTapConfirmed and onFling.
 */
package com.renmetra.lib.uicontrols;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns flings on a view into swipe directions for EventHandler.onViewSwiped: 1 up, 2 down, 3 left
 * (right to left), 4 right (left to right). A confirmed single tap goes to the tap listener.
 */
public class ViewSwipeGesture extends GestureDetector.SimpleOnGestureListener {

	public interface SimpleGestureListener {
		void onSwipe(int direction);
	}

	public static final int SWIPE_UP = 1;
	public static final int SWIPE_DOWN = 2;
	public static final int SWIPE_LEFT = 3;
	public static final int SWIPE_RIGHT = 4;
	private static final int SWIPE_MIN_DISTANCE_DP = 50;

	private final SimpleGestureListener listener;
	private final View view;
	private final GestureDetector detector;
	private final int minDistance;
	private final int minVelocity;
	private HBRelativeLayout.ISingleTapListner singleTapListner;

	public ViewSwipeGesture(Context context, SimpleGestureListener listener, View view) {
		this.listener = listener;
		this.view = view;
		// Converts the 50 dp minimum to pixels, so at density 2 a swipe must cover 100 px.
		minDistance = (int) (SWIPE_MIN_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
		minVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		detector = new GestureDetector(context, this);
	}

	public void setSingleTapListner(HBRelativeLayout.ISingleTapListner singleTapListner) {
		this.singleTapListner = singleTapListner;
	}

	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Claiming every down lets onTouchEvent return true for it, so a caller that returns that
		// result keeps getting the gesture's later events.
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (singleTapListner != null) {
			singleTapListner.onSingleTap(view);
			return true;
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// With no start event or no swipe listener, nothing is reported.
		if (e1 == null || listener == null) {
			return false;
		}
		float dx = e2.getX() - e1.getX();
		float dy = e2.getY() - e1.getY();
		int direction;
		// The longer axis decides and a tie counts as vertical. With dx -120, dy 40 and
		// minDistance 100, the swipe is horizontal and reports SWIPE_LEFT, if |velocityX| is at
		// least minVelocity.
		if (Math.abs(dx) > Math.abs(dy)) {
			if (Math.abs(dx) < minDistance || Math.abs(velocityX) < minVelocity) {
				return false;
			}
			direction = dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT;
		} else {
			if (Math.abs(dy) < minDistance || Math.abs(velocityY) < minVelocity) {
				return false;
			}
			direction = dy < 0 ? SWIPE_UP : SWIPE_DOWN;
		}
		listener.onSwipe(direction);
		return true;
	}
}
