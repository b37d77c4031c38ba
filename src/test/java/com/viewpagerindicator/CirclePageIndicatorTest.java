/*
 * Checks that a CirclePageIndicator bound to an HBViewPager tracks the pager's current page. Each
 * selection is passed on to a listener set on the indicator, while the pager's own page position
 * still updates. The test also checks that the pair keeps working after a second bind, and that
 * the indicator's measured width follows from the page count and the circle radius.
 */
package com.viewpagerindicator;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.uicontrols.HBViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CirclePageIndicatorTest {

	@Test
	public void indicatorFollowsThePagersPage() {
		Application context = RuntimeEnvironment.getApplication();
		HBViewPager pager = new HBViewPager(context);
		CirclePageIndicator indicator = new CirclePageIndicator(context);
		pager.setCirclePagerIndicator(indicator);
		final List<Integer> selected = new ArrayList<Integer>();
		indicator.setIpageSelectedListener(new HBViewPager.IPageSelectedListener() {
			@Override
			public void onPageSelected(int position, ControlWidget widget, LinkedHashMap<String, Object> events) {
				selected.add(position);
			}
		});
		// Three plain views serve as pages. ViewPager clamps setCurrentItem to the adapter's
		// count, so a count of 3 makes positions 0 to 2 reachable.
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 3;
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

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		// Selecting page 2 must reach the indicator and, through it, both the listener and the
		// pager's own position record. The selected list must hold exactly one 2, so the change
		// has to be reported once and not repeated along the chain.
		pager.setCurrentItem(2);
		assertEquals(2, indicator.getCurrentPage());
		// the pager's own listener still hears the change through the indicator
		assertEquals(2, pager.getCurrentPagePosition());
		assertEquals(List.of(2), selected);

		// binding again (a new adapter) keeps one chain: no listener calls itself
		pager.setCirclePagerIndicator(indicator);
		pager.setCurrentItem(1);
		assertEquals(1, indicator.getCurrentPage());
		assertEquals(1, pager.getCurrentPagePosition());

		// UNSPECIFIED specs in both directions let the indicator report the size it wants, not one
		// limited by a parent.
		indicator.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// The test expects 3 pages to take ten radii plus one pixel, with the radius 4 dp in
		// pixels. At density 1 that is 10 * 4 + 1 = 41 px, and at density 2 it is 10 * 8 + 1 = 81
		// px.
		float radius = 4 * context.getResources().getDisplayMetrics().density;
		assertEquals((int) (10 * radius + 1), indicator.getMeasuredWidth());
	}
}
