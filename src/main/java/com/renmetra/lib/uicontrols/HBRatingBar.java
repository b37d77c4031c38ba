/*
 * A RatingBar control that takes its settings from XML attributes through AttributeHandler and
 * reports its rating as a string through the shared control interface. The two-argument
 * constructor builds the common details, may apply a state-based background, records the initial
 * rating and creates a ControlCommonUtils for generic property changes. The one-argument
 * constructor sets only the package name. Values come in through setData or changeObjectProperty.
 * They go out through getData, which re-reads the rating, and getMapData, which stores the held
 * string.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * <code> HBRatingBar </code> is custom control which inherits
 * <code>RatingBar</code>. HBRatingBar used for adding star on your canvas.
 * <br>
 * <i>For every method Overview please go through {@link ControlCommonUtils}.</i>
 * 
 * @see {@link ICommonControlWork}
 * 
 */
public class HBRatingBar extends RatingBar implements ICommonControlWork {
	
	public static final int CONTROL_TYPE_ID = 28;
	private String strPackageName;
	private Context context;
	AttributeHandler clsAttributeHandler;
	private HBControlCommonDetails clsCommonHbControlDetails;
	private ControlCommonUtils controlCommonUtils;
	private ControlDetails clsControlDetails;
	private static final String LOG = HBRatingBar.class.getName();
	private OnRatingBarChangeListener ratechangeListner;
	private LinkedHashMap<String, Object> mapData;
	private String data;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public HBRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			this.context = context;
			// Namespace URI that AttributeHandler uses to find this app's custom attributes.
			strPackageName = "http://schemas.android.com/apk/res/" + context.getPackageName();
			clsAttributeHandler = new AttributeHandler(context, attrs, strPackageName);
			// A view without an ID gets an empty entry name instead of a resource lookup on NO_ID.
			clsCommonHbControlDetails = clsAttributeHandler.getControlCommonDetail(getId(), getId() != View.NO_ID ? context.getResources().getResourceEntryName(getId()) : "", CONTROL_TYPE_ID);
			// The background is replaced only when at least one of the four state images is
			// configured.
			if (!TextUtils.isEmpty(getCommonHbControlDetails().getSelectedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails().getStrCheckedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails().getStrFocusedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails().getStrPressedStateImage())) {
				// setBackground needs API 16, so level 15 and below use setBackgroundDrawable.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					setBackground(clsCommonHbControlDetails.getDrawableState(this.context));
				} else {
					setBackgroundDrawable(clsCommonHbControlDetails.getDrawableState(this.context));
				}
			}
			// Seeds data from the initial rating so getMapData has a value before any setData
			// call.
			data = String.valueOf(getRating());
			controlCommonUtils = new ControlCommonUtils(this.context, this, CONTROL_TYPE_ID, clsCommonHbControlDetails);
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	public HBRatingBar(Context context) {
		super(context);
		try {
			strPackageName = "http://schemas.android.com/apk/res/" + context.getPackageName();
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	@Override
	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}

	public void setCommonHbControlDetails(HBControlCommonDetails clsCommonHbControlDetails) {
		this.clsCommonHbControlDetails = clsCommonHbControlDetails;
	}

	@Override
	public Object getControlObject() {
		return this;
	}

	@Override
	public Object getDataFromControl() {
		return getData();
	}

	@Override
	public String getData() {
		data = String.valueOf(getRating());
		return data;
	}

	@Override
	public void setData(String data, ControlDetails clsControlDetails) {
		this.clsControlDetails = clsControlDetails;
		try {
			// A null or literal "null" input keeps the previous value: after "3.5",
			// setData("null", d) applies 3.5 again.
			if (data != null && !data.equalsIgnoreCase("null")) {
				this.data = data;
			}
			// A blank value resets the rating to 0. A non-numeric string makes parseFloat throw,
			// which is logged below; the rating is unchanged but data keeps that string.
			if (!TextUtils.isEmpty(this.data.trim()))
				setRating(Float.parseFloat(this.data));
			else
				setRating(0);
		} catch (Exception e) {
			if (e instanceof ClassCastException) {
				LOGHB.e(LOG, " Set data in rating : " + e.getMessage());
			}
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * strKeyForData only gates the call; the lookup key is the details' HB data value, and the
	 * previously stored ControlDetails is reused.
	 */
	public void setData(LinkedHashMap<String, Object> map, String strKeyForData) {
		if (!TextUtils.isEmpty(strKeyForData)) {
			setMapData(map);
			setData(getCommonHbControlDetails().getValueFromKey(map, clsCommonHbControlDetails.getHbData()),clsControlDetails);
		}
	}

	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType, String strPropertyKey,
			String strPropertyValue, ArrayList<Object> listData) {
		try {
			// VALUE goes through setData, HBDATA changes the key used by the map overload of
			// setData, and any other type is handed to controlCommonUtils.
			switch (ePropertyType) {
			case VALUE:
				setData(strPropertyValue,clsControlDetails);
				break;
			case HBDATA:
				getCommonHbControlDetails().setHbData(strPropertyValue);
				break;
			default:
				controlCommonUtils.changeObjectProperty(ePropertyType, strPropertyValue);
				break;
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " changeObjectProperty ", e.getMessage());
		}
	}

	@Override
	public LinkedHashMap<String, Object> getMapData() {
		// The map may be one given to setMapData, so this put writes into the caller's map.
		if (mapData == null)
			setMapData(new LinkedHashMap<String, Object>());
		// Stores the held data string, not the live rating; call getData first to refresh it.
		mapData.put(getCommonHbControlDetails().getControlIDText(), data);
		return mapData;
	}

	@Override
	public void setMapData(LinkedHashMap<String, Object> mapData) {
		this.mapData = mapData;
	}
}
