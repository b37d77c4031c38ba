/*
 * Puts a SidebarIndexes bar beside a ListView and checks that touches inside the bar's rectangle
 * choose a section letter and move the list to that section's first row, while a touch left of the
 * bar is not consumed. The adapter gives fixed sections with known first rows. A ListView subclass
 * records each setSelection call in a one-element array that the assertions read.
 */
package com.renmetra.lib.indexlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SidebarIndexesTest {

	/** Sorted names indexed by their first letter: A from row 0, B from row 2, C from row 3. */
	static class NameAdapter extends ArrayAdapter<String> implements SectionIndexer {
		NameAdapter(Context context) {
			super(context, android.R.layout.simple_list_item_1, new String[] { "Ann", "Anna", "Bob", "Cid", "Cy" });
		}

		@Override
		public Object[] getSections() {
			return new String[] { "A", "B", "C" };
		}

		@Override
		public int getPositionForSection(int section) {
			// Sections 0, 1 and 2 map to rows 0, 2 and 3. Any other index throws
			// ArrayIndexOutOfBoundsException.
			return new int[] { 0, 2, 3 }[section];
		}

		@Override
		public int getSectionForPosition(int position) {
			// The five rows map back to sections A, A, B, C and C.
			return new int[] { 0, 0, 1, 2, 2 }[position];
		}
	}

	/**
	 * Each event uses the same time for its down time and event time, and passes 0 as its meta
	 * state.
	 */
	private static MotionEvent touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		return MotionEvent.obtain(t, t, action, x, y, 0);
	}

	@Test
	public void touchingALetterJumpsToItsFirstRow() {
		Context context = RuntimeEnvironment.getApplication();
		// The anonymous ListView can only capture effectively final locals, so the selection is
		// written into an array. A value of -1 means nothing has been selected yet.
		final int[] selected = { -1 };
		ListView list = new ListView(context) {
			@Override
			public void setSelection(int position) {
				selected[0] = position;
				super.setSelection(position);
			}
		};
		NameAdapter adapter = new NameAdapter(context);
		list.setAdapter(adapter);
		SidebarIndexes bar = new SidebarIndexes(context, list, "", "#FFFFFF", "");
		bar.setAdapter(adapter);
		// The view's size is set directly to 480 by 600, with no layout pass, before the bar's
		// rectangle is read on the next line.
		bar.onSizeChanged(480, 600, 0, 0);
		RectF rect = bar.getmIndexbarRect();

		// A touch left of the bar is the list's own.
		assertFalse(bar.onTouchEvent(touch(MotionEvent.ACTION_DOWN, rect.left - 20, rect.centerY())));

		// The bar's middle third is "B": its first row is 2.
		assertTrue(bar.onTouchEvent(touch(MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY())));
		assertEquals(2, selected[0]);
		// Dragging down to the last letter follows it.
		assertTrue(bar.onTouchEvent(touch(MotionEvent.ACTION_MOVE, rect.centerX(), rect.bottom - 10)));
		// A point 10 px above the bar's bottom falls in the last band, C, whose first row is 3.
		assertEquals(3, selected[0]);
		// An up event inside the bar is consumed too.
		assertTrue(bar.onTouchEvent(touch(MotionEvent.ACTION_UP, rect.centerX(), rect.bottom - 10)));
	}
}
