package com.renmetra.lib.uicontrols;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The pull-to-refresh header of the Refreshable lists. It starts at height 0 and grows as the list
 * is pulled; once it reaches the natural height of its content an update is due on release.
 * Each list's header tells that list's own listener and puts that list back to its normal state.
 */
abstract class RefreshHeaderView extends FrameLayout {

	private static final int ANIMATION_DURATION = 300;
	private static final int MIN_UPDATE_HEIGHT_DP = 50;

	/**
	 * The events given to notifyListener.
	 */
	static final int CHANGED = 0, UPDATING = 1, UPDATED = 2, UPDATE_FINISH = 3;

	private int headerHeight = 0;
	private ValueAnimator animator;

	RefreshHeaderView(Context context) {
		super(context);
	}

	/** Tells the list's listener, if it has one, of the event (canUpdate only counts for CHANGED). */
	abstract void notifyListener(int event, boolean canUpdate);

	/** Puts the list back to its normal state once the header has closed. */
	abstract void resetList();

	/** The header is as tall as it has been pulled, whatever height its host offers. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
	}

	/** The height that triggers an update: the content's natural height, at least 50dp. */
	private int getUpdateHeight() {
		int min = (int) (MIN_UPDATE_HEIGHT_DP * getResources().getDisplayMetrics().density);
		View content = getChildAt(0);
		if (content == null) {
			return min;
		}
		int width = getWidth();
		// Measures the content at the header's width, or unbounded before the first layout, with a
		// free height to get its natural height.
		content.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// For example, at density 2 the minimum is 100 px, so content 80 px tall still needs a
		// pull of 100 px.
		return Math.max(content.getMeasuredHeight(), min);
	}

	private void applyHeight(int height) {
		headerHeight = height;
		requestLayout();
	}

	private void cancelAnimation() {
		if (animator != null) {
			// The listeners go first: cancel would otherwise run onAnimationEnd and with it the
			// end action of the animation being replaced.
			animator.removeAllListeners();
			animator.cancel();
			animator = null;
		}
	}

	/** Animates the height to the target, then runs the end action. */
	private void animateTo(int target, int delay, final Runnable end) {
		cancelAnimation();
		animator = ValueAnimator.ofInt(headerHeight, target);
		animator.setDuration(ANIMATION_DURATION);
		animator.setStartDelay(delay);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				applyHeight((Integer) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Cleared before the end action, so an animation that the action starts is kept.
				animator = null;
				end.run();
			}
		});
		animator.start();
	}

	public void setHeaderHeight(int height) {
		cancelAnimation();
		int updateHeight = getUpdateHeight();
		// CHANGED is told only when the height crosses the update height, not on every move.
		boolean wasUpdateNeeded = headerHeight >= updateHeight;
		// Negative heights are kept at 0.
		applyHeight(Math.max(height, 0));
		boolean updateNeeded = headerHeight >= updateHeight;
		if (updateNeeded != wasUpdateNeeded) {
			notifyListener(CHANGED, updateNeeded);
		}
	}

	public boolean isUpdateNeeded() {
		return headerHeight > 0 && headerHeight >= getUpdateHeight();
	}

	public void moveToUpdateHeight() {
		cancelAnimation();
		applyHeight(getUpdateHeight());
	}

	/** Settles at the update height, tells the listener the update runs, then runs the task. */
	public void startUpdate(final Runnable task) {
		// UPDATING is told before the header settles. The task runs only after settling, and
		// UPDATED follows it.
		notifyListener(UPDATING, false);
		animateTo(getUpdateHeight(), 0, new Runnable() {
			@Override
			public void run() {
				// A null task is allowed.
				if (task != null) {
					task.run();
				}
				notifyListener(UPDATED, false);
			}
		});
	}

	/** Shrinks the header to 0 after the delay (ms), then puts the list back to its normal state. */
	public void close(int delay) {
		// The listener hears UPDATE_FINISH only after the header has reached 0.
		animateTo(0, delay, new Runnable() {
			@Override
			public void run() {
				notifyListener(UPDATE_FINISH, false);
				resetList();
			}
		});
	}
}
