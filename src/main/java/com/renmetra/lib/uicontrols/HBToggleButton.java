package com.renmetra.lib.uicontrols;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Toggle control that keeps a string copy of its checked state and mirrors every change into the
 * current fragment's control map.
 */
public class HBToggleButton extends ToggleButton implements
		ICommonControlWork {
	/** Class name use for logging purpose */
	private static final String LOG = HBToggleButton.class.getName();
	/** Instance of Application Context */
	private Context context;
	/** Contains common details of Html Control which need to show over UI */
	private HBControlCommonDetails clsCommonHbControlDetails;
	/** Initialize a AttributeHandler class instance */
	private AttributeHandler clsAttributeHandler;
	/** Store checked state of Control */
	private String data = "false" ;
	/** Store Package name of xml file */
	private String strPackageName;
	/** Store LinkedHashMap of data of the control */
	private LinkedHashMap<String, Object> mapData;
	/** Store information of current control paramater */
	private ControlDetails clsControlDetails;
	/** Store Group id if control is group as tab , or combine with any other group */
	private String groupId;
	/** Store ControlCommonUtils class object which help to changed property of Control */
	private ControlCommonUtils controlCommonUtils;
	/** Store Type of Html Control **/
	public static final int CONTROL_TYPE_ID = 35 ;
	/**
	 * Constructor of HBToggleButton Class
	 * 
	 * @param context
	 *            Instance of context(Activity/Application)
	 */
	public HBToggleButton(Context context) {
		super(context);
		this.context = context;
		try {
			// This is the namespace under which this app's custom XML attributes are read.
			this.strPackageName = "http://schemas.android.com/apk/res/"
					+ context.getPackageName();
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}

	}

	/**
	 * Constructor of HBToggleButton Class
	 * 
	 * @param context
	 *            Instance of context(Activity/Application)
	 * @param attrs
	 *            Contain attribute string which define in xml file
	 */
	public HBToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		try {
			this.strPackageName = "http://schemas.android.com/apk/res/"
					+ context.getPackageName();
			clsAttributeHandler = new AttributeHandler(context, attrs,
					strPackageName);
			// The entry-name lookup needs a resource id, so a control declared without an id falls
			// into the catch below, leaving the details and utils unset.
			clsCommonHbControlDetails = clsAttributeHandler.getControlCommonDetail(getId(), context
					.getResources().getResourceEntryName(getId()),CONTROL_TYPE_ID);
			// The state drawable replaces the default button image only when at least one state
			// image is configured.
			if (!TextUtils.isEmpty(getCommonHbControlDetails()
					.getSelectedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrCheckedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrFocusedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrPressedStateImage())) {
				this.setButtonDrawable(clsCommonHbControlDetails
						.getDrawableState(this.context));
			}
			// This keeps data in step with a checked state declared in the layout, which otherwise
			// would stay "false".
			if (isChecked()) {
				data = "true";
			}
			// The one-argument constructor never creates this helper, so properties routed to it
			// end in the catch of changeObjectProperty.
			controlCommonUtils = new ControlCommonUtils(this.context, this, CONTROL_TYPE_ID, clsCommonHbControlDetails);
			controlCommonUtils.changeObjectProperty(ConfigTags.PROPERTY_TYPE.FONT, clsCommonHbControlDetails.getFontTypePath());
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * Set checked state of Control and change data according to checked state
	 * of control like parent checked true , set value of data as true if
	 * unchecked data contain false value
	 * 
	 * 
	 * @param check
	 *            true if control is checked else false if not
	 */
	@Override
	public void setChecked(boolean check) {
		// The super call must come first so that isChecked() below already reflects the new state.
		super.setChecked(check);
		if (check) {
			data = "true";
		} else {
			data = "false";
		}
		if (context != null) {
			// This block runs only when the context is an HBBaseActivity with a current fragment.
			// The map is updated only if it already holds an entry for this control's id.
			if (context instanceof HBBaseActivity
					&& clsCommonHbControlDetails != null
					&& ((HBBaseActivity) context).getCurrentFragment() != null) {
				ControlWidget control = (ControlWidget) ((HBBaseActivity) context)
						.getCurrentFragment().getMapAllControlDetails()
						.get(clsCommonHbControlDetails.getControlIDText());
				if (control != null) {
					// The fragment map stores "1"/"0", while data here holds "true"/"false".
					control.setData(isChecked() ? "1" : "0");
					control.setControlAsObject(this);
					((HBBaseActivity) context).getCurrentFragment()
							.getMapAllControlDetails()
							.put(control.getStrIdText(), control);
				}
			}
		}
	}

	/**
	 * Set data to control in text
	 * 
	 * @param chkData
	 *            String of checked data
	 * @param clsControlDetails
	 *            Instance of Control's Information which implement ICommonControlWork interface
	 */
	@Override
	public void setData(String chkData, ControlDetails clsControlDetails) {
		try {
			this.clsControlDetails = clsControlDetails;
			if (chkData != null) {
				// The literal text "null" (in any case) is treated like a missing value, so data
				// keeps its previous content.
				if (!chkData.equalsIgnoreCase("null"))
					data = chkData;
			}
			// Values containing "1" or "0" get a "_" prefix before the enum lookup, since a Java
			// enum constant name cannot start with a digit. For example, "1" becomes "_1" and "0"
			// becomes "_0". Any value containing those digits is prefixed, so "10" becomes "_10".
			if (data.contains("1") || data.contains("0")) {
				data = "_".concat(data);
			}
			// The state changes only when the value names a BOOLEAN_VALUES constant. Otherwise the
			// checked state stays as it was, while data still holds the unmatched text.
			if (ConfigTags.BOOLEAN_VALUES.isContains(data)) {
				this.setChecked(ConfigTags.BOOLEAN_VALUES.valueOf(
						data.toUpperCase()).getBoolValue());
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setData ", e.getMessage());
		}
	}

	/**
	 * Return data of Control
	 * 
	 * @return The data of type Object which return data of control in String Format 
	 */
	@Override
	public Object getDataFromControl() {
		return getData();
	}

	/**
	 * Return the Control itself
	 * @return The object of control which implement ICommonControlWork Interface
	 * @see ICommonControlWork
	 * 
	 */
	@Override
	public Object getControlObject() {
		return this;
	}

	/**
	 * Return data of Control in string
	 * @return The object of control data
	 */
	@Override
	public String getData() {
		// The value is rebuilt from isChecked() on every call, so callers always get "true" or
		// "false", whatever setData stored last.
		data = String.valueOf(this.isChecked());
		return data;
	}

	/**
	 * Set LinkedHashMap of data to Control and call getValueFromKey()
	 * for getting value according to data source
	 * 
	 * @param data		Contain the information of data source values and their getter key
	 * @param key		Data is only applied if this key is not empty
	 */
	public void setData(LinkedHashMap<String, Object> data, String key) {
		// An empty key makes the whole call a no-op, so the stored map is not replaced.
		if (!TextUtils.isEmpty(key)) {
			setMapData(data);
			// This reuses the ControlDetails from the last setData(String, ControlDetails) call,
			// which is null if none was made.
			setData(getCommonHbControlDetails().getValueFromKey(data,
					clsCommonHbControlDetails.getHbData()), this.clsControlDetails);
		}
	}

	/**
	 * Change the Specific property of the Control
	 * @param ePropertyType
	 * 		This is the Type of Property which we have to change ,Here VALUE, HBDATA, value exists
	 * @param strPropertyKey	
	 * 		Key of the property
	 * @param strPropertyValue
	 * 		If Property type is dimension or String then it is use to change	
	 * @param listData
	 * 		List data of the property
	 */
	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType,
			String strPropertyKey, String strPropertyValue,
			ArrayList<Object> listData) {
		try {
			switch (ePropertyType) {
			case VALUE:
				setData(strPropertyValue, this.clsControlDetails);
				break;

			case HBDATA:
				// This only stores the new key. The shown value is not refreshed until setData is
				// called with a map.
				getCommonHbControlDetails().setHbData(strPropertyValue);
				break;

			default:
				controlCommonUtils.changeObjectProperty(ePropertyType, strPropertyValue);
				break;
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * Get LinkedHashMap of control data
	 * @return LinkedHashMap<String, Object> contain information of data of Control
	 */
	@Override
	public LinkedHashMap<String, Object> getMapData() {
		// The map is created on first use. Every call overwrites this control's entry with the
		// current checked state as "true"/"false".
		if (mapData == null) {
			setMapData(new LinkedHashMap<String, Object>());
		}
		mapData.put(getCommonHbControlDetails().getControlIDText(),
				String.valueOf(isChecked()));
		return mapData;
	}

	/**
	 * Set LinkedHashMap of Control contain information of data source
	 */
	@Override
	public void setMapData(LinkedHashMap<String, Object> mapData) {
		this.mapData = mapData;
	}

	/**
	 * Return group id of control
	 * @return String of group id
	 */
	public String getGroupId() {
		return groupId;
	}

	/**
	 * Set group id of Control
	 * @param groupId String of group id
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * Get Html Control common details
	 * @return HBControlCommonDetails Contain information of Control application common details
	 */
	@Override
	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}

	/**
	 * Set Html Control common details
	 */
	public void setCommonHbControlDetails(HBControlCommonDetails object) {

		this.clsCommonHbControlDetails = object;
	}
}
