/*
 * A TextView-based form control that shows a formatted date, time or date-and-time and, when
 * tapped, opens a Dialog built in code holding a DatePicker, a TimePicker or both. The XML
 * constructor reads custom attributes (mode, formats, min/max bounds, defaults) through init,
 * builds the dialog, applies defaults, and then registers itself with the hosting HBBaseActivity's
 * current fragment. Values come in through setData, which turns an input-format string into
 * display text and parses it back into the year/month/day/hour/min fields; getData turns the shown
 * text back into the input format. Dialog buttons go through handleOnClick to a per-mode handler
 * that reads the pickers and reports to the IPickerListener. Date limits are applied to the
 * DatePicker on API 11 and later, or kept in minCal/maxCal on older APIs; time limits live in the
 * hour/minute bound fields that the show methods and timeChangedListener clamp against.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ViewSwitcher;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implements ICommonControlWork; changeObjectProperty is the override through which outside code
 * pushes values and properties into this control.
 */
public class HBDateTimePicker extends TextView implements ICommonControlWork{

	/**
	 * Enum Contains Modes for Picker i.e, Date, Time, Date_Time
	 * 
	 */
	public static enum MODE {
		/**
		 * init maps the "mode" attribute value 0 to DATE, 1 to TIME and 2 to DATE_TIME. The mode
		 * chooses the dialog layout, the click handler, the show method and the branch setData
		 * takes.
		 */
		DATE, TIME, DATE_TIME
	};

	/**
	 * Listener for get values of Date & Time Selection
	 * 
	 */
	public interface IPickerListener {

		/**
		 * Sent by the Set button in DATE_TIME mode. monthNumber is the zero-based Calendar.MONTH
		 * value. formattedDate uses the input date format, which init extends with the time format
		 * in DATE_TIME mode when no input format attribute is given.
		 */
		void onDateTimeSet(HBDateTimePicker dateTimePicker, Calendar calendar,
				Date date, int year, String monthName, String shortMonthName,
				int monthNumber, int date1, String weekDay,
				String shortWeekDay, int hours24Format, int hours12Format,
				int min, int seconds, String amPM, String formattedDate);

		/**
		 * Sent by the Set button in DATE mode, with the same conventions as onDateTimeSet but
		 * without time fields.
		 */
		void onDateSet(HBDateTimePicker dateTimePicker, Calendar calendar,
				Date date, int year, String monthName, String shortMonthName,
				int monthNumber, int date1, String weekDay,
				String shortWeekDay, String formattedDate);

		/**
		 * Sent by the Set button in TIME mode. formattedTime is the picked time in the input time
		 * format, upper-cased.
		 */
		void onTimeSet(HBDateTimePicker dateTimePicker, int hours24Format,
				int hours12Format, int min, String amPM, String formattedTime);

		/**
		 * Sent by the Cancel button in every mode, after the dialog has been dismissed.
		 */
		void onPickerCancel();
	}

	/**
	 * Passed to AttributeHandler and ControlCommonUtils to identify this kind of control.
	 */
	public static final int CONTROL_TYPE_ID 									= 8;

	private static final String LOG 											= null;
	
	/**
	 * Custom attribute names. init looks each one up in the namespace built from the application's
	 * package name.
	 */
	private final String MIN_DATE 												= "hbMinDate";
	private final String MAX_DATE 												= "hbMaxDate";
	private final String MIN_TIME 												= "hbMinTime";
	private final String MAX_TIME 												= "hbMaxTime";
	private final String DATE_MODE 												= "mode";
	private final String RECEIVER_ID											= "hbReceiverId";
	private final String INPUT_DATE_FORMAT  									= "setInputFormat";
	private final String DISPLAY_DATE_FORMAT  									= "setDisplayFormat";
	private final String DISPLAY_TODAY_AS_DEFAULT_DATE  						= "setTodayAsDefault";
	private final String INPUT_TIME_FORMAT  									= "setInpuTimeFormat";
	private final String DISPLAY_TIME_FORMAT  									= "setDisplayTimeFormat";
	private final String DISPLAY_CURRENT_TIME_AS_DEFAULT_TIME					= "setCurrentTimeAsDefault";

	private final String IS_24_HOUR_VIEW  										= "is24HourView";
	private final String DEFAULT_HOURS  										= "default_hours";
	private final String DEFAULT_MINUTES 										= "default_minutes";
	
	/**
	 * Read from the setTodayAsDefault attribute. When true, the constructor fills the control with
	 * today's date through setTodayDate.
	 */
	private boolean todayAsDefaultDate 				 							= false; 

	/**
	 * Text of the dialog's title label. init replaces it to match the mode.
	 */
	private String title 														= "Select Date";
	/**
	 * Raw bound strings as last passed to setMinDate/setMaxDate: "today", a "{...}" expression, or
	 * a date in the input date format.
	 */
	private String minDate 														= "";
	private String maxDate 														= "";

	private MODE mode 															= MODE.DATE;

	private int receiverId 														= 0;

	private Dialog dialog;
	private Button btn_setDate;
	private Button btn_setTime;
	private Button btn_set;
	private Button btn_cancel;

	private ViewSwitcher viewSwitcher;
	private DatePicker datePicker;
	private TimePicker timePicker;

	/**
	 * Ids given to the dialog buttons with setId, so the one shared clickListener can tell in
	 * handleOnClick which button was pressed.
	 */
	private final int SET_DATE 													= 100;
	private final int SET_TIME 													= 101;
	private final int SET 														= 102;
	private final int CANCEL 													= 103;

	private IPickerListener pickerListener;

	/**
	 * Context used to build the dialog and its views; init overwrites it with getContext().
	 */
	private Context activity;
	private Typeface typeFont;
	/**
	 * Filled lazily by getMapData with this control's current value, keyed by its control id text.
	 */
	private LinkedHashMap<String, Object> mapData;
	/**
	 * After setData, holds the display-form text; getData overwrites it with the input-form text
	 * read back from the view.
	 */
	private String data;
	private ControlDetails clsControlDetails;

	/**
	 * Working calendar for the selection. It stays null until a value is parsed, setDate/setTime
	 * is called, or a date dialog is shown; resetData clears it. The date Set handlers call set on
	 * it, so it must already exist by then, which showDateDialog and showDateTimeDialog ensure.
	 */
	private Calendar calendar_date 												= null;

	private boolean is24HourView 												= false;

	/**
	 * Assigned only by the int setMinDate/setMaxDate on API 10 and lower. On newer APIs the limits
	 * go straight to the DatePicker and these stay null, so the show methods skip registering
	 * dateChangedListener.
	 */
	private Calendar minCal 	 												= null;
	private Calendar maxCal  													= null;

	/**
	 * The last minimum passed to setMinDate(int,int,int), stored on every API. The show methods
	 * treat minYear > 0 as meaning a minimum has been set.
	 */
	private int minYear;
	private int minMonth;
	private int minDay;

	/**
	 * Selected time in 24-hour form; -1 means unset, and the show methods then fill in the current
	 * time. Default values can come from the default_hours/default_minutes attributes.
	 */
	private int hour 			 												= -1;
	private int min 			 												= -1;

	/**
	 * Selected date with a zero-based month; -1 means unset. showDateDialog prefers these over
	 * calendar_date.
	 */
	private int year 			 												= -1;
	private int month  			 												= -1;
	private int day    			 												= -1;

	/**
	 * Defaults. In DATE_TIME mode with no format attributes, init appends the time formats, giving
	 * "yyyy-MM-dd HH:mm:ss" for input and "d MMMM yyyy hh:mm a" for display.
	 */
	private String inputDateFormat 												= "yyyy-MM-dd";
	private String displayDateFormat  											= "d MMMM yyyy";

	private String inputTimeFormat 												= "HH:mm:ss";
	private String displayTimeFormat  											= "hh:mm a";

	private boolean todayAsDefaultTime				 							= false;

	/**
	 * Time bounds in 24-hour form, by default the whole day from 00:00 to 23:59. The show methods,
	 * the Set Time button and timeChangedListener clamp against them.
	 */
	private int maxHrs_24_hrformat 												= 23;
	private int minHrs_24_hrformat 												= 0;
	private int maxMins 														= 59;
	private int minMins 														= 0;
	
	/**
	 * Namespace URI built from the app package name; it is the namespace for every custom
	 * attribute lookup.
	 */
	private String strPackageName;

	private AttributeHandler clsAttributeHandler;
	private HBControlCommonDetails clsCommonHbControlDetails;
	private Context context;
	
	private String strReceiverID;
	private ControlCommonUtils controlCommonUtils;

	/**
	 * Constructs a HBDateTimePicker object.
	 * 
	 * @param context
	 */

	public HBDateTimePicker(Context context) {
		// Only the contexts are stored here. No attributes are read, no dialog is built, and the
		// click listener that opens the dialog is not attached.
		super(context);
		this.context = context;
		activity = context;
	}

	/**
	 * Constructs a HBDateTimePicker object from XML attributes and sets up
	 * its picker dialog.
	 * 
	 * @param context
	 * @param attrs
	 */
	public HBDateTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			activity = context;
			this.context = context;
			// init must run first: it sets the mode, the formats and the dialog that the
			// default-value calls below rely on.
			init(context, attrs);
			// Each of these formats the current moment with the matching input format and calls
			// setData only when its flag is set. If both flags are set, the time call's setData
			// replaces the date.
			setTodayDate();
			setTodayTime();
			
			
			// When hosted in an HBBaseActivity, it finds the ControlWidget registered under this
			// control's id text in the current fragment, gives it the current data and a reference
			// to this view, and writes it back with updateControlWidget. Failures are printed and
			// do not stop construction.
			if((activity != null) && HBBaseActivity.class.isInstance(activity)) {
				try {
					HBBaseActivity baseActivity = (HBBaseActivity) activity;
					
					@SuppressWarnings("unchecked")
					Map<String, ControlWidget> mapControlWidget = baseActivity.getCurrentFragment().getMapAllControlDetails();
					if((mapControlWidget != null) && mapControlWidget.containsKey(getCommonHbControlDetails().getControlIDText())) {
						
						ControlWidget clsControlWidget = (ControlWidget)mapControlWidget.get(getCommonHbControlDetails().getControlIDText()); 
						if(clsControlWidget != null) {
							clsControlWidget.setData(getData());
							clsControlWidget.setControlAsObject(this);

							baseActivity.getCurrentFragment().updateControlWidget(getCommonHbControlDetails().getControlIDText(), clsControlWidget);
						}
					}
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
			
			// Set common properties
			controlCommonUtils = new ControlCommonUtils(context, this, CONTROL_TYPE_ID, clsCommonHbControlDetails);
			// Set font from asset folder
			if (!TextUtils.isEmpty(clsCommonHbControlDetails.getFontTypePath())) {
				// Applies the configured asset font through the common utilities as well as
				// through setFontFromAssets in init.
				controlCommonUtils.changeObjectProperty(ConfigTags.PROPERTY_TYPE.FONT, clsCommonHbControlDetails.getFontTypePath());
			}	

		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Set Today's Date
	 * 
	 */
	public void setTodayDate(){
		// The formatted string is always computed but is applied only when todayAsDefaultDate is
		// set. setData then parses it with the input date format, passing whatever
		// clsControlDetails holds at that moment.
		Calendar currentCalendar = Calendar.getInstance();
		String currentDate = DateTimePickerUtils.getFormattedDate(getInputDateFormat(), currentCalendar.getTimeInMillis(), Locale.getDefault());
		if(todayAsDefaultDate){
			setData(currentDate,clsControlDetails);
		}
	}
	
	/**
	 * Set Today's Time
	 * 
	 */
	public void setTodayTime(){
		Calendar currentCalendar = Calendar.getInstance();
		String currentDate = DateTimePickerUtils.getFormattedDate(getInputTimeFormat(), currentCalendar.getTimeInMillis(), Locale.getDefault());
		if(todayAsDefaultTime){
			setData(currentDate,clsControlDetails);
		}
	}

	/**
	 * Initialisation
	 * 
	 * @param context
	 * @param attrs
	 */
	private void init(Context context, AttributeSet attrs) {
		try {
			
			activity = getContext();
			// Custom attributes are read from the namespace URI formed from the application's
			// package name, not through a styleable array.
			strPackageName = "http://schemas.android.com/apk/res/"+context.getPackageName();
			clsAttributeHandler = new AttributeHandler(context,attrs,strPackageName);
			// getResourceEntryName needs a real view id. Without one it throws, the catch at the
			// end logs it, and the rest of init, including the dialog setup, does not run.
			clsCommonHbControlDetails = clsAttributeHandler.getControlCommonDetail(getId(), context.getResources().getResourceEntryName(getId()), CONTROL_TYPE_ID);
			
			todayAsDefaultDate = attrs.getAttributeBooleanValue(strPackageName, DISPLAY_TODAY_AS_DEFAULT_DATE, false); 
			todayAsDefaultTime = attrs.getAttributeBooleanValue(strPackageName, DISPLAY_CURRENT_TIME_AS_DEFAULT_TIME, false); 
			
			is24HourView   =   attrs.getAttributeBooleanValue(strPackageName, IS_24_HOUR_VIEW, false);
			hour 		   =   attrs.getAttributeIntValue(strPackageName, DEFAULT_HOURS, -1);
			min 		   =   attrs.getAttributeIntValue(strPackageName, DEFAULT_MINUTES, -1);
			
			setFontFromAssets(clsCommonHbControlDetails.getFontTypePath());
			
			try {
				// Any value other than 0, 1 or 2 leaves the mode as DATE and the title as "Select
				// Date".
				switch (attrs.getAttributeIntValue(strPackageName, DATE_MODE, 0)) {
				case 0:
					mode = MODE.DATE;
					title = "Select Date";
					break;
				case 1:
					mode = MODE.TIME;
					title = "Select Time";
					break;
				case 2:
					mode = MODE.DATE_TIME;
					title = "Select Date and Time";
					break;
				default:
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// An explicit format attribute wins. Otherwise DATE_TIME combines the date and time
			// defaults. The time format attributes are read only afterwards, so the combined
			// formats always use the default time formats.
			String temp = UiControlsUtils.getAttrsValue(strPackageName,attrs,INPUT_DATE_FORMAT,context);
			if(TextUtils.isEmpty(temp)){
				if(mode == MODE.DATE_TIME){			
					setInputDateFormat(inputDateFormat+" "+inputTimeFormat);
				}
			}else{
				setInputDateFormat(temp);
			}
			
			temp = UiControlsUtils.getAttrsValue(strPackageName,attrs,DISPLAY_DATE_FORMAT,context);
			if(TextUtils.isEmpty(temp)){
				if(mode == MODE.DATE_TIME){
					setDisplayDateFormat(displayDateFormat+" "+displayTimeFormat);
				}
			}else{
				setDisplayDateFormat(temp);
			}

			temp = UiControlsUtils.getAttrsValue(strPackageName,attrs,INPUT_TIME_FORMAT,context);
			if(!TextUtils.isEmpty(temp)){
				setInputTimeFormat(temp);
			}
			
			temp = UiControlsUtils.getAttrsValue(strPackageName,attrs,DISPLAY_TIME_FORMAT,context);
			if(!TextUtils.isEmpty(temp)){
				setDisplayTimeFormat(temp);
			}
			
			// Must come after the mode is known and before the bound setters below, which call
			// into the datePicker this creates.
			setUpDialogView();

			// The maximum is applied before the minimum. setMaxDate(int) checks against the
			// picker's current minimum, and setMinDate(int) checks against the new maximum, so a
			// minimum later than the maximum is pulled back to the maximum.
			if (mode == MODE.DATE || mode == MODE.DATE_TIME) {
				setMaxDate(attrs.getAttributeValue(strPackageName, MAX_DATE));
				setMinDate(attrs.getAttributeValue(strPackageName, MIN_DATE));
			}
			// Time bounds are parsed with the input time format and then converted to 24-hour
			// hour/minute bounds.
			if (mode == MODE.DATE_TIME || mode == MODE.TIME) {
				setMaxTime(attrs.getAttributeValue(strPackageName, MAX_TIME));
				setMinTime(attrs.getAttributeValue(strPackageName, MIN_TIME));
			}
			
			setReceiverID(UiControlsUtils.getAttrsValue(strPackageName, attrs, RECEIVER_ID, context));
			

			// Tapping the text opens the dialog for the current mode through showDialog.
			setOnClickListener(dialogClickListener);
			controlCommonUtils = new ControlCommonUtils(context, this, CONTROL_TYPE_ID, clsCommonHbControlDetails);

		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}
	
	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}
	
	public void setCommonHbControlDetails(HBControlCommonDetails ihbControlCommonDetails){
		clsCommonHbControlDetails = ihbControlCommonDetails;
	}
	
	
	/**
	 * An empty path does nothing. A font missing from assets is logged and the current typeface
	 * stays.
	 */
	public void setFontFromAssets(String strFontType) {
		try {			
			if (!TextUtils.isEmpty(strFontType)) {
				typeFont = Typeface.createFromAsset(activity.getAssets(),strFontType);
				setTypeface(typeFont);
			}
		} catch(Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * For Get Callback response
	 * 
	 * @param pickerListener
	 */
	public void setPickerListener(IPickerListener pickerListener) {
		this.pickerListener = pickerListener;
	}

	/**
	 * Set up view for Dialog for Modes Date / Time / Date & Time
	 */
	
	@SuppressWarnings("deprecation")
	private void setUpDialogView() {
		try {
			dialog = new Dialog(activity);
			// requestWindowFeature has to be called before setContentView on a Dialog, which is
			// why it precedes the layout step.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			View dialogView = null;

			switch (mode) {
			case DATE:
				dialogView = getDatePickerLayout();
				break;
			case TIME:
				dialogView = getTimePickerLayout();
				break;
			case DATE_TIME:
				dialogView = getDateTimePickerLayout();
				break;
			default:
				break;
			}
			// Each layout method also fills the picker and button fields. DATE mode creates no
			// timePicker or Set Date/Set Time buttons, and TIME mode creates no datePicker.
			dialog.setContentView(dialogView);

		} catch (Exception e) {
			LOGHB.e(LOG+" setUpDialogView ", e.getMessage());
		}
	}

	/**
	 * Normalises a value for display. "today" or a "{...}" expression is first turned into the
	 * input format; convertDate then maps input format to display format, and the display string
	 * is parsed back to fill the numeric fields. For example, in TIME mode with default formats
	 * "14:30:00" becomes "02:30 PM", with hour 14 and min 30.
	 */
	public void setData(String strData,ControlDetails ClsFormData) {
		try {
			clsControlDetails = ClsFormData;
			// A null or "null" argument keeps the previous data, so the earlier value is processed
			// and shown again.
			if (strData != null && !strData.equalsIgnoreCase("null")) {
				data = strData;
			}
			if (mode == MODE.TIME) {
				if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(getInputTimeFormat())) {
				
					// Matches "today" in any letter case and replaces it with the current time in
					// the input time format.
					if (data.equalsIgnoreCase("today")) { // Check For String Today
						calendar_date = Calendar.getInstance();
						data = DateTimePickerUtils.getFormattedDate(getInputTimeFormat(),calendar_date.getTimeInMillis(),Locale.getDefault());
					} else if (data.startsWith("{")) { // Check For Date Format
						// A value starting with "{" is handed to CommonUtils.getFormatedTime, and
						// the resulting calendar is reformatted in the input time format.
						calendar_date = CommonUtils.getFormatedTime(data);
						data = DateTimePickerUtils.getFormattedDate(getInputTimeFormat(),calendar_date.getTimeInMillis(),Locale.getDefault());
					}
													
					// Convert time to required format by checking input time format
					data = DateTimePickerUtils.convertDate(data,getInputTimeFormat(),getDisplayTimeFormat(),Locale.getDefault());
				
				// DATEPARSEERROR is the marker convertDate returns when the text does not match
				// the input format.
				if (!TextUtils.isEmpty(data) && !data.equalsIgnoreCase("DATEPARSEERROR")) {
					if (calendar_date == null) {
						calendar_date = Calendar.getInstance();
					}
					calendar_date.setTimeInMillis(DateTimePickerUtils.getMilliSecFromStringDate(data,getDisplayTimeFormat()));
					hour = calendar_date.get(Calendar.HOUR_OF_DAY);
					min = calendar_date.get(Calendar.MINUTE);
				} else if(data.equalsIgnoreCase("DATEPARSEERROR")){
					// On a parse error the original argument is shown as-is instead of the error
					// marker.
					data = strData;
				}
			}
			} else {
				// Date branch, used for both DATE and DATE_TIME; it mirrors the time branch but
				// with the date formats.
				if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(getInputDateFormat())) {
				
				if (data.equalsIgnoreCase("today")) { // Check For String today
					calendar_date = Calendar.getInstance();
					data = DateTimePickerUtils.getFormattedDate(getInputDateFormat(), calendar_date.getTimeInMillis(), Locale.getDefault());
				} else if(data.startsWith("{")) { // Check For Date Format
					calendar_date = CommonUtils.getFormatedDate(data);
					data = DateTimePickerUtils.getFormattedDate(getInputDateFormat(), calendar_date.getTimeInMillis(), Locale.getDefault());
				}
													
				// Convert date to required format by checking input date format
				data = DateTimePickerUtils.convertDate(data,getInputDateFormat(),getDisplayDateFormat(),Locale.getDefault());
				
				if (!TextUtils.isEmpty(data) && !data.equalsIgnoreCase("DATEPARSEERROR")) {
					if (calendar_date == null) {
					calendar_date = Calendar.getInstance();
					}
					calendar_date.setTimeInMillis(DateTimePickerUtils.getMilliSecFromStringDate(data,getDisplayDateFormat()));
					month = calendar_date.get(Calendar.MONTH);
					year = calendar_date.get(Calendar.YEAR);
					day = calendar_date.get(Calendar.DAY_OF_MONTH);
					// Only DATE_TIME takes hour and minute, because only there does the display
					// format carry a time.
					if (mode == MODE.DATE_TIME) {
						hour = calendar_date.get(Calendar.HOUR_OF_DAY);
						min = calendar_date.get(Calendar.MINUTE);
					}
				} else if(data.equalsIgnoreCase("DATEPARSEERROR")) {
					data = strData;
				}
				}
			}
			// The text is set even when nothing changed, so a null argument re-shows the previous
			// data.
			setText(data);
		} catch (Exception e) {
			LOGHB.e(LOG + " setData ", e.getMessage());
		}
	}
	
	public Object getDataFromControl() {
		return getData();
	}
	
	public Object getControlObject() {
		return this;
	}

	/**
	 * @return data
	 */
	public String getData() {
		// Reads the shown text and converts it from the display format back to the input format;
		// for example "02:30 PM" becomes "14:30:00" with default time formats. The data field is
		// overwritten as a side effect.
		try {

			data = String.valueOf(getText());
			if (mode == MODE.TIME) {
				if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(getInputTimeFormat())) {
					data = DateTimePickerUtils.convertDate(data,getDisplayTimeFormat(),getInputTimeFormat(),Locale.getDefault());
				}
				// Text that does not match the display format, such as a raw value setData kept
				// after a parse error, is returned unchanged.
				if(!TextUtils.isEmpty(data) && data.equalsIgnoreCase("DATEPARSEERROR")) {
					return String.valueOf(getText());
				}
			} else {
				if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(getInputDateFormat())) {
					data = DateTimePickerUtils.convertDate(data,getDisplayDateFormat(),getInputDateFormat(),Locale.getDefault());
				}
				if(!TextUtils.isEmpty(data) && data.equalsIgnoreCase("DATEPARSEERROR")) {
					return String.valueOf(getText());
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " getData ", e.getMessage());
		}
		return data;
	}

	/**
	 * @return minDate
	 */
	public String getMinDate() {
		return minDate;
	}

	/**
	 * @param minDate
	 */
	@SuppressWarnings("deprecation")
	public void setMinDate(String minDate) {
		// The raw string is stored before parsing, so getMinDate returns it even if parsing fails.
		// Only a "{...}" value that yields no calendar resets it to null.
		this.minDate = minDate;
		if (TextUtils.isEmpty(minDate)) {
			return;
		}
		try {
			if (minDate.equalsIgnoreCase("today")) {
				Calendar calendar = Calendar.getInstance();
				setMinDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			} else if (minDate.startsWith("{")) {
				Calendar calendar = CommonUtils.getFormatedDate(minDate);
				if (calendar != null) {
					setMinDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				} else {
					this.minDate = null;
				}
			} else {
				// A plain value must match inputDateFormat, which in DATE_TIME mode also names the
				// time fields. A parse failure lands in the empty catch and leaves the picker
				// limits unchanged.
				final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(inputDateFormat, Locale.getDefault());
				java.util.Date d = simpleDateFormat.parse(minDate);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(d);
				setMinDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * @return maxDate
	 */
	public String getMaxDate() {
		return maxDate;
	}

	public void setMapData(LinkedHashMap<String, Object> mapData) {
		this.mapData = mapData;
	}

	/**
	 * Puts the current value of this control into the map data, keyed by control id.
	 * 
	 * @return map data
	 */
	
	public LinkedHashMap<String, Object> getMapData() {
		// The map is created on first use. Each call writes the current getData value under this
		// control's id text, so repeated calls overwrite one entry.
		if (mapData == null) {
			setMapData(new LinkedHashMap<String, Object>());
		}
		mapData.put(getCommonHbControlDetails().getControlIDText(), getData());
		return mapData;
	}
	
	/**
	 * @param maxDate
	 */
	@SuppressWarnings("deprecation")
	public void setMaxDate(String maxDate) {
		// Same three forms as setMinDate: "today", a "{...}" expression, or a date in the input
		// date format.
		this.maxDate = maxDate;
		if (TextUtils.isEmpty(maxDate)) {
			return;
		}
		try {
			if (maxDate.equalsIgnoreCase("today")) {
				Calendar calendar = Calendar.getInstance();
				setMaxDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			} else if (maxDate.startsWith("{")) {
				Calendar calendar = CommonUtils.getFormatedDate(maxDate);
				if (calendar != null) {
					setMaxDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				} else {
					this.maxDate = null;
				}
			} else {
				final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(inputDateFormat, Locale.getDefault());
				java.util.Date d = simpleDateFormat.parse(maxDate);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(d);
				setMaxDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * @param maxTime
	 */
	@SuppressWarnings("deprecation")
	public void setMaxTime(String maxTime) {
		
		// Unlike the date bounds, the string itself is not stored. "today" here means the current
		// time of day, and plain values are parsed with inputTimeFormat.
		if (TextUtils.isEmpty(maxTime)) {
			return;
		}
		try {
			if (maxTime.equalsIgnoreCase("today")) {
				Calendar calendar = Calendar.getInstance();
				setMaxTime(calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE));
			} else if (maxTime.startsWith("{")) {
				Calendar calendar = CommonUtils.getFormatedTime(maxTime);
				if (calendar != null) {
					setMaxTime(calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE));
				} 
			} else {
				final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(inputTimeFormat, Locale.getDefault());
				java.util.Date d = simpleDateFormat.parse(maxTime);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(d);
				setMaxTime(calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * @param minTime
	 */
	@SuppressWarnings("deprecation")
	public void setMinTime(String minTime) {
		
		// Mirrors setMaxTime but feeds setMinTime(int,int), which has no fallback for zero values.
		if (TextUtils.isEmpty(minTime)) {
			return;
		}
		try {
			if (minTime.equalsIgnoreCase("today")) {
				Calendar calendar = Calendar.getInstance();
				setMinTime(calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE));
			} else if (minTime.startsWith("{")) {
				Calendar calendar = CommonUtils.getFormatedTime(minTime);
				if (calendar != null) {
					setMinTime(calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE));
				} 
			} else {
				final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(inputTimeFormat, Locale.getDefault());
				java.util.Date d = simpleDateFormat.parse(minTime);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(d);
				setMinTime(calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE));
			}
		} catch (Exception e) {
		}
	}
	
	

	/**
	 * @return the mode
	 */
	public MODE getMode() {
		return mode;
	}

	/**
	 * @param mode
	 *            the mode to set
	 */
	public void setMode(MODE mode) {
		// Changes only the field. The dialog content built for the earlier mode stays, while
		// showDialog, handleOnClick and setData switch on the new value.
		this.mode = mode;
	}

	/**
	 * @return the ReceiverId
	 */
	public int getReceiverId() {
		return receiverId;
	}

	/**
	 * @param receiverId
	 *            the ReceiverId to set
	 */
	public void setReceiverId(int receiverId) {
		this.receiverId = receiverId;
	}

	/**
	 * @return the dialog
	 */
	public Dialog getDialog() {
		return dialog;
	}

	/**
	 * OnClickListener for Date_Time,Date and Time Dialog
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			handleOnClick(v.getId());
		}
	};

	/**
	 * Attached to the control itself in init, so a tap on the text opens the dialog.
	 */
	private View.OnClickListener dialogClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showDialog();
		}
	};

	/**
	 * Dialog layout for selection of Date, starting from top linearlayout for
	 * main view, linearlayout for child view, linearlayout for top : Title
	 * Label, datepicker, linearlayout for bottom view : Set & Cancel Button.
	 * 
	 * @return View for DatePicker
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private View getDatePickerLayout() {

		LinearLayout.LayoutParams linear_match_wrap = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

		LinearLayout.LayoutParams linear_wrap_wrap = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

		// Zero width with weight 1 makes the two buttons in a row share its width equally.
		LinearLayout.LayoutParams button_params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);

		// Layout for Main View
		LinearLayout linear_main = new LinearLayout(activity);
		linear_main.setLayoutParams(linear_match_wrap);
		linear_main.setOrientation(LinearLayout.VERTICAL);
		linear_main.setGravity(Gravity.CENTER);
		linear_main.setPadding(5, 5, 5, 5);

		// Layout for Child View, To be added to Main linear layout
		LinearLayout linear_child = new LinearLayout(activity);
		linear_child.setLayoutParams(linear_wrap_wrap);
		linear_child.setOrientation(LinearLayout.VERTICAL);

		// Layout for Top View : title label
		// To be added to Child View linearlayout
		LinearLayout.LayoutParams layout_topParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		LinearLayout linear_top = new LinearLayout(activity);
		linear_top.setLayoutParams(layout_topParams);
		linear_top.setGravity(Gravity.CENTER);

		TextView txt_title = new TextView(activity);
		// Uses the device-default medium text appearance from API 14 on, and the older medium
		// appearance below that.
		int i = android.os.Build.VERSION.SDK_INT >= 14 ? android.R.style.TextAppearance_DeviceDefault_Medium : android.R.style.TextAppearance_Medium;
		txt_title.setTextAppearance(activity, i);
		txt_title.setText(title); // Date time picker title

		linear_top.addView(txt_title);

		datePicker = new DatePicker(activity);
		// setCalendarViewShown exists from API 11, so older devices show the picker as they are.
		if (Build.VERSION.SDK_INT > 10) {
			datePicker.setCalendarViewShown(false);
		}


		// Layout for Bottom View, Button Set & Cancel
		LinearLayout linear_bottom = new LinearLayout(activity);
		linear_bottom.setLayoutParams(linear_match_wrap);

		// Button Set
		btn_set = new Button(activity);
		btn_set.setLayoutParams(button_params);
		btn_set.setText("Set");
		// This id is what handleOnClick receives and matches against SET.
		btn_set.setId(SET);
		btn_set.setOnClickListener(clickListener);
		
		// Button Cancel
		btn_cancel = new Button(activity);
		btn_cancel.setLayoutParams(button_params);
		btn_cancel.setText("Cancel");
		btn_cancel.setId(CANCEL);
		btn_cancel.setOnClickListener(clickListener);

		linear_bottom.addView(btn_set);
		linear_bottom.addView(btn_cancel);

		// Adding to Child view layout - top, datepicker, bottom
		linear_child.addView(linear_top);
		linear_child.addView(datePicker);
		linear_child.addView(linear_bottom);

		linear_main.addView(linear_child);
		return linear_main;
	}

	/**
	 * Dialog layout for selection of Date and Time, starting from 
	 * linearlayout for main view, linearlayout for child view,
	 * linearlayout for top : SetDate & SetTime Button, viewswitcher, datepicker 
	 * & timepicker, linearlayout for bottom view : Set & Cancel Button.
	 * 
	 * @return View for DateTime Picker
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private View getDateTimePickerLayout() {
		LinearLayout.LayoutParams linear_match_wrap = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

		LinearLayout.LayoutParams linear_wrap_wrap = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

		FrameLayout.LayoutParams frame_match_wrap = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams button_params = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT, 1);

		// Layout for Main View
		LinearLayout linear_main = new LinearLayout(activity);
		linear_main.setLayoutParams(linear_match_wrap);
		linear_main.setOrientation(LinearLayout.VERTICAL);
		linear_main.setGravity(Gravity.CENTER);
		linear_main.setPadding(5, 5, 5, 5);

		// Layout for Child View, To be added to Main linear layout
		LinearLayout linear_child = new LinearLayout(activity);
		linear_child.setLayoutParams(linear_wrap_wrap);
		linear_child.setOrientation(LinearLayout.VERTICAL);

		// Layout for Top View : button_setDate, button_setTime
		// To be added to Child View linearlayout
		LinearLayout linear_top = new LinearLayout(activity);
		linear_top.setLayoutParams(linear_match_wrap);

		btn_setDate = new Button(activity);
		btn_setDate.setLayoutParams(button_params);
		btn_setDate.setText("Set Date");
		btn_setDate.setId(SET_DATE);
		btn_setDate.setOnClickListener(clickListener);

		btn_setTime = new Button(activity);
		btn_setTime.setLayoutParams(button_params);
		btn_setTime.setText("Set Time");
		btn_setTime.setId(SET_TIME);
		btn_setTime.setOnClickListener(clickListener);

		linear_top.addView(btn_setDate);
		linear_top.addView(btn_setTime);

		// viewswitcher placed between top and bottom linearlayout, holding
		// the datepicker and timepicker and switching between them on
		// button click
		viewSwitcher = new ViewSwitcher(activity);
		viewSwitcher.setLayoutParams(frame_match_wrap);

		// Both pickers are created fresh and stored in fields that the handlers, the bound setters
		// and the show methods use.
		datePicker = new DatePicker(activity);
		timePicker = new TimePicker(activity);

		// Time picker is added first. The Set Date button shows the date
		// picker by calling showNext(), the Set Time button returns to the
		// time picker by calling showPrevious()
		viewSwitcher.addView(timePicker);
		viewSwitcher.addView(datePicker);

		if (Build.VERSION.SDK_INT > 10) {
			datePicker.setCalendarViewShown(false);
		}

		// Layout for Bottom View, Button Set & Cancel
		LinearLayout linear_bottom = new LinearLayout(activity);
		linear_bottom.setLayoutParams(linear_match_wrap);

		btn_set = new Button(activity);
		btn_set.setLayoutParams(button_params);
		btn_set.setText("Set");
		btn_set.setId(SET);
		btn_set.setOnClickListener(clickListener);

		btn_cancel = new Button(activity);
		btn_cancel.setLayoutParams(button_params);
		btn_cancel.setText("Cancel");
		btn_cancel.setId(CANCEL);
		btn_cancel.setOnClickListener(clickListener);

		linear_bottom.addView(btn_set);
		linear_bottom.addView(btn_cancel);
		// Linear child containing top linearlayout, viewswitch containing date
		// and time view, bottom button for Set and Cancel
		linear_child.addView(linear_top);
		linear_child.addView(viewSwitcher);
		linear_child.addView(linear_bottom);

		// linear_main containg linearchild
		linear_main.addView(linear_child);

		return linear_main;

	}

	/**
	 * Dialog layout for selection of Time, starting from top linear 
	 * layout for main view, linearlayout for child view, linearlayout 
	 * for top : Title Label, timepicker, linearlayout for bottom view : 
	 * Set & Cancel Button.
	 * 
	 * @return View for TimePicker
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private View getTimePickerLayout() {
		LinearLayout.LayoutParams linear_match_wrap = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

		LinearLayout.LayoutParams linear_wrap_wrap = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams button_params = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT, 1);

		// Layout for Main View
		LinearLayout linear_main = new LinearLayout(activity);
		linear_main.setLayoutParams(linear_match_wrap);
		linear_main.setOrientation(LinearLayout.VERTICAL);
		linear_main.setGravity(Gravity.CENTER);
		linear_main.setPadding(5, 5, 5, 5);

		LinearLayout linear_top = new LinearLayout(activity);
		linear_top.setLayoutParams(linear_match_wrap);
		linear_top.setGravity(Gravity.CENTER);

		TextView txt_title = new TextView(activity);
		int i = android.os.Build.VERSION.SDK_INT >= 14 ? android.R.style.TextAppearance_DeviceDefault_Medium : android.R.style.TextAppearance_Medium;
		txt_title.setTextAppearance(activity, i);
		txt_title.setText(title);

		linear_top.addView(txt_title);

		LinearLayout linear_child = new LinearLayout(activity);
		linear_child.setLayoutParams(linear_wrap_wrap);
		linear_child.setOrientation(LinearLayout.VERTICAL);

		timePicker = new TimePicker(activity);

		// Layout for Bottom View, Button Set & Cancel
		LinearLayout linear_bottom = new LinearLayout(activity);
		linear_bottom.setLayoutParams(linear_match_wrap);

		btn_set = new Button(activity);
		btn_set.setLayoutParams(button_params);
		btn_set.setText("Set");
		btn_set.setId(SET);
		btn_set.setOnClickListener(clickListener);

		btn_cancel = new Button(activity);
		btn_cancel.setLayoutParams(button_params);
		btn_cancel.setText("Cancel");
		btn_cancel.setId(CANCEL);
		btn_cancel.setOnClickListener(clickListener);

		linear_bottom.addView(btn_set);
		linear_bottom.addView(btn_cancel);

		linear_child.addView(linear_top);
		linear_child.addView(timePicker);
		linear_child.addView(linear_bottom);

		linear_main.addView(linear_child);

		return linear_main;
	}

	/**
	 * Handles Onlick for Set & Cancel Button according  
	 * to Date, Time, and Date_Time modes
	 * 
	 * @param id
	 */
	private void handleOnClick(int id) {
		// Dispatches by mode. An id the mode's handler does not know is ignored.
		switch (mode) {
		case DATE:
			handleDatePickerOnClick(id);
			break;
		case TIME:
			handleTimePickerOnClick(id);
			break;
		case DATE_TIME:
			handleDateTimePickerOnClick(id);
			break;
		default:
			break;
		}
	}

	/**
	 * OnClickevents for Button for Date_Time Mode handled by this function.
	 * setdate button for showing dateview SetTime Button for showing timeview
	 * Set Button for handling values set by user.
	 * 
	 * @param id
	 */
	private void handleDateTimePickerOnClick(int id) {
		// SET_DATE disables itself and enables Set Time. It only calls showNext when the date
		// picker is not already showing, because with two children showNext wraps back to the time
		// picker.
		switch (id) {
		case SET_DATE: {// Set Date Button Click
			btn_setTime.setEnabled(true);
			btn_setDate.setEnabled(false);
			if (viewSwitcher.getCurrentView() != datePicker) {
				viewSwitcher.showNext();
			}
			break;
		}
		// Set Time is disabled while the time picker shows, which keeps the showNext/showPrevious
		// switching in step with the visible child.
		case SET_TIME: {// Set Time Button Click
			btn_setTime.setEnabled(false);
			btn_setDate.setEnabled(true);

			if (mode == MODE.DATE_TIME) {
				Calendar current = Calendar.getInstance();
				int currentYear = current.get(Calendar.YEAR);
				int currentMont = current.get(Calendar.MONTH);
				int currentDay = current.get(Calendar.DAY_OF_MONTH);

				// Bounds apply only when the picked date is today. The listener is detached while
				// setting the hour and minute, so the programmatic change does not run the
				// clamping listener again.
				if (currentYear == datePicker.getYear()&& currentMont == datePicker.getMonth()&& currentDay == datePicker.getDayOfMonth()) {
					timePicker.setOnTimeChangedListener(null);
					// Example with bounds 08:00 to 18:30: a stored 20:10 becomes 18:30, and 06:10
					// becomes 08:10, because the minute is only raised when it is below the
					// minimum minute.
					if (hour > maxHrs_24_hrformat) {
						hour = maxHrs_24_hrformat;
						min = maxMins;
					} else if (hour < minHrs_24_hrformat) {
						hour = minHrs_24_hrformat;
						if (min < minMins) {
							min = minMins;
						}
					} else if (hour == minHrs_24_hrformat) {
						if (min < minMins) {
							min = minMins;
						}
					} else if (hour == maxHrs_24_hrformat) {
						if (min > maxMins) {
							min = maxMins;
						}
					}
					timePicker.setCurrentHour(hour);
					timePicker.setCurrentMinute(min);

					timePicker.setOnTimeChangedListener(timeChangedListener);
				}

			}
			viewSwitcher.showPrevious();
			break;
		}
		case SET: {// Set Button Click
			// The dialog is dismissed either way. Without a listener, neither the pickers nor
			// calendar_date are read, and in no case is the control's text updated here; a
			// listener has to call setData to show the choice.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (pickerListener != null) {
				int month = datePicker.getMonth();
				int year = datePicker.getYear();
				int day = datePicker.getDayOfMonth();

				int hourOfDay = timePicker.getCurrentHour();
				int minute = timePicker.getCurrentMinute();

				// set with five fields leaves the seconds calendar_date already had, and that is
				// the value reported as seconds.
				calendar_date.set(year, month, day, hourOfDay, minute);
				Locale locale = Locale.getDefault();

				pickerListener.onDateTimeSet(this, calendar_date,
						calendar_date.getTime(),
						calendar_date.get(Calendar.YEAR),
						DateTimePickerUtils.getMonthFullName(
								calendar_date.get(Calendar.MONTH), locale),
						DateTimePickerUtils.getMonthShortName(
								calendar_date.get(Calendar.MONTH), locale),
						calendar_date.get(Calendar.MONTH),
						calendar_date.get(Calendar.DAY_OF_MONTH),
						DateTimePickerUtils.getWeekDayFullName(
								calendar_date.get(Calendar.DAY_OF_WEEK),
								locale),
						DateTimePickerUtils.getWeekDayShortName(
								calendar_date.get(Calendar.DAY_OF_WEEK),
								locale),
						calendar_date.get(Calendar.HOUR_OF_DAY),
						DateTimePickerUtils.getHourIn12Format(calendar_date
								.get(Calendar.HOUR_OF_DAY)),
						calendar_date.get(Calendar.MINUTE),
						calendar_date.get(Calendar.SECOND),
						DateTimePickerUtils.getAMPM(calendar_date),
						DateTimePickerUtils.getFormattedDate(getInputDateFormat(),calendar_date.getTimeInMillis(),Locale.getDefault()));
			}
			break;
		}
		case CANCEL: {// cancel Button Click

			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (pickerListener != null) {
				pickerListener.onPickerCancel();
			}
			break;
		}
		default: {
			break;
		}
		}
	}

	/**
	 * Handles Onclick Set & Cancel button for Time Picker
	 * 
	 * @param id
	 */
	private void handleTimePickerOnClick(int id) {
		switch (id) {
		case SET: {// SetButton Click Event
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (pickerListener != null) {
				// hour and min are stored only when a listener exists, so they seed the next
				// showing.
				hour = timePicker.getCurrentHour();
				min = timePicker.getCurrentMinute();

				// Only hour and minute are set, so the seconds and date come from the current
				// moment.
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.HOUR_OF_DAY, hour);
				calendar.set(Calendar.MINUTE, min);
				String timeformat = "";
				timeformat = DateTimePickerUtils.getFormattedDate(getInputTimeFormat(),calendar.getTimeInMillis(),Locale.getDefault());
				// Upper-casing affects only formats with letters, such as an am/pm marker; the
				// default HH:mm:ss is unchanged.
				pickerListener.onTimeSet(this, hour, DateTimePickerUtils.getHourIn12Format(hour),min,DateTimePickerUtils.getAMPM(hour),timeformat.toUpperCase());
			}
			break;
		}
		case CANCEL: {// Cancel Button Click Event
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (pickerListener != null) {
				pickerListener.onPickerCancel();
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Handles Onclick for Button Set & Cancel button for DatePicker
	 * 
	 * @param id
	 */
	private void handleDatePickerOnClick(int id) {
		switch (id) {
		case SET: {// SetButton Click Event
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (pickerListener != null) {
				int month = datePicker.getMonth();
				int year = datePicker.getYear();
				int day = datePicker.getDayOfMonth();

				// Three-field set keeps calendar_date's existing time of day.
				calendar_date.set(year, month, day);

				Locale locale = Locale.getDefault();

				pickerListener
						.onDateSet(
								this,
								calendar_date,
								calendar_date.getTime(),
								calendar_date.get(Calendar.YEAR),
								DateTimePickerUtils.getMonthFullName(
										calendar_date.get(Calendar.MONTH),locale),
								DateTimePickerUtils.getMonthShortName(
										calendar_date.get(Calendar.MONTH),
										locale), calendar_date
										.get(Calendar.MONTH),
								calendar_date.get(Calendar.DAY_OF_MONTH),
								DateTimePickerUtils.getWeekDayFullName(
										calendar_date.get(Calendar.DAY_OF_WEEK),locale),DateTimePickerUtils.getWeekDayShortName(
												calendar_date.get(Calendar.DAY_OF_WEEK),locale),DateTimePickerUtils.getFormattedDate(getInputDateFormat(),calendar_date.getTimeInMillis(),Locale.getDefault()));
			}
			break;
		}
		case CANCEL: { // Cancel Button Click Event
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (pickerListener != null) {
				pickerListener.onPickerCancel();
			}
			break;
		}
		default:
			break;
		}

	}

	/**
	 * TimeChangedlistener for checking min & max times set to this control.
	 */
	private TimePicker.OnTimeChangedListener timeChangedListener = new TimePicker.OnTimeChangedListener() {

		// Limits the picked time to the bounds by reverting or clamping the picker. In DATE_TIME
		// mode, a picked date later than now skips all bounds; today or an earlier date gets them.
		@Override
		public void onTimeChanged(final TimePicker picker, int hourOfDay,
				int minute) {
			try {

				boolean isHrValid = true;
				
				if(mode == MODE.DATE_TIME){
					int month = datePicker.getMonth();
					int year = datePicker.getYear();
					int day = datePicker.getDayOfMonth();
					Calendar selectedCal = Calendar.getInstance();
					selectedCal.set(year, month, day);
					
					Calendar todayCalendar = Calendar.getInstance();
					if(selectedCal.after(todayCalendar)){
						hour = picker.getCurrentHour();
						min = picker.getCurrentMinute();
						return;
					}
				}
								
				// An hour outside the bounds is reverted to the last accepted hour held in the
				// hour field.
				if (hourOfDay > maxHrs_24_hrformat || hourOfDay < minHrs_24_hrformat) {
					isHrValid = false;
				}
				
				if (!isHrValid) {
					// Detaching the listener around setCurrentHour stops the change from calling
					// back into this method.
					picker.setOnTimeChangedListener(null);
					picker.setCurrentHour(hour);
					picker.setOnTimeChangedListener(timeChangedListener);
				}
				
				// At a boundary hour the minute is clamped. For example, with a minimum of 09:15,
				// choosing 09:05 moves the minute to 15.
				if(hourOfDay == minHrs_24_hrformat || hourOfDay == maxHrs_24_hrformat){					
					if(hourOfDay == minHrs_24_hrformat){
						if(minute < minMins){
							minute = minMins;
						}
					}else{
						if(minute > maxMins){
							minute = maxMins;
						}
					}
					picker.setOnTimeChangedListener(null);
					picker.setCurrentMinute(minute);
					picker.setOnTimeChangedListener(timeChangedListener);
				}
				
				// The accepted values are stored; they are the revert target for the next change
				// and the start time for the next showing.
				hour = picker.getCurrentHour();
				min = picker.getCurrentMinute();
			} catch (final Exception e) {
			}
		}
	};

	/**
	 * Reset the selected date and time values to their unset defaults
	 */
	public void resetData() {
		// Clears only the selection fields. The text, formats and bounds stay, and the next
		// showing falls back to the current date and time.
		calendar_date = null;
		year = -1;
		month = -1;
		day = -1;
		hour = -1;
		min = -1;
	}

	/**
	 * Get the Set button of the dialog
	 */
	public Button getPositiveButton() {
		return btn_set;
	}

	/**
	 * Get the Cancel button of the dialog
	 */
	public Button getNegativeButton() {
		return btn_cancel;
	}
	
	/**
	 * Get date button object
	 * @return
	 */
	public Button getDateTitleButton(){
		return btn_setDate;
	}
	
	/**
	 * Get time button object
	 */
	public Button getTimeTitleButton(){
		return btn_setTime;
	}

	/**
	 * Dismiss the Date Time Picker Dialog.
	 */
	public void dismissDialog() {
		// Dismisses only when the dialog is showing.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Set the date used by the picker dialog.
	 * 
	 * @param calendar
	 */
	public void setDate(Calendar calendar) {
		// Stores the caller's Calendar itself, so later Set clicks call set on that same object.
		// The year/month/day fields are untouched, and showDateDialog prefers them when they are
		// not -1.
		if (calendar != null) {
			calendar_date = calendar;
		}
	}

	/**
	 * Set the date used by the picker dialog.
	 * 
	 * @param date
	 */
	public void setDate(Date date) {
		if (date != null) {
			calendar_date = Calendar.getInstance();
			calendar_date.setTime(date);
		}
	}

	/**
	 * Set the date used by the picker dialog.
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */

	public void setDate(int year, int month, int day) {
		// Only a rough range check. Day 0 passes and, with a lenient Calendar, rolls to the last
		// day of the previous month.
		if (month < 12 && month >= 0 && day < 32 && day >= 0 && year > 100
				&& year < 3000) {
			calendar_date = Calendar.getInstance();
			calendar_date.set(year, month, day);
		}
	}

	/**
	 * Set the time used by the picker dialog, given in 24 hour format.
	 * 
	 * @param hourIn24Format
	 * @param minute
	 */
	public void setTimeIn24HourFormat(int hourIn24Format, int minute) {
		// Outside 0 to 23 hours or 0 to 59 minutes nothing changes. The date part of calendar_date
		// is kept, and the dialog is switched to 12-hour view.
		if (hourIn24Format < 24 && hourIn24Format >= 0 && minute >= 0
				&& minute < 60) {
			if (calendar_date == null) {
				calendar_date = Calendar.getInstance();
			}
			calendar_date.set(calendar_date.get(Calendar.YEAR),
					calendar_date.get(Calendar.MONTH),
					calendar_date.get(Calendar.DAY_OF_MONTH), hourIn24Format,
					minute);
			hour = hourIn24Format;
			min = minute;
			is24HourView = false;
		}
	}

	/**
	 * Set the time used by the picker dialog, given in 12 hour format.
	 * 
	 * @param hourIn12Format
	 * @param minute
	 * @param isAM
	 */
	public void setTimeIn12HourFormat(int hourIn12Format, int minute,
			boolean isAM) {
		int hourIn24Format;

		if (hourIn12Format < 13 && hourIn12Format > 0 && minute >= 0
				&& minute < 60) {
			// 12 maps to 0 before the PM shift, so 12 AM becomes 0, 12 PM becomes 12, and 3 PM
			// becomes 15.
			if (hourIn12Format == 12) {
				hourIn24Format = 0;
			} else {
				hourIn24Format = hourIn12Format;
			}
			if (!isAM) {
				hourIn24Format = hourIn24Format + 12;
			}

			if (calendar_date == null) {
				calendar_date = Calendar.getInstance();
			}

			calendar_date.set(calendar_date.get(Calendar.YEAR),
					calendar_date.get(Calendar.MONTH),
					calendar_date.get(Calendar.DAY_OF_MONTH), hourIn24Format,
					minute);
			hour = hourIn24Format;
			min = minute;
			is24HourView = false;
		}
	}

	/**
	 * Set whether the time picker uses 24 hour view
	 * @param is24HourFormat
	 */
	public void set24HourFormat(boolean is24HourFormat) {
		is24HourView = is24HourFormat;
	}

	/**
	 * Set Min date to date dialog
	 * @param year
	 * @param month
	 * @param date
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setMinDate(int year, int month, int date) {
		// The min fields are always stored, for the show methods. On API 11 and later the limit
		// goes into the DatePicker; if it is not below the picker's current maximum, the maximum
		// itself becomes the minimum.
		minYear =year;
		minMonth =month;
		minDay =date;
		if (Build.VERSION.SDK_INT > 10) {

			Calendar calendar = Calendar.getInstance();
			calendar.set(year, month, date);

			long minMillis   =calendar.getTimeInMillis();
			long maxMillis = datePicker.getMaxDate();

			if (maxMillis > minMillis) {
				
				// For today, use the start of the day as minimum
				Calendar c = Calendar.getInstance();
				// When the minimum is today's date, midnight is used, so the whole day stays
				// selectable instead of starting at the current time of day.
				if((c.get(Calendar.YEAR) == year) && (c.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR))) {
					c.set(year, month, date, 0,0);
					minMillis = c.getTimeInMillis();
				}
				
				datePicker.setMinDate(minMillis);
			} else {

				calendar.setTimeInMillis(maxMillis);
				int maxYear  		= calendar.get(Calendar.YEAR 			);
				int maxMonth 		= calendar.get(Calendar.MONTH		 	);
				int maxDay 	 		= calendar.get(Calendar.DAY_OF_MONTH	);

				datePicker.setMinDate(maxMillis);
			}

		} else {
			// Older APIs have no picker limits; minCal is checked by dateChangedListener and the
			// show methods instead.
			minCal = Calendar.getInstance();
			minCal.set(minYear, minMonth, minDay);
		}
	}

	/**
	 * Set max time; a value of 0 for hours or minutes falls back to 23 / 59
	 * 
	 * @param hrs_24HrFormat
	 * @param minutes
	 */
	public void setMaxTime(int hrs_24HrFormat,int minutes) {

		// Out-of-range values are ignored. A zero is then read as "no bound": (0, 0) gives 23:59,
		// and (18, 0) gives 18:59.
		if (hrs_24HrFormat >= 0 && hrs_24HrFormat < 24) {
			maxHrs_24_hrformat = hrs_24HrFormat;
		}
		if (minutes >= 0 && minutes < 60) {
			maxMins = minutes;
		}
		maxHrs_24_hrformat = maxHrs_24_hrformat == 0 ? 23 : maxHrs_24_hrformat;
		maxMins = maxMins==0?59:maxMins;
	}
	
	/**
	 * Set min time
	 * 
	 * @param hr_24format
	 * @param min
	 */
	public void setMinTime(int hr_24format,int min) {

		// Out-of-range values are ignored. Zero is a real bound here, so (0, 0) means midnight.
		if (hr_24format >= 0 && hr_24format < 24) {
			minHrs_24_hrformat = hr_24format;
		}
		if (min >= 0 && min < 60) {
			minMins = min;
		}
	}

	/**
	 * Set Max Date to date dialog
	 * 
	 * @param year
	 * @param month
	 * @param date
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setMaxDate(int year, int month, int date) {

		// On API 11 and later, a maximum below the picker's current minimum is raised to that
		// minimum before being applied.
		if (Build.VERSION.SDK_INT > 10) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, month, date);
			long minMillis = datePicker.getMinDate();
			long maxMillis = calendar.getTimeInMillis();

			// If minimum millis is greater than max date, set minimum date as maximum date
			if (maxMillis < minMillis) {
				maxMillis = minMillis;
			}
			datePicker.setMaxDate(maxMillis);

		} else {
			// Older APIs keep the bound in maxCal for dateChangedListener.
			maxCal = Calendar.getInstance();
			maxCal.set(year, month, date);
		}
	}

	/**
	 * Show Dialog containg either Datepicker/Time picker/Date and Time Picker
	 * Calls for specific function
	 */
	public void showDialog() {
		// Dispatches by mode; each show method does nothing if the dialog is already showing.
		switch (mode) {
		case DATE:
			showDateDialog();
			break;
		case TIME:
			showTimeDialog();
			break;
		case DATE_TIME:
			showDateTimeDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * OnDateChangeListener
	 */
	private DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {

		@Override
		public void onDateChanged(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) {
			// Registered through datePicker.init only when minCal or maxCal exists. It moves a
			// selection outside the bounds back to the nearest bound. Calendar.before and after
			// return false for a null argument, so a one-sided bound works.
			try {

				
				Calendar cal = Calendar.getInstance();
				cal.set(selectedYear, selectedMonth, selectedDay);

				if (cal.before(minCal)) {
					datePicker.updateDate(minCal.get(Calendar.YEAR),
							minCal.get(Calendar.MONTH),
							minCal.get(Calendar.DAY_OF_MONTH));

				} else if (cal.after(maxCal)) {
					datePicker.updateDate(maxCal.get(Calendar.YEAR),
							maxCal.get(Calendar.MONTH),
							maxCal.get(Calendar.DAY_OF_MONTH));
				}

			} catch (final Exception e) {
				if(e != null) e.printStackTrace();
			}
		}
	};

	
	private void showDateDialog() {
		// The year/month/day fields take precedence over calendar_date, which only fills the ones
		// still at -1.
		if (!dialog.isShowing()) {
			if (calendar_date == null) {				
				calendar_date = Calendar.getInstance();
			}
			year    = (year  == -1) ? calendar_date.get(Calendar.YEAR) 			: year;					// Set year
			month   = (month == -1) ? calendar_date.get(Calendar.MONTH) 		: month;				// Set Month
			day     = (day   == -1) ? calendar_date.get(Calendar.DAY_OF_MONTH) 	: day;					// Set Day
			
			// If the old-API bounds are crossed, the maximum is set equal to the minimum so a
			// valid range remains.
			if (minCal != null && maxCal != null) {
				if (maxCal.before(minCal) || minCal.after(maxCal)) {
					maxCal = (Calendar) minCal.clone();
				}

			}
			if (minCal != null) {
				// init is what attaches dateChangedListener. With only a minimum the picker opens
				// on it, and with only a maximum it opens on the selection.
				datePicker.init(minYear, minMonth, minDay, dateChangedListener);
			} else if (maxCal != null) {
				datePicker.init(year,   month,          day, dateChangedListener);
			}

			// A minimum later than calendar_date wins as the starting date; otherwise the
			// selection is shown.
			if (minYear > 0) {
				Calendar calendar_min = Calendar.getInstance();
				calendar_min.set(minYear, minMonth, minDay);
				if (calendar_min.after(calendar_date)) {
					datePicker.updateDate(minYear, minMonth, minDay);
				} else {
					datePicker.updateDate(year, month, day);
				}
			} else {
				datePicker.updateDate(year, month, day);
			}
			dialog.show();
		}
	}

	/**
	 * shows Time dialog
	 */
	private void showTimeDialog() {
		if (!dialog.isShowing()) {
			// Unset time fields fall back to the current hour and minute.
			if(hour < 0) { hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY); 	}
			if(min  < 0) { min  	= Calendar.getInstance().get(Calendar.MINUTE); 		}

			timePicker.setIs24HourView(is24HourView);
			
			// Same clamping as the Set Time button. With bounds 08:00 to 18:30, 20:10 becomes
			// 18:30, and 06:10 becomes 08:10.
			if (hour > maxHrs_24_hrformat) {
				hour  = maxHrs_24_hrformat;
				min   = maxMins;
			}
			else if (hour < minHrs_24_hrformat) {
				hour = minHrs_24_hrformat;
				if (min < minMins) {
					min = minMins;
				}
			}
			else if(hour == minHrs_24_hrformat){
				if (min < minMins) {
					min = minMins;
				}
			}
			else if(hour == maxHrs_24_hrformat){
				if (min > maxMins) {
					min = maxMins;
				}
			}

			timePicker.setCurrentHour(hour);// Set Hours
			timePicker.setCurrentMinute(min);// Set Min

			// The listener is attached only after the initial values are set, so they are not
			// checked a second time.
			timePicker.setOnTimeChangedListener(timeChangedListener); // Check
																	  // for Max
																	  // Min
																	  // Time
			dialog.show();
		}
	}

	/**
	 * shows Date Time dialog
	 */
	private void showDateTimeDialog() {
		if (!dialog.isShowing()) {

			if (calendar_date == null) {
				calendar_date = Calendar.getInstance();
			}
			// These locals hide the fields, so this dialog always starts from calendar_date and
			// ignores the year/month/day fields.
			int year = calendar_date.get(Calendar.YEAR);// Set year
			int month = calendar_date.get(Calendar.MONTH);// Set Month
			int day = calendar_date.get(Calendar.DAY_OF_MONTH);// Set Day

			if (minCal != null && maxCal != null) {
				if (maxCal.before(minCal) || minCal.after(maxCal)) {
					maxCal = (Calendar) minCal.clone();
				}
			}

			if (minCal != null) {
				datePicker.init(minYear, minMonth, minDay, dateChangedListener);
			} else if (maxCal != null) {
				datePicker.init(year, month, day, dateChangedListener);
			}

			if (minYear > 0) {
				Calendar calendar_min = Calendar.getInstance();
				calendar_min.set(minYear, minMonth, minDay);
				if (calendar_min.after(calendar_date)) {
					datePicker.updateDate(minYear, minMonth, minDay);
				} else {
					datePicker.updateDate(year, month, day);
				}
			} else {
				datePicker.updateDate(year, month, day);
			}

			if (hour < 0) {
				hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			}
			if (min < 0) {
				min = Calendar.getInstance().get(Calendar.MINUTE);
			}

			timePicker.setIs24HourView(is24HourView);

			if (hour > maxHrs_24_hrformat) {
				hour  = maxHrs_24_hrformat;
				min = maxMins;
			} else if (hour < minHrs_24_hrformat) {
				hour = minHrs_24_hrformat;
				if (min < minMins) {
					min = minMins;
				}
			} else if (hour == minHrs_24_hrformat) {
				if (min < minMins) {
					min = minMins;
				}
			} else if (hour == maxHrs_24_hrformat) {
				if (min > maxMins) {
					min = maxMins;
				}
			}

			timePicker.setCurrentHour(hour);
			timePicker.setCurrentMinute(min);

			timePicker.setOnTimeChangedListener(timeChangedListener);

			dialog.show();
			// Clicking Set Date after show opens the dialog on the date picker, with Set Date
			// disabled and Set Time enabled.
			btn_setDate.performClick();
		}
	}

	/**
	 * @return
	 */
	public String getReceiverID() {
		return strReceiverID;
	}

	/**
	 * @param strReceiverID
	 */
	public void setReceiverID(String strReceiverID) {
		this.strReceiverID = strReceiverID;
	}

	/**
	 * @param textColor
	 */
	public void setHbTextColor(String textColor) {
		try {
			// The colour is resolved by name through UiControlsUtils; failures are logged and the
			// old colour stays.
			setTextColor(UiControlsUtils.getColorFromName(activity, textColor));
		} catch (Exception e) {
			LOGHB.e(LOG + " setHbTextColor ", e.getMessage());
		}
	}

	/**
	 * @param backGroundColor
	 */
	public void setHbBackgroundColor(String backGroundColor) {
		try {
			setBackgroundColor(UiControlsUtils.getColorFromName(activity,backGroundColor));
		} catch (Exception e) {
			LOGHB.e(LOG + " setHbBackgroundColor ", e.getMessage());
		}
	}

	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType, String strPropertyKey, String strPropertyValue, ArrayList<Object> listData){
		try {
			switch(ePropertyType) {
				case VALUE: 
					setData(strPropertyValue,clsControlDetails);
					break;
				case HBDATA:
					clsCommonHbControlDetails.setHbData(strPropertyValue);
					break;
				case MAXDATE:
					if(!TextUtils.isEmpty(strPropertyValue)) {
						this.setMaxDate(strPropertyValue.replace("{", "").replace("}", ""));
					}
					break;
				default:
					controlCommonUtils.changeObjectProperty(ePropertyType, strPropertyValue);
					break;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Get Input Date Format
	 * 
	 * @return
	 */
	public String getInputDateFormat() {
		return inputDateFormat;
	}

	/**
	 * Set Input Date Format
	 * 
	 * @param inputDateFormat
	 */
	public void setInputDateFormat(String inputDateFormat) {
		// Used by setData, getData, the date bound parsers and the Set handlers. Changing it after
		// a value is shown alters how getData converts the existing text.
		this.inputDateFormat = inputDateFormat;
	}

	/**
	 * Get Display Date Format
	 * 
	 * @return
	 */
	public String getDisplayDateFormat() {
		return displayDateFormat;
	}

	/**
	 * Set Display Date Format
	 * 
	 * @param displayDateFormat
	 */
	public void setDisplayDateFormat(String displayDateFormat) {
		// getData parses the shown text with this format, so it must match the format that text
		// was produced with.
		this.displayDateFormat = displayDateFormat;
	}

	/**
	 * Get Input Time Format
	 * 
	 * @return
	 */
	public String getInputTimeFormat() {
		return inputTimeFormat;
	}

	/**
	 * Set Input Time Format
	 * 
	 * @param inputTimeFormat
	 */
	public void setInputTimeFormat(String inputTimeFormat) {
		// Used by setData, getData and the time bound parsers in TIME mode, and by the TIME Set
		// handler's formatted output.
		this.inputTimeFormat = inputTimeFormat;
	}

	/**
	 * Get Display Time Format
	 * 
	 * @return
	 */
	public String getDisplayTimeFormat() {
		return displayTimeFormat;
	}

	/**
	 * Set Display Time Format
	 * 
	 * @param displayTimeFormat
	 */
	public void setDisplayTimeFormat(String displayTimeFormat) {
		this.displayTimeFormat = displayTimeFormat;
	}
}
