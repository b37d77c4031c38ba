package com.renmetra.lib.uicontrols;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The Class HBSeekbar.
 */
public class HBSeekbar extends SeekBar implements ICommonControlWork {

	/** The data. */
	private String data = "";

	/** The Constant LOG. */
	private static final String LOG = HBSeekbar.class.getName();

	/** Control Type Id for HBSeekbar. */
	public static final int CONTROL_TYPE_ID = 31;

	/** The map data. */
	private LinkedHashMap<String, Object> mapData;

	/** The context. */
	private Context context;

	/** The control common utils. */
	private ControlCommonUtils controlCommonUtils;

	/** Hold the common properties of control. */
	private HBControlCommonDetails clsCommonHbControlDetails;

	/** The cls Attribute Handler. */
	private AttributeHandler clsAttributeHandler;

	/** The current android package name. */
	private String strPackageName;

	/** The control Details. */
	private ControlDetails controlDetails;

	/**
	 * Instantiates a new hB seekbar.
	 * 
	 * @param context
	 *            the context
	 */
	public HBSeekbar(Context context) {
		super(context);
		try {
			this.context = context;
			strPackageName = "http://schemas.android.com/apk/res/"
					+ this.context.getPackageName();

		} catch (Exception e) {
			// Failures are only logged, leaving later fields null.
			LOGHB.e(LOG, "HBSeekbar " + e.getMessage());
		}
	}

	/**
	 * Instantiates a new hB seekbar.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public HBSeekbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			this.context = context;
			strPackageName = "http://schemas.android.com/apk/res/"
					+ this.context.getPackageName();

			// The namespace URI is built from the app's own package name, so custom attributes are
			// read under that app's res namespace.
			clsAttributeHandler = new AttributeHandler(this.context, attrs,
					strPackageName);

			String strResourceId = "";
			// Resource ids are only looked up when positive, since a view without an id has none
			// and the lookup would throw.
			if (getId() > 0)
				strResourceId = context.getResources().getResourceEntryName(
						getId());

			setCommonHbControlDetails(clsAttributeHandler
					.getControlCommonDetail(getId(), strResourceId,
							CONTROL_TYPE_ID));
			// Seeds the stored value from the progress set by XML, so getData works before any
			// setData call.
			data = String.valueOf(getProgress());
			controlCommonUtils = new ControlCommonUtils(this.context, this,
					CONTROL_TYPE_ID, clsCommonHbControlDetails);
		} catch (Exception e) {
			LOGHB.e(LOG, "HBSeekbar " + e.getMessage());
		}
	}

	@Override
	public LinkedHashMap<String, Object> getMapData() {
		if (mapData == null) {
			setMapData(new LinkedHashMap<String, Object>());
		}
		// The map entry is refreshed on every read, keyed by the control's id text, so callers
		// always get the current value.
		mapData.put(getCommonHbControlDetails().getControlIDText(),
				String.valueOf(getData()));
		return mapData;
	}

	@Override
	public void setMapData(LinkedHashMap<String, Object> depositMap) {
		mapData = depositMap;
	}

	@Override
	public void setData(String strData, ControlDetails clsControlDetails) {
		controlDetails = clsControlDetails;
		// A null value or the literal text "null" keeps the previous value rather than clearing
		// it.
		if (strData != null && !strData.equalsIgnoreCase("null"))
			data = strData;
		// An empty value falls back to "0", so parseInt never sees an empty string.
		if (TextUtils.isEmpty(data))
			data = "0";
		// Integer.parseInt throws NumberFormatException for non-numeric text such as "12.5";
		// such text is logged and the stored value falls back to the current progress.
		try {
			setProgress(Integer.parseInt(data));
		} catch (NumberFormatException e) {
			LOGHB.e(LOG, "setData " + e.getMessage());
			data = String.valueOf(getProgress());
		}
		if (getMapData() == null) {
			setMapData(new LinkedHashMap<String, Object>());
		}
		getMapData().put(getCommonHbControlDetails().getControlIDText(), data);
	}

	@Override
	public Object getDataFromControl() {
		return getData();
	}

	@Override
	public Object getControlObject() {
		return this;
	}

	@Override
	public String getData() {
		return String.valueOf(getProgress());
	}

	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType,
			String strPropertyKey, String strPropertyValue,
			ArrayList<Object> listData) {
		switch (ePropertyType) {
		case VALUE:
			// VALUE updates go through setData so the progress, stored text and map stay in step;
			// other properties go to the shared utilities.
			setData(strPropertyValue, controlDetails);
			break;

		default:
			controlCommonUtils.changeObjectProperty(ePropertyType,
					strPropertyValue);
			break;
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

}
