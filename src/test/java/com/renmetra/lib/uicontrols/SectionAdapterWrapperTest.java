/*
 * Tests a section adapter wrapper over an adapter that groups rows by their first letter. The
 * wrapper's getView returns a SectionWrapperView that carries a header only when a row starts a
 * new section, so row 0 ("Apple") and row 2 ("Banana") get headers and row 1 ("Avocado") does not.
 * The test also lays out a row to check that the header sits above the item and that width follows
 * the wider child when unconstrained, clicks a header to check the reported position and header
 * id, and reuses a view to check that its header is dropped.
 */
package com.renmetra.lib.uicontrols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renmetra.lib.adapter.SectionsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SectionAdapterWrapperTest {

	/** Rows sectioned by their first letter. */
	static class LetterAdapter extends ArrayAdapter<String> implements SectionsAdapter {
		LetterAdapter(Context context, String... rows) {
			// simple_list_item_1 makes each item view a TextView, which the assertions cast to.
			super(context, android.R.layout.simple_list_item_1, rows);
		}

		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent) {
			// A recycled header is reused, so only its text changes.
			TextView header = convertView != null ? (TextView) convertView : new TextView(getContext());
			header.setText(getItem(position).substring(0, 1));
			return header;
		}

		@Override
		public long getHeaderId(int position) {
			// The id is the first letter's char code: 'A' for Apple and Avocado, 'B' for Banana;
			// rows with the same id share a section.
			return getItem(position).charAt(0);
		}
	}

	@Test
	public void eachSectionsFirstRowCarriesItsHeaderAndAHeaderClickReportsIt() {
		Context context = RuntimeEnvironment.getApplication();
		SectionAdapterWrapper wrapper = new SectionAdapterWrapper(context,
				new LetterAdapter(context, "Apple", "Avocado", "Banana"), "name");
		FrameLayout parent = new FrameLayout(context);
		// An array so the listener can write back the item position and header id.
		final long[] clicked = new long[2];
		wrapper.setOnHeaderClickListener(new SectionAdapterWrapper.OnHeaderClickListener() {
			@Override
			public void onHeaderClick(View header, int itemPosition, long headerId) {
				clicked[0] = itemPosition;
				clicked[1] = headerId;
			}
		});

		SectionWrapperView first = (SectionWrapperView) wrapper.getView(0, null, parent);
		SectionWrapperView second = (SectionWrapperView) wrapper.getView(1, null, parent);
		SectionWrapperView third = (SectionWrapperView) wrapper.getView(2, null, parent);

		assertEquals("A", ((TextView) first.header).getText().toString());
		assertEquals("Apple", ((TextView) first.item).getText().toString());
		// Avocado shares header id 'A' with the row before it, so it starts no section.
		assertFalse(second.hasHeader());
		assertEquals("B", ((TextView) third.header).getText().toString());

		// Exact width, free height, as a vertical list measures rows.
		third.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		third.layout(0, 0, 200, third.getMeasuredHeight());
		// The item starts where the header ends, so the two are stacked with no gap or overlap.
		assertEquals(third.header.getBottom(), third.item.getTop());
		// an HBHorizontalListView measures its rows with a free width: a row takes the wider of its header and item
		third.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		assertTrue(third.getMeasuredWidth() > 0);
		assertEquals(Math.max(third.header.getMeasuredWidth(), third.item.getMeasuredWidth()), third.getMeasuredWidth());

		third.header.performClick();
		assertEquals(2, clicked[0]);
		// The header id is the char 'B', compared as a number.
		assertEquals('B', clicked[1]);

		// A recycled row that no longer starts a section drops its header.
		SectionWrapperView reused = (SectionWrapperView) wrapper.getView(1, first, parent);
		// The recycled view is returned as the same instance, not rebuilt.
		assertSame(first, reused);
		assertFalse(reused.hasHeader());
		// The item stays attached to the reused row after the header is removed.
		assertTrue(reused.item.getParent() == reused);
	}
}
