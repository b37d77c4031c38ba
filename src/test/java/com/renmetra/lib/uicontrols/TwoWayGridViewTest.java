/*
 * Tests TwoWayGridView in both scroll directions with ten 50 px cells and 15 px horizontal
 * spacing. Vertically, columns are fitted to the width and widened by the leftover space, rows run
 * down the scroll, a drag moves the rows and setSelection(0) brings the first row back to the top.
 * Horizontally, the row height fixes how many rows fit and leftover height stretches them, while
 * columns keep their width and sit 15 px apart. Each check reads child bounds after a measure and
 * layout at fixed sizes.
 */
package com.renmetra.lib.uicontrols;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TwoWayGridViewTest {

    /** count cells with id 10 * position, each holding one inner view. */
    private static class Cells extends BaseAdapter {
        final int count;

        Cells(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public Object getItem(int position) {
            return "cell" + position;
        }

        public long getItemId(int position) {
            return position * 10;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell gets one inner view only when created, so a recycled cell keeps exactly
            // one child.
            FrameLayout cell = convertView != null ? (FrameLayout) convertView : new FrameLayout(parent.getContext());
            if (convertView == null) {
                cell.addView(new View(parent.getContext()));
            }
            // Full width of the column, fixed 50 px height, so row positions are multiples of 50.
            cell.setLayoutParams(new TwoWayAbsListView.LayoutParams(TwoWayAbsListView.LayoutParams.FILL_PARENT, 50));
            // The tag holds the position, letting the test check which cell ends up last after
            // scrolling.
            cell.setTag(position);
            return cell;
        }
    }

    private TwoWayGridView grid(String orientation) {
        // Vertical spacing is 0 so rows touch; horizontal spacing 15 px applies between columns.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.orientation, orientation)
                .addAttribute(android.R.attr.horizontalSpacing, "15px")
                .addAttribute(android.R.attr.verticalSpacing, "0px").build();
        return new TwoWayGridView(RuntimeEnvironment.getApplication(), attrs);
    }

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled once dispatched, since the grid has already handled it.
        event.recycle();
    }

    @Test
    public void fitsColumnsToTheWidthAndRowsAlongTheScroll() {
        TwoWayGridView grid = grid("vertical");
        grid.setColumnWidth(90);
        grid.setAdapter(new Cells(10));
        // three 90 px columns with 15 px between them fit in 320 px; the 20 px left widen them
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        // Ten cells over three columns need four rows: 4 × 50 = 200.
        assertEquals("four rows of 50 px", 200, grid.getMeasuredHeight());
        layout(grid, 320, 120);
        // In 120 px, rows start at 0, 50 and 100, so three rows of three cells are laid out.
        assertEquals(9, grid.getChildCount());
        View fifth = grid.getChildAt(4);
        // 3 × 90 + 2 × 15 = 300, and the 20 px left give each column 6 px more, so 96 px wide;
        // position 4 is column 1, at 96 + 15 = 111.
        assertEquals(111, fifth.getLeft());
        assertEquals(50, fifth.getTop());
        assertEquals(96, fifth.getWidth());
        // Asking with the cell's inner view still finds the cell's position.
        assertEquals(4, grid.getPositionForView(((ViewGroup) fifth).getChildAt(0)));

        // dragging up 60 px scrolls the first row out and brings the last one in
        touch(grid, MotionEvent.ACTION_DOWN, 10, 110);
        for (int y = 90; y >= 30; y -= 10) {
            touch(grid, MotionEvent.ACTION_MOVE, 10, y);
        }
        // The pause puts the release 500 ms after the last move, so it carries no fling speed and
        // the grid stays where the drag left it.
        SystemClock.sleep(500);
        touch(grid, MotionEvent.ACTION_UP, 10, 30);
        assertEquals(3, grid.getFirstVisiblePosition());
        assertEquals(9, grid.getChildAt(grid.getChildCount() - 1).getTag());
        // Row 1 (positions 3 to 5) now starts at -10, 60 px above its old 50; row 3, the only one
        // holding position 9, is at 90 and visible.
        assertEquals(-10, grid.getChildAt(0).getTop());

        grid.setSelection(0);
        layout(grid, 320, 120);
        // setSelection(0) then a fresh layout puts row 0 back at the top.
        assertEquals(0, grid.getChildAt(0).getTop());

        // scrolling sideways, the row height sets the rows (stretched to fill 130 px) and the
        // column width the columns, 15 px apart
        grid = grid("horizontal");
        grid.setRowHeight(40);
        grid.setColumnWidth(70);
        grid.setAdapter(new Cells(10));
        layout(grid, 200, 130);
        // 130 px holds three 40 px rows, and three columns at 0, 85 and 170 start within 200 px:
        // nine cells.
        assertEquals(9, grid.getChildCount());
        View fourth = grid.getChildAt(3);
        // Cells fill each column top to bottom, so index 3 starts column 1, at 70 + 15 = 85.
        assertEquals(85, fourth.getLeft());
        assertEquals(0, fourth.getTop());
        // The 10 px left in 130 are spread over three rows, making each 43 px, so the next cell
        // starts at 43.
        assertEquals(43, grid.getChildAt(4).getTop());
        assertEquals(70, fourth.getWidth());
    }
}
