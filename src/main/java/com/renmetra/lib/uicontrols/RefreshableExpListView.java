/*
 * Adds a pull-to-refresh header to an ExpandableListView. initialize() builds an ExpListHeaderView
 * holding an arrow, a progress bar and a hint text, adds it as a non-selectable list header, and
 * sets up the touch slop and the arrow flip animations. Every method that touches mListHeaderView
 * needs initialize() to have run first. dispatchTouchEvent drives a state machine in mState:
 * NORMAL becomes READY when the list sits at its top, READY becomes PULL after a downward move of
 * at least the touch slop, and each move in PULL resizes the header. Releasing calls update(),
 * which either starts the refresh through OnUpdateTask and enters UPDATING or closes the header;
 * onRefreshDone() ends a refresh.
 */
package com.renmetra.lib.uicontrols;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.UiControlsUtils;

public class RefreshableExpListView extends ExpandableListView {
	private static final String LOG = RefreshableListView.class.getName();
	private static final int ROTATE_ARROW_ANIMATION_DURATION = 250;

	private OnRefreshCompletedListner mOnRefreshCompletedListner;
	/**
	 * Callbacks the header fires as it changes; initHeaderView installs one that swaps the arrow
	 * animation, the hint text and the progress bar visibility.
	 */
	public interface OnHeaderViewChangedListener {
		public void onViewChanged(View view, boolean changeHint);

		public void onViewUpdating(View view);

		public void onViewUpdated(View view);

			public void onViewUpdateFinish(View view);
		}

	protected ExpListHeaderView mListHeaderView;

	private Context context;

	private RotateAnimation flipAnimation;

	private RotateAnimation reverseFlipAnimation;

	public RefreshableExpListView(Context context) {
		super(context);
		this.context = context;
	}

	public RefreshableExpListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public RefreshableExpListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * The header is passed as parent only so the inflated root gets matching layout params;
	 * attachToRoot is false, so the explicit addView is what attaches it.
	 */
	public void setContentView(int id) {
		View view = LayoutInflater.from(getContext()).inflate(id, mListHeaderView, false);
		mListHeaderView.addView(view);
	}

	private void animInit() {

		// Rotates the arrow a half turn about its own centre in 250 ms; reverseFlipAnimation
		// undoes it.
		flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(ROTATE_ARROW_ANIMATION_DURATION);
		// Fill-after keeps the arrow flipped once the animation ends, rather than snapping back.
		flipAnimation.setFillAfter(true);

		reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(ROTATE_ARROW_ANIMATION_DURATION);
		reverseFlipAnimation.setFillAfter(true);

	}

	public RotateAnimation getFlipAnimation() {
		return flipAnimation;
	}

	public RotateAnimation getReverseFlipAnimation() {
		return reverseFlipAnimation;
	}

	public void setContentView(View v) {
		mListHeaderView.addView(v);
	}

	public ExpListHeaderView getListHeaderView() {
		return mListHeaderView;
	}

	public void setOnUpdateTask(OnUpdateTask task) {
		mOnUpdateTask = task;
	}

	public void setOnRefreshCompletedListner(OnRefreshCompletedListner pRefreshCompleteListner) {
		mOnRefreshCompletedListner = pRefreshCompleteListner;
	}

	public interface OnUpdateTask {
		void updateBackground();
	}

	/**
	 * Stored on the header itself, so this replaces the listener that initHeaderView installs.
	 */
	public void setOnHeaderViewChangedListener(OnHeaderViewChangedListener listener) {
		mListHeaderView.mOnHeaderViewChangedListener = listener;
	}

	/**
	 * Scrolls to the first row and opens the header to its update height before calling update(),
	 * so a refresh can be started without a gesture; ignored while one is already running.
	 */
	public void startUpdateImmediate() {
		if (mState != STATE_UPDATING) {
			this.setSelectionFromTop(0, 0);
			mListHeaderView.moveToUpdateHeight();
			update();
		}
	}

	/**
	 * Touch states used by dispatchTouchEvent.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_PULL = 2;
	private static final int STATE_UPDATING = 3;
	private static final int STATE_HIDE = 4;

	private int mState;
	private OnUpdateTask mOnUpdateTask;

	private boolean pullDownRefreshNeed = false;
	private String refresh_pull_down = "Pull down to refresh";
	private String refresh_release = "Release to refresh";
	private String loading = "Loading";

	private ImageView mRefreshViewImage;
	private ProgressBar mRefreshViewProgress;
	private TextView mRefreshViewText;

	/**
	 * mLastY is the y of the tracked pointer at the last accepted move; mActivePointerId is that
	 * pointer's id, or INVALID_POINTER_ID after UP or CANCEL.
	 */
	private int mTouchSlop;
	private static final int INVALID_POINTER_ID = -1;
	private float mLastY;
	private int mActivePointerId;

	protected void initialize() {
		try {
			Context context = getContext();
			mListHeaderView = new ExpListHeaderView(context, this);
			initHeaderView();
			// The null data and false make the header unselectable, and it is added before any
			// adapter data, so it is list position 0.
			addHeaderView(mListHeaderView, null, false);
			mState = STATE_NORMAL;

			ViewConfiguration configuration = ViewConfiguration.get(context);
			// The touch slop, in pixels for this device, is the downward distance that turns READY
			// into PULL.
			mTouchSlop = configuration.getScaledTouchSlop();

			animInit();
		} catch (Exception e) {
			LOGHB.e(LOG + " initialize ", e.getMessage());
		}
	}

	private void initHeaderView() {
		setContentView(getPullRefreshView());
		setOnHeaderViewChangedListener(new OnHeaderViewChangedListener() {

			@Override
			public void onViewChanged(View v, boolean changeHint) {
				RotateAnimation flipAnimation = getFlipAnimation();
				// changeHint true flips the arrow and shows the release text; false turns it back
				// and shows the pull text.
				if (changeHint) {
					mRefreshViewImage.startAnimation(getFlipAnimation());
					mRefreshViewText.setText(refresh_release);
				} else {
					mRefreshViewImage.startAnimation(getReverseFlipAnimation());
					mRefreshViewText.setText(refresh_pull_down);
				}

			}

			// Clearing the animation before hiding the image drops the fill-after flip, so the
			// arrow starts upright when shown again.
			@Override
			public void onViewUpdating(View v) {
				mRefreshViewProgress.setVisibility(View.VISIBLE);
				mRefreshViewText.setText(loading);
				mRefreshViewImage.clearAnimation();
				mRefreshViewImage.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onViewUpdateFinish(View v) {
				mRefreshViewText.setText(refresh_pull_down);
				mRefreshViewProgress.setVisibility(View.INVISIBLE);
				mRefreshViewText.setVisibility(View.VISIBLE);
				mRefreshViewImage.setVisibility(View.VISIBLE);

			}

			@Override
			public void onViewUpdated(View v) {
				if (mRefreshViewImage != null)
					mRefreshViewImage.setVisibility(View.GONE);
			}

		});
	}

	/**
	 * If any step throws, the error is logged and the partly built layout is still returned, so
	 * later fields may stay null.
	 */
	private RelativeLayout getPullRefreshView() {
		RelativeLayout relativeMain = new RelativeLayout(context);
		try {
			AbsListView.LayoutParams para = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT);
			relativeMain.setLayoutParams(para);
			relativeMain.setGravity(Gravity.CENTER);
			mRefreshViewProgress = new ProgressBar(context);
			RelativeLayout.LayoutParams param = getRelativeLayoutParams();
			// Margins are raw pixels, not density-scaled.
			param.setMargins(30, 10, 20, 0);
			param.addRule(RelativeLayout.CENTER_VERTICAL);
			mRefreshViewProgress.setLayoutParams(param);
			mRefreshViewProgress.setVisibility(View.GONE);
			relativeMain.addView(mRefreshViewProgress);

			mRefreshViewImage = new ImageView(context);
			param = getRelativeLayoutParams();
			param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			mRefreshViewImage.setLayoutParams(param);
			// The arrow drawable is looked up by resource name, so the hosting app has to ship a
			// drawable with this name.
			mRefreshViewImage.setBackgroundResource(UiControlsUtils.getDrawableResourceIdFromName(context,
					"ptr_pulltorefresh_arrow"));
			relativeMain.addView(mRefreshViewImage);

			mRefreshViewText = new TextView(context);
			RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			mRefreshViewText.setLayoutParams(param1);
			mRefreshViewText.setGravity(Gravity.CENTER);
			mRefreshViewText.setText("");
			relativeMain.addView(mRefreshViewText);
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
		return relativeMain;
	}

	private RelativeLayout.LayoutParams getRelativeLayoutParams() {
		return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Called on release in PULL and from startUpdateImmediate. OnUpdateTask is run and the
	 * refreshing flag set only when a task is registered, but the header animation and UPDATING
	 * state follow either way.
	 */
	private void update() {
		if (mListHeaderView.isUpdateNeeded()) {
			if (mOnUpdateTask != null) {
				setRefreshing(true);
				mOnUpdateTask.updateBackground();
			}
			mListHeaderView.startUpdate(new Runnable() {
				@Override
				public void run() {
					post(new Runnable() {
						@Override
						public void run() {
						}
					});
				}
			});
			mState = STATE_UPDATING;
		} else {
			// Not enough to refresh: the header collapses and mState keeps its value.
			mListHeaderView.close(0);
		}
	}

	/**
	 * Notifies the completion listener first, then collapses the header and clears the refreshing
	 * flag.
	 */
	protected void onRefreshDone() {

		if (mOnRefreshCompletedListner != null) {
			mOnRefreshCompletedListner.onRefreshCompleted();
		}
		mListHeaderView.close(0);
		setRefreshing(false);
	}

	/**
	 * With pull-down refresh disabled, every event goes straight to the list. During UPDATING, the
	 * state machine is skipped too.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean boo = true;
		if (isPullDownRefreshNeed()) {
			if (mState == STATE_UPDATING) {
				return super.dispatchTouchEvent(ev);
			}

			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
				mLastY = ev.getY();
				// Moves mState to READY if the list is already at its top when the finger goes
				// down.
				isFirstViewTop();
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				int actionIndex = MotionEventCompat.getActionIndex(ev);
				final float y2 = MotionEventCompat.getY(ev, actionIndex);
				mLastY = y2;
				mActivePointerId = MotionEventCompat.getPointerId(ev, actionIndex);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				onSecondaryPointerUp(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				if (mActivePointerId != INVALID_POINTER_ID) {
					// A gesture that began mid-list becomes READY once scrolling brings row 0
					// flush to the top.
					if (mState == STATE_NORMAL)
						isFirstViewTop();

					// yDiff is measured from mLastY, which only advances when the move is upward
					// or reaches the slop. With a 16 px slop, downward steps of 10 then 8 px give
					// yDiff 10 (kept) then 18, which switches to PULL.
					if (mState == STATE_READY) {
						final int index = mActivePointerId;
						final int pointerIndex = MotionEventCompat.findPointerIndex(ev, index);
						final float y = MotionEventCompat.getY(ev, pointerIndex);
						final int yDiff = (int) (y - mLastY);
						if (yDiff <= 0 || yDiff >= mTouchSlop)
							mLastY = y;
						if (yDiff <= 0) {
							setState(STATE_NORMAL);
						} else if (yDiff >= mTouchSlop) {
							setState(STATE_PULL);
							// A CANCEL is sent to the list so it ends its own scroll or press
							// handling before the header takes over.
							ev.setAction(MotionEvent.ACTION_CANCEL);
							super.dispatchTouchEvent(ev);
						}

					}
					// Also runs on the same event that entered PULL; since mLastY was just set to
					// y, that first step adds nothing.
					if (mState == STATE_PULL) {
						final int index = mActivePointerId;
						final int pointerIndex = MotionEventCompat.findPointerIndex(ev, index);
						final float y = MotionEventCompat.getY(ev, pointerIndex);
						int updown = (int) (y - mLastY);
						mLastY = y;

						// the header grows by 5/9 of the finger movement
						int h = mListHeaderView.getHeight();
						// Integer arithmetic truncates toward zero: a 18 px drag on a 100 px
						// header gives 100 + 90 / 9 = 110, and a -4 px drag gives 100 + (-20 / 9)
						// = 98. Returning true keeps the list from scrolling meanwhile.
						setHeaderHeight(h + updown * 5 / 9);
						return true;
					}
				}
				break;
			// Only a release in PULL can start a refresh; READY or NORMAL gestures just end.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mActivePointerId = INVALID_POINTER_ID;
				if (mState == STATE_PULL) {
					update();
				}
				break;
			}
		}
		boo = super.dispatchTouchEvent(ev);

		return boo;
	}

	/**
	 * When the tracked finger lifts, tracking moves to another pointer and mLastY is rebased to
	 * its y, so the header does not jump by the gap between fingers.
	 */
	private void onSecondaryPointerUp(MotionEvent ev) {
		final int pointerIndex = MotionEventCompat.getActionIndex(ev);
		final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

		if (pointerId == mActivePointerId) {
			// Takes index 1 if the lifted pointer was index 0, else index 0.
			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			mLastY = MotionEventCompat.getY(ev, newPointerIndex);
			mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
		}
	}

	void setState(int state) {
		mState = state;
	}

	private void setHeaderHeight(int height) {
		mListHeaderView.setHeaderHeight(height);
	}

	/**
	 * Sets READY only when row 0 is first visible and its top is at y 0.
	 */
	private boolean isFirstViewTop() {
		boolean boo = false;
		int childCount = this.getChildCount();
		// An empty list reports true but leaves mState unchanged.
		if (childCount == 0) {
			boo = true;
		} else {
			int firstVisibleItem = getFirstVisiblePosition();
			View view = getChildAt(0);
			if (view.getTop() == 0 && firstVisibleItem == 0)
				boo = true;
			if (boo) {
				setState(STATE_READY);
			}
		}

		return boo;
	}

	public boolean isPullDownRefreshNeed() {
		return pullDownRefreshNeed;
	}

	/**
	 * Read on every touch event, so toggling it takes effect with the next event.
	 */
	public void setPullDownRefreshNeed(boolean pullDownRefreshNeed) {
		this.pullDownRefreshNeed = pullDownRefreshNeed;
	}

	public String getRefresh_pull_down() {
		return refresh_pull_down;
	}

	/**
	 * These hint strings are read only when a header callback fires, so a new value shows at the
	 * next state change.
	 */
	public void setRefresh_pull_down(String refresh_pull_down) {
		this.refresh_pull_down = refresh_pull_down;
	}

	public String getRefresh_release() {
		return refresh_release;
	}

	public void setRefresh_release(String refresh_release) {
		this.refresh_release = refresh_release;
	}

	public String getLoading() {
		return loading;
	}

	public void setLoading(String loading) {
		this.loading = loading;
	}

	/**
	 * Set by update() when an OnUpdateTask exists and cleared by onRefreshDone(); it does not
	 * affect touch handling, which uses mState.
	 */
	private boolean refreshing = false;

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public interface OnRefreshCompletedListner {
		public void onRefreshCompleted();
	}

}
