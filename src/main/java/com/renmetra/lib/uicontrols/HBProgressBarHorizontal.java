/*
 * Turns a horizontal progress bar into a data-bound control whose value is a string holding an
 * integer progress. The XML constructor reads the control details from layout attributes through
 * AttributeHandler and seeds the value from the progress that was inflated. setData parses that
 * string into progress and mirrors it into a map keyed by the control's ID text.
 * changeObjectProperty sends VALUE back through setData, stores HBDATA on the details object, and
 * passes every other property to ControlCommonUtils, which is built around the details held at
 * construction.
 */
package com.renmetra.lib.uicontrols;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HBProgressBarHorizontal extends ProgressBar implements ICommonControlWork {

	private static final String LOG = HBProgressBarHorizontal.class.getName();

	private ControlDetails clsControlDetails;

	private LinkedHashMap<String, Object> mapData;

	private Context context = null;

	private String strPackageName;

	private AttributeHandler attributeHandler;

	private String data;
	private ControlCommonUtils controlCommonUtils;

	private HBControlCommonDetails hbCommonControlDetails;

	public static final int CONTROL_TYPE_ID = 25;

	public HBProgressBarHorizontal(Context context) {
		// Horizontal like the inflated bar; the default style is an indeterminate circle.
		super(context, null, android.R.attr.progressBarStyleHorizontal);
		this.context = context;
		// The app-specific XML namespace URI; the XML constructor hands it to AttributeHandler to
		// find custom attributes.
		strPackageName = "http://schemas.android.com/apk/res/"
				+ context.getPackageName();
		hbCommonControlDetails = new HBControlCommonDetails();
		controlCommonUtils = new ControlCommonUtils(context, this, CONTROL_TYPE_ID, hbCommonControlDetails);
	}

	public HBProgressBarHorizontal(Context context, AttributeSet attrs) {

		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		try {
			this.context = context;

			strPackageName = "http://schemas.android.com/apk/res/"
					+ this.context.getPackageName();
			attributeHandler = new AttributeHandler(this.context, attrs,
					strPackageName);
			String strResourceName = "";
			// Without an android:id, getId() returns View.NO_ID (-1), and looking up its entry
			// name would throw, so the name stays empty.
			if (getId() > 0) {
				strResourceName = context.getResources().getResourceEntryName(
						getId());
			}

			setCommonHbControlDetails(attributeHandler.getControlCommonDetail(
					getId(), strResourceName, CONTROL_TYPE_ID));

			// Seeds the value from the inflated progress, so android:progress="40" makes getData()
			// return "40" before any setData call.
			this.data = String.valueOf(getProgress());
			
			controlCommonUtils=new ControlCommonUtils(this.context, this,CONTROL_TYPE_ID,hbCommonControlDetails);
			

		} catch (Exception e) {
			LOGHB.e(LOG, "HBSeekbar " + e.getMessage());
		}

	}

	@Override
	public LinkedHashMap<String, Object> getMapData() {
		return mapData;
	}

	@Override
	public void setMapData(LinkedHashMap<String, Object> mapData) {
		this.mapData = mapData;
	}

	@Override
	public Object getControlObject() {
		return this;
	}

	@Override
	public void setData(String data, ControlDetails clsControlDetails) {
		this.clsControlDetails = clsControlDetails;

		// The literal text "null", in any case, is treated like a null argument, so the previous
		// value is kept.
		if (data != null && !data.equalsIgnoreCase("null"))
			this.data = data;

		// An empty or unset value falls back to "0", giving progress 0.
		if (TextUtils.isEmpty(this.data))
			this.data = "0";

		// Integer.parseInt throws NumberFormatException on non-numeric text such as "abc" or
		// "12.5"; such text is logged and the stored value falls back to the current progress.
		// ProgressBar clamps the parsed value to its max.
		try {
			setProgress(Integer.parseInt(this.data));
		} catch (NumberFormatException e) {
			LOGHB.e(LOG, "setData " + e.getMessage());
			this.data = String.valueOf(getProgress());
		}
		// The map is created lazily on the first setData call and is reused after that.
		if (getMapData() == null)
			setMapData(new LinkedHashMap<String, Object>());
		// Each call overwrites the single entry under this control's ID text with the value that
		// was actually applied.
		getMapData().put(getCommonHbControlDetails().getControlIDText(),
				this.data);

	}

	@Override
	public Object getDataFromControl() {
		return getData();
	}

	@Override
	public String getData() {
		return data;
	}

	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType,
			String strPropertyKey, String strPropertyValue,
			ArrayList<Object> listData) {
		switch (ePropertyType) {
		case VALUE:
			// Passes the details from the last setData call again, because this path has no new
			// details of its own.
			setData(strPropertyValue, this.clsControlDetails);
			break;
		case HBDATA:
			hbCommonControlDetails.setHbData(strPropertyValue);
			break;
		default:
			controlCommonUtils.changeObjectProperty(ePropertyType, strPropertyValue);
			break;
		}

	}

	public String getPackageName() {
		return strPackageName;
	}

	public void setPackageName(String strPackageName) {
		this.strPackageName = strPackageName;
	}

	@Override
	public HBControlCommonDetails getCommonHbControlDetails() {
		return hbCommonControlDetails;
	}

	public void setCommonHbControlDetails(HBControlCommonDetails clsCommonHbControlDetails) {
		this.hbCommonControlDetails = clsCommonHbControlDetails;
	}

}
