/*
 * Horizontal list with a pull-to-refresh header: initialize() builds a header holding an arrow, a
 * progress bar and a text label and adds it as the list's header, and it must run before any
 * method that touches mListHeaderView. dispatchTouchEvent sets mState to ready when the first item
 * sits at offset zero, then to pull once the pointer moves in the positive y direction, and
 * resizes the header while pulling. On release, update() either starts a refresh, running the
 * registered OnUpdateTask and marking the list as refreshing, or closes the header.
 * onRefreshDone() ends a refresh by notifying the completion listener, closing the header and
 * clearing the flag. The header-changed callbacks swap the label texts, the arrow animations and
 * the progress bar.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.horizontallistview.widget.HListView;
import com.renmetra.lib.utils.common.UiControlsUtils;

public class RefreshableListViewHorizontal extends HListView {
  private static final String LOG = RefreshableListViewHorizontal.class.getName();

  /**
   * Gesture states kept in mState: normal is set by initialize() and by a move that does not start
   * a pull, ready by isFirstViewTop(), pull by a qualifying move, and updating by update(); while
   * updating, touches skip the pull logic.
   */
  private static final int STATE_NORMAL = 0;
  private static final int STATE_READY = 1;
  private static final int STATE_PULL = 2;
  private static final int STATE_UPDATING = 3;
  private static final int STATE_HIDE = 4;

  protected ListHeaderViewHorizontal mListHeaderView;
  private int mState;
  /**
   * Scaled touch slop from ViewConfiguration, in pixels; it is compared against the pointer's y
   * coordinate before a pull may start.
   */
  private int mTouchSlop;
  /**
   * Id of the pointer whose y drives the pull, or INVALID_POINTER_ID after the gesture ends; moves
   * are ignored while it is invalid.
   */
  private int mActivePointerId;
  /**
   * Y of the active pointer at the previous event; each move takes its difference as dy and then
   * overwrites it.
   */
  private float mLastY;
  private OnUpdateTask mOnUpdateTask;
  private OnRefreshCompletedListner mOnRefreshCompletedListner;
  private static final int INVALID_POINTER_ID = -1;
  /**
   * Off by default, so dispatchTouchEvent passes every event straight to the list until
   * setPullDownRefreshNeed(true) is called.
   */
  private boolean pullDownRefreshNeed = false;
  private String refresh_pull_down = "Pull down to refreshï¿½";
  private String refresh_release = "Release to refreshï¿½";
  private String loading = "Loadingï¿½";
  /**
   * Set true only when update() starts a refresh with an OnUpdateTask registered, and set false
   * again in onRefreshDone().
   */
  private boolean refreshing = false;
  private ImageView mRefreshViewImage;
  private ProgressBar mRefreshViewProgress;
  private TextView mRefreshViewText;
  private Context context;

  public RefreshableListViewHorizontal(Context context) {
    super(context);
    this.context = context;
  }

  public RefreshableListViewHorizontal(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public RefreshableListViewHorizontal(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
  }


  /**
   * Inflates with the header as parent so the layout's params are resolved against it, but without
   * attaching, then adds the view explicitly; the header must already exist, so initialize() has
   * to run first.
   */
  public void setContentView(int id) {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    View view = inflater.inflate(id, mListHeaderView, false);

    mListHeaderView.addView(view);
  }

  private static final int ROTATE_ARROW_ANIMATION_DURATION = 250;
  private RotateAnimation flipAnimation, reverseFlipAnimation;

  private void animInit() {

    // Turns the arrow 180 degrees counter-clockwise around its own center; fillAfter keeps it at
    // the end angle until the next animation replaces it.
    flipAnimation =
        new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    flipAnimation.setInterpolator(new LinearInterpolator());
    flipAnimation.setDuration(ROTATE_ARROW_ANIMATION_DURATION);
    flipAnimation.setFillAfter(true);

    // Undoes the flip, taking the arrow from -180 back to 0 degrees over the same 250 ms.
    reverseFlipAnimation =
        new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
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

  public ListHeaderViewHorizontal getListHeaderView() {
    return mListHeaderView;
  }

  // //////////////////////////////////////
  public interface OnUpdateTask {
    public void updateBackground();
  }

  // //////////////////////////////////////
  public interface OnRefreshCompletedListner {
    public void onRefreshCompleted();
  }

  // //////////////////////////////////////
  public void setOnUpdateTask(OnUpdateTask task) {
    mOnUpdateTask = task;
  }

  // //////////////////////////////////////
  public void setOnRefreshCompletedListner(OnRefreshCompletedListner pRefreshCompleteListner) {
    this.mOnRefreshCompletedListner = pRefreshCompleteListner;
  }

  // //////////////////////////////////////
  public void startUpdateImmediate() {
    // Does nothing while a refresh is running; otherwise scrolls to the first item at left offset
    // 0 and expands the header to its update height before update() decides whether to refresh.
    if (mState != STATE_UPDATING) {
      setSelectionFromLeft(0, 0);
      mListHeaderView.moveToUpdateHeight();
      update();
    }
  }

  // ////////////////////////////////////////
  public interface OnHeaderViewChangedListener {
    void onViewChanged(View paramView, boolean paramBoolean);

    void onViewUpdating(View paramView);

    void onViewUpdated(View paramView);

    void onViewUpdateFinish(View paramView);
  }

  // /////
  public void setOnHeaderViewChangedListener(OnHeaderViewChangedListener listener) {
    // Writes the header's listener field directly, so a caller's listener replaces the one
    // initHeaderView() installs and the built-in label and arrow changes stop.
    mListHeaderView.mOnHeaderViewChangedListener = listener;
  }

  protected void initialize() {
    try {
      Context context = getContext();
      // Any exception during setup is only logged, so a failure leaves later fields such as
      // mTouchSlop at their defaults.
      mListHeaderView = new ListHeaderViewHorizontal(context, this);
      // ////// header add here
      initHeaderView();

      // Added with no data and as not selectable, so it sits before the adapter's items and cannot
      // be selected.
      this.addHeaderView(mListHeaderView, null, false);

      mState = STATE_NORMAL;

      ViewConfiguration configuration = ViewConfiguration.get(context);
      mTouchSlop = configuration.getScaledTouchSlop();
      animInit();
    } catch (Exception e) {
      LOGHB.e(LOG + ' ' + "initialize ", e.getMessage());
    }
  }

  private void initHeaderView() {
    setContentView(getPullRefreshView());

    setOnHeaderViewChangedListener(new OnHeaderViewChangedListener() {

      public void onViewChanged(View paramView, boolean paramBoolean) {
        getFlipAnimation();
        // When the header reports true, the arrow flips and the label shows the release text;
        // false reverses the arrow and shows the pull text.
        if (paramBoolean) {
          mRefreshViewImage.startAnimation(getFlipAnimation());
          mRefreshViewText.setText(refresh_release);
        } else {
          mRefreshViewImage.startAnimation(getReverseFlipAnimation());
          mRefreshViewText.setText(refresh_pull_down);
        }
      }

      @Override
      public void onViewUpdating(View paramView) {
        // On entering a refresh the spinner replaces the arrow, and the arrow's animation is
        // cleared so its rotation does not persist.
        mRefreshViewProgress.setVisibility(View.VISIBLE);
        mRefreshViewText.setText(loading);
        mRefreshViewImage.clearAnimation();
        mRefreshViewImage.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onViewUpdateFinish(View paramView) {
        // Restores the idle look after a refresh: the pull label, a hidden spinner, and the arrow
        // and text visible again.
        mRefreshViewText.setText(refresh_pull_down);
        mRefreshViewProgress.setVisibility(View.INVISIBLE);
        mRefreshViewText.setVisibility(View.VISIBLE);
        mRefreshViewImage.setVisibility(View.VISIBLE);
      }

      @Override
      public void onViewUpdated(View paramView) {
        if (mRefreshViewImage != null) {
          mRefreshViewImage.setVisibility(ImageView.GONE);
        }
      }
    });
  }

  /**
   * Builds the header content in code: a centered RelativeLayout filling its parent, with a
   * spinner that starts hidden, the arrow aligned to the left and a full-width centered label; if
   * any step throws, the error is logged and the partly built layout is returned.
   */
  private RelativeLayout getPullRefreshView() {
    RelativeLayout relativeMain = new RelativeLayout(context);
    try {

      AbsListView.LayoutParams para =
          new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
              AbsListView.LayoutParams.FILL_PARENT);
      relativeMain.setLayoutParams(para);
      relativeMain.setGravity(Gravity.CENTER);
      /** Progress bar **/
      mRefreshViewProgress = new ProgressBar(context);
      RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) getRelativeLayoutParams();
      // Margins are in raw pixels, not scaled by density.
      param.setMargins(30, 10, 20, 0);
      param.addRule(RelativeLayout.CENTER_VERTICAL);
      mRefreshViewProgress.setLayoutParams(param);
      mRefreshViewProgress.setVisibility(View.GONE);
      relativeMain.addView(mRefreshViewProgress);

      /** ImageView **/
      mRefreshViewImage = new ImageView(context);
      param = (RelativeLayout.LayoutParams) getRelativeLayoutParams();
      param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      mRefreshViewImage.setLayoutParams(param);
      // The arrow drawable is looked up by resource name at runtime.
      mRefreshViewImage.setBackgroundResource(UiControlsUtils.getDrawableResourceIdFromName(context,
          "ptr_pulltorefresh_arrow"));
      relativeMain.addView(mRefreshViewImage);

      /** Text view **/
      mRefreshViewText = new TextView(context);
      RelativeLayout.LayoutParams param1 =
          new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
      mRefreshViewText.setLayoutParams(param1);
      mRefreshViewText.setGravity(Gravity.CENTER);
      mRefreshViewText.setText("");
      relativeMain.addView(mRefreshViewText);
    } catch (Exception e) {
      LOGHB.e(LOG, e.getMessage());
    }
    return relativeMain;
  }

  /**
   * Returns fresh WRAP_CONTENT params on each call, so rules and margins added for one child are
   * not shared with another.
   */
  private RelativeLayout.LayoutParams getRelativeLayoutParams() {
    return new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
  }

  private void update() {
    // When the header reports that a refresh is due, the task starts before the header animates to
    // its updating state and mState becomes updating; otherwise the header collapses with
    // close(0).
    if (mListHeaderView.isUpdateNeeded()) {
      // Without a task the header still enters the updating state, but the refreshing flag stays
      // false.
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
   * Tracks touch events to drive the pull-to-refresh states. While the header is being pulled,
   * move events resize the header and are not passed on to the list.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {

    boolean hasHandled = false;
    if (isPullDownRefreshNeed()) {
      // During a refresh every event goes straight to the list, so the header cannot be pulled
      // again.
      if (mState == STATE_UPDATING) {
        return super.dispatchTouchEvent(ev);
      }

      final int action = ev.getAction();
      // Masking strips the pointer index bits, so second-finger down and up events match the
      // POINTER cases.
      final int actionCode = action & MotionEvent.ACTION_MASK;
      switch (actionCode) {
        case MotionEvent.ACTION_DOWN: {
          // remember the pointer and check whether the list is at its start
          mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
          mLastY = ev.getY();
          // The result is ignored; the call matters for its side effect of setting ready when the
          // first item is at offset zero.
          isFirstViewTop();
          break;
        }

        case MotionEvent.ACTION_POINTER_DOWN: {
          final int pointerIndex = MotionEventCompat.getActionIndex(ev);
          final float y = MotionEventCompat.getY(ev, pointerIndex);
          mLastY = y;
          mActivePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
          break;
        }

        case MotionEvent.ACTION_MOVE: {
          // No pointer is tracked after an up or cancel, so stray moves do nothing until the next
          // down.
          if (mActivePointerId == INVALID_POINTER_ID) {
            break;
          }

          if (mState == STATE_NORMAL) {
            isFirstViewTop();
          }

          if (mState == STATE_READY) {
            final int activePointerId = mActivePointerId;
            final int pointerIndex =
                MotionEventCompat.findPointerIndex(ev, activePointerId);
            final float y = MotionEventCompat.getY(ev, pointerIndex);
            final int dy = (int) (y - mLastY);
            mLastY = y;

            // A pull begins only when this move went in the positive y direction and the pointer's
            // y is at least the touch slop. For example, with slop 16, y 40 after 30 gives dy 10
            // and starts a pull, while y 40 after 45 resets the state to normal.
            if (dy > 0 && !(Math.abs(y) < mTouchSlop)) {
              mState = STATE_PULL;
              // The event is rewritten as a cancel and sent to the list so the list drops its own
              // gesture; mState is already pull, so the block below also handles this event and it
              // is not dispatched again.
              ev.setAction(MotionEvent.ACTION_CANCEL);
              super.dispatchTouchEvent(ev);
            } else {
              mState = STATE_NORMAL;
            }
          }

          if (mState == STATE_PULL) {
            final int activePointerId = mActivePointerId;
            final int pointerIndex =
                MotionEventCompat.findPointerIndex(ev, activePointerId);
            final float y = MotionEventCompat.getY(ev, pointerIndex);
            final int dy = (int) (y - mLastY);
            mLastY = y;

            int h = mListHeaderView.getHeight();
            // The header grows by five ninths of the move, with integer division toward zero:
            // height 100 with dy 18 gives 110, dy -9 gives 95, and dy 1 adds nothing.
            setHeaderHeight(h + dy * 5 / 9);
            // Consumed moves are withheld from the list so it does not scroll while the header
            // stretches.
            hasHandled = true;
          }

          break;
        }
        case MotionEvent.ACTION_POINTER_UP: {
          onSecondaryPointerUp(ev);
          break;
        }

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          mActivePointerId = INVALID_POINTER_ID;
          // Releasing during a pull lets update() choose between refreshing and closing; the event
          // then still reaches the list.
          if (mState == STATE_PULL) {
            update();
          }
          break;
      }
    }
    if (!hasHandled) {
      hasHandled = super.dispatchTouchEvent(ev);
    }

    return hasHandled;
  }

  /**
   * When the tracked finger lifts, tracking moves to the other of the first two pointers and its y
   * becomes the new baseline, so the next dy does not jump.
   */
  private void onSecondaryPointerUp(MotionEvent ev) {
    final int pointerIndex =
        MotionEventCompat.getActionIndex(ev);
    final int pointerId =
        MotionEventCompat.getPointerId(ev, pointerIndex);

    if (pointerId == mActivePointerId) {
      // This was our active pointer going up. Choose a new
      // active pointer and adjust accordingly.
      final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
      mLastY = MotionEventCompat.getY(ev, newPointerIndex);
      mActivePointerId =
          MotionEventCompat.getPointerId(ev, newPointerIndex);
    }
  }

  /**
   * Package-level hook that sets the gesture state directly, without going through touch handling.
   */
  void setState(int state) {
    mState = state;
  }

  private void setHeaderHeight(int height) {
    mListHeaderView.setHeaderHeight(height);
  }

  /**
   * Treats the list as at its start when it has no children, or when the first visible position is
   * 0 and that view's top is 0; only the second case sets mState to ready, and a false result
   * leaves mState unchanged.
   */
  private boolean isFirstViewTop() {
    boolean isTop = false;
    int count = getChildCount();
    if (count == 0) {
      // if no item in the listview, we also think the first item is on the
      // top
      isTop = true;
    } else {
      int position = getFirstVisiblePosition();
      final View firstChildView = getChildAt(0);
      final int top = firstChildView.getTop();
      if (top == 0 && position == 0) {
        isTop = true;
      }
      if (isTop) {
        mState = STATE_READY;
      }
    }
    return isTop;
  }

  /**
   * @return the pullDownRefreshNeed
   */
  public boolean isPullDownRefreshNeed() {
    return pullDownRefreshNeed;
  }

  /**
   * @param pullDownRefreshNeed the pullDownRefreshNeed to set
   */
  public void setPullDownRefreshNeed(boolean pullDownRefreshNeed) {
    this.pullDownRefreshNeed = pullDownRefreshNeed;
  }

  /**
   * @return the refresh_pull_down
   */
  public String getRefresh_pull_down() {
    return refresh_pull_down;
  }

  /**
   * @param refresh_pull_down the refresh_pull_down to set
   */
  public void setRefresh_pull_down(String refresh_pull_down) {
    this.refresh_pull_down = refresh_pull_down;
  }

  /**
   * @return the refresh_release
   */
  public String getRefresh_release() {
    return refresh_release;
  }

  /**
   * @param refresh_release the refresh_release to set
   */
  public void setRefresh_release(String refresh_release) {
    this.refresh_release = refresh_release;
  }

  /**
   * @return the loading
   */
  public String getLoading() {
    return loading;
  }

  /**
   * @param loading the loading to set
   */
  public void setLoading(String loading) {
    this.loading = loading;
  }

  /**
   * @return the refreshing
   */
  public boolean isRefreshing() {
    return refreshing;
  }

  /**
   * @param refreshing the refreshing to set
   */
  public void setRefreshing(boolean refreshing) {
    this.refreshing = refreshing;
  }
}
