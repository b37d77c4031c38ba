package com.renmetra.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A layout holding one scrolling view that can be pulled past its start (down, at its top) or its end
 * (up, at its bottom) to ask for a refresh. The view follows the finger; a pull longer than a threshold
 * calls the refresh listener, and the view stays refreshing until {@link #onRefreshComplete()}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static enum Mode {
		/** No pulling. */
		DISABLED,
		/** Pulling down at the start. */
		PULL_FROM_START,
		/** Pulling up at the end. */
		PULL_FROM_END,
		/** Either. */
		BOTH,
		/** No pulling by hand. */
		MANUAL_REFRESH_ONLY;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public static interface OnRefreshListener2<V extends View> {
		/** The view was pulled down at its start. */
		void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

		/** The view was pulled up at its end. */
		void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	}

	private static final float FRICTION = 2f;
	private static final int THRESHOLD_DP = 64;

	private final T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> refreshListener;
	private boolean refreshing;
	private final int touchSlop, threshold;
	private float downY;
	/** 1 while pulling from the start, -1 from the end, 0 otherwise. */
	private int pulling;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 64 dp converted to pixels. This is measured on the view's shift, so with FRICTION the
		// finger travels twice as far.
		threshold = (int) (THRESHOLD_DP * getResources().getDisplayMetrics().density);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Makes the view that this layout holds. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the view shows its very start, so that a pull down may begin. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the view shows its very end, so that a pull up may begin. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		refreshListener = listener;
	}

	/** Ends the refresh: the view may be pulled again. */
	public final void onRefreshComplete() {
		refreshing = false;
		pulling = 0;
		refreshableView.setTranslationY(0);
	}

	private boolean canPull() {
		// DISABLED and MANUAL_REFRESH_ONLY never pull. While refreshing, all touches go to the
		// view.
		return !refreshing && (mode.permitsPullFromStart() || mode.permitsPullFromEnd());
	}

	/** Starts a pull once the finger has moved past the slop at an end of the view that may be pulled. */
	private void checkPull(MotionEvent ev) {
		float dy = ev.getY() - downY;
		// Movement within the slop is left to the child. The direction is fixed once here for the
		// rest of the gesture.
		if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart())
			pulling = 1;
		else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd())
			pulling = -1;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canPull())
			return false;
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = 0;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == 0) {
			checkPull(ev);
		}
		// Once a pull starts, intercepting takes the rest of the gesture away from the child.
		return pulling != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canPull())
			return false;
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = 0;
			// Claiming the down keeps the following moves coming here when the child does not take
			// them.
			return true;
		}
		if (pulling == 0)
			checkPull(ev);
		// Moves before a pull starts are consumed without effect.
		if (pulling == 0)
			return true;
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// Moving back past the start point holds the view at 0 instead of pulling the other
			// way.
			float pull = pulling > 0 ? Math.max(0, dy) : Math.min(0, dy);
			refreshableView.setTranslationY(pull / FRICTION);
			return true;
		case MotionEvent.ACTION_UP:
			int side = pulling;
			// For example, a finger travel of 200 px shifts the view by 100 px, which is what the
			// threshold compares.
			boolean far = Math.abs(refreshableView.getTranslationY()) >= threshold;
			// The view springs back at once. The refreshing flag blocks new pulls until
			// onRefreshComplete.
			refreshableView.setTranslationY(0);
			pulling = 0;
			if (far) {
				// Set before the listener runs, so calling onRefreshComplete inside the listener
				// still clears it.
				refreshing = true;
				if (refreshListener != null) {
					if (side > 0)
						refreshListener.onPullDownToRefresh(this);
					else
						refreshListener.onPullUpToRefresh(this);
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			refreshableView.setTranslationY(0);
			pulling = 0;
			return true;
		}
		return true;
	}
}
