package com.renmetra.lib.uicontrols;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewSwipeGestureTest {

	private final List<Integer> directions = new ArrayList<Integer>();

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
		fling(gesture, 300, 200, 20, 210);
		fling(gesture, 20, 200, 300, 190);
		fling(gesture, 100, 100, 110, 102);

		assertEquals(Arrays.asList(1, 2, 3, 4), directions);
	}
}
