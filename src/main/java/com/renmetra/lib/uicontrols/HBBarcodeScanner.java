/*
 * A Button that acts as a barcode-scanner control configured from XML attributes. The two-argument
 * constructor reads the common control details, font, state backgrounds and two barcode id
 * attributes, and it keeps any initial text as the control's data. The host calls init so that a
 * click can start the scanner through the control details' action handler. Data comes in through
 * the setData overloads, which can look up a value in a map by the configured hbData key. It goes
 * out through getData, getDataFromControl and getMapData, which read the current button text.
 * changeObjectProperty lets configuration change the value, visibility, colours, enabled state,
 * font, hbData key and background.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * @description : This class is used to create HBBarcodeScanner.
 * 
 */
public class HBBarcodeScanner extends Button implements ICommonControlWork {

	private static final String LOG = HBButton.class.getName();
	
	private static final String BARCODE_IMAGE_ID="BarCodeImageId";
	
	private static final String BARCODE_TEXT_ID="BarCodeTextId";

	/**
	 * define Control type
	 */
	public static final int CONTROL_TYPE_ID = 1;

	private Context context;

	private Activity activity;

	private String strPackageName;

	private Typeface typeFont;

	private HBControlCommonDetails clsCommonHbControlDetails;

	private AttributeHandler clsAttributeHandler;

	private ControlDetails controlDetails;
	
	private LinkedHashMap<String, Object> mapData;
	
	private ControlWidget clsControlWidget;

	private ControlDetails clsControlDetails;
	
	private String barcodeImageId;

	private String barcodeTextId;

	/**
	 * onClick Listener for button
	 */
	private View.OnClickListener clickListner = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The click launches the scanner only while startScannerOnClick is set.
			// clsControlDetails is set only by init, so a click before init does nothing.
			if (startScannerOnClick && clsControlDetails != null) {
				clsControlDetails.getActionHandler().startBarcodeScanner(clsControlWidget,null);
			}
		}
	};
	
	/**
	 * Defaults to true, so a new scanner launches on click. Setting it to false keeps the button
	 * clickable, but the listener then does nothing.
	 */
	private boolean startScannerOnClick=true;

	/**
	 * setData data
	 */
	private String data = "";

	/**
	 * @param context
	 */
	public HBBarcodeScanner(Context context) {
		super(context);
		try {
			this.context = context;
			// This constructor only sets the context and namespace. It attaches no click listener
			// and reads no attributes, so clsCommonHbControlDetails stays null until
			// setCommonHbControlDetails is called. Until then, the map-based setData and
			// getMapData cannot resolve keys.
			strPackageName = "http://schemas.android.com/apk/res/" + context.getPackageName();
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * Initial setup from outer activity to know the parent activity for this button
	 * 
	 * @param activity
	 */
	public void init(Activity activity,ControlDetails clsControlDetails,ControlWidget clsControlWidget) {
		this.clsControlDetails=clsControlDetails;
		this.activity = activity;
		// The widget stored here is the one passed to startBarcodeScanner on every click.
		this.clsControlWidget = clsControlWidget;
	}
	
	/**
	 * @param context
	 * @param attrs
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public HBBarcodeScanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The listener is attached before the try block, so clicks are wired even if attribute
		// parsing throws.
		setOnClickListener(clickListner);
		try {
			strPackageName = "http://schemas.android.com/apk/res/" + context.getPackageName();
			clsAttributeHandler = new AttributeHandler(context, attrs, strPackageName);
			// getResourceEntryName needs the view to have an id. Without one it throws, and the
			// catch skips the rest of this setup.
			clsCommonHbControlDetails = clsAttributeHandler.getControlCommonDetail(getId(), context.getResources().getResourceEntryName(getId()), CONTROL_TYPE_ID);
			setFontFromAssets(clsCommonHbControlDetails.getFontTypePath());
			// Both ids are read from attributes in the app's own namespace and are only stored for
			// the getters.
			setBarcodeImageId(UiControlsUtils.getAttrsValue(strPackageName, attrs, BARCODE_IMAGE_ID, this.context));
			setBarcodeTextId(UiControlsUtils.getAttrsValue(strPackageName, attrs, BARCODE_TEXT_ID, this.context));
			// A state-list background is built only when at least one of the selected, checked,
			// focused or pressed images is configured. Otherwise the background from the XML
			// stays.
			if (!TextUtils.isEmpty(getCommonHbControlDetails().getSelectedStateImage()) || !TextUtils.isEmpty(getCommonHbControlDetails().getStrCheckedStateImage()) || !TextUtils.isEmpty(getCommonHbControlDetails().getStrFocusedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails().getStrPressedStateImage())) {
				// setBackground exists only from API 16. Older devices use View's
				// setBackgroundDrawable(Drawable), which is not the String overload in this class.
				if (android.os.Build.VERSION.SDK_INT > 15) {
					this.setBackground(clsCommonHbControlDetails.getDrawableState(context));
				} else {
					this.setBackgroundDrawable(clsCommonHbControlDetails.getDrawableState(context));
				}
			}
			// The XML text becomes the starting data, so a later setData with a null value still
			// shows it. For example, with XML text "Scan", setData(null, d) displays "Scan".
			if (!TextUtils.isEmpty(getText())) {
					data = (String) getText();
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
	}

	/**
	 * @param strImageName
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setBackgroundDrawable(String strImageName) {
		try {

			// An empty name leaves the background unchanged. The extension is stripped first, so
			// "scan_bg.png" resolves the drawable named "scan_bg".
			if (!TextUtils.isEmpty(strImageName)) {
				strImageName = CommonUtils.getFileNameWithoutExtension(strImageName);
				if (android.os.Build.VERSION.SDK_INT > 15) {
					this.setBackground(getResources().getDrawable(UiControlsUtils.getDrawableResourceIdFromName(context, strImageName)));
				} else {
					this.setBackgroundDrawable(getResources().getDrawable(UiControlsUtils.getDrawableResourceIdFromName(context, strImageName)));
				}
			}

		} catch (Exception e) {
			LOGHB.e(LOG + " setBackgroundDrawable ", e.getMessage());
		}
	}

	public void setImageURL(String source) {

	}

	/**
	 * set text color from a color string
	 * 
	 * @param textColor
	 */
	public void setHbTextColor(String textColor) {
		try {
			setTextColor(UiControlsUtils.getColorFromName(this.context, textColor));
		} catch (Exception e) {
			LOGHB.e(LOG + " setHbTextColor ", e.getMessage());
		}
	}

	/**
	 * set background color from a color string
	 * 
	 * @param backGroundColor
	 */
	public void setHbBackgroundColor(String backGroundColor) {
		try {
			setBackgroundColor(UiControlsUtils.getColorFromName(this.context, backGroundColor));
		} catch (Exception e) {
			LOGHB.e(LOG + " setHbBackgroundColor ", e.getMessage());
		}
	}

	/**
	 * @param strFontType
	 */
	public void setFontFromAssets(String strFontType) {
		try {
			if (!TextUtils.isEmpty(strFontType)) {
				// strFontType is a path inside the assets folder. A missing or bad file throws and
				// is only logged.
				typeFont = Typeface.createFromAsset(context.getAssets(), strFontType);
				this.setTypeface(typeFont);
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}

	}

	/**
	 * Need to set setData to button for passing Data to button
	 * 
	 * @param btndata
	 * @param clsControlDetails
	 */
	public void setData(String btndata, ControlDetails clsControlDetails) {
		this.controlDetails = clsControlDetails;
		// Java null and the literal text "null" in any case are both ignored, and the previous
		// data is kept. The data is stored untrimmed but shown trimmed: "  ABC " is displayed as
		// "ABC".
		if (btndata != null && !btndata.equalsIgnoreCase("null")) {
			data = btndata;
		}
		this.setText(data.trim());
	}

	@Override
	public Object getControlObject() {
		return this;
	}

	public String getData() {
		// The current text overwrites the stored data, so the trimmed or edited text is what
		// callers receive.
		data = String.valueOf(getText());
		return data;
	}

	public void setData(LinkedHashMap<String, Object> data) {
		if (clsCommonHbControlDetails != null) {
			// The value is looked up under the hbData key from the attributes. The controlDetails
			// last given to setData(String, ControlDetails) is reused.
			setData(getCommonHbControlDetails().getValueFromKey(data, clsCommonHbControlDetails.getHbData()), controlDetails);
		}
	}

	public void setData(LinkedHashMap<String, Object> data, String key) {
		// The key argument is only checked for emptiness. The lookup uses the hbData key, and the
		// map is also kept as mapData.
		if (!TextUtils.isEmpty(key)) {
			setMapData(data);
			setData(getCommonHbControlDetails().getValueFromKey(data, clsCommonHbControlDetails.getHbData()), controlDetails);
		}
	}

	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}

	public void setCommonHbControlDetails(HBControlCommonDetails clsCommonHbControlDetails) {
		this.clsCommonHbControlDetails = clsCommonHbControlDetails;
	}

	@Override
	public Object getDataFromControl() {
		return getData();
	}

	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropeType, String strPropertyKey, String strPropertyValue, ArrayList<Object> listData) {
		try {
			switch (ePropeType) {
			case VALUE:
				setData(strPropertyValue, controlDetails);
				break;
			case HIDDEN:
				// "0" shows the control and any other value hides it with GONE, so it takes no
				// layout space. A null value throws and is caught and logged below.
				if (strPropertyValue.equalsIgnoreCase("0")) {
					setVisibility(View.VISIBLE);
				} else {
					setVisibility(View.GONE);
				}
				break;
			case TEXT_COLOR:
				setHbTextColor(strPropertyValue);
				break;
			case BG_COLOR:
				setHbBackgroundColor(strPropertyValue);
				break;
			case DISABLED:
				// As with HIDDEN, "0" enables the control; every other value disables it.
				setEnabled(strPropertyValue.equalsIgnoreCase("0"));
				break;
			case FONT:
				setFontFromAssets(strPropertyValue);
				break;
			case HBDATA:
				// Changing hbData changes which key later map-based setData calls read.
				getCommonHbControlDetails().setHbData(strPropertyValue);
				break;
			case BACKGROUND:
				setBackgroundDrawable(strPropertyValue);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	@Override
	public LinkedHashMap<String, Object> getMapData() {
		// The map is created on first use.
		if (mapData == null) {
			setMapData(new LinkedHashMap<String, Object>());
		}
		// Each call writes the current text under the control's id text into the stored map. If
		// that map came from setData(map, key), the caller's map is updated too. For example, id
		// "scan1" with text "123" puts scan1 → 123.
		mapData.put(getCommonHbControlDetails().getControlIDText(), getText());
		return mapData;
	}

	@Override
	public void setMapData(LinkedHashMap<String, Object> data) {
		this.mapData = data;
	}
	
	public boolean isStartScannerOnClick() {
		return startScannerOnClick;
	}

	public void setStartScannerOnClick(boolean startScannerOnClick) {
		this.startScannerOnClick = startScannerOnClick;
	}

	public String getBarcodeImageId() {
		return barcodeImageId;
	}

	public void setBarcodeImageId(String barcodeImageId) {
		this.barcodeImageId = barcodeImageId;
	}

	public String getBarcodeTextId() {
		return barcodeTextId;
	}

	public void setBarcodeTextId(String barcodeTextId) {
		this.barcodeTextId = barcodeTextId;
	}
}
