/*
 * Extends CheckedTextView into a configurable checkbox-like control that reads its settings from
 * XML attributes, keeps a string copy of its checked state and mirrors that state into the hosting
 * fragment's control registry. The attribute constructor builds an HBControlCommonDetails through
 * AttributeHandler, then applies a state-based background and a font. Syncing works only after
 * that constructor has run, since setChecked needs both the stored context and those details. Data
 * arrives as strings through setData, or as a row map whose value is found with getValueFromKey.
 * It leaves as "true"/"false" through getData and getMapData, or as "1"/"0" through
 * getDataFromControl.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HBCheckedTextView extends CheckedTextView  implements ICommonControlWork {

	private static final String LOG = HBToggleButton.class.getName();
	private String strPackageName;
	private AttributeHandler clsAttributeHandler;
	private HBControlCommonDetails clsCommonHbControlDetails;
	public static final int CONTROL_TYPE_ID = 6;
	/**
	 * Mirrors the checked state as text; getData and setChecked overwrite it, while setData may
	 * briefly hold other input before matching it.
	 */
	private String data = "false";
	private ControlDetails clsControlDetails;
	private LinkedHashMap<String, Object> mapData;
	private ControlCommonUtils controlCommonUtils;
		/**
		 * Assigned only in the attribute constructor, so a view built with the single-argument
		 * constructor keeps a null context and setChecked never syncs.
		 */
		private Context context;
	/**
     * Constructor with parameter Context
     * @param context current context
     */
	public HBCheckedTextView(Context context) {
		super(context);
		// Only the namespace is prepared on this path; the details and controlCommonUtils stay
		// null, so getMapData throws a NullPointerException and property changes only log.
		try{
			strPackageName = "http://schemas.android.com/apk/res/"
					+ context.getPackageName();
		}
		catch(Exception e){
			LOGHB.e(LOG, e.getMessage());
		}
	}

	
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public HBCheckedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			this.context=context;
			strPackageName = "http://schemas.android.com/apk/res/"
					+ context.getPackageName();
		
			// The namespace URI built from the app's package is what AttributeHandler uses to read
			// the custom attributes.
			clsAttributeHandler = new AttributeHandler(context, attrs,
					strPackageName);
			clsCommonHbControlDetails = clsAttributeHandler
					.getControlCommonDetail(getId(), context.getResources()
							.getResourceEntryName(getId()),
							CONTROL_TYPE_ID);
			// A state background is installed only if a selected, checked, focused or pressed
			// image is set; an unchecked or normal image alone leaves the default background, even
			// though getDrawableState would use it.
			if (!TextUtils.isEmpty(getCommonHbControlDetails()
					.getSelectedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrCheckedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrFocusedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrPressedStateImage())) {
				
				// setBackground exists from API 16; older devices fall back to the deprecated
				// setBackgroundDrawable, which the annotations above silence.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				  setBackground(clsCommonHbControlDetails.getDrawableState(this.context));
				else
				  setBackgroundDrawable(clsCommonHbControlDetails.getDrawableState(this.context));
			}
			
			if (isChecked()) {
				data = "false";
			}
			controlCommonUtils=new ControlCommonUtils(this.context, this,CONTROL_TYPE_ID, clsCommonHbControlDetails);
			controlCommonUtils.changeObjectProperty(ConfigTags.PROPERTY_TYPE.FONT, clsCommonHbControlDetails.getFontTypePath());
		}

		catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.CheckedTextView#setChecked(boolean)
	 */
	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		data = String.valueOf(checked);
		// Both are null while the superclass constructor runs and for views made with the
		// single-argument constructor; the local state still updates, but nothing is pushed to the
		// fragment.
		if(context!=null && clsCommonHbControlDetails!=null)
		{
			// Context wrappers are unwrapped; no sync happens if no HBBaseActivity hosts the view.
			HBBaseActivity baseActivity = findBaseActivity(context);
			if (baseActivity != null) {
				if (baseActivity.getCurrentFragment() != null) 
				{
					// The registry entry is found by this control's ID text and receives "1" or
					// "0" plus a reference to this view, then is stored back under its own ID
					// text.
					ControlWidget control = (ControlWidget) baseActivity.getCurrentFragment().getMapAllControlDetails()
							.get(clsCommonHbControlDetails.getControlIDText());
					if (control != null) {
						control.setData(isChecked()?"1":"0");
						control.setControlAsObject(this);
						baseActivity.getCurrentFragment().getMapAllControlDetails()
							.put(control.getStrIdText(),control);
					}
					
				}
			}
		}
	}

	/**
	 * This method set data to control
	 * 
	 * @param chkData
	 *            Data of control
	 */
	@Override
	public void setData(String chkData, ControlDetails clsControlDetails) {
		try{
			// A null input, or the literal "null" that getValueFromKey yields for a key mapped to
			// null, keeps the previous data.
			if (chkData != null && !chkData.equalsIgnoreCase("null"))
				data = chkData;
			// Any value containing a 1 or 0 gets an underscore prefix before the enum lookup, so
			// "1" becomes "_1"; text such as "true" passes unchanged and is uppercased only for
			// valueOf.
			if (data.contains("1") || data.contains("0"))
				data = "_"+data;
			// If no BOOLEAN_VALUES entry matches, the checked state is left unchanged.
			if (ConfigTags.BOOLEAN_VALUES.isContains(data)) 
				setChecked(ConfigTags.BOOLEAN_VALUES.valueOf(data.toUpperCase()).getBoolValue());
		}catch (Exception e) {
			LOGHB.e(LOG +" setData ", e.getMessage());
		}

	}

	/**
	 * This method set data to control
	 * 
	 * @param data
	 *            Hashmap
	 */
	public void setData(LinkedHashMap<String, Object> data,String dataName) {
		// An empty dataName skips both storing the map and reading from it; the value is looked up
		// with the hbData key.
		if(!TextUtils.isEmpty(dataName)){
			setMapData(data);
			setData(getCommonHbControlDetails().getValueFromKey(data, clsCommonHbControlDetails.getHbData()),this.clsControlDetails);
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
		try{
			// The branch is picked from the key string, not from ePropertyType; an unknown or null
			// key throws inside the try and is only logged.
			ConfigTags.PROPERTY_TYPE ePropeType=ConfigTags.PROPERTY_TYPE.valueOf(strPropertyKey.toUpperCase());
			switch (ePropeType) {
			case VALUE:
				// parseBoolean is true only for "true" in any case, so "1" unchecks the view.
				setChecked(Boolean.parseBoolean(String.valueOf(strPropertyValue)));
				break;
			case HBDATA:
				getCommonHbControlDetails().setHbData(strPropertyValue);
				break;
			default:
				controlCommonUtils.changeObjectProperty(ePropertyType, strPropertyValue);
				break;
			}
		}catch (Exception e) {
			LOGHB.e(LOG,e.getMessage());
		}
	
	}

	@Override
	public LinkedHashMap<String, Object> getMapData() {
		// The same map is reused across calls, so this control's entry is overwritten with the
		// current "true"/"false" each time while other entries stay.
		if(mapData==null)
			setMapData(new LinkedHashMap<String, Object>());
		mapData.put(getCommonHbControlDetails().getControlIDText(), String.valueOf(isChecked()));
		return mapData;
	}

	@Override
	public Object getDataFromControl() {
		// getData re-reads isChecked, so this is "1" when checked and "0" otherwise, whatever
		// setData last stored.
		return (getData().equalsIgnoreCase("true")?"1":"0");
	}

	@Override
	public Object getControlObject() {

		return this;
	}

	@Override
	public String getData() {
		data=String.valueOf(isChecked());
		return data;
	}

	/* (non-Javadoc)
	 * @see com.renmetra.lib.uicontrols.ICommonControlWork#setMapData(java.util.LinkedHashMap)
	 */
	@Override
	public void setMapData(LinkedHashMap<String, Object> mapData) {
		this.mapData=mapData;
	}

	/**
	 * Stops at the first HBBaseActivity in the chain, or returns null at a context that wraps
	 * nothing further.
	 */
	private static HBBaseActivity findBaseActivity(Context ctx) {
		while (ctx != null) {
			if (ctx instanceof HBBaseActivity)
				return (HBBaseActivity) ctx;
			if (!(ctx instanceof ContextWrapper))
				return null;
			ctx = ((ContextWrapper) ctx).getBaseContext();
		}
		return null;
	}

}
