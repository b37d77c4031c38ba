/*
 * A calendar control that wraps a CaldroidFragment and takes its look and its date limits from XML
 * attributes in the app's own resource namespace. The XML constructor stores those settings, then
 * initCalendar attaches the fragment and applies them, so initCalendar must run before any method
 * that touches calendarView. setData(ArrayList) colours the dates found in a list of row maps, and
 * the fragment's select callback stores the tapped date in two formats. It then looks up that
 * date's row and hands both to an ICalendarDateListner. The view also tracks one highlighted date
 * so that each new selection clears the last one.
 */
package com.renmetra.lib.uicontrols;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.renmetra.lib.baseapp.BaseApplication;
import com.renmetra.lib.calendarview.CaldroidFragment;
import com.renmetra.lib.calendarview.CaldroidListener;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.datetimeutils.DateTime;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TimeZone;

/**
 * Calendar View
 * 
 */
public class HBCalendarView extends FrameLayout implements ICommonControlWork {

	/**
	 * Raw receiver id string read from the hbReceiverId attribute; it is kept apart from the int
	 * receiverId field and is not converted to it.
	 */
	private String strReceiverID;
	private final String RECEIVER_ID = "hbReceiverId";
	/**
	 * Namespace URI used to read custom attributes; the constructors append the app package name,
	 * so attributes must be declared under that package's res-auto style namespace.
	 */
	private String packageName = "http://schemas.android.com/apk/res/";
	private AttributeHandler clsAttributeHandler;
	private HBControlCommonDetails clsCommonHbControlDetails;
	private Context context;
	private static final String LOG = HBCalendarView.class.getName();

	private static final String SWIPE_ENABLE = "isSwipeEnable";
	private static final String CURRENT_DATE_BACKGROUND_IMAGE = "setCurrentDateBackgroundImage";
	private static final String CURRENT_DATE_BACKGROUND_COLOR = "setCurrentDateBackgroundColor";
	private static final String CURRENT_DATE_TEXT_COLOR = "setCurrentDateTextColor";
	private static final String SELECTED_DATE_BACKGROUND_COLOR = "setSelectedDateBackgroundColor";
	private static final String SELECTED_DATE_BACKGROUND_IMAGE = "setSelectedDateBackgroundImage";
	private static final String SELECTED_DATE_TEXT_COLOR = "setSelectedDateTextColor";
	private static final String SHOW_NAVIGATION_ARROW = "isNavigationArrowDisplay";
	private static final String WEEK_NAME_TEXT_COLOR = "setWeekNameTextColor";

	private static final String SET_DATE_KEY = "setDateKey";
	private static final String SET_HIGHLIGHTED_COLOR_KEY = "setColorKey";
	private static final String SET_TODAY_DATE_COLOR = "setTodayTextColor";
	private static final String SET_RIGHT_ARROW_IMAGE = "setRightArrowImage";
	private static final String SET_LEFT_ARROW_IMAGE = "setLeftArrowImage";
	private static final String SET_TITLE_COLOR = "setTitleColor";
	private static final String CURRENT_DATE = "setCurrentDate";
	private static final String MAX_DATE = "setMaxDate";
	private static final String MIN_DATE = "setMinDate";
	private static final String DATE_FORMAT_FOR_SELECTED_DATE = "setOutputDateFormat";
	private static final String DISPLAY_SIX_WEEKS = "setSixWeekDisplay";
	private static final String SET_DISPLAY_DATE_FORMAT = "setSelectedDisplayDateFormat";
	/**
	 * Parses and formats the value returned by getData, min and max dates and list dates; it is
	 * replaced when setOutputDateFormat is given, so all of those strings must follow that one
	 * pattern.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Formats the human-readable date passed to the listener and stored under the "_displaydate"
	 * key; replaced when setSelectedDisplayDateFormat is given.
	 */
	private SimpleDateFormat displayFormatter = new SimpleDateFormat("dd MMM yyyy");
	/**
	 * Last selected date as text in formatter's pattern; this is what getData and
	 * getDataFromControl return, and it is null until a date is selected or set.
	 */
	private String selectedformatedDate;
	private String selectedDisplayData;
	private boolean swipeEnable = true;
	private boolean sixWeekDisplay = true;
	private CaldroidFragment calendarView;
	private String currentDate;
	private String maxDate;
	private String minDate;
	private String currentDateBackgroundColor;
	private String currentDateBackgroundImage;
	private String currentDateTextColor;
	private String selectedDateBackgroundColor;
	private String selectedDateBackgroundImage;
	private String selectedDateTextColor;
	private String dateFormat;
	private String selectedDisplayDateFormat;
	private ICalendarDateListner calendarDataLisnter;
	/**
	 * Rows last passed to setData(ArrayList); the select callback indexes into it with positions
	 * saved in mapId, so those positions refer to this exact list.
	 */
	private ArrayList<Object> listData;

	/**
	 * Map returned by getMapData; after a tap it is the same map object as the matching row in
	 * listData, if one was found.
	 */
	private LinkedHashMap<String, Object> mapData;
	private String titleColor;
	private String rightArrowImage;
	private String leftArrowImage;
	private boolean showNavigationArrow = true;
	private String weekDayTextColor;
	private String dateKey;
	private String colorkey;
	private String todayDateTextColor;
	/**
	 * Separate int id with no link to strReceiverID; it stays 0 unless setReceiverId is called.
	 */
	private int receiverId = 0;
	/**
	 * Date whose background was last set as the selection, so it can be cleared before another
	 * date is highlighted; null when nothing is highlighted.
	 */
	private Date highlightedDate;

	/**
	 * Calendar View
	 * 
	 * @param context
	 */
	public HBCalendarView(Context context) {
		// Code-only construction reads no attributes, so clsAttributeHandler and
		// clsCommonHbControlDetails stay null unless setCommonHbControlDetails is called before a
		// date is tapped or getMapData is used.
		super(context);

		try {
			this.context = context;

			packageName = "http://schemas.android.com/apk/res/" + context.getPackageName();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads every setting from the XML attributes in one pass; if any step throws, the exception
	 * is only logged and the remaining settings keep their defaults.
	 */
	@SuppressWarnings("static-access")
	public HBCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			this.context = context;
			packageName = "http://schemas.android.com/apk/res/" + context.getPackageName();
			clsAttributeHandler = new AttributeHandler(context, attrs, packageName);
			String idText = "";
			// Views with no id have getId() of -1 (View.NO_ID), and looking up a resource name for
			// that would throw, so idText stays empty then.
			if (getId() > 0) {
				idText = context.getResources().getResourceEntryName(getId());
			}

			// The common details hold the control id text that later becomes the key for this
			// control's value in row maps and in BaseApplication's saved calendar time.
			clsCommonHbControlDetails = clsAttributeHandler.getControlCommonDetail(getId(),
					idText, CONTROL_TYPE_ID);
			setSwipeEnable(attrs.getAttributeBooleanValue(packageName, SWIPE_ENABLE, true));
			setCurrentDate(attrs.getAttributeValue(packageName, CURRENT_DATE));
			setMaxDate(attrs.getAttributeValue(packageName, MAX_DATE));
			setMinDate(attrs.getAttributeValue(packageName, MIN_DATE));
			setSelectedDisplayDateFormat(attrs
					.getAttributeValue(packageName, SET_DISPLAY_DATE_FORMAT));
			setReceiverID(attrs.getAttributeValue(packageName, RECEIVER_ID));

			setDateFormat(attrs.getAttributeValue(packageName, DATE_FORMAT_FOR_SELECTED_DATE));
			setSixWeekDisplay(attrs.getAttributeBooleanValue(packageName, DISPLAY_SIX_WEEKS, true));
			setShowNavigationArrow(attrs.getAttributeBooleanValue(packageName,
					SHOW_NAVIGATION_ARROW, true));
			setCurrentDateBackgroundColor(attrs.getAttributeValue(packageName,
					CURRENT_DATE_BACKGROUND_COLOR));
			setCurrentDateBackgroundImage(attrs.getAttributeValue(packageName,
					CURRENT_DATE_BACKGROUND_IMAGE));
			setCurrentDateTextColor(attrs.getAttributeValue(packageName, CURRENT_DATE_TEXT_COLOR));
			setSelectedDateBackgroundColor(attrs.getAttributeValue(packageName,
					SELECTED_DATE_BACKGROUND_COLOR));
			setSelectedDateBackgroundImage(attrs.getAttributeValue(packageName,
					SELECTED_DATE_BACKGROUND_IMAGE));
			setSelectedDateTextColor(attrs.getAttributeValue(packageName, SELECTED_DATE_TEXT_COLOR));
			setTitleColor(attrs.getAttributeValue(packageName, SET_TITLE_COLOR));

			setRightArrowImage(attrs.getAttributeValue(packageName, SET_RIGHT_ARROW_IMAGE));
			setLeftArrowImage(attrs.getAttributeValue(packageName, SET_LEFT_ARROW_IMAGE));
			setWeekDayTextColor(attrs.getAttributeValue(packageName, WEEK_NAME_TEXT_COLOR));

			// Today's text colour, highlight colour key and date key are assigned directly because
			// they have no public setters.
			todayDateTextColor = attrs.getAttributeValue(packageName, SET_TODAY_DATE_COLOR);

			colorkey = attrs.getAttributeValue(packageName, SET_HIGHLIGHTED_COLOR_KEY);
			dateKey = attrs.getAttributeValue(packageName, SET_DATE_KEY);
			// The formatters are rebuilt only after both format attributes have been read, since
			// the getters return null until the setters above have run.
			if (!TextUtils.isEmpty(getDateFormat())) {
				formatter = new SimpleDateFormat(getDateFormat());
			}

			if (!TextUtils.isEmpty(getSelectedDisplayDateFormat())) {
				displayFormatter = new SimpleDateFormat(getSelectedDisplayDateFormat());
			}

		} catch (Exception e) {
			// Only the message is logged here, so a view that fails partway through remains usable
			// but only partly configured.
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * Control type code passed to AttributeHandler when building the common details.
	 */
	public static final int CONTROL_TYPE_ID = 3;

	/**
	 * Binds the given fragment to this view and adds it with this view's id as the container, so
	 * the view needs a valid id and must already be in the hierarchy fm manages; isResume is not
	 * read.
	 */
	public void initCalendar(CaldroidFragment calFragment, FragmentManager fm,
			ICalendarDateListner calendarListner, boolean isResume) {

		try {
			calendarView = calFragment;
			// The internal listener is set first, so taps always pass through onSelectDate before
			// the app listener passed in here is called.
			calendarView.setCaldroidListener(listner);
			if (!TextUtils.isEmpty(getTitleColor()))
				calendarView.setTitleColor(UiControlsUtils.getColorFromName(context, getTitleColor()));
			if (!TextUtils.isEmpty(getWeekDayTextColor()))
				calendarView.setWeekDayNameTextColor(UiControlsUtils.getColorFromName(context,
						getWeekDayTextColor()));
			setCalendarDataLisnter(calendarListner);
			// Min/max limits and colours are applied before the transaction commits, so the
			// fragment starts with them in place.
			setMinMaxDateData();
			setBackgroundAndTextColor();
			// commit() is asynchronous, so the fragment may not be shown yet when this method
			// returns.
			FragmentTransaction t = fm.beginTransaction();
			t.replace(getId(), calendarView);
			t.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks one date as the selection: the previous highlight is cleared first, then a background
	 * colour is used if set, otherwise a background drawable; with neither set, nothing is
	 * highlighted and highlightedDate stays null.
	 */
	private void highlightSelectedDate(Date date) {
		clearHighlightedDate();
		// Resource names are resolved at run time with getIdentifier in the app package; an
		// unknown name gives id 0.
		if (!TextUtils.isEmpty(getSelectedDateBackgroundColor())) {
			calendarView.setBackgroundResourceForDate(
					context.getResources().getIdentifier(getSelectedDateBackgroundColor(), "color",
							context.getPackageName()), date);
			highlightedDate = date;
			calendarView.refreshView();
		} else if (!TextUtils.isEmpty(getSelectedDateBackgroundImage())) {
			calendarView.setBackgroundResourceForDate(
					context.getResources().getIdentifier(getSelectedDateBackgroundImage(),
							"drawable", context.getPackageName()), date);
			highlightedDate = date;
			calendarView.refreshView();
		}
	}

	/** Drops the highlight of the date tapped last; today's own background comes back. */
	private void clearHighlightedDate() {
		if (highlightedDate != null) {
			calendarView.clearBackgroundResourceForDate(highlightedDate);
			highlightedDate = null;
		}
		// If the previous highlight fell on today, clearing it also removed today's own
		// background, so that background is applied again here.
		setCurrentDateBackground();
	}

	/**
	 * Gives today its configured background; unlike the selection, the drawable takes priority
	 * over the colour when both are set.
	 */
	private void setCurrentDateBackground() {
		Calendar calendar = Calendar.getInstance();
		if (!TextUtils.isEmpty(getCurrentDateBackgroundImage())) {
			calendarView.setBackgroundResourceForDate(getResources().getIdentifier(
					getCurrentDateBackgroundImage(), "drawable", context.getPackageName()),
					calendar.getTime());
		} else if (!TextUtils.isEmpty(getCurrentDateBackgroundColor())) {
			calendarView.setBackgroundResourceForDate(getResources().getIdentifier(
					getCurrentDateBackgroundColor(), "color", context.getPackageName()),
					calendar.getTime());
		}
	}

	/** Gives today its configured text colour in the map, unless the map already colours it. */
	private void putCurrentDateTextColor(HashMap<DateTime, Integer> mapTextColor) {
		if (TextUtils.isEmpty(getCurrentDateTextColor()))
			return;
		Calendar today = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so January (0) becomes month 1 in DateTime; zero time
		// fields make this key match the keys built in setData(ArrayList).
		DateTime dtToday = new DateTime(today.get(Calendar.YEAR), (today.get(Calendar.MONTH) + 1),
				today.get(Calendar.DATE), 0, 0, 0, 0);
		if (!mapTextColor.containsKey(dtToday))
			mapTextColor.put(dtToday, UiControlsUtils.getColorFromName(context, getCurrentDateTextColor()));
	}

	/**
	 * Resets the selection so that getData and the two stored formats return null; list-driven
	 * date colours are left as they are.
	 */
	public void clearDateSelection() {
		calendarView.clearSelectedDates();
		clearHighlightedDate();
		selectedformatedDate = null;
		selectedDisplayData = null;
		calendarView.refreshView();
	}

	/**
	 * Applies today's background and text colour plus the arrow images; each step runs only when
	 * its attribute was given, and any failure is logged rather than thrown.
	 */
	void setBackgroundAndTextColor() {
		try {
			setCurrentDateBackground();

			// The text colour is applied to the text of today's date.
			if (!TextUtils.isEmpty(getCurrentDateTextColor())) {
				HashMap<DateTime, Integer> mapTodayText = new HashMap<DateTime, Integer>();
				putCurrentDateTextColor(mapTodayText);
				calendarView.setTextColorForDateTimes(mapTodayText);
			}

			if (!TextUtils.isEmpty(getRightArrowImage()))
				calendarView.setRightArrowImageResource(getResources().getIdentifier(
						getRightArrowImage(), "drawable", context.getPackageName()));

			if (!TextUtils.isEmpty(getLeftArrowImage()))
				calendarView.setLeftArrowImageResource(getResources().getIdentifier(
						getLeftArrowImage(), "drawable", context.getPackageName()));
		} catch (Exception e) {
			LOGHB.e(LOG + " setBackgroundAndTextColor ", e.getMessage());
		}

	}

	/**
	 * Sets the fragment's date limits from the min and max strings; "TODAY" in any letter case
	 * means the current moment, and any other value is parsed with formatter.
	 */
	void setMinMaxDateData() {

		try {
			if (!TextUtils.isEmpty(getMinDate())) {
				// Both limits share one try, so a min date that fails to parse also skips the max
				// date.
				if (getMinDate().equalsIgnoreCase(TODAY)) {
					Calendar calendar = Calendar.getInstance();
					calendarView.setMinDate(calendar.getTime());
				} else {
					calendarView.setMinDate(formatter.parse(getMinDate()));
				}
			}

			if (!TextUtils.isEmpty(getMaxDate())) {
				if (getMaxDate().equalsIgnoreCase(TODAY)) {
					Calendar calendar = Calendar.getInstance();
					calendarView.setMaxDate(calendar.getTime());
				} else {
					calendarView.setMaxDate(formatter.parse(getMaxDate()));
				}
			}

		} catch (ParseException e) {
			// Only parse failures are caught here; any other exception from the fragment reaches
			// the caller.
			LOGHB.e(LOG + " setMinMaxDateData ", e.getMessage());
		}
	}

	public boolean isSwipeEnable() {
		return swipeEnable;
	}

	public void setSwipeEnable(boolean swipeEnable) {
		this.swipeEnable = swipeEnable;
	}

	public String getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}

	public String getMaxDate() {
		return maxDate;
	}

	public void setMaxDate(String maxDate) {
		this.maxDate = maxDate;
	}

	public String getMinDate() {
		return minDate;
	}

	public void setMinDate(String minDate) {
		this.minDate = minDate;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public boolean isSixWeekDisplay() {
		return sixWeekDisplay;
	}

	public void setSixWeekDisplay(boolean sixWeekDisplay) {
		this.sixWeekDisplay = sixWeekDisplay;
	}

	public boolean isShowNavigationArrow() {
		return showNavigationArrow;
	}

	public void setShowNavigationArrow(boolean showNavigationArrow) {
		this.showNavigationArrow = showNavigationArrow;
	}

	public String getCurrentDateBackgroundColor() {
		return currentDateBackgroundColor;
	}

	public void setCurrentDateBackgroundColor(String currentDateBackgroundColor) {
		this.currentDateBackgroundColor = currentDateBackgroundColor;
	}

	public String getCurrentDateBackgroundImage() {
		return currentDateBackgroundImage;
	}

	public void setCurrentDateBackgroundImage(String currentDateBackgroundImage) {
		this.currentDateBackgroundImage = currentDateBackgroundImage;
	}

	public String getCurrentDateTextColor() {
		return currentDateTextColor;
	}

	public void setCurrentDateTextColor(String currentDateTextColor) {
		this.currentDateTextColor = currentDateTextColor;
	}

	public String getSelectedDateBackgroundColor() {
		return selectedDateBackgroundColor;
	}

	public void setSelectedDateBackgroundColor(String selectedDateBackgroundColor) {
		this.selectedDateBackgroundColor = selectedDateBackgroundColor;
	}

	public String getSelectedDateBackgroundImage() {
		return selectedDateBackgroundImage;
	}

	public void setSelectedDateBackgroundImage(String selectedDateBackgroundImage) {
		this.selectedDateBackgroundImage = selectedDateBackgroundImage;
	}

	public String getSelectedDateTextColor() {
		return selectedDateTextColor;
	}

	public void setSelectedDateTextColor(String selectedDateTextColor) {
		this.selectedDateTextColor = selectedDateTextColor;
	}

	public ICalendarDateListner getCalendarDataLisnter() {
		return calendarDataLisnter;
	}

	public void setCalendarDataLisnter(ICalendarDateListner calendarDataLisnter) {
		this.calendarDataLisnter = calendarDataLisnter;
	}

	public String getSelectedformatedDate() {
		return selectedformatedDate;
	}

	public void setSelectedformatedDate(String selectedformatedDate) {
		this.selectedformatedDate = selectedformatedDate;
	}

	/**
	 * Keyword accepted for min and max dates, compared case-insensitively.
	 */
	private static final String TODAY = "TODAY";

	public String getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}

	public String getRightArrowImage() {
		return rightArrowImage;
	}

	public void setRightArrowImage(String rightArrowImage) {
		this.rightArrowImage = rightArrowImage;
	}

	public String getLeftArrowImage() {
		return leftArrowImage;
	}

	public void setLeftArrowImage(String leftArrowImage) {
		this.leftArrowImage = leftArrowImage;
	}

	public String getWeekDayTextColor() {
		return weekDayTextColor;
	}

	public void setWeekDayTextColor(String weekDayTextColor) {
		this.weekDayTextColor = weekDayTextColor;
	}

	/**
	 * Both maps are built by setData(ArrayList) and stay null until it runs with a date key and a
	 * non-empty list; mapDateTime holds each date's background colour and mapId holds each date's
	 * row position in listData as a string.
	 */
	HashMap<DateTime, Integer> mapDateTime = null;
	HashMap<DateTime, String> mapId = null;

	/**
	 * Calendar Date Selection Listener
	 * 
	 * 
	 */
	public interface ICalendarDateListner {
		/**
		 * On Date Selected
		 * 
		 * @param view
		 * @param selectedDate
		 * @param selectedCalendar
		 * @param formatedDate
		 * @param displayDate
		 * @param respectedRowData
		 */
		void onDateSelected(HBCalendarView view, Date selectedDate, Calendar selectedCalendar,
				String formatedDate, String displayDate, LinkedHashMap<String, Object> respectedRowData);
	}

	/**
	 * Handles every tap from the fragment: it stores the date, finds its data row, calls the app
	 * listener and then moves the highlight.
	 */
	private CaldroidListener listner = new CaldroidListener() {

		@Override
		public void onSelectDate(Date date, View view, DateTime dateTime) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// Both strings are stored before the listener runs, so getData inside onDateSelected
			// already returns the new date.
			selectedformatedDate = formatter.format(date);
			selectedDisplayData = displayFormatter.format(date);
			// Round-trips the formatted string through setData(String), which parses it again and
			// highlights it; the highlight is applied once more at the end of this method.
			setData(selectedformatedDate);
			LinkedHashMap<String, Object> mapRowData = null;
			// The row is found only if the tapped date was in the data and its row carried
			// respected_id; otherwise an empty map is used.
			if (mapDateTime != null && mapDateTime.containsKey(dateTime) && listData != null
					&& !listData.isEmpty() && mapId.containsKey(dateTime)) {
				// The row index comes from mapId, which holds the listData position of each row
				// that carries "respected_id".
				mapRowData = (LinkedHashMap<String, Object>) listData.get(Integer.parseInt(mapId
						.get(dateTime)));
			}
			if (mapRowData == null) {
				mapRowData = new LinkedHashMap<String, Object>();
			}
			// When a row was found, these two keys are written into that same row object inside
			// listData, not into a copy.
			mapRowData.put(getCommonHbControlDetails().getControlIDText(), getData());
			mapRowData.put(getCommonHbControlDetails().getControlIDText() + "_displaydate",
					selectedDisplayData);
			mapData = mapRowData;
			// With no listener set, the selection is still stored and highlighted.
			if (getCalendarDataLisnter() != null) {
				getCalendarDataLisnter().onDateSelected(HBCalendarView.this, date, calendar,
						selectedformatedDate, selectedDisplayData, mapData);
			}
			// Highlighting comes after the callback, so a listener that calls clearDateSelection
			// will have its clear undone by this highlight.
			highlightSelectedDate(date);
		}

	};

	@Override
	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}

	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType, String strPropertyKey,
			String strPropertyValue, ArrayList<Object> listData) {
	}

	@Override
	public Object getDataFromControl() {
		return getData();
	}

	@Override
	public Object getControlObject() {
		return this;
	}

	@Override
	public void setData(String data, ControlDetails clsControlDetails) {
	}

	public void setCommonHbControlDetails(HBControlCommonDetails clsCommonHbControlDetails) {
		this.clsCommonHbControlDetails = clsCommonHbControlDetails;
	}

	@Override
	public String getData() {

		return selectedformatedDate;
	}

	/**
	 * Creates the map on first use, then refreshes the control's two keys on every call so they
	 * always reflect the current selection, or null when nothing is selected.
	 */
	@Override
	public LinkedHashMap<String, Object> getMapData() {
		if (mapData == null) {
			setMapData(new LinkedHashMap<String, Object>());
		}
		mapData.put(getCommonHbControlDetails().getControlIDText(), getData());
		mapData.put(getCommonHbControlDetails().getControlIDText() + "_displaydate",
				selectedDisplayData);
		return mapData;
	}

	@Override
	public void setMapData(LinkedHashMap<String, Object> mapData) {
		this.mapData = mapData;
	}

	/**
	 * Colours each row's date from dateKey: the background comes from colorkey or defaults to
	 * #0080FF, and the text is white; without a date key or rows it only stores the list and
	 * leaves the previous maps as they were.
	 */
	public void setData(ArrayList<Object> listData) {
		try {
			this.listData = listData;
			// calendarView is dereferenced below, so initCalendar must have run before any
			// non-empty list is passed.
			if (TextUtils.isEmpty(dateKey) || listData == null || listData.isEmpty()) {
				return;
			}
			mapDateTime = new HashMap<DateTime, Integer>();
			mapId = new HashMap<DateTime, String>();
			HashMap<DateTime, Integer> mapTextDateTime = new HashMap<DateTime, Integer>();
			// i counts every row, including skipped ones, so the positions saved in mapId match
			// indexes in listData.
			int i = 0;
			for (Object object : listData) {
				LinkedHashMap<String, Object> mapData = (LinkedHashMap<String, Object>) object;
				if (mapData == null || !mapData.containsKey(dateKey)) {
					i++;
					continue;
				}
				Date date = formatter.parse(String.valueOf(mapData.get(dateKey)));
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(date.getTime());
				// Default highlight colour, used when colorkey is unset or the row has no value
				// for it.
				String color = "#0080FF";
				if (!TextUtils.isEmpty(colorkey)) {
					if (mapData.containsKey(colorkey)) {
						String clr = String.valueOf(mapData.get(colorkey));
						// Six-character values are treated as hex without the hash, e.g. "FF8800"
						// becomes "#FF8800"; other values such as colour names or "#RRGGBB" are
						// passed on unchanged for getColorFromName to resolve.
						if (!TextUtils.isEmpty(clr) && clr.length() == 6) {
							clr = "#" + clr;
						}
						color = clr;
					}
				}
				// Time fields are zeroed so that every row date for the same day produces the same
				// DateTime key, whatever time the parsed date carried.
				DateTime dtime = new DateTime(calendar.get(Calendar.YEAR),
						(calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DATE), 0, 0, 0, 0);
				// Only rows with respected_id are recorded in mapId, so only those rows can be
				// returned to the listener on a tap.
				if (mapData.containsKey("respected_id")) {
					dtime.setId(String.valueOf(mapData.get("respected_id")));
					mapId.put(dtime, String.valueOf(i));
				}
				i++;
				mapDateTime.put(dtime, UiControlsUtils.getColorFromName(context, color));
				// Every data date gets white text so it stays readable on its coloured background.
				mapTextDateTime.put(dtime, Color.parseColor("#FFFFFF"));
			}
			// A row whose date fails to parse stops the loop before this point, so none of the
			// colours from this call reach the fragment.
			calendarView.setBackgroundResourceForDateTimes(mapDateTime);
			// Today keeps its configured text colour unless it is one of the data's dates.
			putCurrentDateTextColor(mapTextDateTime);
			calendarView.setTextColorForDateTimes(mapTextDateTime);
			calendarView.setControlid(clsCommonHbControlDetails.getControlIDText());
			// If the application holds a saved calendar time for this control id, the fragment
			// jumps to that date, so a reloaded screen opens on the month last shown.
			BaseApplication baseApplication = ((BaseApplication) context.getApplicationContext());
			if (baseApplication != null
					&& baseApplication.getMapCalendarTime(clsCommonHbControlDetails
							.getControlIDText()) != null) {
				DateTime dtSelected = baseApplication.getMapCalendarTime(clsCommonHbControlDetails
						.getControlIDText());
				calendarView.moveToDate(
						new Date(dtSelected.getMilliseconds(TimeZone.getDefault())),
						dtSelected.getYear(), dtSelected.getMonth());
			}
			calendarView.refreshView();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the selection from text: null, empty and the word "null" in any case are ignored, and
	 * the text must match formatter's pattern.
	 */
	public void setData(String strData) {
		if (strData != null && !strData.equalsIgnoreCase("null") && !TextUtils.isEmpty(strData)) {

			try {
				Date selectedDate = formatter.parse(strData);
				// Highlighting runs before the string is stored, and a parse failure leaves both
				// the highlight and the previous value unchanged; selectedDisplayData is not
				// updated here.
				highlightSelectedDate(selectedDate);
				selectedformatedDate = strData;
			} catch (ParseException e) {
				LOGHB.e(LOG + " #setData", e.getMessage());
			}
		}
	}

	public String getSelectedDisplayDateFormat() {
		return selectedDisplayDateFormat;
	}

	public void setSelectedDisplayDateFormat(String selectedDisplayDateFormat) {
		this.selectedDisplayDateFormat = selectedDisplayDateFormat;
	}

	/**
	 * Int receiver id, separate from the string id read from XML.
	 */
	public int getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(int receiverId) {
		this.receiverId = receiverId;
	}

	/**
	 * String receiver id from the hbReceiverId attribute; null when the attribute is absent.
	 */
	public String getReceiverID() {
		return strReceiverID;
	}

	public void setReceiverID(String strReceiverID) {
		this.strReceiverID = strReceiverID;
	}

}
