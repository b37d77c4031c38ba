package com.renmetra.lib.calendarview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmetra.lib.baseapp.BaseApplication;
import com.renmetra.lib.datetimeutils.DateTime;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * A month calendar: a title with arrows to the previous and next month, the weekday names, and a grid of
 * six weeks. Dates outside the month are dimmed, dates outside the min/max range can't be tapped; a tap
 * on a date tells the {@link CaldroidListener}. Each date can get its own background and text colour.
 */
public class CaldroidFragment extends DialogFragment {
	/**
	 * 6 × 7 = 42 cells cover any month. For example, a 31-day month starting on a Saturday needs 6
	 * leading days + 31 = 37 cells, more than the 35 of five weeks.
	 */
	private static final int WEEKS = 6, DAYS = 7;
	private static final int DIM_COLOR = 0xFFBBBBBB;

	private CaldroidListener caldroidListener;
	/** The month shown: month 1-12. */
	private int month, year;
	private Date minDate, maxDate;
	private String controlId;
	private int titleColor = Color.BLACK, weekDayNameTextColor = 0xFF666666;
	private int leftArrowImageResource, rightArrowImageResource;
	/**
	 * Keys are DateTimes with zero time fields (see toDateTime). A drawable set here wins over a
	 * colour for the same date.
	 */
	private final HashMap<DateTime, Integer> backgroundForDate = new HashMap<DateTime, Integer>();
	/**
	 * The caller's map is used as given, so later changes to it show on the next refreshView.
	 */
	private HashMap<DateTime, Integer> backgroundColorForDateTimes = new HashMap<DateTime, Integer>();
	private HashMap<DateTime, Integer> textColorForDateTimes = new HashMap<DateTime, Integer>();
	/**
	 * Each tapped date appears once, and the most recent tap comes last.
	 */
	private final ArrayList<DateTime> selectedDates = new ArrayList<DateTime>();

	private TextView title;
	private Button leftArrow, rightArrow;
	private final ArrayList<TextView> weekDayNames = new ArrayList<TextView>();
	private final ArrayList<TextView> cells = new ArrayList<TextView>();

	public CaldroidFragment() {
		Calendar today = Calendar.getInstance();
		// Calendar counts months from 0; this class keeps month as 1-12.
		month = today.get(Calendar.MONTH) + 1;
		year = today.get(Calendar.YEAR);
	}

	public void setCaldroidListener(CaldroidListener caldroidListener) {
		this.caldroidListener = caldroidListener;
	}

	/** The id of the calendar control that shows this fragment: the key of the month it last showed. */
	public void setControlid(String controlId) {
		this.controlId = controlId;
	}

	public void setTitleColor(int color) {
		titleColor = color;
		refreshView();
	}

	public void setWeekDayNameTextColor(int color) {
		weekDayNameTextColor = color;
		refreshView();
	}

	public void setLeftArrowImageResource(int resId) {
		leftArrowImageResource = resId;
		refreshView();
	}

	public void setRightArrowImageResource(int resId) {
		rightArrowImageResource = resId;
		refreshView();
	}

	/** Dates before this one can't be tapped; null lifts the bound. */
	public void setMinDate(Date minDate) {
		// The time of day is dropped, so any hour on the bound date counts as inside. Cells hold
		// dates at midnight.
		this.minDate = minDate == null ? null : startOfDay(minDate);
	}

	/** Dates after this one can't be tapped; null lifts the bound. */
	public void setMaxDate(Date maxDate) {
		this.maxDate = maxDate == null ? null : startOfDay(maxDate);
	}

	/** Gives a date a background drawable or colour resource; shown on the next {@link #refreshView()}. */
	public void setBackgroundResourceForDate(int backgroundRes, Date date) {
		backgroundForDate.put(toDateTime(date), backgroundRes);
	}

	/** Drops a date's background given by {@link #setBackgroundResourceForDate}; shown on the next {@link #refreshView()}. */
	public void clearBackgroundResourceForDate(Date date) {
		backgroundForDate.remove(toDateTime(date));
	}

	/** Gives dates background colours (colour values, not resources). */
	public void setBackgroundResourceForDateTimes(HashMap<DateTime, Integer> colors) {
		backgroundColorForDateTimes = colors == null ? new HashMap<DateTime, Integer>() : colors;
	}

	/** Gives dates text colours (colour values). */
	public void setTextColorForDateTimes(HashMap<DateTime, Integer> colors) {
		textColorForDateTimes = colors == null ? new HashMap<DateTime, Integer>() : colors;
	}

	/** Drops the backgrounds of the dates tapped so far, and the selection itself. */
	public void clearSelectedDates() {
		for (DateTime date : selectedDates)
			backgroundForDate.remove(date);
		selectedDates.clear();
		refreshView();
	}

	/** Shows the month of the given year and month (1-12); the date itself is not marked. */
	public void moveToDate(Date date, int year, int month) {
		this.year = year;
		this.month = month;
		refreshView();
	}

	/**
	 * Moves the shown month by the given number of months, and records it for the control, which
	 * reopens on it.
	 */
	private void moveMonths(int delta) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Calendar rolls an out-of-range month into the year. From January 2024 with delta -1,
		// set(2024, -1, 1) gives December 2023.
		calendar.set(year, month - 1 + delta, 1);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		((BaseApplication) getActivity().getApplicationContext()).setMapCalendarTime(controlId,
				new DateTime(year, month, 1, 0, 0, 0, 0));
		refreshView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		android.content.Context context = inflater.getContext();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);

		LinearLayout header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER_VERTICAL);
		leftArrow = new Button(context);
		rightArrow = new Button(context);
		title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(18);
		header.addView(leftArrow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		header.addView(rightArrow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		leftArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moveMonths(-1);
			}
		});
		rightArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moveMonths(1);
			}
		});
		root.addView(header);

		// DateFormatSymbols counts the weekdays from 1 (Sunday)
		String[] names = new DateFormatSymbols().getShortWeekdays();
		// onCreateView can run again for the same fragment. Views from an earlier run must not
		// stay in these lists, or refreshView would update views no longer shown.
		weekDayNames.clear();
		cells.clear();
		LinearLayout namesRow = new LinearLayout(context);
		for (int i = 0; i < DAYS; i++)
			weekDayNames.add(addCell(namesRow, names[Calendar.SUNDAY + i]));
		root.addView(namesRow);

		View.OnClickListener onCell = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set by refreshView to the cell's date at midnight.
				Date date = (Date) v.getTag();
				DateTime dateTime = toDateTime(date);
				// Removing first makes a date tapped again move to the end, instead of being
				// listed twice.
				selectedDates.remove(dateTime);
				selectedDates.add(dateTime);
				if (caldroidListener != null)
					caldroidListener.onSelectDate(date, v, dateTime);
			}
		};
		for (int week = 0; week < WEEKS; week++) {
			LinearLayout row = new LinearLayout(context);
			for (int i = 0; i < DAYS; i++) {
				TextView cell = addCell(row, null);
				cell.setOnClickListener(onCell);
				cells.add(cell);
			}
			// Zero height with weight 1 gives the six weeks equal shares of the height.
			root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		}
		// Setters called before the views existed only stored their values (refreshView returns
		// early while title is null). This first refresh applies them.
		refreshView();
		return root;
	}

	private static TextView addCell(LinearLayout row, String text) {
		TextView cell = new TextView(row.getContext());
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(0, 8, 0, 8);
		cell.setText(text);
		row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		return cell;
	}

	/** Shows the month, the colours and the backgrounds as they are set now. */
	public void refreshView() {
		// Nothing to update before onCreateView. Values set meanwhile take effect on the first
		// refresh.
		if (title == null)
			return;
		Calendar calendar = Calendar.getInstance();
		// clear() zeroes the time fields, so every cell date is at midnight, matching the bounds
		// from startOfDay.
		calendar.clear();
		calendar.set(year, month - 1, 1);
		title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.getTime()));
		title.setTextColor(titleColor);
		setArrow(leftArrow, leftArrowImageResource, "<");
		setArrow(rightArrow, rightArrowImageResource, ">");
		for (TextView name : weekDayNames)
			name.setTextColor(weekDayNameTextColor);

		// the grid starts on the Sunday on or before the first of the month
		calendar.add(Calendar.DATE, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
		for (TextView cell : cells) {
			Date date = calendar.getTime();
			DateTime dateTime = toDateTime(date);
			boolean inMonth = calendar.get(Calendar.MONTH) + 1 == month;
			// Both bounds are inclusive: a date equal to minDate or maxDate can still be tapped.
			boolean enabled = (minDate == null || !date.before(minDate)) && (maxDate == null || !date.after(maxDate));
			cell.setText(String.valueOf(calendar.get(Calendar.DATE)));
			cell.setTag(date);
			cell.setEnabled(enabled);
			Integer textColor = textColorForDateTimes.get(dateTime);
			// A disabled date is always dim, even with its own text colour. A date outside the
			// month is dim unless it has its own colour.
			cell.setTextColor(!enabled || (!inMonth && textColor == null) ? DIM_COLOR : (textColor != null ? textColor
					: Color.BLACK));
			Integer background = backgroundForDate.get(dateTime);
			Integer backgroundColor = backgroundColorForDateTimes.get(dateTime);
			if (background != null)
				cell.setBackgroundResource(background);
			else if (backgroundColor != null)
				cell.setBackgroundColor(backgroundColor);
			else
				cell.setBackgroundResource(0);
			calendar.add(Calendar.DATE, 1);
		}
	}

	private static void setArrow(Button arrow, int imageResource, String text) {
		if (imageResource != 0) {
			// An image replaces the arrow's text. With no image, the "<" or ">" text shows.
			arrow.setBackgroundResource(imageResource);
			arrow.setText("");
		} else {
			arrow.setText(text);
		}
	}

	private static Date startOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	private static DateTime toDateTime(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Zero time fields make any moment of a day map to the same key.
		return new DateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), 0,
				0, 0, 0);
	}
}
