package com.renmetra.lib.uicontrols;

import com.renmetra.lib.utils.common.ConfigTags;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Common contract for form controls: property changes, stored details, and data in and out.
 */
public interface ICommonControlWork {

	public abstract void changeObjectProperty(
			ConfigTags.PROPERTY_TYPE ePropertyType, String strPropertyKey,
			String strPropertyValue, ArrayList<Object> listData);

	public abstract HBControlCommonDetails getCommonHbControlDetails();

	public abstract LinkedHashMap<String, Object> getMapData();

	public abstract void setMapData(LinkedHashMap<String, Object> mapData);

	/**
	 * The value read from the control, for collecting form data.
	 */
	public abstract Object getDataFromControl();

	/**
	 * Returns the object behind this control.
	 */
	public abstract Object getControlObject();

	/**
	 * Sets the data of the control.
	 * 
	 * @param chkData
	 * @param clsControlDetails
	 *            details about the control
	 */
	public abstract void setData(String chkData, ControlDetails clsControlDetails);

	/**
	 * The control's current data as a string.
	 */
	public abstract String getData();
}
