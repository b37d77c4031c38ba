/*
 * Drives a CaldroidFragment hosted in a Robolectric activity and checks its visible behaviour:
 * taps on day cells reach the CaldroidListener, the arrow buttons and moveToDate change the shown
 * month, and per-date background and text colours are applied and then cleared. setUp hosts the
 * fragment, sets 5 March 2024 as the min date and moves to March 2024, so every test starts on
 * that month. Views are found by walking the fragment's view tree with collect. cell and title
 * pick TextViews by their place in that walk and by their text, not by id.
 */
package com.renmetra.lib.calendarview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renmetra.lib.baseapp.BaseApplication;
import com.renmetra.lib.datetimeutils.DateTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CaldroidFragmentTest {
	private CaldroidFragment fragment;
	/**
	 * Each listener call appends {date, view, dateTime}, so a test can count taps and inspect what
	 * the first one carried.
	 */
	private final List<Object[]> taps = new ArrayList<Object[]>();

	@Before
	public void setUp() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout frame = new FrameLayout(activity);
		frame.setId(1234);
		activity.setContentView(frame);
		fragment = new CaldroidFragment();
		fragment.setCaldroidListener(new CaldroidListener() {
			@Override
			public void onSelectDate(Date date, View view, DateTime dateTime) {
				taps.add(new Object[] { date, view, dateTime });
			}
		});
		// Set before the fragment is attached. The tap test relies on it making 4 March disabled
		// while 5 March stays enabled.
		fragment.setMinDate(date(2024, 3, 5));
		activity.getSupportFragmentManager().beginTransaction().replace(1234, fragment).commit();
		// Runs the commit now, so the fragment's view exists before moveToDate and the cell
		// lookups use it.
		activity.getSupportFragmentManager().executePendingTransactions();
		fragment.moveToDate(date(2024, 3, 1), 2024, 3);
		// Drains work posted to the main looper so the grid shows March 2024 before any assertion
		// runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds local midnight of a calendar date, with the month counted from 1. clear() zeroes the
	 * time fields and milliseconds, so equal arguments give equal Dates. Example: date(2024, 3,
	 * 15) sets Calendar month 2, which is March.
	 */
	private static Date date(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, day);
		return calendar.getTime();
	}

	/** The cell of a day of the shown month (the first cell with that number from the first of the month on). */
	private TextView cell(int day) {
		List<TextView> all = new ArrayList<TextView>();
		collect(fragment.getView(), all);
		// Only TextViews tagged with a Date are day cells. Matching starts at the first cell
		// showing "1", so a trailing day of the previous month shown earlier in the grid is never
		// matched, and the first match after that wins.
		boolean inMonth = false;
		for (TextView view : all) {
			if (view.getTag() instanceof Date) {
				inMonth |= view.getText().toString().equals("1");
				if (inMonth && view.getText().toString().equals(String.valueOf(day)))
					return view;
			}
		}
		// Reached when no day cell with that number follows the first "1", for example a 31 on a
		// 30-day month.
		throw new AssertionError("no cell " + day);
	}

	/**
	 * Depth-first with the parent before its children, so the list follows the order of the view
	 * tree. title() and the arrow indices in the month test depend on this order.
	 */
	private static void collect(View view, List<TextView> out) {
		if (view instanceof TextView)
			out.add((TextView) view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	private String title() {
		List<TextView> all = new ArrayList<TextView>();
		collect(fragment.getView(), all);
		// the left arrow, the title, the right arrow
		return all.get(1).getText().toString();
	}

	@Test
	public void aDateTapReportsThatDate() {
		TextView cell = cell(15);
		cell.performClick();
		assertEquals(1, taps.size());
		assertEquals(date(2024, 3, 15), taps.get(0)[0]);
		assertEquals(cell, taps.get(0)[1]);
		assertEquals(new DateTime(2024, 3, 15, 0, 0, 0, 0), taps.get(0)[2]);
		// before the min date: shown, but not tappable
		assertFalse(cell(4).isEnabled());
		assertTrue(cell(5).isEnabled());
	}

	@Test
	public void arrowsAndMoveToDateChangeTheMonth() {
		// The expected title uses the default locale, so the comparison holds whatever locale the
		// test runs in.
		SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
		assertEquals(format.format(date(2024, 3, 1)), title());
		// With a control id set, month changes are also recorded in BaseApplication under that id,
		// as checked below.
		fragment.setControlid("calEvents");
		List<TextView> arrows = new ArrayList<TextView>();
		collect(fragment.getView(), arrows);
		// Drops the title, leaving the left arrow at index 0 and the right arrow at index 1. The
		// list is collected only once, so these arrow views must stay the same across month
		// changes.
		arrows.remove(1);
		// Two right-arrow taps move from March to April and then to May.
		arrows.get(1).performClick();
		arrows.get(1).performClick();
		assertEquals(format.format(date(2024, 5, 1)), title());
		// HBCalendarView reopens on the month kept for its control
		assertEquals(new DateTime(2024, 5, 1, 0, 0, 0, 0),
				((BaseApplication) fragment.getActivity().getApplication()).getMapCalendarTime("calEvents"));
		// The first "1" in the grid is now 1 May, so cell(31) is 31 May.
		cell(31).performClick();
		assertEquals(date(2024, 5, 31), taps.get(0)[0]);
		// One left-arrow tap goes from May back to April.
		arrows.get(0).performClick();
		assertEquals(format.format(date(2024, 4, 1)), title());
		fragment.moveToDate(date(2025, 1, 1), 2025, 1);
		assertEquals(format.format(date(2025, 1, 1)), title());
	}

	@Test
	public void backgroundsAndTextColoursPerDate() {
		HashMap<DateTime, Integer> colors = new HashMap<DateTime, Integer>();
		colors.put(new DateTime(2024, 3, 20, 0, 0, 0, 0), 0xFF0080FF);
		HashMap<DateTime, Integer> textColors = new HashMap<DateTime, Integer>();
		textColors.put(new DateTime(2024, 3, 20, 0, 0, 0, 0), 0xFFFFFFFF);
		fragment.setBackgroundResourceForDateTimes(colors);
		fragment.setTextColorForDateTimes(textColors);
		// Sets a colour resource as the background of 10 March. The assertion below expects it to
		// show as a ColorDrawable.
		fragment.setBackgroundResourceForDate(android.R.color.holo_red_dark, date(2024, 3, 10));
		// Redraws the grid so the new maps and resource are applied before the cells are read.
		fragment.refreshView();
		assertEquals(0xFF0080FF, ((ColorDrawable) cell(20).getBackground()).getColor());
		assertEquals(0xFFFFFFFF, cell(20).getCurrentTextColor());
		assertTrue(cell(10).getBackground() instanceof ColorDrawable);

		// a tapped date's background goes with the cleared selection
		cell(10).performClick();
		fragment.clearSelectedDates();
		assertEquals(null, cell(10).getBackground());
		// The entry from the DateTime background map is left in place by clearSelectedDates.
		assertEquals(0xFF0080FF, ((ColorDrawable) cell(20).getBackground()).getColor());
	}
}
