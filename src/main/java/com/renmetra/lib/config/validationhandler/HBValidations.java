package com.renmetra.lib.config.validationhandler;

import android.text.TextUtils;
import android.util.Patterns;

import com.renmetra.lib.uicontrols.ControlWidget;

import java.util.LinkedHashMap;
import java.util.regex.Pattern;

/**
 * The checks a parameter validation supplies. Each check takes the control that raised the event
 * and the parameter map, whose "validation" entry names the check and its argument, as in
 * "minlength(6)".
 */
public abstract class HBValidations {

	/**
	 * Android's own address pattern, shared so every check tests addresses the same way.
	 */
	public static final Pattern EMAIL_ADDRESS_PATTERN = Patterns.EMAIL_ADDRESS;

	/**
	 * Because of the `*`, an empty string matches too.
	 */
	public static final Pattern ALPHA_NUMEIC_PATTERN = Pattern.compile("^[a-zA-Z0-9]*$");

	/**
	 * Returns the argument of a validation such as "minlength(6)" (here "6"), or "0" when it has
	 * none.
	 */
	public String getLength(String strValidation) {
		String strRet = "0";
		if (!TextUtils.isEmpty(strValidation) && strValidation.contains("(")) {
			// Trimmed first so that a trailing space is not taken for the closing bracket. The
			// last character is dropped whatever it is.
			strValidation = strValidation.trim();
			// For "minlength(6)" the "(" is at index 9, so this takes substring(10, 11), which is
			// "6".
			strRet = strValidation.substring(strValidation.indexOf("(") + 1, strValidation.length() - 1);
		}
		return strRet;
	}

	public abstract boolean isStartsWith(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapParams);

	public abstract boolean isEmailValid(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapParams);

	public abstract boolean isAlphaNumeric(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapParams);

	public abstract boolean isEqauls(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapParams);

	public abstract boolean isValidMinLength(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapParams);

	public abstract boolean isValidMaxLength(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapParams);

	public abstract boolean isGreaterThan(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapParams);

	public abstract boolean isLesserThan(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapParams);
}
