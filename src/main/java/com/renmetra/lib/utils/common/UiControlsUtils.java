/*
 * Static helpers that turn resource names, bundle entries and XML attribute values into Android
 * resource ids and resolved values for building UI controls at runtime. Most lookups go through
 * Resources.getIdentifier against the app's own package and catch failures, returning 0, an empty
 * string, null or white instead of throwing, so callers must treat those results as "not found".
 * Several methods chain: getColorFromName falls back through getColorResource, getColor and
 * getStringValue, and the attribute readers use getStringFromResource to decide whether an
 * attribute points at a resource before reading it. No state is shared beyond the log tag, and no
 * call order is required.
 */
package com.renmetra.lib.utils.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.renmetra.lib.config.exception.LOGHB;

import java.util.LinkedHashMap;

public class UiControlsUtils {

	/**
	 * Tag passed to LOGHB.e; it is the fully qualified class name.
	 */
	private static final String LOG = UiControlsUtils.class.getName();

	/**
	 * Returns 0 for an empty name or a name with no style resource, since getIdentifier yields 0
	 * when nothing matches.
	 */
	public static int getStyleId(Context cntx, String value) {
		try {
			if (!TextUtils.isEmpty(value)) {
				return cntx.getResources().getIdentifier(value, "style",
						cntx.getPackageName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static String getStringFromResource(Context cntx, int value) {
		String value1 = "";
		try {
			// Ids 0 and -1 are skipped because the attribute readers below pass -1 or 0 as the
			// "not a resource" default from getAttributeResourceValue; a missing resource also
			// leaves the result as "".
			if (value != 0 && value != -1)
				value1 = cntx.getResources().getString(value);
		} catch (Resources.NotFoundException notfoundexcepation) {
		} catch (Exception exp) {
		}
		return value1;
	}

	/**
	 * Reads the layout name stored under "layout-name" in the bundle and resolves it to a layout
	 * id, or 0 when the bundle, key or resource is absent.
	 */
	public static int getLayoutId(Activity cntx, Bundle bundle) {
		try {
			String layoutname = getLayoutName(cntx, bundle);
			if (!TextUtils.isEmpty(layoutname)) {
				// The name is lowercased before lookup because file-based resource names are
				// lowercase, so "Main_Screen" finds main_screen.
				return cntx.getResources().getIdentifier(
						layoutname.toLowerCase(), "layout",
						cntx.getPackageName());
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
		return 0;
	}

	public static String getLayoutName(Activity cntx, Bundle bundle) {
		if (bundle != null && bundle.containsKey("layout-name")) {
			return bundle.getString("layout-name");
		}
		return "";
	}

	/**
	 * Walks a dotted key through nested maps: for {"a": {"b": 5}} and "a.b", segment "a" is found
	 * and holds a map, so the search descends into it, then "b" is the last segment and "5" is
	 * returned. A missing segment is skipped and the search goes on in the same map; if the last
	 * segment is never matched, "" is returned.
	 */
	public static String getValueFromKey(LinkedHashMap<String, Object> data, String keyName) {

		if (!TextUtils.isEmpty(keyName)) {
			if (keyName.contains(".")) {
				String[] keyData = StringUtils.split(".", keyName);
				int length = keyData.length;
				for (int i = 0 ; i < length; i++) {
					if (data.containsKey(keyData[i])) {
						if (i == length - 1 && data.containsKey(keyData[i])) {
							return String.valueOf(data.get(keyData[i]));
						} else if (data.get(keyData[i]) instanceof LinkedHashMap<?, ?>) {
							data = (LinkedHashMap<String, Object>) data.get(keyData[i]);
						}
					}
				}
				return "";
			} else {
				// A key without dots is a single lookup; a present key with a null value yields
				// "null" from String.valueOf.
				if (data.containsKey(keyName)) {
					return String.valueOf(data.get(keyName));
				}
			}
		}
		return "";

	}

	public static int getIdFromName(Context cntx, String value) {
		int intValue = 0;
		try {
			intValue = cntx.getResources().getIdentifier(value, "id",
					cntx.getPackageName());
		} catch (Resources.NotFoundException notfoundexcepation) {
		} catch (Exception exp) {
		}
		return intValue;
	}

	/**
	 * Any lookup failure is logged and 0 is returned.
	 */
	public static int getColor(Context cntx, int value) {
		int intValue = 0;
		try {
			intValue = cntx.getResources().getColor(value);
		} catch (Resources.NotFoundException notfoundexcepation) {
			LOGHB.e(LOG, " getColor resource " + value
					+ " not found (default white color set) "
					+ notfoundexcepation.getMessage());
		} catch (Exception exp) {
			LOGHB.e(LOG, " getColor resource " + value
					+ " not found (default white color set) " + exp.getMessage());
		}
		return intValue;
	}

	public static int getColorResource(Context cntx, String value) {
		int intValue = 0;
		try {

			intValue = cntx.getResources().getIdentifier(value, "color",
					cntx.getPackageName());

		} catch (Resources.NotFoundException notfoundexcepation) {
		} catch (Exception exp) {
		}
		return intValue;
	}

	/**
	 * Resolution order: a color resource with this name, else a string resource with this name (or
	 * the name itself, via getStringValue) parsed as a color. For "ff0000" with no matching
	 * resources, getStringValue returns "ff0000", it becomes "#ff0000" and parses to opaque red;
	 * text that does not parse leaves the result at Color.WHITE.
	 */
	public static int getColorFromName(Context cntx, String value) {
		int intValue = Color.WHITE;
		String strColorResource = "";
		try {
			if (!TextUtils.isEmpty(value)) {
				int intResource = getColorResource(cntx, value);
				if (intResource != 0) {
					intValue = getColor(cntx, intResource);
				} else {
					strColorResource = getStringValue(cntx, value);
					if (!TextUtils.isEmpty(strColorResource)) {
						// Lets resources and callers give the hex digits without the leading "#"
						// that Color.parseColor expects.
						if (!strColorResource.startsWith("#")) {
							strColorResource = "#" + strColorResource;
						}
						intValue = Color.parseColor(strColorResource);
					}
				}
			}
		} catch (Resources.NotFoundException notfoundexcepation) {
			LOGHB.e(LOG, " getColorFromName resource " + value
					+ " not found (default white color set) "
					+ notfoundexcepation.getMessage());
		} catch (NumberFormatException exp) {
			LOGHB.e(LOG, " getColorFromName resource " + value
					+ " not found (default white color set) " + exp.getMessage());
		} catch (Exception exp) {
			LOGHB.e(LOG, " getColorFromName resource " + value
					+ " not found (default white color set) " + exp.getMessage());
		}
		return intValue;
	}

	/**
	 * StateListDrawable uses the first entry whose state set matches, so the order of addState
	 * calls decides priority: pressed, then focused, checked, checkable, selected, and finally the
	 * empty set, which matches every state and so must be added last to act as the fallback. Each
	 * image is added only if its name is non-empty and resolves to a drawable id.
	 */
	public static StateListDrawable getStateDrawable(Context cntx,
			String strPressedImage, String strNormalImage,
			String strCheckedImage, String strUncheckImage,
			String strfocusedImage, String selectedImage) {
		StateListDrawable drawable = new StateListDrawable();
		int intPressedImageResource = 0, intNormalImageResource = 0, intCheckedImageResource = 0, intUncheckImageResource = 0, intFocusedImageResource = 0, intselectedImageResource = 0;

		if (!TextUtils.isEmpty(strPressedImage)) {
			intPressedImageResource = getDrawableResourceIdFromName(cntx,
					strPressedImage);
			if (intPressedImageResource != 0) {
				drawable.addState(new int[] { android.R.attr.state_pressed },
						cntx.getResources().getDrawable(
								intPressedImageResource));
			}
		}

		if (!TextUtils.isEmpty(strfocusedImage)) {
			intFocusedImageResource = getDrawableResourceIdFromName(cntx,
					strfocusedImage);
			if (intFocusedImageResource != 0) {
				drawable.addState(new int[] { android.R.attr.state_focused },
						cntx.getResources().getDrawable(
								intFocusedImageResource));
			}
		}
		if (!TextUtils.isEmpty(strCheckedImage)) {
			intCheckedImageResource = getDrawableResourceIdFromName(cntx,
					strCheckedImage);
			if (intCheckedImageResource != 0) {
				drawable.addState(new int[] { android.R.attr.state_checked },
						cntx.getResources().getDrawable(
								intCheckedImageResource));
			}
		}
		if (!TextUtils.isEmpty(strUncheckImage)) {
			intUncheckImageResource = getDrawableResourceIdFromName(cntx,
					strUncheckImage);
			if (intUncheckImageResource != 0) {
				// state_checkable matches any checkable view, so this image applies to checkable
				// views that are not checked, because the checked entry was added first.
				drawable.addState(new int[] { android.R.attr.state_checkable },
						cntx.getResources().getDrawable(
								intUncheckImageResource));
			}
		}

		if (!TextUtils.isEmpty(selectedImage)) {
			intselectedImageResource = getDrawableResourceIdFromName(cntx,
					selectedImage);
			if (intselectedImageResource != 0) {
				drawable.addState(new int[] { android.R.attr.state_selected },
						cntx.getResources().getDrawable(
								intselectedImageResource));
			}
		}
		if (!TextUtils.isEmpty(strNormalImage)) {
			intNormalImageResource = getDrawableResourceIdFromName(cntx,
					strNormalImage);
			if (intNormalImageResource != 0) {
				drawable.addState(new int[] {}, cntx.getResources().getDrawable(
						intNormalImageResource));
			}
		}
		return drawable;
	}

	/**
	 * Builds an android.resource URI from the drawable's numeric id; a name that resolves to
	 * nothing gives an id of 0 and a URI ending in "/drawable/0".
	 */
	public static String getAppFileResource(Context cntx, String value) {
		String strAppResource = "";
		try {

			strAppResource = "android.resource://" + cntx.getPackageName()
					+ "/drawable/"
					+ getDrawableResourceIdFromName(cntx, value);

		} catch (Exception exp) {
			LOGHB.e(LOG, exp.getMessage());
		}
		return strAppResource;
	}

	public static int getRawFileResource(Context cntx, String value) {
		int intResource = 0;
		try {

			intResource = cntx.getResources().getIdentifier(value, "raw",
					cntx.getPackageName());

		} catch (Exception exp) {
			LOGHB.e(LOG, exp.getMessage());
		}
		return intResource;
	}

	/**
	 * Same priority order as the name-based overload, minus the selected state; ids of 0 are
	 * skipped, and the empty state set is added last as the fallback.
	 */
	public static StateListDrawable getStateDrawable(Context cntx,
			int intPressedImageResource, int intNormalImageResource,
			int intCheckedImageResource, int intUncheckImageResource,
			int intFocusedImageResource) {
		StateListDrawable drawable = new StateListDrawable();

		if (intPressedImageResource != 0) {
			drawable.addState(new int[] { android.R.attr.state_pressed },
					cntx.getResources().getDrawable(intPressedImageResource));
		}

		if (intFocusedImageResource != 0) {
			drawable.addState(new int[] { android.R.attr.state_focused },
					cntx.getResources().getDrawable(intFocusedImageResource));
		}

		if (intCheckedImageResource != 0) {
			drawable.addState(new int[] { android.R.attr.state_checked },
					cntx.getResources().getDrawable(intCheckedImageResource));
		}
		if (intUncheckImageResource != 0) {
			drawable.addState(new int[] { android.R.attr.state_checkable },
					cntx.getResources().getDrawable(intUncheckImageResource));
		}
		if (intNormalImageResource != 0) {
			drawable.addState(new int[] {}, cntx.getResources().getDrawable(
					intNormalImageResource));
		}
		return drawable;
	}

	/**
	 * Returns the text of the string resource with this name, or the name itself when there is no
	 * such resource or its text is empty; this fallback is what lets getColorFromName parse a
	 * literal color.
	 */
	public static String getStringValue(Context cntx, String value) {
		int intValue = 0;
		try {
			if (!TextUtils.isEmpty(value)) {
				intValue = cntx.getResources().getIdentifier(value, "string",
						cntx.getPackageName());
				String strResult = getStringFromResource(cntx, intValue);
				if (!TextUtils.isEmpty(strResult)) {
					return strResult;
				}
			}
		} catch (Exception exp) {
			LOGHB.e(LOG, exp.getMessage());
		}
		return value;
	}

	public static int getDrawableResourceIdFromName(Context cntx, String value) {
		int intValue = 0;
		try {

			intValue = cntx.getResources().getIdentifier(value, "drawable",
					cntx.getPackageName());

		} catch (Resources.NotFoundException notfoundexcepation) {
		} catch (Exception exp) {
		}
		return intValue;
	}

	public static int getlayoutIdFromName(Context cntx, String value) {
		int intValue = 0;
		try {

			intValue = cntx.getResources().getIdentifier(value, "layout",
					cntx.getPackageName());

		} catch (Resources.NotFoundException notfoundexcepation) {
		} catch (Exception exp) {
		}
		return intValue;
	}

	/**
	 * Performs the same "id" lookup as getIdFromName.
	 */
	public static int getControlIdFromName(Context cntx, String value) {
		int intValue = 0;
		try {

			intValue = cntx.getResources().getIdentifier(value, "id",
					cntx.getPackageName());

		} catch (Resources.NotFoundException notfoundexcepation) {
		} catch (Exception exp) {
		}
		return intValue;
	}

	/**
	 * Unlike the other lookups this has no catch, so an unknown id throws
	 * Resources.NotFoundException to the caller.
	 */
	public static String getNameFromId(Context cntx, int id) {
		return cntx.getResources().getResourceEntryName(id);
	}

	public static int getIntegerFromResource(Context cntx, int value) {
		int intValue = 0;
		try {
			if (value != 0)
				intValue = cntx.getResources().getInteger(value);
		} catch (Resources.NotFoundException notfoundexcepation) {
		} catch (Exception exp) {
		}
		return intValue;
	}

	/**
	 * Resolves references (the true argument) before reading the value as a float; id 0 or a
	 * missing resource yields 0.0f.
	 */
	public static float getFloatFromResource(Context cntx, int value) {
		float fresult = 0.0f;
		try {
			if (value != 0) {
				TypedValue typevalue = new TypedValue();
				cntx.getResources().getValue(value, typevalue, true);
				fresult = typevalue.getFloat();
			}
		} catch (Resources.NotFoundException notfoundexcepation) {
		} catch (Exception exp) {
		}
		return fresult;
	}

	/**
	 * Returns null when the resource is missing or is not a string array.
	 */
	public static String[] getStringArrayResource(Context cntx, int value) {
		String[] arrData = null;
		try {
			return cntx.getResources().getStringArray(value);
		} catch (Resources.NotFoundException notfoundexcepation) {
		} catch (Exception exp) {
		}
		return arrData;
	}

	/**
	 * Uses the string-array resource the attribute references if there is one, otherwise the
	 * attribute's raw text split on "|" by StringUtils.split; returns null when the attribute is
	 * absent or empty.
	 */
	public static String[] getStringArrayValue(String strSchemaName,
			AttributeSet attrs, String strName, Context context) {
		String[] strArray = null;
		if (!TextUtils.isEmpty(attrs.getAttributeValue(strSchemaName, strName))) {
			if (getStringArrayResource(context,
					attrs.getAttributeResourceValue(strSchemaName, strName,
							0)) != null) {
				strArray = getStringArrayResource(context,
						attrs.getAttributeResourceValue(strSchemaName, strName,
								0));
			} else if (StringUtils.split("|", attrs.getAttributeValue(
					strSchemaName, strName)) != null) {
				strArray = StringUtils.split("|", attrs.getAttributeValue(
						strSchemaName, strName));
			}
		}
		return strArray;
	}

	/**
	 * If the attribute references a resource with non-empty text, that integer resource is read;
	 * otherwise the attribute is parsed as an int; an absent attribute gives 0. The -1 default
	 * marks "not a reference" and is skipped by getStringFromResource.
	 */
	public static int getIntAttrsValue(String strSchemaName, AttributeSet attrs,
			String strName, Context cntx) {
		return (!TextUtils.isEmpty(attrs.getAttributeValue(strSchemaName, strName)) ? (!TextUtils
				.isEmpty(getStringFromResource(
						cntx,
						attrs.getAttributeResourceValue(strSchemaName, strName, -1))) ? getIntegerFromResource(
				cntx, attrs.getAttributeResourceValue(strSchemaName, strName, -1))
				: attrs.getAttributeIntValue(strSchemaName, strName, 0))
				: 0);
	}

	/**
	 * The float resource is looked up by the attribute name within the package named by
	 * strSchemaName, and the attribute value or deafultValue is used only when that resource is
	 * missing or holds exactly 0.0.
	 */
	public static float getFloatAttrsValue(String strSchemaName,
			AttributeSet attrs, String strName, Context cntx,
			float deafultValue) {
		int intResourceValueId = cntx.getResources().getIdentifier(strName,
				"float", strSchemaName);
		float floatValue = getFloatFromResource(cntx, intResourceValueId);

		if (floatValue != 0.0f) {
			floatValue = getFloatFromResource(cntx, intResourceValueId);
		} else {
			floatValue = attrs
					.getAttributeFloatValue(strSchemaName, strName, deafultValue);
		}
		return floatValue;
	}

	/**
	 * Same resolution as getIntAttrsValue, but defaultValue is returned when the attribute is
	 * absent and is used as the fallback for both attribute reads.
	 */
	public static int getIntAttrsValueDefaultValue(String strSchemaName,
			AttributeSet attrs, String strName, Context cntx, int defaultValue) {
		if (!TextUtils.isEmpty(attrs.getAttributeValue(strSchemaName, strName))) {
			if (!TextUtils.isEmpty(getStringFromResource(cntx,
					attrs.getAttributeResourceValue(strSchemaName, strName, defaultValue)))) {
				defaultValue = getIntegerFromResource(cntx,
						attrs.getAttributeResourceValue(strSchemaName, strName,
								defaultValue));
			} else {
				defaultValue = attrs.getAttributeIntValue(strSchemaName, strName,
						defaultValue);
			}
		}
		return defaultValue;
	}

	/**
	 * Returns the referenced string resource's text when the attribute points at one, otherwise
	 * the attribute's raw text; an absent attribute gives "".
	 */
	public static String getAttrsValue(String strSchemaName, AttributeSet attrs,
			String strName, Context cntx) {
		return (!TextUtils.isEmpty(attrs.getAttributeValue(strSchemaName, strName)) ? (!TextUtils
				.isEmpty(getStringFromResource(
						cntx,
						attrs.getAttributeResourceValue(strSchemaName, strName, 0))) ? getStringFromResource(
				cntx, attrs.getAttributeResourceValue(strSchemaName, strName, 0))
				: String.valueOf(attrs.getAttributeValue(strSchemaName, strName))) : "");
	}
}
