/*
 * A RadioGroup that reads custom XML attributes into shared control details, sets a state-drawable
 * background when any state image is configured, and reports a checked flag as text. Data comes in
 * through setData, either as a raw string or as a map entry chosen by the details' hbData key. It
 * is matched against ConfigTags.BOOLEAN_VALUES, and a false result clears the selection.
 * changeObjectProperty checks a button by resource name, updates the lookup key, or passes other
 * properties to ControlCommonUtils. Only the attribute constructor creates the details and utils;
 * the one-argument constructor leaves them null.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HBRadioGroup extends RadioGroup implements ICommonControlWork {

	private ControlDetails clsControlDetails;
	private static final String LOG = HBRadioGroup.class.getName();
	private boolean isChecked = false;
	private String data;
	private String strPackageName;
	private Context context;
	public static final int CONTROL_TYPE_ID = 27;
	private HBControlCommonDetails clsCommonHbControlDetails;
	private AttributeHandler clsAttributeHandler;
	private ControlCommonUtils controlCommonUtils;
	private LinkedHashMap<String, Object> mapData;

	public HBRadioGroup(Context context) {
		super(context);
		try {
			this.context = context;
			// Namespace URI of the app's own resources, passed to AttributeHandler to read custom
			// attributes.
			strPackageName = "http://schemas.android.com/apk/res/"+ context.getPackageName();
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public HBRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			this.context = context;
			strPackageName = "http://schemas.android.com/apk/res/"+ context.getPackageName();
			clsAttributeHandler = new AttributeHandler(context, attrs,strPackageName);
			String entryname = "";
			// getId() is -1 when the view has no id, so the resource entry name is looked up only
			// for a real id.
			if (getId() > -1) {
				entryname = context.getResources().getResourceEntryName(getId());

			}
			clsCommonHbControlDetails = clsAttributeHandler.getControlCommonDetail(getId(),entryname,CONTROL_TYPE_ID);
			// The background is replaced only if at least one of the four state images is set;
			// otherwise the XML or theme background stays.
			if (!TextUtils.isEmpty(getCommonHbControlDetails().getSelectedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails().getStrCheckedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails().getStrFocusedStateImage())
					||!TextUtils.isEmpty(getCommonHbControlDetails().getStrPressedStateImage())) {
				// setBackground exists from API 16 (JELLY_BEAN), so older versions use
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					setBackground(clsCommonHbControlDetails.getDrawableState(this.context));	
				}
				else
				{
					setBackgroundDrawable(clsCommonHbControlDetails.getDrawableState(this.context));	
				}
				
				
			}
			controlCommonUtils = new ControlCommonUtils(context,this,CONTROL_TYPE_ID,clsCommonHbControlDetails);
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}

	}

	@Override
	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}

	public void setCommonHbControlDetails(
			HBControlCommonDetails clsCommonHbControlDetails) {
		this.clsCommonHbControlDetails = clsCommonHbControlDetails;
	}

	@Override
	public void setData(String radioBtnData,
			ControlDetails clsControlDetails) {

		try {
			this.clsControlDetails = clsControlDetails;
			// A null or literal "null" input keeps the previously stored data.
			if (radioBtnData != null && !radioBtnData.equalsIgnoreCase("null"))
				data = radioBtnData;
			// Numeric values are prefixed with "_" to match the BOOLEAN_VALUES constant names
			if(data.contains("1") || data.contains("0")){
				// For example, "1" becomes "_1" and "true" stays unchanged, and both are then
				// uppercased before the enum lookup.
				data = "_"+data;
			}
			if (ConfigTags.BOOLEAN_VALUES.isContains(data.toUpperCase()))
			{
				isChecked = ConfigTags.BOOLEAN_VALUES.valueOf(data.toUpperCase()).getBoolValue();				
				// Only a false value changes the selection; a true value just sets the flag and
				// checks no button.
				if (!isChecked) {					
					clearCheck();
				}
			}

		} catch (Exception e) {
			LOGHB.e(LOG
					+ " setData ", e.getMessage());
		}

	}

	@Override
	public Object getControlObject() {

		// Returns the view itself, not a wrapped copy.
		return HBRadioGroup.this;
	}

	@Override
	public Object getDataFromControl() {
		return getData();
	}

	@Override
	public String getData() {
		// Returns "true" or "false" from the last parsed value, not from which button is checked.
		return String.valueOf(isChecked);
	}

	public void setData(LinkedHashMap<String, Object> data, String key) {

		// An empty key leaves the map and data untouched; the value is then picked by hbData, not
		// by this key.
		if (!TextUtils.isEmpty(key)) {
			setMapData(data);
			setData(getCommonHbControlDetails().getValueFromKey(data,
					clsCommonHbControlDetails.getHbData()),clsControlDetails);

		} 
	}
	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType,
			String strPropertyKey, String strPropertyValue,
			ArrayList<Object> listData) {

		try {
			switch (ePropertyType) {
			case VALUE:
				if (!TextUtils.isEmpty(strPropertyValue)) {


					// "-1" and "0" both clear the selection through check(-1); any other value is
					// treated as a resource entry name and resolved to a view id.
					if(!strPropertyValue.equalsIgnoreCase("-1") && !strPropertyValue.equalsIgnoreCase("0")){
						int fillcolor = UiControlsUtils.getIdFromName(context, strPropertyValue);
						check(fillcolor);
					}
					else{
						check(-1);
					}


				}
				break;

				
			case HBDATA:
				getCommonHbControlDetails().setHbData(strPropertyValue);
				break;

			default:
				controlCommonUtils.changeObjectProperty(ePropertyType,strPropertyValue);
				break;

			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}

	}
	/**
	 * @return the mapData
	 */
	@Override
	public LinkedHashMap<String, Object> getMapData() {
		return mapData;
	}


	/**
	 * @param mapData the mapData to set
	 */
	@Override
	public void setMapData(LinkedHashMap<String, Object> mapData) {
		this.mapData = mapData;
	}
}
