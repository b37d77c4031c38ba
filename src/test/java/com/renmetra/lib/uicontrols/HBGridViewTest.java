/*
 * Robolectric tests for a three-column grid and the photo gallery built on it: each test fixes a
 * 300 by 600 px layout so cell positions are known, then sends a tap and checks what comes back.
 * The shared seven-cell adapter gives every item a row map, an id of ten times its position and a
 * coloured image cell. The gallery test relies on the same taps to pick cell 4, whose blue colour
 * and "p4.png" row show up in the gallery's data and its viewer dialog.
 */
package com.renmetra.lib.uicontrols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class HBGridViewTest {

    /**
     * Built and set up once per test instance; the adapter's getView uses it to create cells, so
     * it must exist before any layout.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Seven cells, each item a row map; cell 4 is blue. */
    private final ListAdapter cells = new BaseAdapter() {
        public int getCount() { return 7; }
        public Object getItem(int position) {
            LinkedHashMap<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("photo", "p" + position + ".png");
            return row;
        }
        // Ids differ from positions so the click test can tell them apart: position 4 gives id 40.
        public long getItemId(int position) { return position * 10; }
        public View getView(int position, View view, ViewGroup parent) {
            ImageView cell = new ImageView(activity);
            // Only cell 4 is blue (0xff0000ff); the gallery test finds that colour in its viewer
            // to prove the tapped cell's image was opened.
            cell.setImageDrawable(new ColorDrawable(position == 4 ? 0xff0000ff : 0xff888888));
            // 100 by 100 cells match the column width and row height the tests set, so three
            // columns fill the 300 px layout exactly.
            cell.setLayoutParams(new TwoWayAbsListView.LayoutParams(100, 100));
            return cell;
        }
    };

    /**
     * Measures and lays out at exactly 300 by 600 px, so children exist with final bounds before
     * the tests read getChildAt or tap a point.
     */
    private void layOut(ViewGroup grid) {
        activity.setContentView(grid, new ViewGroup.LayoutParams(300, 600));
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 600);
    }

    /**
     * Down and up at the same point, 50 ms apart; idling the main looper afterwards runs any click
     * work that was posted, so results can be asserted right after.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void laysCellsOutInItsColumnsAndReportsATappedCell() {
        final HBGridView grid = new HBGridView(activity, Robolectric.buildAttributeSet().build());
        grid.setNumColumns(3);
        grid.setColumnWidth(100);
        grid.setRowHeight(100);
        grid.setAdapter(cells);
        layOut(grid);

        // With three 100 px columns, position 4 is row 1, column 1, hence left 100 and top 100.
        View fifth = grid.getChildAt(4);
        assertEquals(100, fifth.getLeft());
        assertEquals(100, fifth.getTop());
        assertEquals(3, grid.getNumColumns());

        // An array so the anonymous listener can write back; -1 stays if no click is reported.
        final long[] tapped = { -1, -1 };
        grid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                assertSame(grid, parent);
                assertSame(grid.getChildAt(position), view);
                tapped[0] = position;
                tapped[1] = id;
            }
        });
        // The point (150, 150) is inside cell 4, so the listener should get position 4 and id 40.
        tap(grid, 150, 150);
        assertEquals(4, tapped[0]);
        assertEquals(40, tapped[1]);
        assertEquals(4, grid.getPositionForView(fifth));
    }

    @Test
    public void theGalleryOpensTheTappedPhoto() {
        HBPhotoGallery gallery = new HBPhotoGallery(activity, Robolectric.buildAttributeSet().build());
        gallery.setNumColumns(3);
        gallery.setColumnWidth(100);
        gallery.setRowHeight(100);
        gallery.setAdapter(cells);
        layOut(gallery);

        // Same tap as above, on cell 4: the gallery takes that item's row map, so "photo" reads
        // "p4.png", and opens a dialog showing the cell's blue image.
        tap(gallery, 150, 150);
        assertEquals("p4.png", gallery.getMapData().get("photo"));
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertNotNull(viewer);
        assertTrue(viewer.isShowing());
        // The dialog's content frame holds the photo ImageView as its first child.
        ImageView photo = (ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(0xff0000ff, ((ColorDrawable) photo.getDrawable()).getColor());
    }
}
