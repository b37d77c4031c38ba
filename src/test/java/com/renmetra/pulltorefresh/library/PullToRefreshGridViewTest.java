/*
 * Drives a PullToRefreshGridView in a Robolectric activity with synthetic drag gestures and
 * records which refresh callback fires. The test checks that DISABLED mode ignores a pull. In BOTH
 * mode, a second pull-down before onRefreshComplete adds no call. After completion, an upward drag
 * asks for the pull-up refresh and leaves the grid's translation at zero.
 */
package com.renmetra.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshGridViewTest {

	@Test
	public void pullingDownAtTheTopAsksForARefreshOnceUntilComplete() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshGridView view = new PullToRefreshGridView(activity, null);
		FrameLayout frame = new FrameLayout(activity);
		frame.addView(view, new FrameLayout.LayoutParams(200, 300));
		activity.setContentView(frame);
		GridView grid = view.getRefreshableView();
		grid.setNumColumns(2);
		grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, List.of("a", "b", "c")));
		// Idling the main looper lets the pending layout and adapter population finish before any
		// touch is dispatched, so the grid has measured rows to judge its top and end by.
		shadowOf(Looper.getMainLooper()).idle();
		final List<String> calls = new ArrayList<String>();
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				calls.add("down");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				calls.add("up");
			}
		});

		view.setMode(PullToRefreshBase.Mode.DISABLED);
		// A 240-pixel downward drag from y 10 to 250, which is long enough to trigger a refresh
		// once the mode allows it.
		pull(view, 10, 250);
		assertEquals(List.of(), calls);

		view.setMode(PullToRefreshBase.Mode.BOTH);
		pull(view, 10, 250);
		// The repeated pull comes while the first refresh is still open, so the list must still
		// hold a single "down".
		pull(view, 10, 250);
		assertEquals(List.of("down"), calls);
		view.onRefreshComplete();
		// a short pull does nothing; the grid (all in view) can be pulled up at its end too
		pull(view, 10, 60);
		// An upward drag from y 250 to 10 reaches onPullUpToRefresh because the refresh above was
		// completed first.
		pull(view, 250, 10);
		assertEquals(List.of("down", "up"), calls);
		// The zero tolerance means the grid must be fully back in place after the last release.
		assertEquals(0f, grid.getTranslationY(), 0f);
	}

	/**
	 * Sends DOWN at fromY, five MOVEs 20 ms apart at even fifths of the distance, and UP at 120
	 * ms, all at x 100; for 10 to 250 the moves land at 58, 106, 154, 202 and 250.
	 */
	private void pull(PullToRefreshGridView view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 5; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
	}
}
