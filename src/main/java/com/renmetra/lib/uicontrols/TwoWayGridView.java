package com.renmetra.lib.uicontrols;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A grid of an adapter's item views. Scrolling vertically (the default), items fill rows of
 * columns; scrolling horizontally (android:orientation="horizontal"), they fill columns of rows.
 * Every cell has the same size. It reads android:numColumns, columnWidth, horizontalSpacing,
 * verticalSpacing and stretchMode like the platform grid.
 */
public class TwoWayGridView extends TwoWayAbsListView {

	public static final int AUTO_FIT = -1;
	public static final int NO_STRETCH = 0;
	public static final int STRETCH_SPACING = 1;
	public static final int STRETCH_COLUMN_WIDTH = 2;
	public static final int STRETCH_SPACING_UNIFORM = 3;

	/** android:orientation, horizontalSpacing, verticalSpacing, stretchMode, columnWidth, numColumns (sorted by id). */
	private static final int[] ATTRS = { android.R.attr.orientation, android.R.attr.horizontalSpacing,
			android.R.attr.verticalSpacing, android.R.attr.stretchMode, android.R.attr.columnWidth,
			android.R.attr.numColumns };

	private int mNumColumns = AUTO_FIT;
	private int mColumnWidth;
	private int mRowHeight;
	private int mStretchMode = STRETCH_COLUMN_WIDTH;
	protected int mHorizontalSpacing;
	protected int mVerticalSpacing;

	/** The laid-out grid: cells per line across the scroll direction, their size and spacing. */
	private int mCrossCount = 1;
	private int mCrossCell;
	private int mCrossSpacing;
	private int mCrossStart;
	/** Size of a line (a row, or a column when scrolling horizontally) along the scroll direction. */
	private int mLineSize;
	private int mPendingSelection = INVALID_POSITION;

	public TwoWayGridView(Context context) {
		this(context, null);
	}

	public TwoWayGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TwoWayGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The indexes read below are positions in ATTRS, so reordering that array means changing
		// every index here.
		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyle, 0);
		// Only android:orientation="vertical", or no orientation at all, scrolls vertically; any
		// other value scrolls horizontally.
		mScrollVertically = a.getInt(0, LinearLayout.VERTICAL) == LinearLayout.VERTICAL;
		mHorizontalSpacing = a.getDimensionPixelOffset(1, 0);
		mVerticalSpacing = a.getDimensionPixelOffset(2, 0);
		mStretchMode = a.getInt(3, STRETCH_COLUMN_WIDTH);
		mColumnWidth = a.getDimensionPixelOffset(4, 0);
		mNumColumns = a.getInt(5, AUTO_FIT);
		a.recycle();
	}

	public int getNumColumns() {
		return mNumColumns;
	}

	/** The number of columns, or AUTO_FIT for as many as the column width allows. */
	public void setNumColumns(int numColumns) {
		if (numColumns != mNumColumns) {
			mNumColumns = numColumns;
			requestLayout();
		}
	}

	public int getColumnWidth() {
		return mColumnWidth;
	}

	public void setColumnWidth(int columnWidth) {
		if (columnWidth != mColumnWidth) {
			mColumnWidth = columnWidth;
			requestLayout();
		}
	}

	public int getRowHeight() {
		return mRowHeight;
	}

	/** The height of every row; 0 makes it the height of the first item. */
	public void setRowHeight(int rowHeight) {
		if (rowHeight != mRowHeight) {
			mRowHeight = rowHeight;
			requestLayout();
		}
	}

	public int getStretchMode() {
		return mStretchMode;
	}

	/** How space left across the lines goes: NO_STRETCH, STRETCH_SPACING(_UNIFORM) or STRETCH_COLUMN_WIDTH. */
	public void setStretchMode(int stretchMode) {
		if (stretchMode != mStretchMode) {
			mStretchMode = stretchMode;
			requestLayout();
		}
	}

	/** Selects the item and scrolls its line to the start; the same position again changes nothing. */
	@Override
	public void setSelection(int position) {
		// Negative positions are ignored. Selecting the current position again does not scroll
		// back to it, even after the user has scrolled away.
		if (position != mSelectedPosition && position >= 0) {
			mSelectedPosition = position;
			mPendingSelection = position;
			requestLayout();
		}
	}

	@Override
	protected int getMaxScroll() {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		// This rounds up to whole lines, so 10 items in lines of 3 make 4 lines. mCrossCount is
		// never below 1, so the division is always defined.
		int lines = (count + mCrossCount - 1) / mCrossCount;
		// There is no spacing after the last line. With no items this comes out negative, and the
		// max below turns it into 0.
		int content = lines * (mLineSize + mainSpacing()) - mainSpacing();
		int shown = mScrollVertically ? getHeight() - getPaddingTop() - getPaddingBottom()
				: getWidth() - getPaddingLeft() - getPaddingRight();
		return Math.max(0, content - shown);
	}

	private int mainSpacing() {
		return mScrollVertically ? mVerticalSpacing : mHorizontalSpacing;
	}

	/** Works out the cells across the scroll direction, in the given room, and the line size. */
	private void computeGrid(int room) {
		int wanted = mScrollVertically ? mColumnWidth : mRowHeight;
		int spacing = mScrollVertically ? mHorizontalSpacing : mVerticalSpacing;
		// When scrolling horizontally, numColumns is ignored and the rows always fit to the row
		// height.
		int count = mScrollVertically ? mNumColumns : AUTO_FIT;
		if (count <= 0) {
			// n cells have only n - 1 gaps, so one spacing is added to the room. For example, room
			// 1000, cell 200 and spacing 20 give 1020 / 220 = 4 cells.
			count = wanted > 0 ? Math.max(1, (room + spacing) / (wanted + spacing)) : 1;
		}
		// With no wanted size, the room is shared evenly. For example, room 1000, 3 cells and
		// spacing 20 give (1000 - 40) / 3 = 320.
		int cell = wanted > 0 ? wanted : (room - (count - 1) * spacing) / count;
		// This goes negative when fixed cells overflow the room. STRETCH_COLUMN_WIDTH then shrinks
		// the cells, and the other modes leave the overflow.
		int free = room - count * cell - (count - 1) * spacing;
		int start = 0;
		if (mStretchMode == STRETCH_COLUMN_WIDTH) {
			// Integer division can leave up to count - 1 pixels unused at the far end.
			cell += free / count;
		} else if (mStretchMode == STRETCH_SPACING && count > 1 && free > 0) {
			// For example, 30 free pixels across 4 cells widen each of the 3 gaps by 10.
			spacing += free / (count - 1);
		} else if (mStretchMode == STRETCH_SPACING_UNIFORM && free > 0) {
			// The free room is split into count + 1 equal gaps: one before the first cell, one
			// between each pair and one after the last. For example, 50 free pixels across 4 cells
			// give 10 each.
			start = free / (count + 1);
			spacing += start;
		}
		mCrossCount = count;
		// A cell shrunk by overflow never goes below 0.
		mCrossCell = Math.max(0, cell);
		mCrossSpacing = spacing;
		mCrossStart = start;
		// The line size is the row height when scrolling vertically and the column width when
		// scrolling horizontally.
		mLineSize = mScrollVertically ? mRowHeight : mColumnWidth;
		if (mLineSize <= 0 && mAdapter != null && mAdapter.getCount() > 0) {
			// no fixed size along the scroll direction: every line takes the first item's size
			View child = obtainView(0);
			// A line size of -1 lets the first item take its own length. A view that has no parent
			// goes to scrap so that position 0 can reuse it.
			measureCell(child, -1);
			mLineSize = mScrollVertically ? child.getMeasuredHeight() : child.getMeasuredWidth();
			if (child.getParent() == null) {
				addScrap(child, 0);
			}
		}
	}

	/** Measures a cell at the cell size; a negative line size lets it take its own length. */
	private void measureCell(View child, int lineSize) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			// These parameters count as having no fixed length, so without a line size the item is
			// measured unbounded along the scroll direction.
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			child.setLayoutParams(lp);
		}
		int wantedLength = mScrollVertically ? lp.height : lp.width;
		int cross = MeasureSpec.makeMeasureSpec(mCrossCell, MeasureSpec.EXACTLY);
		// A fixed line size comes first, then a fixed layout length. MATCH_PARENT and WRAP_CONTENT
		// are measured without a bound.
		int along = lineSize >= 0 ? MeasureSpec.makeMeasureSpec(lineSize, MeasureSpec.EXACTLY)
				: wantedLength >= 0 ? MeasureSpec.makeMeasureSpec(wantedLength, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		if (mScrollVertically) {
			child.measure(cross, along);
		} else {
			child.measure(along, cross);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int crossSpec = mScrollVertically ? widthMeasureSpec : heightMeasureSpec;
		int alongSpec = mScrollVertically ? heightMeasureSpec : widthMeasureSpec;
		int crossPadding = mScrollVertically ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
		int alongPadding = mScrollVertically ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
		int cross = MeasureSpec.getSize(crossSpec);
		// With no size given across the scroll direction, the grid asks for its wanted cells. This
		// is one cell under AUTO_FIT or when scrolling horizontally, and only padding when no cell
		// size is set.
		if (MeasureSpec.getMode(crossSpec) == MeasureSpec.UNSPECIFIED) {
			int wanted = mScrollVertically ? mColumnWidth : mRowHeight;
			int count = mScrollVertically && mNumColumns > 0 ? mNumColumns : 1;
			cross = count * wanted + (count - 1) * (mScrollVertically ? mHorizontalSpacing : mVerticalSpacing) + crossPadding;
		}
		int along = MeasureSpec.getSize(alongSpec);
		// computeGrid runs here because content length depends on it. When the line size is 0, it
		// obtains the first item's view during measuring.
		if (MeasureSpec.getMode(alongSpec) != MeasureSpec.EXACTLY) {
			// without a fixed length the grid is as long as all its lines, within the room given
			computeGrid(cross - crossPadding);
			int count = mAdapter == null ? 0 : mAdapter.getCount();
			int lines = (count + mCrossCount - 1) / mCrossCount;
			int content = Math.max(0, lines * (mLineSize + mainSpacing()) - mainSpacing()) + alongPadding;
			along = MeasureSpec.getMode(alongSpec) == MeasureSpec.AT_MOST ? Math.min(along, content) : content;
		}
		if (mScrollVertically) {
			setMeasuredDimension(cross, along);
		} else {
			setMeasuredDimension(along, cross);
		}
	}

	@Override
	protected void layoutChildren(boolean full) {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		if (full) {
			computeGrid(mScrollVertically ? getWidth() - getPaddingLeft() - getPaddingRight()
					: getHeight() - getPaddingTop() - getPaddingBottom());
			if (mPendingSelection != INVALID_POSITION) {
				mScroll = mPendingSelection / mCrossCount * (mLineSize + mainSpacing());
				mPendingSelection = INVALID_POSITION;
			}
			// Clamping keeps the last line from scrolling above the end of the view.
			mScroll = Math.max(0, Math.min(mScroll, getMaxScroll()));
		}
		// A step of at least 1 keeps the divisions below defined when the line size and spacing
		// are both 0.
		int step = Math.max(1, mLineSize + mainSpacing());
		int shown = mScrollVertically ? getHeight() - getPaddingTop() - getPaddingBottom()
				: getWidth() - getPaddingLeft() - getPaddingRight();
		// This is the first position of the line at the scroll offset.
		int first = mScroll / step * mCrossCount;
		int last = Math.min(count, ((mScroll + Math.max(1, shown) - 1) / step + 1) * mCrossCount) - 1;

		// the children that still show keep their views; the others go back for reuse
		for (int i = getChildCount() - 1; i >= 0; i--) {
			// Going from the last child down, each removal leaves the indexes of the children
			// still to be visited unchanged. When the data has changed, every child is recycled.
			int position = mFirstPosition + i;
			if (mDataChanged || position < first || position > last) {
				View child = getChildAt(i);
				removeViewInLayout(child);
				addScrap(child, position);
			}
		}
		// The children that remain are contiguous positions starting here. When none remain,
		// keptLast ends up below keptFirst and nothing counts as kept.
		int keptFirst = Math.max(mFirstPosition, first);
		int keptLast = keptFirst + getChildCount() - 1;
		// This is cleared only after the loop above has used it.
		mDataChanged = false;
		mFirstPosition = first;
		for (int position = first; position <= last; position++) {
			View child;
			if (position >= keptFirst && position <= keptLast) {
				// New views are added at index position - first in ascending order, so a kept view
				// sits at that index by now.
				child = getChildAt(position - first);
				// A scroll-only layout keeps each child's earlier measurement.
				if (full) {
					measureCell(child, mLineSize);
				}
			} else {
				child = obtainView(position);
				measureCell(child, mLineSize);
				addViewInLayout(child, position - first, child.getLayoutParams(), true);
			}
			int line = position / mCrossCount;
			int along = line * step - mScroll;
			// For example, with start 10, cell 320 and spacing 20, the third cell (index 2) starts
			// at 10 + 2 * 340 = 690.
			int cross = mCrossStart + position % mCrossCount * (mCrossCell + mCrossSpacing);
			int left = getPaddingLeft() + (mScrollVertically ? cross : along);
			int top = getPaddingTop() + (mScrollVertically ? along : cross);
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
		invalidate();
	}
}
