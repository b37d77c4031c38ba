/*
 * Drives HListView, a horizontal adapter view, through measure, layout and synthetic touch events
 * in a 250 by 80 px box. The Items adapter makes 100 px wide children tagged with their position,
 * so shown() reads the positions on screen from the children's tags. The adapter also counts the
 * views it gets back for reuse. The tests cover left-to-right layout, drag scrolling and its clamp
 * at the end, setSelectionFromLeft, item clicks with position and id, and header and footer views
 * around the adapter.
 */
package com.renmetra.lib.horizontallistview.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HListViewTest {

    /** count items, each 100 px wide, with id 10 * position; counts the convert views it reuses. */
    private static class Items extends BaseAdapter {
        final int count;
        /**
         * Incremented on each getView call that receives a convertView, which shows that views are
         * being recycled.
         */
        int reused;

        Items(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public Object getItem(int position) {
            return "item" + position;
        }

        public long getItemId(int position) {
            // The id is ten times the position, so position 4 has id 40.
            return position * 10;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView != null) {
                reused++;
            }
            View view = convertView != null ? convertView : new View(parent.getContext());
            // A fixed 100 px width. The MATCH_PARENT height becomes the list's 80 px, as the first
            // test asserts.
            view.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setTag(position);
            return view;
        }
    }

    /**
     * JUnit creates a new test instance per method, so each test gets a fresh list.
     */
    private final HListView list = new HListView(RuntimeEnvironment.getApplication());

    /**
     * Measures and lays out at exactly 250 x 80 px. Tests call it again after changing the
     * adapter, selection or footers so the children are rebuilt.
     */
    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 250, 80);
    }

    private void touch(int action, float x) {
        // Every event is at y = 40, the vertical middle of the list, with downTime 0 and no meta
        // state.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 40, 0);
        list.dispatchTouchEvent(event);
        // Events come from a shared pool, so each one is recycled after dispatch.
        event.recycle();
    }

    private List<Object> shown() {
        List<Object> tags = new ArrayList<Object>();
        for (int i = 0; i < list.getChildCount(); i++) {
            tags.add(list.getChildAt(i).getTag());
        }
        return tags;
    }

    @Test
    public void laysItemsOutLeftToRightAndScrollsThemIntoView() {
        Items items = new Items(10);
        list.setAdapter(items);
        layout();
        // 250 px holds items 0 and 1 fully and item 2 partly, with item 2 starting at x 200.
        assertEquals("[0, 1, 2]", shown().toString());
        assertEquals(200, list.getChildAt(2).getLeft());
        assertEquals(80, list.getChildAt(2).getHeight());

        // a slow drag 150 px to the left once past the touch slop: items 1 to 3 show
        touch(MotionEvent.ACTION_DOWN, 200);
        // Moves in 10 px steps from 180 to 30, so the first steps use up the touch slop before the
        // list scrolls.
        for (int x = 180; x >= 30; x -= 10) {
            touch(MotionEvent.ACTION_MOVE, x);
        }
        // A half-second pause before the last move leaves the release with little velocity, so the
        // list stays where the drag left it.
        SystemClock.sleep(500);
        touch(MotionEvent.ACTION_MOVE, 30);
        touch(MotionEvent.ACTION_UP, 30);
        assertEquals(1, list.getFirstVisiblePosition());
        assertEquals("[1, 2, 3]", shown().toString());
        // Scrolled 150 px: item 1, whose left edge was at 100, now sits at -50.
        assertEquals(-50, list.getChildAt(0).getLeft());

        // dragging far beyond the end stops at the last item, right-aligned; the views that left
        // were given back to the adapter
        touch(MotionEvent.ACTION_DOWN, 240);
        touch(MotionEvent.ACTION_MOVE, 200);
        // A jump far past the content. The list clamps so the last item's right edge meets the
        // list's right edge at 250.
        touch(MotionEvent.ACTION_MOVE, -2000);
        // CANCEL ends the drag without producing a click.
        touch(MotionEvent.ACTION_CANCEL, -2000);
        assertEquals("[7, 8, 9]", shown().toString());
        assertEquals(250, list.getChildAt(2).getRight());
        assertTrue(items.reused > 0);

        // Puts position 4's left edge at 20 px. Item 3 then fills -80 to 20 and items 5 and 6
        // follow, so the children are 3 to 6.
        list.setSelectionFromLeft(4, 20);
        layout();
        assertEquals("[3, 4, 5, 6]", shown().toString());
        assertEquals(20, list.getChildAt(1).getLeft());
    }

    @Test
    public void aTapClicksTheItemWithItsPositionAndId() {
        final long[] clicked = new long[2];
        list.setAdapter(new Items(10));
        // Starting at position 3 makes item 4 cover x 100 to 200.
        list.setSelection(3);
        layout();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                assertSame(list, parent);
                assertEquals(position, view.getTag());
                clicked[0] = position;
                clicked[1] = id;
            }
        });
        // Down at 130 and up at 131 is a 1 px move, within the touch slop, so it counts as a tap
        // on item 4.
        touch(MotionEvent.ACTION_DOWN, 130);
        touch(MotionEvent.ACTION_UP, 131);
        assertEquals(4, clicked[0]);
        assertEquals(40, clicked[1]);
        View inner = list.getChildAt(1);
        // getPositionForView maps the second child back to adapter position 4.
        assertEquals(4, list.getPositionForView(inner));
    }

    @Test
    public void headersComeBeforeTheItemsAndFootersAfter() {
        View header = new View(RuntimeEnvironment.getApplication());
        header.setLayoutParams(new ViewGroup.LayoutParams(30, ViewGroup.LayoutParams.MATCH_PARENT));
        View footer = new View(RuntimeEnvironment.getApplication());
        footer.setLayoutParams(new ViewGroup.LayoutParams(40, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added before setAdapter, with "head" as its data and marked not selectable.
        list.addHeaderView(header, "head", false);
        list.setAdapter(new Items(1));
        list.addFooterView(footer);
        layout();
        // The adapter returned here counts the header, the one item and the footer.
        assertEquals(3, list.getAdapter().getCount());
        assertSame(header, list.getChildAt(0));
        // The item starts after the 30 px header and is 100 px wide, so the footer starts at 130.
        assertEquals(30, list.getChildAt(1).getLeft());
        assertSame(footer, list.getChildAt(2));
        assertEquals(130, footer.getLeft());
        assertEquals("head", list.getAdapter().getItem(0));
        assertEquals("item0", list.getAdapter().getItem(1));

        final int[] clicks = new int[1];
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicks[0]++;
            }
        });
        // x 10 falls inside the 30 px header.
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_UP, 10);
        assertEquals("the header is not selectable", 0, clicks[0]);

        // removeFooterView returns true because the footer was present. After the new layout, only
        // the header and the item remain.
        assertTrue(list.removeFooterView(footer));
        layout();
        assertEquals(2, list.getChildCount());
        assertEquals(2, list.getAdapter().getCount());
    }
}
