/*
 * Reads a custom control's XML attributes from one namespace and gathers them, with the id and
 * type the caller supplies, into one HBControlCommonDetails object. The constructor fixes the
 * context, attribute set and namespace. Each call to getControlCommonDetail then builds a new
 * details object from them. String attributes go through UiControlsUtils.getAttrsValue, while the
 * three animation attributes are read as integers and mapped to enum constants. An exception
 * during reading is logged, and whatever was set up to that point is returned.
 */
package com.renmetra.lib.uicontrols;

import android.content.Context;
import android.util.AttributeSet;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.UiControlsUtils;

/**
 * AttributeHandler class used to get default attributes
 * 
 */
public class AttributeHandler {
	private static final String LOG = AttributeHandler.class.getName();

	private Context context;
	private AttributeSet attrs;
	/**
	 * Holds the object built by the latest call to getControlCommonDetail. It is replaced at the
	 * start of each call and is also what that call returns.
	 */
	private HBControlCommonDetails clsCommonHbControlDetails;
	/**
	 * Attribute names looked up in the strPackageName namespace. Each key feeds exactly one setter
	 * in getControlCommonDetail.
	 */
	private static final String LAYOUT_NAME_SCREEN = "setLayoutName";
	private static final String LIST_VIEW_ID_TEXT = "hbParentId";
	private static final String HB_DATA_ATTRIBUTE_KEY = "setHbData";
	private static final String TEXT_VIEW_COLOR_DATA_KEY = "setHBColorData";
	private static final String TEXT_PREFIX = "setTextPrefix";
	private static final String TEXT_SUFFIX = "setTextSuffix";
	private static final String NORMAL_STATE_IMAGE = "setNormalStateImage";
	private static final String SELECTED_STATE_IMAGE = "setSelectedStateImage";
	private static final String PRESSED_STATE_IMAGE = "setPressedStateImage";
	private static final String FOCUSED_STATE_IMAGE = "setFocusedStateImage";
	private static final String CHECKED_STATE_IMAGE = "setCheckedStateImage";
	private static final String UNCHECKED_STATE_IMAGE = "setUnCheckedStateImage";

	private static final String FONT_TYPE_KEY = "setFontType";

	private static final String LISTVIEW_ANIMATION_TAG = "setAnimationType";

	private static final String SHOW_ANIMATION_TAG = "setShowAnimationType";

	private static final String HIDE_ANIMATION_TAG = "setHideAnimationType";

	/**
	 * Namespace passed as the first argument of every attribute lookup, both getAttrsValue and
	 * getAttributeIntValue.
	 */
	private String strPackageName;

	/**
	 * @param mContext
	 *            - Context
	 * @param mAttrs
	 *            - AttributeSet
	 * @param strPkgName
	 *            - String
	 */
	public AttributeHandler(Context mContext, AttributeSet mAttrs,
			String strPkgName) {
		context = mContext;
		attrs = mAttrs;
		strPackageName = strPkgName;
	}

	/**
	 * return Common control details from AttributeSet
	 *
	 * @param controlId
	 *            - int
	 * @param controlIdText
	 *            - String
	 * @param controlType
	 *            - int
	 * @return {@link HBControlCommonDetails}
	 */
	public HBControlCommonDetails getControlCommonDetail(int controlId,
			String controlIdText, int controlType) {

		// All lookups share one try block, so a failure on any attribute skips the lookups after
		// it. Fields set before the failure keep their values.
		try {
			clsCommonHbControlDetails = new HBControlCommonDetails();

			clsCommonHbControlDetails.setControlType(controlType);

			clsCommonHbControlDetails.setLayoutName(UiControlsUtils
					.getAttrsValue(strPackageName, attrs, LAYOUT_NAME_SCREEN,
							context));
			clsCommonHbControlDetails.setTextColorHBData(UiControlsUtils
					.getAttrsValue(strPackageName, attrs,
							TEXT_VIEW_COLOR_DATA_KEY, context));
			clsCommonHbControlDetails.setTextPrefix(UiControlsUtils
					.getAttrsValue(strPackageName, attrs, TEXT_PREFIX, context));
			clsCommonHbControlDetails.setTextSuffix(UiControlsUtils
					.getAttrsValue(strPackageName, attrs, TEXT_SUFFIX, context));
			clsCommonHbControlDetails.setHbData(UiControlsUtils.getAttrsValue(
					strPackageName, attrs, HB_DATA_ATTRIBUTE_KEY, context));
			clsCommonHbControlDetails.setSelectedStateImage(UiControlsUtils
					.getAttrsValue(strPackageName, attrs,
							SELECTED_STATE_IMAGE, context));
			clsCommonHbControlDetails.setPressedStateImage(UiControlsUtils
					.getAttrsValue(strPackageName, attrs,
							PRESSED_STATE_IMAGE, context));

			clsCommonHbControlDetails.setCheckedStateImage(UiControlsUtils
					.getAttrsValue(strPackageName, attrs,
							CHECKED_STATE_IMAGE, context));

			clsCommonHbControlDetails.setNormalStateImage(UiControlsUtils
					.getAttrsValue(strPackageName, attrs,
							NORMAL_STATE_IMAGE, context));

			clsCommonHbControlDetails.setFocusedStateImage(UiControlsUtils
					.getAttrsValue(strPackageName, attrs,
							FOCUSED_STATE_IMAGE, context));

			clsCommonHbControlDetails.setUnCheckedStateImage(UiControlsUtils
					.getAttrsValue(strPackageName, attrs,
							UNCHECKED_STATE_IMAGE, context));

			clsCommonHbControlDetails.setListViewId(UiControlsUtils
					.getAttrsValue(strPackageName, attrs, LIST_VIEW_ID_TEXT,
							context));
			// These two values come from the caller's arguments rather than from the attribute
			// set.
			clsCommonHbControlDetails.setControlID(controlId);
			clsCommonHbControlDetails.setControlIDText(controlIdText);

			clsCommonHbControlDetails.setFontTypePath(UiControlsUtils
					.getAttrsValue(strPackageName, attrs, FONT_TYPE_KEY,
							context));

			// The integer attribute is used as an ordinal into LISTVIEW_ANIMATION.values() and
			// defaults to 0, the first constant, when the attribute is absent. For example, a
			// value of 2 selects the third constant. A value outside the enum's range throws
			// ArrayIndexOutOfBoundsException, which the catch below logs.
			clsCommonHbControlDetails.setAnimation(ConfigTags.LISTVIEW_ANIMATION
					.values()[attrs.getAttributeIntValue(strPackageName,
					LISTVIEW_ANIMATION_TAG, 0)]);

			// Uses the same ordinal mapping and default of 0 as the list animation above, here for
			// the show animation.
			clsCommonHbControlDetails.setShowAnimationType(ConfigTags.LISTVIEW_ANIMATION
					.values()[attrs.getAttributeIntValue(strPackageName,
					SHOW_ANIMATION_TAG, 0)]);

			// Uses the same ordinal mapping for the hide animation. It runs last, so an earlier
			// failure leaves it unset.
			clsCommonHbControlDetails.setHideAnimationType(ConfigTags.LISTVIEW_ANIMATION
					.values()[attrs.getAttributeIntValue(strPackageName,
					HIDE_ANIMATION_TAG, 0)]);
		} catch (Exception exception) {
			// Only the message is logged, and the exception is not rethrown. The caller sees a
			// failure only as values left unset.
			LOGHB.e(LOG, exception.getMessage());
		}
		// If the HBControlCommonDetails constructor itself threw, this returns the object from an
		// earlier call, or null on the first call.
		return clsCommonHbControlDetails;
	}
}
