/*
 * Android Button that reads custom XML attributes into shared control details, sets a state-based
 * background, applies a font, and moves its text in and out as strings or map entries. The
 * two-argument constructor builds AttributeHandler, then HBControlCommonDetails, then
 * ControlCommonUtils; setData, changeObjectProperty and getMapData later read those details. The
 * Context-only constructor builds none of them, so setCommonHbControlDetails must be called before
 * setData or getMapData, which dereference the details.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * This class is responsible for creating HBButton control and attaching all
 * properties to the control.
 * 
 */
public class HBButton extends Button implements ICommonControlWork {

	/**
	 * Last text exchanged with callers; it starts empty so the trim in setData works before any
	 * text is set.
	 */
	private String data = "";
	/**
	 * <code>CONTROL_TYPE_ID</code> static member of type integer means unique
	 * id of the control.
	 */
	public static final int CONTROL_TYPE_ID = 2;
	private static final String LOG = HBButton.class.getName();
	private Context context;
	/**
	 * Created empty on first getMapData, or replaced by the caller's map in setData(map, key).
	 */
	private LinkedHashMap<String, Object> mapData;
	private ControlCommonUtils controlCommonUtils;
	/**
	 * Assigned only by setData(String, ControlDetails); other setData paths pass it back
	 * unchanged, so it is null until that call.
	 */
	private ControlDetails clsControlDetails;
	private HBControlCommonDetails clsCommonHbControlDetails;
	private String strPackageName;
	private AttributeHandler clsAttributeHandler;

	/**
	 * {@inheritDoc}
	 */
	public HBButton(Context context) {
		super(context);
		try {
			this.context = context;
			// Namespace URI under which the custom attributes are looked up for this app package.
			strPackageName = "http://schemas.android.com/apk/res/"
					+ context.getPackageName();
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public HBButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		try {
			strPackageName = "http://schemas.android.com/apk/res/"
					+ context.getPackageName();
			clsAttributeHandler = new AttributeHandler(context, attrs,
					strPackageName);
			// getResourceEntryName throws for a view declared without an id; the catch below
			// absorbs it and leaves controlCommonUtils null, which changeObjectProperty then
			// creates on demand.
			clsCommonHbControlDetails = clsAttributeHandler
					.getControlCommonDetail(this.getId(), context
							.getResources().getResourceEntryName(this.getId()),
							CONTROL_TYPE_ID);
			// The background is replaced only if a selected, checked, focused or pressed image is
			// named; a normal-state image alone leaves the XML background.
			if (!TextUtils.isEmpty(getCommonHbControlDetails()
					.getSelectedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrCheckedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrFocusedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrPressedStateImage())) {
				// setBackground exists from API 16; older devices take the deprecated setter with
				// the same drawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					setBackground(clsCommonHbControlDetails
							.getDrawableState(context));
				} else {
					setBackgroundDrawable(clsCommonHbControlDetails
							.getDrawableState(context));
				}
			}
			if (!TextUtils.isEmpty(getText())) {
				// Keeps the XML text as the starting data, so a later setData with null still
				// shows it.
				data = (String) getText();
			}
			controlCommonUtils = new ControlCommonUtils(this.context, this,
					CONTROL_TYPE_ID, clsCommonHbControlDetails);
			controlCommonUtils
					.changeObjectProperty(ConfigTags.PROPERTY_TYPE.FONT,
							clsCommonHbControlDetails.getFontTypePath());
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}

	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {

		super.setOnClickListener(l);
	}

	/**
	 * Sets a local drawable resource, looked up by file name without
	 * extension, as background. Remote image URLs are ignored.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setBackgroundDrawable(String strImageName) {
		try {
			// Empty names and http or https URLs are skipped, leaving the current background.
			if (!TextUtils.isEmpty(strImageName)
					&& !strImageName.startsWith("http://")
					&& !strImageName.startsWith("https://")) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					// Drawables are found by resource name, so "icon.png" becomes "icon" before
					// lookup.
					strImageName = CommonUtils
							.getFileNameWithoutExtension(strImageName);
					this.setBackground(getResources().getDrawable(
							UiControlsUtils.getDrawableResourceIdFromName(
									context, strImageName)));
				} else {
					strImageName = CommonUtils
							.getFileNameWithoutExtension(strImageName);
					this.setBackgroundDrawable(getResources().getDrawable(
							UiControlsUtils.getDrawableResourceIdFromName(
									context, strImageName)));
				}

			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setBackgroundDrawable ", e.getMessage());
		}
	}

	public void setImageURL(String source) {

	}

	/**
	 * This method set text color for control. Use color name which is set in
	 * colors.xml.
	 * 
	 * @param textColor
	 *            name of the color.
	 */
	public void setHbTextColor(String textColor) {
		try {
			// The color is resolved by name from resources; on failure the error is logged and the
			// color stays unchanged.
			setTextColor(UiControlsUtils.getColorFromName(context, textColor));
		} catch (Exception e) {
			LOGHB.e(LOG + " setHbTextColor ", e.getMessage());
		}
	}

	/**
	 * This method set background color to control. Use color name which is set
	 * in colors.xml.
	 * 
	 * @param backGroundColor
	 *            background color to set.
	 */
	public void setHbBackgroundColor(String backGroundColor) {
		try {
			setBackgroundColor(UiControlsUtils.getColorFromName(context,
					backGroundColor));
		} catch (Exception e) {
			LOGHB.e(LOG + " setHbBackgroundColor ", e.getMessage());
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setData(String btndata, ControlDetails clsControlDetails) {

		this.clsControlDetails = clsControlDetails;
		// Null or the text "null" in any case keeps the previous data; setData("NULL", d) re-shows
		// the old text.
		if (btndata != null && !btndata.equalsIgnoreCase("null")) {
			data = btndata;
		}
		// Only the displayed text is trimmed; the field keeps any surrounding spaces.
		setText(data.trim());
		// A resource id of 0 means no animation; otherwise it restarts on every setData.
		if (getCommonHbControlDetails().getAnimation().getResourceId() != 0) {
			Animation animation = AnimationUtils
					.loadAnimation(context, getCommonHbControlDetails()
							.getAnimation().getResourceId());
			startAnimation(animation);
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getControlObject() {
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getData() {
		// Re-reads the current text so later setText calls are returned, not a stale value.
		data = String.valueOf(getText());
		return data;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getDataFromControl() {
		return getData();
	}

	/**
	 * Sets the value stored in the map under this control's data key.
	 */
	public void setData(LinkedHashMap<String, Object> data) {
		if (clsCommonHbControlDetails != null) {
			setData(getCommonHbControlDetails().getValueFromKey(data,
					clsCommonHbControlDetails.getHbData()), clsControlDetails);
		}
	}

	public void setData(LinkedHashMap<String, Object> data, String key) {
		// The key only gates the call; the value is looked up under the hbData key, and the map is
		// kept so getMapData writes back into it.
		if (!TextUtils.isEmpty(key)) {
			setMapData(data);
			setData(getCommonHbControlDetails()
					.getValueFromKey(data, clsCommonHbControlDetails
							.getHbData()), clsControlDetails);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}

	public void setCommonHbControlDetails(HBControlCommonDetails clsCommonHb) {
		clsCommonHbControlDetails = clsCommonHb;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropeType,
			String strPropertyKey, String strPropertyValue,
			ArrayList<Object> listData) {
		try {
			switch (ePropeType) {
			case VALUE:
				setData(strPropertyValue, clsControlDetails);
				break;
			case HIGHLIGHTED:
				// "1" shows the pressed-state image and any other value the normal one; both go
				// through the name-based setter, so URL names are ignored.
				if ("1".equalsIgnoreCase(strPropertyValue)) {
					setBackgroundDrawable(getCommonHbControlDetails().getStrPressedStateImage());
				} else {
					setBackgroundDrawable(getCommonHbControlDetails().getNormalStateImage());
				}
				break;
			case HBDATA:
				// Changes the key that map-based setData uses for later lookups.
				getCommonHbControlDetails().setHbData(strPropertyValue);
				break;
			default:
				// Covers the constructor paths that never reached ControlCommonUtils creation.
				if (controlCommonUtils == null) {
					controlCommonUtils = new ControlCommonUtils(context, this,
							CONTROL_TYPE_ID, clsCommonHbControlDetails);
				}
				controlCommonUtils.changeObjectProperty(ePropeType,
						strPropertyValue);
				break;
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * Returns the map data with this control's current text stored under its
	 * control id.
	 * 
	 * @return the map data
	 */
	@Override
	public LinkedHashMap<String, Object> getMapData() {
		if (mapData == null) {
			setMapData(new LinkedHashMap<String, Object>());
		}
		// Stores the CharSequence from getText under the control id text, overwriting that entry
		// on each call.
		mapData.put(getCommonHbControlDetails().getControlIDText(), getText());
		return mapData;
	}

	@Override
	public void setMapData(LinkedHashMap<String, Object> mapData) {
		this.mapData = mapData;
	}

}
