/*
 * Evaluates configured conditions against values taken from the current screen. Each condition is
 * a map whose op1 and op2 entries are operand maps and whose operator entry names a
 * CONDITION_OPERATORS constant. isSatisfyAny and isSatisfyAll walk a list of such maps, and
 * isConditionSatisfy dispatches on the operator. Each comparison first turns both operands into
 * strings through getOperandsValues, which uses a ParametersHandler taken lazily from the bound
 * HBBaseActivity's current fragment and cached until onResumeHandler rebinds. An HBBaseActivity
 * with a current fragment must be bound, by the constructor or onResumeHandler, before conditions
 * are evaluated.
 */
package com.renmetra.lib.config.conditionhandler;

import android.app.Activity;
import android.text.TextUtils;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.config.parameterhandler.ParametersHandler;
import com.renmetra.lib.config.validationhandler.HBValidations;
import com.renmetra.lib.uicontrols.ControlDetails;
import com.renmetra.lib.uicontrols.DateTimePickerUtils;
import com.renmetra.lib.uicontrols.HBImagePicker;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.ConfigurationUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

class ConditionHelper extends HBConditions {
	private static final String LOG = ConditionHelper.class.getName();
	private Activity activity;
	private ConfigurationUtils clsConfigurationUtils;
	private ControlDetails clsControlDetails;
	/**
	 * Filled lazily by getOperandsValues from the current fragment's control details and cleared
	 * by onResumeHandler, so it follows the fragment that is active at the first evaluation after
	 * a rebind.
	 */
	private ParametersHandler clsParametersHandler;
	private ArrayList<Object> listResponseData;
	private HBBaseActivity baseActivity;

	/**
	 * A failed cast to HBBaseActivity or a missing current fragment is only logged, and any field
	 * not yet assigned stays null.
	 */
	public ConditionHelper(Activity activity) {
		try {
			this.activity = activity;
			this.setBaseActivity((HBBaseActivity)this.activity);
			this.clsConfigurationUtils = (((HBBaseActivity)this.getBaseActivity()).getCurrentFragment()).getConfigurationUtils();
			this.clsControlDetails = (((HBBaseActivity)this.getBaseActivity()).getCurrentFragment()).getClsControlDetails();
			
		} catch (Exception exception) {
			LOGHB.e(LOG, exception.getMessage());
		}
	}

	/**
	 * Rebinds to the given activity and its current fragment. The cached parameters handler is
	 * reset here, so it is looked up again from the current fragment.
	 */
	public void onResumeHandler(Activity activity) {
		try {
			this.clsParametersHandler = null;
			this.activity = activity;
			this.setBaseActivity((HBBaseActivity)this.activity);
			this.clsConfigurationUtils = (((HBBaseActivity)this.getBaseActivity()).getCurrentFragment()).getConfigurationUtils();
			this.clsControlDetails = (((HBBaseActivity)this.getBaseActivity()).getCurrentFragment()).getClsControlDetails();
		} catch (Exception exception) {
			LOGHB.e(LOG + " onResumeHandler ", exception.getMessage());
		}
	}

	/**
	 * Starts from true, so a null or empty list is satisfied. It stops at the first condition that
	 * evaluates true and otherwise returns the last evaluated result; an entry lacking op1, op2 or
	 * operator leaves the running result unchanged. Operator text that names no
	 * CONDITION_OPERATORS constant makes valueOf throw IllegalArgumentException, which is not
	 * caught here.
	 */
	@Override
	public boolean isSatisfyAny(ArrayList<LinkedHashMap<String, Object>> listConditionData) {
		boolean isSatisfy = true;
		if (listConditionData != null) {
			for (LinkedHashMap<String, Object> mapCondition : listConditionData) {
				if (mapCondition != null && mapCondition.containsKey("op1")
						&& mapCondition.containsKey("op2")
						&& mapCondition.containsKey("operator")
						&& !TextUtils.isEmpty(String.valueOf(mapCondition.get("operator")).toUpperCase())) {
					String conditionOpe = String.valueOf(mapCondition.get("operator")).toUpperCase();
					if (!TextUtils.isEmpty(conditionOpe)) {
						ConfigTags.CONDITION_OPERATORS eConditionOperator = ConfigTags.CONDITION_OPERATORS.valueOf(conditionOpe.toUpperCase());
						isSatisfy = isConditionSatisfy(eConditionOperator, mapCondition);
					}
				}
				if (isSatisfy)
					break;
			}
		}
		return isSatisfy;
	}

	/**
	 * Also starts from true, so a null or empty list passes. Evaluation stops at the first false,
	 * and entries missing any of the three keys are skipped. Example: results true, false, true
	 * return false after the second entry. Unknown operator names throw from valueOf as in
	 * isSatisfyAny.
	 */
	@Override
	public boolean isSatisfyAll(ArrayList<LinkedHashMap<String, Object>> listConditionData) {
		boolean isSatisfy = true;
		if (listConditionData != null) {
			for (LinkedHashMap<String, Object> mapCondition : listConditionData) {
				if (mapCondition != null && mapCondition.containsKey("op1")
						&& mapCondition.containsKey("op2")
						&& mapCondition.containsKey("operator")) {
					ConfigTags.CONDITION_OPERATORS eConditionOperator = ConfigTags.CONDITION_OPERATORS.valueOf(String.valueOf(mapCondition.get("operator"))
							.toUpperCase());
					isSatisfy = isConditionSatisfy(eConditionOperator, mapCondition);
				}
				if (!isSatisfy) {
					break;
				}
			}
		}
		return isSatisfy;
	}
	
	/**
	 * Handling the condition operators
	 */	
	boolean isConditionSatisfy(ConfigTags.CONDITION_OPERATORS eConditionOperator, LinkedHashMap<String, Object> mapCondition) {
		// A null operator, or one with no case below, yields false. op1 and op2 must hold
		// LinkedHashMap instances, or the casts throw ClassCastException.
		if (eConditionOperator != null) {
			LinkedHashMap<String, Object> mapFirstOperand = (LinkedHashMap<String, Object>) mapCondition
					.get("op1");
			LinkedHashMap<String, Object> mapSecondOperand = (LinkedHashMap<String, Object>) mapCondition
					.get("op2");
			switch (eConditionOperator) {
			case EQUALS:
				return isEqaulSatisfy(mapFirstOperand, mapSecondOperand);
			case IS_GREATER_THAN:
				return isFirstOperandGreater(mapFirstOperand, mapSecondOperand);
			case LESS_THAN:
				return isFirstOperandLess(mapFirstOperand, mapSecondOperand);
			case NOTEQUALS:
				return isNotEqaulSatisfy(mapFirstOperand, mapSecondOperand);
			case IS_CONTAINS:
				return isContains(mapFirstOperand, mapSecondOperand);	
			case IS_EMAIL_VALID:
				return isEmailValid(mapFirstOperand, mapSecondOperand);	
			case AGE_ABOVE:
				return isAgeAbove(mapFirstOperand, mapSecondOperand);	
			case AGE_BELOW:
				return isAgeBelow(mapFirstOperand, mapSecondOperand);	
			default:
				break;
			}
		}
		return false;
	}
	
	/**
	 * return true if age below given
	 */
	public boolean isAgeBelow(LinkedHashMap<String, Object> mapOperandFirst, LinkedHashMap<String, Object> mapOperandSecond) {
		boolean result = false;
		if (mapOperandFirst != null && mapOperandSecond != null) {
			String[] strReturn = getOperandsValues(mapOperandFirst, mapOperandSecond);
			String strKeyFirstOperand = strReturn[0];
			String strKeySecondOperand = strReturn[1];
			// The first operand's value entry, when present and non-empty, is the date pattern for
			// its resolved text; otherwise the pattern is year-month-day.
			String dateFormat = "yyyy-MM-dd";
			if(mapOperandFirst.containsKey("value") && !TextUtils.isEmpty(String.valueOf(mapOperandFirst.get("value")))){
				dateFormat = String.valueOf(mapOperandFirst.get("value"));
			}
			
			Date date = DateTimePickerUtils.getDateFromString(strKeyFirstOperand, dateFormat);
			Calendar cal = Calendar.getInstance();
			// The second operand must be integer text, since Integer.parseInt throws
			// NumberFormatException on empty or non-numeric input and nothing here catches it. The
			// cutoff is today's date N years back.
			cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - Integer.parseInt(strKeySecondOperand));
			// Time fields are zeroed on both calendars so that only calendar days are compared,
			// not times of day.
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.MILLISECOND, 0);
			Calendar calSelectedDate = Calendar.getInstance();
			calSelectedDate.setTime(date);
			calSelectedDate.set(Calendar.SECOND, 0);
			calSelectedDate.set(Calendar.HOUR, 0);
			calSelectedDate.set(Calendar.HOUR_OF_DAY, 0);
			calSelectedDate.set(Calendar.MINUTE, 0);
			calSelectedDate.set(Calendar.MILLISECOND, 0);
			// True when the date falls after the cutoff, so fewer than N full years have passed.
			// With N = 18, a date exactly eighteen years before today equals the cutoff and gives
			// false here and in isAgeAbove.
			result = cal.getTimeInMillis() < calSelectedDate.getTimeInMillis() ? true : false;
		}
		return result;
	}
		
	/**
	 * return true if age above given
	 */
	public boolean isAgeAbove(LinkedHashMap<String, Object> mapOperandFirst, LinkedHashMap<String, Object> mapOperandSecond) {
		boolean result = false;
		if (mapOperandFirst != null && mapOperandSecond != null) {
			String[] strReturn = getOperandsValues(mapOperandFirst, mapOperandSecond);
			String strKeyFirstOperand = strReturn[0];
			String strKeySecondOperand = strReturn[1];
			String dateFormat = "yyyy-MM-dd";
			if(mapOperandFirst.containsKey("value") && !TextUtils.isEmpty(String.valueOf(mapOperandFirst.get("value")))){
				dateFormat = String.valueOf(mapOperandFirst.get("value"));
			}
			Date date = DateTimePickerUtils.getDateFromString(strKeyFirstOperand, dateFormat);
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - Integer.parseInt(strKeySecondOperand));
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.MILLISECOND, 0);
			Calendar calSelectedDate = Calendar.getInstance();
			calSelectedDate.setTime(date);
			calSelectedDate.set(Calendar.SECOND, 0);
			calSelectedDate.set(Calendar.HOUR, 0);
			calSelectedDate.set(Calendar.HOUR_OF_DAY, 0);
			calSelectedDate.set(Calendar.MINUTE, 0);
			calSelectedDate.set(Calendar.MILLISECOND, 0);
			// True when the date is strictly before today's date N years back, so more than N full
			// years have passed. A same-day anniversary gives false.
			result = cal.getTimeInMillis() > calSelectedDate.getTimeInMillis() ? true : false;
		}
		return result;
	}
	
	/**
	 * Returns the text after the first "(" without the last character, or "0"
	 */
	public String getLength(String str) {
		String strRet = "0";
		if (!TextUtils.isEmpty(str) && str.contains("(")) {
			// Example: "length(10)" gives index 7 and substring(7, 9), which is "10". The last
			// character is dropped whatever it is.
			int indx = str.trim().indexOf("(") + 1;
			strRet=str.substring(indx, str.length() - 1);
		}
		return strRet;
	}

	/**
	 * is valid email address
	 */
	public boolean isEmailValid(LinkedHashMap<String, Object> mapOperandFirst, LinkedHashMap<String, Object> mapOperandSecond) {
		boolean result = false;
		if (mapOperandFirst != null && mapOperandSecond != null) {
			String[] strReturn = getOperandsValues(mapOperandFirst, mapOperandSecond);
			String strKeyFirstOperand = strReturn[0];
			String strKeySecondOperand = strReturn[1];
			// Only the first operand's resolved text is tested against the pattern; the second
			// operand only has to be a non-null map.
			result = HBValidations.EMAIL_ADDRESS_PATTERN.matcher(strKeyFirstOperand).matches();
		}
		return result;
	}
	
	@Override
	public boolean isEqaulSatisfy(LinkedHashMap<String, Object> mapOperandFirst, LinkedHashMap<String, Object> mapOperandSecond) {
		// If either map is null both strings stay empty, so the result is true. A resolved "null"
		// also becomes empty and equals an empty operand. Case is ignored, so "Yes" equals "yes".
		String strKeyFirstOperand = "";
		String strKeySecondOperand = "";
		if (mapOperandFirst != null && mapOperandSecond != null) {

			try {
				String[] strReturn = getOperandsValues(mapOperandFirst, mapOperandSecond);
				strKeyFirstOperand = strReturn[0];
				strKeySecondOperand = strReturn[1];
			} catch (Exception e) {
				LOGHB.e(LOG + " isEqaulSatisfy ", e.getMessage());
			}
		}
		// getOperandsValues returns empty entries when it catches an exception internally.
		return strKeyFirstOperand.equalsIgnoreCase(strKeySecondOperand);
	}

	@Override
	public boolean isNotEqaulSatisfy(LinkedHashMap<String, Object> mapOperandFirst, LinkedHashMap<String, Object> mapOperandSecond) {
		boolean result = false;
		String strKeyFirstOperand = "";
		String strKeySecondOperand = "";
		if (mapOperandFirst != null && mapOperandSecond != null) {

			try {
				String[] strReturn = getOperandsValues(mapOperandFirst, mapOperandSecond);
				strKeyFirstOperand = strReturn[0];
				strKeySecondOperand = strReturn[1];
			} catch (Exception e) {
				LOGHB.e(LOG + " isNotEqaulSatisfy ", e.getMessage());
			}
		}
		// True only when the texts differ, ignoring case. A null map leaves both texts empty and
		// gives false.
		return !strKeyFirstOperand.equalsIgnoreCase(strKeySecondOperand) ? true : result;
	}

	@Override
	public boolean isContains(LinkedHashMap<String, Object> mapOperandFirst, LinkedHashMap<String, Object> mapOperandSecond) {
		boolean result = false;
		if (mapOperandFirst != null && mapOperandSecond != null) {
			String[] strReturn = getOperandsValues(mapOperandFirst, mapOperandSecond);
			// Only the first value is trimmed, and matching is case-sensitive. An empty second
			// value is contained in any string, so it always gives true.
			result = (strReturn[0].trim().contains(strReturn[1]));
		}
		return result;
	}

	@Override
	public boolean isFirstOperandGreater(LinkedHashMap<String, Object> mapOperandFirst, LinkedHashMap<String, Object> mapOperandSecond) {
		boolean result = true;
		float firstChar = 0;
		float secondchar = 0;
		if (mapOperandFirst != null && mapOperandSecond != null) {
			try {
				String[] strReturn = getOperandsValues(mapOperandFirst, mapOperandSecond);
				if (!TextUtils.isEmpty(strReturn[0])) {
					// NumberFormat parses the leading number in the device locale. "1,5" is 1.5
					// where the comma is the decimal sign but 15 where it groups thousands, and
					// "12kg" parses as 12. Empty values stay 0, and a ParseException is logged,
					// leaving that value and any not yet parsed at 0.
					Number number = NumberFormat.getInstance(Locale.getDefault()).parse(strReturn[0]);
					firstChar = number.floatValue();
				}
				if (!TextUtils.isEmpty(strReturn[1])) {
					Number number = NumberFormat.getInstance(Locale.getDefault()).parse(strReturn[1]);
					secondchar = number.floatValue();
				}
			} catch (Exception e) {
				LOGHB.e(LOG + " isFirstOperandGreater ", e.getMessage());
			}
		}
		// Reduces to firstChar > secondchar because result never changes, so equal values give
		// false. Example: "" against "5" compares 0 with 5 and gives false.
		return !(firstChar > secondchar) ? false : result;
	}

	@Override
	public boolean isFirstOperandLess(LinkedHashMap<String, Object> mapOperandFirst, LinkedHashMap<String, Object> mapOperandSecond) {
		boolean result = true;
		float firstChar = 0;
		float secondchar = 0;
		if (mapOperandFirst != null && mapOperandSecond != null) {
			try {
				String[] strReturn = getOperandsValues(mapOperandFirst, mapOperandSecond);
				if (!TextUtils.isEmpty(strReturn[0])) {
					Number number = NumberFormat.getInstance(Locale.getDefault()).parse(strReturn[0]);
					firstChar = number.floatValue();
				}
				if (!TextUtils.isEmpty(strReturn[1])) {
					Number number = NumberFormat.getInstance(Locale.getDefault()).parse(strReturn[1]);
					secondchar = number.floatValue();
				}
			} catch (Exception e) {
				LOGHB.e(LOG + " isFirstOperandLess ", e.getMessage());
			}
		}
		// Strict like the greater check: "3" against "3" gives false, and an empty first value
		// against "2" compares 0 < 2 and gives true.
		return !(firstChar < secondchar) ? false : result;
	}

	/**
	 * Returns values for both operands
	 */
	private String[] getOperandsValues(LinkedHashMap<String, Object> mapOperandFirst, LinkedHashMap<String, Object> mapOperandSecond) {
		// Both slots start empty and are written only at the end. Any exception during resolution,
		// such as an unknown source_type name, therefore returns two empty strings.
		String[] strReturn = new String[] { "", "" };
		try {
			// An operand without source_type resolves to "0"; with value "length" that default is
			// measured too and becomes "1".
			String strKeyFirstOperand = "0";
			String strKeySecondOperand = "0";
			// Fetched once and reused until onResumeHandler clears it. With no base activity or
			// fragment, the resulting exception is caught below.
			if (this.clsParametersHandler == null) {
				this.clsParametersHandler = ((HBBaseActivity)this.getBaseActivity()).getCurrentFragment().getClsControlDetails().getParametersHandler();
			}
			if (mapOperandFirst != null && mapOperandSecond != null) {
				if (mapOperandFirst.containsKey("source_type")) {
					Class<String> stringClass = java.lang.String.class;
					// source_type is uppercased to a SOURCE_TYPE constant and source_value is
					// passed as text, so a missing source_value arrives as "null".
					Object objFirstOperand = clsParametersHandler.getValueFromSourceType(ConfigTags.SOURCE_TYPE.valueOf(String.valueOf(
							mapOperandFirst.get("source_type")).toUpperCase()), String.valueOf(mapOperandFirst
							.get("source_value")), mapOperandFirst);

					// A String result is used as is. A FileDataPost yields its path unless that is
					// empty or "null", else the byte array's toString, which is the array's
					// type-and-hash text, not its contents. Any other result, including null,
					// leaves "0".
					if (stringClass.isInstance(objFirstOperand)) {
						strKeyFirstOperand = String.valueOf(objFirstOperand);
					} else if (HBImagePicker.FileDataPost.class.isInstance(objFirstOperand)) {
						HBImagePicker.FileDataPost fileDataPost = (HBImagePicker.FileDataPost) objFirstOperand;
						if (!TextUtils.isEmpty(fileDataPost.filePath) && !fileDataPost.filePath.equalsIgnoreCase("null")) {
							strKeyFirstOperand = fileDataPost.filePath;
						} else if (fileDataPost.fileBytes != null && fileDataPost.fileBytes.length != 0
								&& !fileDataPost.fileBytes.toString().equalsIgnoreCase("null")) {
							strKeyFirstOperand = fileDataPost.fileBytes.toString();
						}
					}
				}
				// Length is taken after source resolution but before the "null" clean-up, so a
				// "null" value is counted as "0" here.
				if (mapOperandFirst.containsKey("value")
						&& String.valueOf(mapOperandFirst.get("value")).equalsIgnoreCase("length")) {
					// Example: resolved text "hello" becomes "5".
					strKeyFirstOperand = String.valueOf(strKeyFirstOperand.equalsIgnoreCase("null") ? 0 : strKeyFirstOperand.length());
				}

				// Resolved by the same rules as the first operand.
				if (mapOperandSecond.containsKey("source_type")) {
					Class<String> stringClass = java.lang.String.class;
					Object objSecondOperand = clsParametersHandler.getValueFromSourceType(ConfigTags.SOURCE_TYPE.valueOf(String.valueOf(
							mapOperandSecond.get("source_type")).toUpperCase()),
							String.valueOf(mapOperandSecond.get("source_value")), mapOperandSecond);

					if (stringClass.isInstance(objSecondOperand)) {
						strKeySecondOperand = String.valueOf(objSecondOperand);
					} else if (HBImagePicker.FileDataPost.class.isInstance(objSecondOperand)) {
						HBImagePicker.FileDataPost fileDataPost = (HBImagePicker.FileDataPost) objSecondOperand;
						if (!TextUtils.isEmpty(fileDataPost.filePath) && !fileDataPost.filePath.equalsIgnoreCase("null")) {
							strKeySecondOperand = fileDataPost.filePath;
						} else if (fileDataPost.fileBytes != null && fileDataPost.fileBytes.length != 0
								&& !fileDataPost.fileBytes.toString().equalsIgnoreCase("null")) {
							strKeySecondOperand = fileDataPost.fileBytes.toString();
						}
					}
				}

				if (mapOperandSecond.containsKey("value")
						&& String.valueOf(mapOperandSecond.get("value")).equalsIgnoreCase("length")) {
					strKeySecondOperand = String.valueOf(strKeySecondOperand.equalsIgnoreCase("null") ? 0 : strKeySecondOperand.length());
				}
				// Empty and "null" texts (any case) both become empty, so callers never receive
				// null or "null".
				if (TextUtils.isEmpty(strKeyFirstOperand)) {
					strKeyFirstOperand = "";
				} else if (strKeyFirstOperand.equalsIgnoreCase("null")) {
					strKeyFirstOperand = "";
				}
				strReturn[0] = strKeyFirstOperand;
				if (TextUtils.isEmpty(strKeySecondOperand)) {
					strKeySecondOperand = "";
				} else if (strKeySecondOperand.equalsIgnoreCase("null")) {
					strKeySecondOperand = "";
				}
				strReturn[1] = strKeySecondOperand;
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " getOperandsValues ", e.getMessage());
		}
		return strReturn;
	}

	public Activity getActivity() {
		return activity;
	}

	public ControlDetails getClsControlDetails() {
		return clsControlDetails;
	}

	public ConfigurationUtils getClsConfigurationUtils() {
		return clsConfigurationUtils;
	}

	public void setListResponseData(ArrayList<Object> listResponseData) {
		this.listResponseData = listResponseData;
	}

	public ArrayList<Object> getListResponseData() {
		return listResponseData;
	}

	/**
	 * Set by the constructor and onResumeHandler to the bound activity cast to HBBaseActivity;
	 * getOperandsValues reads its current fragment.
	 */
	public HBBaseActivity getBaseActivity() {
		return baseActivity;
	}

	public void setBaseActivity(HBBaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}
}
