/*
 * A TextView subclass that reads custom XML attributes from the app's resource namespace, shows
 * its text as HTML with images when enabled, and mirrors that text into a key/value map under the
 * control's id text. The attribute constructor builds the common control details, sets a
 * state-based background, and applies the font through ControlCommonUtils. The setData overloads
 * all end in the string setData, which passes through the overridden setText where HTML parsing
 * happens; getData and getMapData read the displayed text back. changeObjectProperty handles
 * value, data key and badge changes itself and passes any other property type to
 * ControlCommonUtils, with the badge view created only on first use and only when badges are
 * enabled.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HBTextView extends TextView implements ICommonControlWork {

	public static final int CONTROL_TYPE_ID = 34;

	private static final String LOG = HBTextView.class.getName();
	private AttributeHandler clsAttributeHandler;
	/**
	 * Image getter handed to Html.fromHtml; only the attribute constructor creates it, so with the
	 * one-argument constructor setText never parses HTML.
	 */
	private HtmlImageParser clsUrlimageparser = null;
	private Spanned htmlSpan = null;

	private HBControlCommonDetails clsCommonHbControlDetails;

	private boolean htmlDataDisplay = true;

	private static final String IS_HTMLDATA = "setHtmlData";
	private ControlCommonUtils controlCommonUtils;
	private String strPackageName;
	private Context context;
	private LinkedHashMap<String, Object> mapData;
	private boolean is_scrollable = false;
	private static final String IS_SCROLLABLE = "isScrollable";
	private HBBadgeView badgeView;

	private ControlDetails clsControlDetails;
	private static final String IS_BADGE_ENABLE = "isBadgeDisplayEnable";
	private static final String BADGE_BACKGROUND_COLOR = "setBadgeBackgroundColor";
	private static final String BADGE_POSITION = "setBadgePosition";
	private boolean badgeDisplayEnable = false;
	private String badgeColor = "#ff0000";
	/**
	 * Passed unchanged to HBBadgeView.setBadgePosition each time the badge is shown or given text.
	 */
	private int badgePosition = 2;

	/**
	 * Leaves the attribute handler, common details, image parser and ControlCommonUtils null; the
	 * default branch of changeObjectProperty creates ControlCommonUtils on demand.
	 */
	public HBTextView(Context context) {
		super(context);
		this.context = context;
		// Namespace URI under which the custom attributes are looked up in the attribute
		// constructor.
		strPackageName = "http://schemas.android.com/apk/res/"
				+ context.getPackageName();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public HBTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			this.context = context;
			strPackageName = "http://schemas.android.com/apk/res/"
							+ context.getPackageName();
			clsAttributeHandler = new AttributeHandler(context, attrs,
							strPackageName);

			String controlStyleName = "";

			// Views without an id report a non-positive id, so the resource entry name is only
			// looked up for real ids and otherwise stays empty.
			if (this.getId() > 0)
				controlStyleName = context.getResources().getResourceEntryName(
								this.getId());

			clsCommonHbControlDetails = clsAttributeHandler
							.getControlCommonDetail(this.getId(),
											controlStyleName, CONTROL_TYPE_ID);

			clsUrlimageparser = new HtmlImageParser(super.getRootView(),
							context);
			setBadgeDisplayEnable(attrs.getAttributeBooleanValue(
					strPackageName, IS_BADGE_ENABLE, false));
			setBadgeColor(attrs.getAttributeValue(strPackageName,
					BADGE_BACKGROUND_COLOR));
			setBadgePosition(attrs.getAttributeIntValue(strPackageName,
					BADGE_POSITION, 2));
			setHtmlDataDisplay(attrs.getAttributeBooleanValue(strPackageName,
							IS_HTMLDATA, true));
			// The XML default here is true, while the field itself starts as false.
			setIs_scrollable(attrs.getAttributeBooleanValue(strPackageName,
							IS_SCROLLABLE, true));

			// The background is replaced only when at least one of the selected, checked, focused
			// or pressed state images is configured.
			if (!TextUtils.isEmpty(getCommonHbControlDetails()
							.getSelectedStateImage())
							|| !TextUtils.isEmpty(getCommonHbControlDetails()
											.getStrCheckedStateImage())
							|| !TextUtils.isEmpty(getCommonHbControlDetails()
											.getStrFocusedStateImage())
							|| !TextUtils.isEmpty(getCommonHbControlDetails()
											.getStrPressedStateImage())) {
				// setBackground exists only from API 16, so older devices use the deprecated
				// setBackgroundDrawable.
				if (android.os.Build.VERSION.SDK_INT > 15) {
					this.setBackground(clsCommonHbControlDetails
									.getDrawableState(this.context));
				} else {
					this.setBackgroundDrawable(clsCommonHbControlDetails
									.getDrawableState(this.context));
				}
			}

			controlCommonUtils = new ControlCommonUtils(this.context, this,
							CONTROL_TYPE_ID, clsCommonHbControlDetails);
			controlCommonUtils.changeObjectProperty(ConfigTags.PROPERTY_TYPE.FONT,
							clsCommonHbControlDetails.getFontTypePath());

		} catch (Exception e) {
			// Any failure during setup is only logged, leaving the view with whatever fields were
			// assigned before the exception.
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * Last accepted text; a null or "null" argument keeps it, so after setData("abc") a later
	 * setData(null) shows "abc" again.
	 */
	private String data = "";

	@Override
	public void setData(String lbldata, ControlDetails clsControlDetails) {
		this.clsControlDetails = clsControlDetails;
		if (lbldata != null && !lbldata.equalsIgnoreCase("null"))
			data = lbldata;
		// The trimmed text goes through the overridden setText, while the map below stores the
		// untrimmed value.
		this.setText(data.trim());
		if (getCommonHbControlDetails() != null) {
			if (this.getMapData() == null)
				this.setMapData(new LinkedHashMap<String, Object>());
			this.getMapData().put(getCommonHbControlDetails().getControlIDText(),
							data);
		}
	}

	@Override
	public Object getControlObject() {
		return this;
	}

	@Override
	public String getData() {
		// Reads the displayed text, so for HTML content this is the rendered plain text from the
		// span, not the original markup.
		data = String.valueOf(this.getText());
		return data;
	}

	public void setData(LinkedHashMap<String, Object> data) {
		if (clsCommonHbControlDetails != null) {
			// Picks the value stored under this control's data key from the given map.
			setData(getCommonHbControlDetails().getValueFromKey(data,
							clsCommonHbControlDetails.getHbData()), clsControlDetails);
		}
	}

	public void setData(LinkedHashMap<String, Object> data, String ControlIdText) {
		if (!TextUtils.isEmpty(ControlIdText)) {
			// Adopts the caller's map as this view's map; the id text argument is only checked for
			// being non-empty.
			this.setMapData((data));
			setData(getCommonHbControlDetails().getValueFromKey(data,
							clsCommonHbControlDetails.getHbData()), clsControlDetails);
		}
	}

	/**
	 * Any setText call made from TextView's own constructor runs before this class's fields are
	 * set, so it takes a plain-text branch.
	 */
	@Override
	public void setText(CharSequence text, BufferType type) {
		try {
			if (isHtmlDataDisplay()) {
				// Empty text, or no image parser, skips HTML parsing and is shown as given.
				if (!TextUtils.isEmpty(text) && clsUrlimageparser != null) {
					htmlSpan = Html.fromHtml(String.valueOf(text), clsUrlimageparser, null);
					super.setText(htmlSpan, type);
				} else {
					super.setText(text, type);
				}
			} else
				super.setText(text, type);
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	@Override
	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}

	public void setCommonHbControlDetails(
					HBControlCommonDetails commonHbControlDetails) {
		this.clsCommonHbControlDetails = commonHbControlDetails;
	}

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
					// The badge colour is resolved from its name on every call; a value of "0"
					// hides the badge and any other value shows it.
					if (isBadgeDisplayEnable()) {
						if (badgeView == null) {
							badgeView = new HBBadgeView(context, this);
						}
						badgeView.setBadgePosition(getBadgePosition());
						badgeView.setBadgeBackgroundColor(UiControlsUtils
								.getColorFromName(context, getBadgeColor()));
						if (badgeView != null) {
							if ("0".equalsIgnoreCase(strPropertyValue)) {
								badgeView.hide(true);
							} else {
								badgeView.show(true);
							}
						}
					}
					break;
				case HIDE_BADGE:
					// Hides only an existing badge that is currently shown, so calling it before
					// any SHOW_BADGE does nothing.
					if (badgeView != null && badgeView.isShown()) {
						badgeView.hide();
					}
					break;
				case SET_BADGE_TEXT:
					// Setting badge text also creates and styles the badge view if needed, but
					// does not itself show or hide it.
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
				default:
					if (controlCommonUtils == null) {
						controlCommonUtils = new ControlCommonUtils(context, this,
								CONTROL_TYPE_ID, clsCommonHbControlDetails);
					}
					controlCommonUtils.changeObjectProperty(ePropertyType,
							strPropertyValue);
			}

		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	@Override
	public LinkedHashMap<String, Object> getMapData() {
		// Each call writes the current displayed text under the id text, overwriting what setData
		// stored, so the map reflects what is on screen.
		if (this.mapData == null)
			this.setMapData(new LinkedHashMap<String, Object>());
		this.mapData.put(getCommonHbControlDetails().getControlIDText(),
						String.valueOf(this.getText()));
		return mapData;
	}

	@Override
	public void setMapData(LinkedHashMap<String, Object> mapData) {
		this.mapData = mapData;
	}

	public boolean isHtmlDataDisplay() {
		return htmlDataDisplay;
	}

	public void setHtmlDataDisplay(boolean htmlDataDisplay) {
		this.htmlDataDisplay = htmlDataDisplay;
	}

	public boolean isIs_scrollable() {
		return is_scrollable;
	}

	public void setIs_scrollable(boolean is_scrollable) {
		this.is_scrollable = is_scrollable;
	}

	@Override
	public Object getDataFromControl() {
		// Returns the same displayed text as getData.
		return getData();
	}

	public boolean isBadgeDisplayEnable() {
		return badgeDisplayEnable;
	}

	public void setBadgeDisplayEnable(boolean badgeDisplayEnable) {
		this.badgeDisplayEnable = badgeDisplayEnable;
	}

	public String getBadgeColor() {
		return badgeColor;
	}

	public void setBadgeColor(String badgeColor) {
		this.badgeColor = badgeColor;
	}

	public int getBadgePosition() {
		return badgePosition;
	}

	public void setBadgePosition(int badgePosition) {
		this.badgePosition = badgePosition;
	}
}
