/*
 * Layout works from mFirstPosition, the adapter position of child 0: layoutChildren recycles every
 * child, refills from left to right, then fills leftward and snaps the ends to the padding. A
 * touch goes from DOWN to SCROLL once the finger passes the touch slop, then to FLING when
 * released fast enough, and each step moves the children through trackMotionScroll. mScrap is
 * shared by layoutChildren, trackMotionScroll and onMeasure, which fill it, and obtainView, which
 * drains it. An adapter change sets mDataChanged, which makes the next layout drop all recycled
 * views instead of reusing them.
 */
package com.renmetra.lib.horizontallistview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import com.renmetra.lib.horizontallistview.util.ViewHelperFactory;

import java.util.ArrayList;

/**
 * Lays an adapter's item views out from left to right and scrolls them by touch and fling. Only
 * the items that show are children; views that scroll out are kept per view type and handed back
 * to the adapter as convert views.
 */
public abstract class AbsHListView extends AdapterView<ListAdapter> {

    /**
     * onScroll gets the first shown position, the number of children and the item count;
     * onScrollStateChanged fires only when the state actually changes, through reportScrollState.
     */
    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(AbsHListView view, int scrollState);

        void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /**
     * Values of mTouchMode: REST is no gesture, DOWN a finger down that has not yet passed the
     * slop, SCROLL a drag, FLING the scroller moving the list after release.
     */
    private static final int TOUCH_REST = 0;
    private static final int TOUCH_DOWN = 1;
    private static final int TOUCH_SCROLL = 2;
    private static final int TOUCH_FLING = 3;
    /** The long press was handled: the finger going up clicks nothing. */
    private static final int TOUCH_DONE = 4;

    protected ListAdapter mAdapter;
    /**
     * Adapter count taken at the last layout; the bounds checks use it rather than asking the
     * adapter again.
     */
    protected int mItemCount;
    /** Space left between two items (the divider's width). */
    protected int mDividerWidth;
    /** Position to show first on the next layout, at mPendingOffset from the left padding. */
    protected int mPendingPosition = INVALID_POSITION;
    protected int mPendingOffset;

    /**
     * Set when the adapter reports a change or a new adapter is set, and cleared by
     * layoutChildren, which then discards the scrap.
     */
    private boolean mDataChanged;
    /**
     * Recycled item views per adapter view type; views of a negative type are never kept.
     */
    private final SparseArray<ArrayList<View>> mScrap = new SparseArray<ArrayList<View>>();
    /**
     * Invalidation is handled like a change: both mark the data changed and ask for a new layout.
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

    private OnScrollListener mOnScrollListener;
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;

    private int mTouchMode = TOUCH_REST;
    /**
     * mMotionX is the x of the down event, measured against the touch slop; mLastX is the x
     * already applied to the scroll.
     */
    private float mMotionX;
    private float mLastX;
    /**
     * Adapter position under the finger at the down, or INVALID_POSITION when the touch missed
     * every child.
     */
    private int mMotionPosition = INVALID_POSITION;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private final OverScroller mScroller;
    private final ViewHelperFactory.ViewHelper mViewHelper;
    /**
     * Scroller x already applied; each frame moves the list by the difference, since every fling
     * starts at 0.
     */
    private int mLastFlingX;

    private final Runnable mFlingRunnable = new Runnable() {
        @Override
        public void run() {
            // A touch or stopFling may have ended the fling while this run was queued.
            if (mTouchMode != TOUCH_FLING) {
                return;
            }
            boolean more = mScroller.computeScrollOffset();
            int x = mScroller.getCurrX();
            int delta = x - mLastFlingX;
            mLastFlingX = x;
            // The fling ends when the scroller finishes or when an end of the list stops the move.
            boolean atEdge = trackMotionScroll(delta);
            if (more && !atEdge) {
                mViewHelper.postOnAnimation(this);
            } else {
                stopFling();
            }
        }
    };

    private final Runnable mLongPress = new Runnable() {
        @Override
        public void run() {
            // Runs after the long press timeout unless unpress removed it; the mode check drops it
            // when the touch has already become a scroll or ended.
            View child = getChildAt(mMotionPosition - mFirstPosition);
            if (mTouchMode == TOUCH_DOWN && child != null && mMotionPosition < mItemCount
                    && performItemLongClick(child, mMotionPosition, mAdapter.getItemId(mMotionPosition))) {
                mTouchMode = TOUCH_DONE;
                child.setPressed(false);
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
        }
    };

    public AbsHListView(Context context) {
        this(context, null);
    }

    public AbsHListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Slop and fling speeds come from ViewConfiguration, scaled to the screen density.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mScroller = new OverScroller(context);
        mViewHelper = ViewHelperFactory.create(this);
        setWillNotDraw(false);
        setFocusableInTouchMode(true);
    }

    /** Shows the given adapter's items from its first one. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so its changes no longer trigger layouts of this list.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        stopFling();
        mFirstPosition = 0;
        // Pending position 0 with offset 0 makes the next layout put the first item at the left
        // padding, whatever was scrolled before.
        mPendingPosition = 0;
        mPendingOffset = 0;
        // Marks the data changed so views built by the old adapter are dropped rather than handed
        // to the new one.
        mDataChanged = true;
        requestLayout();
        invalidate();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
        // The new listener gets the current position at once.
        invokeOnScroll();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Items default to their own width and the list's full height.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int paddingX = getPaddingLeft() + getPaddingRight();
        int paddingY = getPaddingTop() + getPaddingBottom();
        // The first item is measured only when the height is not fixed or the width is
        // unconstrained, and only when the adapter has items.
        if ((heightMode != MeasureSpec.EXACTLY || widthMode == MeasureSpec.UNSPECIFIED)
                && mAdapter != null && mAdapter.getCount() > 0) {
            // Without a fixed size the list takes the first item's size.
            if (mDataChanged) {
                mScrap.clear();
            }
            View child = obtainView(0);
            measureItem(child, -1);
            if (heightMode != MeasureSpec.EXACTLY) {
                height = heightMode == MeasureSpec.AT_MOST
                        ? Math.min(height, child.getMeasuredHeight() + paddingY)
                        : child.getMeasuredHeight() + paddingY;
            }
            if (widthMode == MeasureSpec.UNSPECIFIED) {
                width = child.getMeasuredWidth() + paddingX;
            }
            // A measured view that was not attached goes back to scrap as position 0, so the next
            // layout can reuse it.
            if (child.getParent() == null) {
                addScrap(child, 0);
            }
        } else if (heightMode != MeasureSpec.EXACTLY) {
            // With no items the height shrinks to the vertical padding, capped by an AT_MOST
            // limit; for example padding 8 + 8 with AT_MOST 100 gives 16.
            height = heightMode == MeasureSpec.AT_MOST ? Math.min(height, paddingY) : paddingY;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    /** Builds the children again from the first shown item (or the pending selection). */
    protected void layoutChildren() {
        int position = mFirstPosition;
        // Without a pending position the current scroll is kept: the first item is laid out where
        // child 0's left edge is now.
        int left = getChildCount() > 0 ? getChildAt(0).getLeft() : getPaddingLeft();
        if (mPendingPosition != INVALID_POSITION) {
            position = mPendingPosition;
            left = getPaddingLeft() + mPendingOffset;
            mPendingPosition = INVALID_POSITION;
        }
        if (mDataChanged) {
            mScrap.clear();
        } else {
            // Each child goes into scrap under its adapter position before removal, so obtainView
            // can hand it back for an item of the same type.
            for (int i = 0; i < getChildCount(); i++) {
                addScrap(getChildAt(i), mFirstPosition + i);
            }
        }
        removeAllViewsInLayout();
        mDataChanged = false;
        mItemCount = mAdapter == null ? 0 : mAdapter.getCount();
        if (mItemCount == 0) {
            mFirstPosition = 0;
        } else {
            // The start is clamped into 0..count-1, so a pending 12 with 5 items starts at 4;
            // fillLeft and fixEdges then bring in earlier items until the last one ends at the
            // right padding.
            mFirstPosition = Math.max(0, Math.min(position, mItemCount - 1));
            fillRight(mFirstPosition, left);
            if (getChildCount() > 0) {
                fillLeft();
                fixEdges();
            }
        }
        invokeOnScroll();
        invalidate();
    }

    /**
     * Moves the items delta pixels to the right (left when negative), stopping at the first and
     * the last item. Items that leave are recycled, items that come in are added. Returns true when
     * an end stopped the move.
     */
    protected boolean trackMotionScroll(int delta) {
        // A pending data change is laid out first so the move works on current children.
        if (mDataChanged) {
            layoutChildren();
        }
        int count = getChildCount();
        if (count == 0 || delta == 0) {
            // With no children the list cannot move, which counts as stopped; a zero delta with
            // children does not.
            return count == 0;
        }
        int start = getPaddingLeft();
        int end = getWidth() - getPaddingRight();
        int wanted = delta;
        // At the first item a move to the right is cut to the gap between child 0 and the left
        // padding; with child 0 at left 10, padding 10 and delta 30 the move becomes 0 and reports
        // stopped.
        if (delta > 0 && mFirstPosition == 0) {
            delta = Math.min(delta, Math.max(0, start - getChildAt(0).getLeft()));
        } else if (delta < 0 && mFirstPosition + count == mItemCount) {
            delta = Math.max(delta, Math.min(0, end - getChildAt(count - 1).getRight()));
        }
        boolean stopped = delta != wanted;
        if (delta != 0) {
            offsetChildren(delta);
            View last = getChildAt(count - 1);
            // New items are added after the last one and before the first to cover any gap the
            // move opened.
            fillRight(mFirstPosition + count, last.getRight() + mDividerWidth);
            fillLeft();
            stopped |= fixEdges();
            // Children lying wholly left of the padding edge are recycled, always keeping one;
            // mFirstPosition advances with each so it still names child 0.
            while (getChildCount() > 1 && getChildAt(0).getRight() <= start) {
                View child = getChildAt(0);
                removeViewInLayout(child);
                addScrap(child, mFirstPosition++);
            }
            // A child wholly past the right edge is recycled under mFirstPosition plus the child
            // count left after its removal, which is its own adapter position.
            while (getChildCount() > 1 && getChildAt(getChildCount() - 1).getLeft() >= end) {
                View child = getChildAt(getChildCount() - 1);
                removeViewInLayout(child);
                addScrap(child, mFirstPosition + getChildCount());
            }
            invokeOnScroll();
            invalidate();
        }
        return stopped;
    }

    private void fillRight(int position, int left) {
        int end = getWidth() - getPaddingRight();
        // Stops at the right padding edge or after the last item; each item starts mDividerWidth
        // after the previous one's right edge.
        while (left < end && position < mItemCount) {
            View child = addItem(position++, left, true);
            left = child.getRight() + mDividerWidth;
        }
    }

    private void fillLeft() {
        int right = getChildAt(0).getLeft() - mDividerWidth;
        // Adds earlier items right to left while the space before child 0 reaches past the left
        // padding; each step lowers mFirstPosition so it keeps naming child 0.
        while (right > getPaddingLeft() && mFirstPosition > 0) {
            View child = addItem(--mFirstPosition, right, false);
            right = child.getLeft() - mDividerWidth;
        }
    }

    /** Closes a gap after the last item, or before the first one; true when it moved the items. */
    private boolean fixEdges() {
        int end = getWidth() - getPaddingRight();
        View last = getChildAt(getChildCount() - 1);
        boolean moved = false;
        // Applies only when the last item is shown and ends short of the right padding: the items
        // shift right and earlier ones fill in on the left.
        if (mFirstPosition + getChildCount() == mItemCount && last.getRight() < end) {
            offsetChildren(end - last.getRight());
            fillLeft();
            moved = true;
        }
        View first = getChildAt(0);
        // If the first item then starts after the left padding, as when all items together are
        // narrower than the list, they are pulled back left and later items fill the right.
        if (mFirstPosition == 0 && first.getLeft() > getPaddingLeft()) {
            offsetChildren(getPaddingLeft() - first.getLeft());
            last = getChildAt(getChildCount() - 1);
            fillRight(mFirstPosition + getChildCount(), last.getRight() + mDividerWidth);
            moved = true;
        }
        return moved;
    }

    private void offsetChildren(int delta) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(delta);
        }
    }

    /** Adds the item's view with its left edge (or right edge, when not toRight) at x. */
    private View addItem(int position, int x, boolean toRight) {
        View child = obtainView(position);
        // The inner height is passed so the item fits between the top and bottom padding.
        measureItem(child, getHeight() - getPaddingTop() - getPaddingBottom());
        int width = child.getMeasuredWidth();
        int left = toRight ? x : x - width;
        // Index -1 appends and index 0 inserts before child 0, keeping children in position order;
        // the true flag keeps this add from requesting another layout.
        addViewInLayout(child, toRight ? -1 : 0, child.getLayoutParams(), true);
        child.layout(left, getPaddingTop(), left + width, getPaddingTop() + child.getMeasuredHeight());
        return child;
    }

    /** Measures an item; a negative height means the list's height is not known yet. */
    private void measureItem(View child, int height) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
            child.setLayoutParams(lp);
        }
        // along the list an item takes the width it asks for, else its own width
        int widthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // With the list height unknown the item takes its own fixed height or any height; once
        // known, getChildMeasureSpec maps MATCH_PARENT to the full inner height and WRAP_CONTENT
        // to at most it.
        int heightSpec = height < 0
                ? (lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), 0, lp.height);
        child.measure(widthSpec, heightSpec);
    }

    private View obtainView(int position) {
        // A negative type never uses scrap; otherwise the last recycled view of that type becomes
        // the convert view.
        int type = mAdapter.getItemViewType(position);
        ArrayList<View> scrap = type >= 0 ? mScrap.get(type) : null;
        View convertView = scrap == null || scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1);
        View child = mAdapter.getView(position, convertView, this);
        // When the adapter builds a new view instead of reusing the convert view, the convert view
        // goes back to scrap.
        if (convertView != null && convertView != child) {
            scrap.add(convertView);
        }
        return child;
    }

    private void addScrap(View child, int position) {
        // A position at or beyond the adapter's current count, as after the data shrank, gets type
        // -1 and the view is dropped.
        int type = position < mAdapter.getCount() ? mAdapter.getItemViewType(position) : -1;
        if (type < 0) {
            return;
        }
        // Unpressed so a reused view does not come back showing the pressed state.
        child.setPressed(false);
        ArrayList<View> scrap = mScrap.get(type);
        if (scrap == null) {
            scrap = new ArrayList<View>();
            mScrap.put(type, scrap);
        }
        scrap.add(child);
    }

    private void invokeOnScroll() {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(this, mFirstPosition, getChildCount(), mItemCount);
        }
    }

    private void reportScrollState(int state) {
        if (state != mScrollState) {
            mScrollState = state;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    /**
     * Finds the child whose bounds hold the point; a point in a divider gap or in the padding
     * gives INVALID_POSITION.
     */
    private int pointToPosition(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return mFirstPosition + i;
            }
        }
        return INVALID_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mTouchMode == TOUCH_FLING) {
                    // A touch stops a fling and goes on as a drag (onTouchEvent gets this down).
                    return true;
                }
                mMotionX = mLastX = ev.getX();
                mTouchMode = TOUCH_DOWN;
                mMotionPosition = pointToPosition(ev.getX(), ev.getY());
                trackVelocity(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                // Once a drag passes the slop the list takes the gesture from its children;
                // startScrollIfNeeded has by then switched to TOUCH_SCROLL.
                return mTouchMode == TOUCH_DOWN && startScrollIfNeeded(ev.getX());
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that ends while a child still held it clears press, long press and
                // velocity state here.
                endTouch();
                mTouchMode = TOUCH_REST;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            // A disabled list still consumes touches when it is clickable or long clickable,
            // without acting on them.
            return isClickable() || isLongClickable();
        }
        trackVelocity(ev);
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMotionX = mLastX = x;
                // A down during a fling stops it and goes on as a drag, with no slop check.
                if (mTouchMode == TOUCH_FLING) {
                    mScroller.abortAnimation();
                    removeCallbacks(mFlingRunnable);
                    mTouchMode = TOUCH_SCROLL;
                    reportScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                    break;
                }
                mTouchMode = TOUCH_DOWN;
                mMotionPosition = pointToPosition(x, ev.getY());
                View child = getChildAt(mMotionPosition - mFirstPosition);
                if (child != null) {
                    child.setPressed(true);
                    // Presses the touched child and arms the long press; with no child under the
                    // finger neither happens.
                    postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move in DOWN may switch to SCROLL, and then the same move is applied below.
                if (mTouchMode == TOUCH_DOWN) {
                    startScrollIfNeeded(x);
                }
                if (mTouchMode == TOUCH_SCROLL) {
                    // Only the whole-pixel part is applied and mLastX advances by the same amount,
                    // so fractions carry over; from 100.0 to 103.7 the list moves 3 and mLastX
                    // becomes 103.0.
                    int delta = (int) (x - mLastX);
                    mLastX += delta;
                    trackMotionScroll(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchMode == TOUCH_DOWN) {
                    View clicked = getChildAt(mMotionPosition - mFirstPosition);
                    // A click needs the touched item still shown and enabled in the adapter; a
                    // finger that went down off every item clicks nothing.
                    if (clicked != null && mMotionPosition < mItemCount && mAdapter.isEnabled(mMotionPosition)) {
                        performItemClick(clicked, mMotionPosition, mAdapter.getItemId(mMotionPosition));
                    }
                    mTouchMode = TOUCH_REST;
                } else if (mTouchMode == TOUCH_SCROLL) {
                    // Velocity in pixels per second, capped at the system maximum; a speed at or
                    // below the minimum ends as idle instead of a fling.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocity = (int) mVelocityTracker.getXVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        startFling(velocity);
                    } else {
                        mTouchMode = TOUCH_REST;
                        reportScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                    }
                } else {
                    mTouchMode = TOUCH_REST;
                }
                endTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                // A cancel leaves a running fling alone; any other mode goes back to rest and
                // reports idle.
                if (mTouchMode != TOUCH_FLING) {
                    mTouchMode = TOUCH_REST;
                    reportScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                }
                break;
        }
        return true;
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(ev);
    }

    private boolean startScrollIfNeeded(float x) {
        // Moves within the touch slop of the down point keep the touch a possible click or long
        // press.
        if (Math.abs(x - mMotionX) <= mTouchSlop) {
            return false;
        }
        mTouchMode = TOUCH_SCROLL;
        mLastX = x;
        unpress();
        reportScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        ViewParent parent = getParent();
        if (parent != null) {
            // Parents are asked not to intercept, so a scrolling container around the list stays
            // out of this drag.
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
            // The tracker is recycled after each gesture; trackVelocity obtains a new one on the
            // next event.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void startFling(int velocity) {
        mLastFlingX = 0;
        // The fling runs from 0 with bounds wide enough that they never limit it; the list's own
        // ends stop it through trackMotionScroll.
        mScroller.fling(0, 0, velocity, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
        mTouchMode = TOUCH_FLING;
        reportScrollState(OnScrollListener.SCROLL_STATE_FLING);
        mViewHelper.postOnAnimation(mFlingRunnable);
    }

    private void stopFling() {
        // Callbacks are removed in every mode, but the scroller and scroll state change only when
        // a fling is running.
        removeCallbacks(mFlingRunnable);
        if (mTouchMode == TOUCH_FLING) {
            mScroller.abortAnimation();
            mTouchMode = TOUCH_REST;
            reportScrollState(OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a fling and a pending long press so neither runnable touches the list after it
        // leaves the window.
        stopFling();
        removeCallbacks(mLongPress);
    }
}
