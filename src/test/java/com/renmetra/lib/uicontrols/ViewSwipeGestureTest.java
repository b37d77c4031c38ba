/*
 * Tests ViewSwipeGesture and an HBListView single-tap listener. The fling helper feeds a press,
 * four evenly spaced moves 10 ms apart and a release 50 ms later straight into the gesture, and
 * the first test checks that long strokes up, down, left and right report directions 1 to 4 in
 * that order while a 10 px stroke reports nothing. The second test lays a two-row list out on
 * screen, presses row 1 for 150 ms and lets the looper run 2 s more, then checks for one tap, no
 * long press and no row left pressed.
 */
package com.renmetra.lib.uicontrols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ViewSwipeGestureTest {

	/**
	 * Each onSwipe adds its direction here, so the order of entries follows the order of flings.
	 */
	private final List<Integer> directions = new ArrayList<Integer>();

	/**
	 * Moves are spread evenly along the stroke, so a long stroke in 50 ms is fast and a short one
	 * slow.
	 */
	private void fling(ViewSwipeGesture gesture, float fromX, float fromY, float toX, float toY) {
		long t = SystemClock.uptimeMillis();
		gesture.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		for (int step = 1; step <= 4; step++) {
			gesture.onTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * step / 4, fromY + (toY - fromY) * step / 4, 0));
		}
		gesture.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void aFlingReportsItsDirectionAndAShortMoveNone() {
		Context context = RuntimeEnvironment.getApplication();
		ViewSwipeGesture gesture = new ViewSwipeGesture(context, new ViewSwipeGesture.SimpleGestureListener() {
			@Override
			public void onSwipe(int direction) {
				directions.add(direction);
			}
		}, new View(context));

		fling(gesture, 200, 400, 200, 100);
		fling(gesture, 200, 100, 200, 400);
		// The horizontal strokes drift 10 px vertically, so they still count as left (3) and right
		// (4).
		fling(gesture, 300, 200, 20, 210);
		fling(gesture, 20, 200, 300, 190);
		// A move of 10 by 2 px is too short to report, so only four directions are recorded.
		fling(gesture, 100, 100, 110, 102);

		assertEquals(Arrays.asList(1, 2, 3, 4), directions);
	}

	@Test
	public void aTapOnAListRowWithASingleTapListenerSelectsItOnceAndNothingMore() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HBListView list = new HBListView(activity, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.id, "@+id/listCourses").build());
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "Safety basics", "First aid" }));
		activity.setContentView(list);
		// Idling lays the list out so its row children exist before their positions are read.
		ShadowLooper.idleMainLooper();
		final List<Integer> taps = new ArrayList<Integer>();
		final List<Integer> longPresses = new ArrayList<Integer>();
		// as EventHelper joins a list with section headers
		list.setSingleTapListner(new ListRowItemSelectListner() {
			@Override
			public void onListRowSelect(View view, int position, float x, float y) {
				taps.add(position);
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				longPresses.add(position);
				return true;
			}
		});

		// 5 px below the top of row 1, so the press lands on the second row.
		float y = list.getChildAt(1).getTop() + 5;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		// A 150 ms press is well below the platform's long-press timeout.
		ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 20, y, 0));
		// Two seconds more gives any posted tap or long-press work time to run, so the checks see
		// whether anything fired twice or late.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

		assertEquals(Arrays.asList(1), taps);
		assertEquals(new ArrayList<Integer>(), longPresses);
		assertFalse(list.getChildAt(1).isPressed());
	}
}
