/*
 * An EditText that reads its custom XML attributes into shared control details, sets a state-image
 * background and a font when inflated, and moves its text to and from maps and property changes.
 * Text comes in through the setData overloads or a VALUE property change. It goes out through
 * getData, getDataFromControl and getMapData, which all read the live text. Only the attribute-set
 * constructor creates clsCommonHbControlDetails and controlCommonUtils. With the single-argument
 * constructor, map-based setData, HIGHLIGHTED and HBDATA changes, and getMapData need
 * setCommonHbControlDetails to be called first.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HBEditText extends EditText implements ICommonControlWork {

	/**
	 * The constructor passes this value through the constant to ControlCommonUtils, and also as
	 * the literal 9 to getControlCommonDetail.
	 */
	public static final int CONTROL_TYPE_ID = 9;
	private static final String LOG = HBEditText.class.getName();
	private HtmlImageParser clsUrlimageparser = null;
	private Spanned htmlSpan = null;

	private LinkedHashMap<String, Object> mapData;
	private ControlCommonUtils controlCommonUtils;
	private Typeface typeFont;
	/**
	 * Caches the last text. setData leaves it unchanged for null or "null" input, and getData
	 * overwrites it with the untrimmed live text.
	 */
	private String data = "";
	private Context context;
	private String strPackageName;

	private AttributeHandler clsAttributeHandler;
	private HBControlCommonDetails clsCommonHbControlDetails;
	private ControlDetails clsControlDetails;

	public HBEditText(Context context) {
		super(context);
		this.context = context;
		// Namespace URI for this app's custom attributes: the fixed prefix followed by the package
		// name.
		strPackageName = "http://schemas.android.com/apk/res/"
				+ context.getPackageName();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public HBEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Any setup exception is swallowed, so the view still inflates, but every field not yet
		// assigned stays null.
		try {

			strPackageName = "http://schemas.android.com/apk/res/"
					+ context.getPackageName();
			this.context = context;

			clsAttributeHandler = new AttributeHandler(context, attrs,
					strPackageName);
			clsUrlimageparser = new HtmlImageParser(super.getRootView(),context);

			// Without a positive id the name stays empty, since getResourceEntryName would fail
			// for an id that is not a resource.
			String name = "";
			if (getId() > 0)
				name = context.getResources().getResourceEntryName(getId());
			clsCommonHbControlDetails = clsAttributeHandler
					.getControlCommonDetail(getId(), name, 9);
			// The background is replaced only if at least one of the selected, checked, focused or
			// pressed images is set. A normal-state image alone keeps the XML background.
			if (!TextUtils.isEmpty(getCommonHbControlDetails()
					.getSelectedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrCheckedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrFocusedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrPressedStateImage())) {
				// setBackground exists only from API 16, so older releases use the deprecated
				// setBackgroundDrawable(Drawable).
				if (android.os.Build.VERSION.SDK_INT > 15) {
					setBackground(clsCommonHbControlDetails
							.getDrawableState(this.context));
				} else {
					setBackgroundDrawable(clsCommonHbControlDetails
							.getDrawableState(this.context));
				}

			}

			controlCommonUtils = new ControlCommonUtils(this.context, this, CONTROL_TYPE_ID, clsCommonHbControlDetails);
			// The font path from the attributes is applied through the shared utils rather than
			// through setFontFromAssets.
			controlCommonUtils.changeObjectProperty(ConfigTags.PROPERTY_TYPE.FONT, clsCommonHbControlDetails.getFontTypePath());
		 
		} catch (Exception e) {

		}

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setBackgroundDrawable(String strImageName) {
		try {

			if (!TextUtils.isEmpty(strImageName)) {
				// Drops the extension, so "bg_box.png" becomes "bg_box" and matches a drawable
				// resource name.
				strImageName = CommonUtils.getFileNameWithoutExtension(strImageName);
				if (android.os.Build.VERSION.SDK_INT > 15) {
					setBackground(getResources().getDrawable(
							UiControlsUtils.getDrawableResourceIdFromName(
									context, strImageName)));

				} else
					setBackgroundDrawable(getResources().getDrawable(
							UiControlsUtils.getDrawableResourceIdFromName(
									context, strImageName)));

			}

		} catch (Exception e) {
			// A failure, such as an unknown resource name, is only logged and the background stays
			// as it was.
			LOGHB.e(LOG + " setBackgroundDrawable ", e.getMessage());
		}

	}

	public void setFontFromAssets(String strFontType) {
		try {
			if (!TextUtils.isEmpty(strFontType)) {
				// The path is relative to the assets folder, for example "fonts/a.ttf".
				typeFont = Typeface.createFromAsset(context.getAssets(),
						strFontType);
				setTypeface(typeFont);
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	public void setData(String edttxtData, ControlDetails clsControlDetails) {
		try {
			this.clsControlDetails = clsControlDetails;
			// The cached copy skips null and "null", but setText below still receives edttxtData,
			// so the visible text changes anyway.
			if (edttxtData != null && !edttxtData.equalsIgnoreCase("null")) {
				this.data = new String(edttxtData);
			}
			this.setText(edttxtData);
		} catch (Exception e) {
			LOGHB.e(LOG + " setData ", e.getMessage());
		}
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
		// Reads the current text so user edits are included. Only the returned value is trimmed.
		data = String.valueOf(this.getText());
		return data.trim();
	}

	public void setData(LinkedHashMap<String, Object> data) {
		// Uses the control's hbData as the key into the map.
		setData(getCommonHbControlDetails().getValueFromKey(data,
				clsCommonHbControlDetails.getHbData()), clsControlDetails);
	}

	public void setData(LinkedHashMap<String, Object> data, String key) {
		// An empty key makes the call do nothing. The key is not used for the lookup, which still
		// uses hbData. The map is kept so that getMapData later writes into it.
		if (!TextUtils.isEmpty(key)) {
			setMapData(data);
			setData(getCommonHbControlDetails().getValueFromKey(data,
					clsCommonHbControlDetails.getHbData()), clsControlDetails);
		}
	}

	public void setText(CharSequence text, TextView.BufferType type) {
		try {
			// Exceptions from the framework setText are logged instead of thrown.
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
			case HIGHLIGHTED:
				// strPropertyValue = 1 then highlight property is set so set
				// the pressed state image
				if ("1".equalsIgnoreCase(strPropertyValue)) {
					setBackgroundDrawable(getCommonHbControlDetails()
							.getStrPressedStateImage());
				} else {
					// Any value other than "1", null included, restores the normal-state image.
					setBackgroundDrawable(getCommonHbControlDetails()
							.getNormalStateImage());
				}
				break;
			case HBDATA:
				// Changes only the key used by later map-based setData calls. The current text is
				// not refreshed.
				getCommonHbControlDetails().setHbData(strPropertyValue);
				break;
			default:
				// Only the type and value are forwarded. strPropertyKey and listData are dropped.
				controlCommonUtils.changeObjectProperty(ePropertyType,
						strPropertyValue);
				break;
			}

		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	@Override
	public LinkedHashMap<String, Object> getMapData() {
		if (mapData == null)
			setMapData(new LinkedHashMap<String, Object>());

		// Writes the current text under the control's id text, replacing the earlier entry. A map
		// passed to setMapData is changed in place.
		mapData.put(getCommonHbControlDetails().getControlIDText(),
				String.valueOf(getText()));
		return mapData;
	}

	@Override
	public void setMapData(LinkedHashMap<String, Object> mapData) {
		this.mapData = mapData;
	}

}
