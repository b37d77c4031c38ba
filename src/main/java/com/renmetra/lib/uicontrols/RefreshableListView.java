/*
 * Adds pull-down-to-refresh to a ListView: a header hosts an arrow, a progress bar and a status
 * text, and touch events are watched so the header grows when the user drags down from the top of
 * the list. When pull-down refresh is enabled, touch handling moves mState from normal to ready
 * (first row at the top) to pull (finger moved down past the touch slop). Releasing while in pull
 * calls update, which asks the header whether an update is needed, runs the OnUpdateTask and marks
 * the state as updating. The header reports its changes through OnHeaderViewChangedListener, whose
 * callbacks swap the text, the arrow rotation and the progress visibility. initialize must run
 * before the header or pull handling is used, and onRefreshDone closes the header and notifies the
 * completion listener.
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
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.UiControlsUtils;

public class RefreshableListView extends ListView {
	private static final String LOG = RefreshableListView.class.getName();
	private static final int ROTATE_ARROW_ANIMATION_DURATION = 250;
	/**
	 * Values of mState: the touch code moves NORMAL to READY to PULL, and update moves it to
	 * UPDATING.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_PULL = 2;
	private static final int STATE_UPDATING = 3;
	private static final int STATE_HIDE = 4;
	/**
	 * Marks that no pointer is tracked; it is set on up or cancel so that later moves are ignored
	 * until the next down.
	 */
	private static final int INVALID_POINTER_ID = -1;
	/**
	 * enable or disable pull down to refresh
	 */
	private boolean pullDownRefreshNeed = false;

	/**
	 * Id of the pointer whose y drives the pull; it changes when that pointer lifts or a new
	 * pointer goes down.
	 */
	private int mActivePointerId;
	/**
	 * text view shown in the header, updated according to the pull state
	 */
	private TextView mRefreshViewText;
	/**
	 * progress indicator shown in the header while refreshing
	 */
	private ProgressBar mRefreshViewProgress;
	/**
	 * header that hosts the pull to refresh view
	 */
	protected ListHeaderView mListHeaderView;
	/**
	 * Created in animInit during initialize, so these are null before then.
	 */
	private RotateAnimation flipAnimation;
    private RotateAnimation reverseFlipAnimation;
    /**
     * rotary arrow shown next to the header text view
     */
    private ImageView mRefreshViewImage;
    /**
     * Read each time a header callback fires, so the setters below take effect at the next state
     * change.
     */
    private String refresh_pull_down="Pull down to refresh\u00ef\u00bf\u00bd";
    private String refresh_release="Release to refresh\u00ef\u00bf\u00bd";
    private String loading="Loading\u00ef\u00bf\u00bd";
      
	private int mState;
	private OnUpdateTask mOnUpdateTask;
	private OnRefreshCompletedListner mOnRefreshCompletedListner;
	/**
	 * Distance in pixels, from ViewConfiguration, that a downward move must reach before a pull
	 * starts.
	 */
	private int mTouchSlop;
	/**
	 * Set true when an update task is started and false in onRefreshDone; it drives no view by
	 * itself.
	 */
	private boolean refreshing = false;
	/**
	 * Y of the active pointer at the point from which offsets are measured.
	 */
	private float mLastY;
	private Context context;

	/**
	 * Called from onRefreshDone before the header is closed.
	 */
	public interface OnRefreshCompletedListner {
		void onRefreshCompleted();
	}

	/**
	 * updateBackground is called directly from update, on the thread that delivered the touch or
	 * called startUpdateImmediate; this class does not move it to another thread.
	 */
	public interface OnUpdateTask {
		void updateBackground();
	}

	public RefreshableListView(Context context) {
		super(context);
		this.context = context;
	}

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public RefreshableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * The header is passed only for layout params and the view is attached afterwards;
	 * mListHeaderView is null until initialize runs.
	 */
	public void setContentView(int id) {
		View view = LayoutInflater.from(getContext()).inflate(id,mListHeaderView, false);
		mListHeaderView.addView(view);
	}

	private void animInit() {
		// Half turn of the arrow about its centre over 250 ms; fill-after keeps the arrow at its
		// end angle, and the reverse animation starts from that angle.
		flipAnimation = new RotateAnimation(0, -180f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(ROTATE_ARROW_ANIMATION_DURATION);
		flipAnimation.setFillAfter(true);

		reverseFlipAnimation = new RotateAnimation(-180f, 0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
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

	public ListHeaderView getListHeaderView() {
		return mListHeaderView;
	}

	public void setOnUpdateTask(OnUpdateTask task) {
		mOnUpdateTask = task;
	}

	public void setOnRefreshCompletedListner(
			OnRefreshCompletedListner pRefreshCompleteListner) {
		mOnRefreshCompletedListner = pRefreshCompleteListner;
	}

	/**
	 * Skipped while already updating; it scrolls to the first row and sets the header to its
	 * update height, and then update decides from the header whether to run the task.
	 */
	public void startUpdateImmediate() {
		if (mState != STATE_UPDATING) {
			setSelectionFromTop(0, 0);
			mListHeaderView.moveToUpdateHeight();
			update();
		}
	}

	public void setOnHeaderViewChangedListener(
			OnHeaderViewChangedListener listener) {
		mListHeaderView.mOnHeaderViewChangedListener = listener;
	}

	/**
	 * The header is filled and given its listener before addHeaderView. Any exception is logged
	 * with its message and the steps after it are skipped, which can leave the animations or the
	 * touch slop unset.
	 */
	protected void initialize() {
		try{
		Context context = getContext();
		mListHeaderView = new ListHeaderView(context,this);
		initHeaderView();
		addHeaderView(mListHeaderView, null, false);
		mState = STATE_NORMAL;
		ViewConfiguration vc = ViewConfiguration.get(context);
		mTouchSlop = vc.getScaledTouchSlop();
		animInit();
		}
		  catch (Exception e) {
			LOGHB.e(LOG+" initialize ", e.getMessage());
		}
	}

	private void initHeaderView() {
		setContentView(getPullRefreshView());
		setOnHeaderViewChangedListener(new OnHeaderViewChangedListener() {
			@Override
			public void onViewChanged(View v, boolean canUpdate) {
				RotateAnimation flipAnimation=getFlipAnimation();
				if (canUpdate) {
					mRefreshViewImage.startAnimation(getFlipAnimation());
					mRefreshViewText.setText(refresh_release);
				} else {
					mRefreshViewImage.startAnimation(getReverseFlipAnimation());
					mRefreshViewText.setText(refresh_pull_down);
				}
			}

			@Override
			public void onViewUpdating(View v) {
				// The progress bar replaces the arrow, and clearAnimation drops the filled
				// rotation so the arrow is unrotated when it is shown again.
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
	 * The three child views are also kept in fields for the header callbacks; on an exception the
	 * message is logged and the partly filled layout is still returned.
	 */
	private RelativeLayout getPullRefreshView() {
		RelativeLayout relativeMain = new RelativeLayout(context);
		try{
		RelativeLayout.LayoutParams param;

		AbsListView.LayoutParams para=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
		relativeMain.setLayoutParams(para);
		
		relativeMain.setGravity(Gravity.CENTER);
		
		mRefreshViewProgress = new ProgressBar(context);
		param = getRelativeLayoutParams();
		// Margins are in pixels, not density-independent units.
		param.setMargins(30, 10, 20, 0);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
		mRefreshViewProgress.setLayoutParams(param);
		// Hidden until onViewUpdating shows it.
		mRefreshViewProgress.setVisibility(View.GONE);
		relativeMain.addView(mRefreshViewProgress);

		
		mRefreshViewImage = new ImageView(context);
		param = getRelativeLayoutParams();
		param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mRefreshViewImage.setLayoutParams(param);
		// The arrow drawable is looked up by resource name through UiControlsUtils.
		mRefreshViewImage.setBackgroundResource(UiControlsUtils.getDrawableResourceIdFromName(context, "ptr_pulltorefresh_arrow"));
		relativeMain.addView(mRefreshViewImage);
		
		
		mRefreshViewText = new TextView(context);
		param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mRefreshViewText.setLayoutParams(param);
		mRefreshViewText.setGravity(Gravity.CENTER);
		mRefreshViewText.setText("");
		relativeMain.addView(mRefreshViewText);
		
		}
		  catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
		return relativeMain;
	}

	private RelativeLayout.LayoutParams getRelativeLayoutParams() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
		return params;
	}

	private void update() {
		if (mListHeaderView.isUpdateNeeded()) {
			if (mOnUpdateTask != null){ 
				setRefreshing(true);
				mOnUpdateTask.updateBackground();
				
			}
			// The runnable handed to the header only posts an empty task to this view's queue, so
			// nothing more happens in this class when the header finishes.
			mListHeaderView.startUpdate(new Runnable() {
				public void run() {
					post(new Runnable() {
						@Override
						public void run() {
				
						}
					});
				}
			});
			// Within this class only setState and initialize move mState out of STATE_UPDATING;
			// until then touches go straight to the list and startUpdateImmediate does nothing.
			mState = STATE_UPDATING;
		} else {
			mListHeaderView.close(0);
		}
	}

	/**
	 * The completion listener runs before the header closes; mState is left unchanged here.
	 */
	protected void onRefreshDone() {
		if (mOnRefreshCompletedListner != null)
			mOnRefreshCompletedListner.onRefreshCompleted();
		mListHeaderView.close(0);
		setRefreshing(false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        // With pull-down refresh off, every event goes straight to ListView.
        if(isPullDownRefreshNeed()){
		if (mState == STATE_UPDATING) {
			return super.dispatchTouchEvent(ev);
		}
		 
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Down records the pointer and its y, and moves to STATE_READY when the first row sits
			// at the top.
			mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
			mLastY = ev.getY();
			isFirstViewTop();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			onSecondaryPointerUp(ev);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Clearing the pointer id makes later moves ignored; a release while pulling hands
			// over to update.
			mActivePointerId = INVALID_POINTER_ID;
			if (mState == STATE_PULL)
				update();
			break;
		case MotionEvent.ACTION_POINTER_DOWN: {
			// The new pointer becomes the tracked one, and mLastY restarts from its y so the
			// offset does not jump.
			final int index = MotionEventCompat.getActionIndex(ev);
			final float y = MotionEventCompat.getY(ev, index);
			mLastY = y;
			mActivePointerId = MotionEventCompat.getPointerId(ev, index);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			int pointerId;
			if (mActivePointerId == INVALID_POINTER_ID)
				break;
			// From NORMAL each move checks the top again, so a drag that reaches the top of the
			// list can still become a pull.
			if (mState == STATE_NORMAL) {
				isFirstViewTop();
			}
			if (mState == STATE_READY) {
				pointerId = mActivePointerId;
				int pointerIndex = MotionEventCompat.findPointerIndex(ev,pointerId);
				final float y = MotionEventCompat.getY(ev, pointerIndex);
				float offset = y - mLastY;
				int deltaY = (int) offset;
				// A small downward move keeps mLastY, so the distance adds up over the next moves.
				if (deltaY <= 0 || Math.abs(offset) >= mTouchSlop)
					mLastY = y;
				// Example with a touch slop of 16: mLastY 100 and y 108 give an offset of 8, below
				// the slop, so mLastY stays 100 and the state falls back to NORMAL; the next move
				// returns to READY, and y 118 gives 18, which starts the pull.
				if (deltaY > 0 && Math.abs(offset) >= mTouchSlop) {
					mState = STATE_PULL;
					// cancel the list's own handling of this gesture once pulling starts
					ev.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(ev);
				} else {
					mState = STATE_NORMAL;
				}
			}
			// Right after the switch to PULL this branch runs on the same event with mLastY
			// already equal to y, so the first resize adds zero.
			if (mState == STATE_PULL) {
				pointerId = mActivePointerId;
				int pointerIndex = MotionEventCompat.findPointerIndex(ev,pointerId);
				final float y = MotionEventCompat.getY(ev, pointerIndex);
				final float offset = y - mLastY;
				mLastY = y;
				int deltaY = (int) offset;
				int height = mListHeaderView.getHeight();
				// the header grows slower than the finger moves
				int wannaH = height + (deltaY) * 5 / 9;
				// Example: an 18 px move adds 18*5/9 = 10 px, while an upward move of 10 px gives
				// -50/9 = -5 in integer division, so the header shrinks.
				setHeaderHeight(wannaH);
				// Returning true keeps the list from scrolling while the header is pulled.
				return true;
			}
		}
			break;
		}

		result = super.dispatchTouchEvent(ev);
        }
        else
        {
        	result = super.dispatchTouchEvent(ev);
        	
        }
		return result;

	}

	/**
	 * If the lifted pointer was the tracked one, tracking moves to index 1 when index 0 lifted and
	 * to index 0 otherwise, and mLastY restarts from that pointer.
	 */
	private void onSecondaryPointerUp(MotionEvent ev) {
		final int pointerIndex = MotionEventCompat.getActionIndex(ev);
		final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
		if (pointerId == mActivePointerId) {
			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			mLastY = MotionEventCompat.getY(ev, newPointerIndex);
			mActivePointerId = MotionEventCompat.getPointerId(ev,newPointerIndex);
		}
	}

	/**
	 * Within this class, the only way out of STATE_UPDATING apart from initialize.
	 */
	void setState(int state) {
		mState = state;
	}

	private void setHeaderHeight(int height) {
		mListHeaderView.setHeaderHeight(height);
	}

	/**
	 * With no children it returns true but leaves mState unchanged; only the non-empty branch
	 * moves to STATE_READY. Callers here ignore the result and rely on that state change.
	 */
	private boolean isFirstViewTop() {
		boolean result = false;
		int childs = getChildCount();
		if (childs == 0) {
			result = true;
		} else {
			int position = getFirstVisiblePosition();
			View firstView = getChildAt(0);
			if (firstView.getTop() == 0 && position == 0) {
				result = true;
			}
			if (result) {
				mState = STATE_READY;
			}
		}
		return result;
	}

	/**
	 * The list installs its own implementation in initHeaderView, so
	 * setOnHeaderViewChangedListener replaces the arrow and text handling.
	 */
	public interface OnHeaderViewChangedListener {
		void onViewChanged(View v, boolean canUpdate);

		void onViewUpdating(View v);

		void onViewUpdateFinish(View v);

		void onViewUpdated(View v);
	}

	public boolean isPullDownRefreshNeed() {
		return pullDownRefreshNeed;
	}

	/**
	 * Defaults to false, so no pull tracking happens until this is set.
	 */
	public void setPullDownRefreshNeed(boolean pullDownRefreshNeed) {
		this.pullDownRefreshNeed = pullDownRefreshNeed;
	}

	
	public String getRefresh_pull_down() {
		return refresh_pull_down;
	}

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

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}
}
