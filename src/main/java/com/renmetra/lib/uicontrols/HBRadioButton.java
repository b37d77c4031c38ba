package com.renmetra.lib.uicontrols;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 *<p>
 *RadioButtons of interface builder of iOS is replaced by "HBRadioButton" and
 *can be customize from "XML" in Android.
 *</p>
 *
 */
public class HBRadioButton extends RadioButton implements ICommonControlWork {

	private static final String LOG = HBRadioButton.class.getName();
	public static final int CONTROL_TYPE_ID = 26;
	private String strPackageName;
	private String data = "false";
	private AttributeHandler clsAttributeHandler;
	private HBControlCommonDetails clsCommonHbControlDetails;
	private LinkedHashMap<String, Object> mapData;
	private String groupId;
	private Context context;
	private ControlCommonUtils controlCommonUtils;
	private Typeface typeFont;
	private ControlDetails clsControlDetails;
	/**
	 * Attribute to display/hide badge.
	 */
	private final static String IS_BADGE_ENABLE = "isBadgeDisplayEnable";
	/**
	 * Attribute to set/get badge background color.
	 */
	private final static String BADGE_BACKGROUND_COLOR = "setBadgeBackgroundColor";
	/**
	 * Attribute to set/get position of badge.
	 */
	private final static String BADGE_POSITION = "setBadgePosition";
	private boolean badgeDisplayEnable = false;
	private String badgeColor = "#ff0000";
	private int badgePosition = 2;
	private HBBadgeView badgeView;

	/**
	 * To create Radio Button at the runtime.
	 * 
	 * @param context
	 */
	public HBRadioButton(Context context) {
		super(context);
		try {
			this.context = context;
			// Namespace URI used to read custom attributes declared under this app's package.
			strPackageName = "http://schemas.android.com/apk/res/"
					+ context.getPackageName();
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * To create Radio Button from XML.
	 * 
	 * @param context
	 * @param attrs
	 */

	public HBRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			this.context = context;
			strPackageName = "http://schemas.android.com/apk/res/"
					+ context.getPackageName();

			this.clsAttributeHandler = new AttributeHandler(context, attrs,
					strPackageName);
			// Setting the common control attributes to its detail
			clsCommonHbControlDetails = clsAttributeHandler
					.getControlCommonDetail(this.getId(), context
							.getResources().getResourceEntryName(this.getId()),
							CONTROL_TYPE_ID);
			// Badge attributes are read from the app namespace. The position default of 2 matches
			// the field default, and a missing colour attribute gives null.
			setBadgeDisplayEnable(attrs.getAttributeBooleanValue(
					strPackageName, IS_BADGE_ENABLE, false));
			setBadgeColor(attrs.getAttributeValue(strPackageName,
					BADGE_BACKGROUND_COLOR));
			setBadgePosition(attrs.getAttributeIntValue(strPackageName,
					BADGE_POSITION, 2));
			// Change image for radio button

			if (!TextUtils.isEmpty(getCommonHbControlDetails()
					.getSelectedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrCheckedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrFocusedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrPressedStateImage())) {
				this.setButtonDrawable(clsCommonHbControlDetails
						.getDrawableState(this.context));
			}

			// When The View IS Loading FROM XML Set The
			// Its default value
			if (this.isChecked()) {
				this.data = "true";
			}

			this.controlCommonUtils = new ControlCommonUtils(this.context,
					this, CONTROL_TYPE_ID, clsCommonHbControlDetails);

			controlCommonUtils.changeObjectProperty(ConfigTags.PROPERTY_TYPE.FONT,
					clsCommonHbControlDetails.getFontTypePath());

		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());

		}

	}

	/**
	 * Set checked state of radio button.
	 */
	@Override
	public void setChecked(boolean checked) {

		super.setChecked(checked);
		// Kept in "true"/"false" form here, while getData rewrites it to "1"/"0".
		this.data = (checked) ? "true" : "false";

		// The CompoundButton constructor can call setChecked while applying XML attributes, before
		// this class has set context. This guard skips the widget sync in that case, when
		// clsCommonHbControlDetails is also still null.
		if (context != null) {
			// No sync happens unless the hosting context is an HBBaseActivity.
			HBBaseActivity baseActivity = context instanceof HBBaseActivity ? (HBBaseActivity) context : null;
			if (baseActivity != null
					&& baseActivity.getCurrentFragment() != null) {

				// Mirrors the new state into the current fragment's control map as "1" or "0",
				// keyed by this control's ID text. If there is no entry, nothing is added.
				ControlWidget controlWidget = (ControlWidget) baseActivity
						.getCurrentFragment().getMapAllControlDetails()
						.get(clsCommonHbControlDetails.getControlIDText());
				if (controlWidget != null) {
					controlWidget.setData(checked ? "1" : "0");
					controlWidget.setControlAsObject(this);
					baseActivity.getCurrentFragment().getMapAllControlDetails()
							.put(controlWidget.getStrIdText(), controlWidget);
				}
			}
		}

	}

	public void setBackgroundDrawable(String strImageName) {
		try {
			if (!TextUtils.isEmpty(strImageName)) {
				this.setButtonDrawable(this.getResources().getDrawable(
						UiControlsUtils.getDrawableResourceIdFromName(
								context, strImageName)));
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setBackgroundDrawable ", e.getMessage());

		}
	}

	@Override
	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}

	public void setCommonHbControlDetails(
			HBControlCommonDetails strCommonHbControlDetails) {
		this.clsCommonHbControlDetails = strCommonHbControlDetails;

	}

	/**
	 * Set font from assets.
	 * 
	 * @param strFontType
	 */

	public void setFontFromAssets(String strFontType) {
		try {
			if (!TextUtils.isEmpty(strFontType)) {
				typeFont = Typeface.createFromAsset(context.getAssets(),
						strFontType);
				this.setTypeface(typeFont);
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * To set the data.
	 * 
	 * @param clsControlDetails
	 * @param data
	 */
	@Override
	public void setData(String data, ControlDetails clsControlDetails) {
		this.clsControlDetails = clsControlDetails;
		try {
			// A null value or the literal text "null" keeps the previous data, so the checked
			// state is re-derived from the last value.
			if (data != null && !data.equalsIgnoreCase("null")) {
				this.data = data;

			}
			// A value holding a 1 or 0 gets an underscore prefix so it can match a BOOLEAN_VALUES
			// constant name, because a Java enum name cannot start with a digit: "1" becomes "_1"
			// and then "_1" after upper-casing. Any value containing either digit is prefixed, so
			// "10" becomes "_10". "true" stays "true" and is looked up as "TRUE".
			if (this.data.contains("1") || this.data.contains("0")) {

				this.data = "_" + this.data;
			}
			// If the upper-cased value matches no constant, the checked state is left unchanged.
			// The stored data still keeps the prefixed text.
			if (ConfigTags.BOOLEAN_VALUES.isContains(this.data.toUpperCase()))
				setChecked(ConfigTags.BOOLEAN_VALUES.valueOf(
						this.data.toUpperCase()).getBoolValue());
		} catch (Exception e) {
			LOGHB.e(LOG + " setData ", e.getMessage());
		}
	}

	/**
	 * get the data.
	 * 
	 */

	@Override
	public Object getDataFromControl() {
		return getData();
	}

	/**
	 * to get the control object.
	 * 
	 */
	@Override
	public Object getControlObject() {
		return this;
	}

	@Override
	public String getData() {
		// The checked state is the source of truth. Reading data overwrites the stored string with
		// "1" or "0", which discards whatever setData stored.
		if (this.isChecked()) {
			this.data = "1";
			return this.data;
		} else {
			this.data = "0";
			return this.data;
		}

	}

	/**
	 * Get data to prepare request.
	 * 
	 * @param data
	 * @param strData
	 */
	public void setData(LinkedHashMap<String, Object> data, String strData) {
		// The map is stored and read only when strData is non-empty. Otherwise the call does
		// nothing.
		if (!TextUtils.isEmpty(strData)) {
			setMapData(data);
			// The value comes from the map entry named by the control's hbData key and then
			// follows the same parsing as the string form.
			setData(getCommonHbControlDetails().getValueFromKey(data,
					clsCommonHbControlDetails.getHbData()), clsControlDetails);
		}
	}

	/**
	 * To set HBTextColor [parameter should be in ARGB format]
	 * 
	 * @param backGroundColor
	 */
	public void setHbTextColor(String backGroundColor) {
		try {
			this.setTextColor(UiControlsUtils
					.getColorFromName(context, backGroundColor));
		} catch (Exception e) {
			LOGHB.e(LOG + " setHbTextColor ", e.getMessage());
		}

	}

	/**
	 * To set HBBackgroundColor [parameter should be in ARGB format]
	 * 
	 * @param backGroundColor
	 */
	public void setHbBackgroundColor(String backGroundColor) {
		try {
			this.setBackgroundColor(UiControlsUtils.getColorFromName(context,
					backGroundColor));
		} catch (Exception e) {
			LOGHB.e(LOG + " setHbBackgroundColor ", e.getMessage());
		}
	}

	// To handle the functionality which ones belog to individual control are
	// managed
	// in this function
	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType,
			String strPropertyKey, String strPropertyValue,
			ArrayList<Object> listData) {
		try {
			switch (ePropertyType) {

			case VALUE:
				setData(strPropertyValue, clsControlDetails);
				break;

			case HBDATA:
				getCommonHbControlDetails().setHbData(strPropertyValue);
				break;
			case SHOW_BADGE:
				// When badges are disabled, SHOW_BADGE and SET_BADGE_TEXT are ignored. The badge
				// view is created once, and its position and colour are reapplied on every call so
				// setter changes take effect.
				if (isBadgeDisplayEnable()) {
					if (badgeView == null) {
						badgeView = new HBBadgeView(context, this);
					}
					badgeView.setBadgePosition(getBadgePosition());
					badgeView.setBadgeBackgroundColor(UiControlsUtils
							.getColorFromName(context, getBadgeColor()));
					if (badgeView != null) {
						// Only the exact text "0" hides the badge. Any other value, including
						// null, shows it.
						if ("0".equalsIgnoreCase(strPropertyValue)) {
							badgeView.hide(true);

						} else {
							badgeView.show(true);
						}
					}
				}
				break;

			case SET_BADGE_TEXT:
				if (isBadgeDisplayEnable()) {
					if (badgeView == null) {
						badgeView = new HBBadgeView(context, this);
					}
					badgeView.setBadgePosition(getBadgePosition());
					badgeView.setBadgeBackgroundColor(UiControlsUtils
							.getColorFromName(context, getBadgeColor()));
					badgeView.setText(strPropertyValue);
				}
				break;

			case SELECTED:
				setData(strPropertyValue, clsControlDetails);
				break;

			default:
				// Properties not handled by this control fall through to the shared handler, which
				// applies them to this view.
				if (this.controlCommonUtils == null) {
					this.controlCommonUtils = new ControlCommonUtils(this.context,
							this, CONTROL_TYPE_ID, clsCommonHbControlDetails);
				}
				this.controlCommonUtils.changeObjectProperty(ePropertyType,
						strPropertyValue);
				break;
			}

		} catch (Exception e) {
			LOGHB.e(LOG + " changeObjectProperty ", e.getMessage());
		}
	}

	@Override
	public LinkedHashMap<String, Object> getMapData() {
		if (mapData == null)
			setMapData(new LinkedHashMap<String, Object>());

		// Unlike getData, the map entry is "true" or "false", not "1" or "0". An existing map
		// passed to setMapData is mutated in place.
		mapData.put(getCommonHbControlDetails().getControlIDText(),
				String.valueOf(this.isChecked()));
		return mapData;
	}

	@Override
	public void setMapData(LinkedHashMap<String, Object> mapData) {
		this.mapData = mapData;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * Get badge background colour.
	 */
	public String getBadgeColor() {
		return badgeColor;
	}

	/**
	 * Sets badge background colour.
	 */
	public void setBadgeColor(String badgeColor) {
		this.badgeColor = badgeColor;
	}

	/**
	 * Get badge position.
	 */
	public int getBadgePosition() {
		return badgePosition;
	}

	/**
	 * Sets badge position
	 */
	public void setBadgePosition(int badgePosition) {
		this.badgePosition = badgePosition;
	}

	/**
	 * Returns true if badge is to display, false otherwise.
	 */
	public boolean isBadgeDisplayEnable() {
		return badgeDisplayEnable;
	}

	/**
	 * Set whether badge is to display or not, if display then set true, false
	 * otherwise.
	 */
	public void setBadgeDisplayEnable(boolean badgeDisplayEnable) {
		this.badgeDisplayEnable = badgeDisplayEnable;
	}

}
