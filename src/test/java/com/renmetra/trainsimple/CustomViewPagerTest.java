/*
 * Lays out a CustomViewPager at 480 by 800 with a three-page adapter of blank views. A leftward
 * swipe that would turn a plain ViewPager to its next page must leave it on page 0. setCurrentItem
 * must still move it to page 1, so only touch paging is blocked.
 */
package com.renmetra.trainsimple;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CustomViewPagerTest {

	@Test
	public void aSwipeLeavesTheQuestionAndSetCurrentItemMovesOn() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The empty attribute set serves the two-argument constructor a layout inflater would
		// call.
		CustomViewPager pager = new CustomViewPager(activity, Robolectric.buildAttributeSet().build());
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Pages are the views themselves, so a view matches only its own object.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = new View(container.getContext());
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		activity.setContentView(pager);
		// Explicit measure and layout give the pager a 480-pixel page width before any touch
		// arrives, so a swipe has a width to be judged against.
		pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 480, 800);

		// A swipe that moves a plain ViewPager to the next page.
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 400, 0));
		for (int step = 1; step <= 5; step++) {
			// x steps 330, 260, 190, 120, 50 at 10 ms intervals, then UP at 40 after 60 ms, a
			// 360-pixel leftward drag of three quarters of the width.
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 400 - step * 70,
					400, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 40, 400, 0));
		// Running the main looper lets any scroll a page change would start settle before the page
		// is read.
		ShadowLooper.idleMainLooper();
		assertEquals(0, pager.getCurrentItem());

		pager.setCurrentItem(1);
		assertEquals(1, pager.getCurrentItem());
	}
}
