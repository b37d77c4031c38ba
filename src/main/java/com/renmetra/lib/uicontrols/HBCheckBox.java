/*
 * A checkbox that keeps a string copy of its checked state and writes each setChecked call into
 * the current fragment's control map. The attribute constructor reads custom attributes, sets a
 * state drawable background when any state image is given, and applies a font. setData turns
 * incoming text into a BOOLEAN_VALUES name before calling setChecked. getData, getDataFromControl
 * and getMapData read the live checked state rather than the stored string, and errors in the
 * constructors and setters are logged instead of thrown.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.imageloading.ImageLoader;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.ConfigTags.BOOLEAN_VALUES;
import com.renmetra.lib.utils.common.ConfigTags.PROPERTY_TYPE;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * HB CheckBox class is an inherited class of CheckBox to display checkbox like control.
 */
public class HBCheckBox extends CheckBox implements ICommonControlWork {

    /**
     * Type id passed to both AttributeHandler and ControlCommonUtils so they treat this view as a
     * checkbox.
     */
    public static final int CONTROL_TYPE_ID = 5;

    private static final String LOG = HBCheckBox.class.getName();

    private ControlDetails clsControlDetails;

    /**
     * Starts as "false" and is set to "true" in the constructor if the XML marks the box checked.
     */
    private String data = "false";

    private Context context;

    private String strPackageName;

    private HBControlCommonDetails clsCommonHbControlDetails;

    private ImageLoader clsImageLoader;

    private AttributeHandler clsAttributeHandler;

    private LinkedHashMap<String, Object> mapData;

    private ControlCommonUtils controlCommonUtils;

    private String groupId;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public HBCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        try {
            // Namespace URI that AttributeHandler uses to find this app's custom attributes.
            strPackageName = "http://schemas.android.com/apk/res/" + context.getPackageName();
            clsAttributeHandler = new AttributeHandler(context, attrs, strPackageName);
            // A view id with no resource entry makes this lookup throw; the catch logs it, and the
            // details and utils fields stay null.
            clsCommonHbControlDetails = clsAttributeHandler.getControlCommonDetail(getId(),
                    context.getResources().getResourceEntryName(getId()), CONTROL_TYPE_ID);
            // A non-empty value for any one of the five state images is enough to replace the
            // background with the combined state drawable.
            if (!TextUtils.isEmpty(getCommonHbControlDetails().getSelectedStateImage())
                    || !TextUtils.isEmpty(getCommonHbControlDetails().getStrCheckedStateImage())
                    || !TextUtils.isEmpty(getCommonHbControlDetails().getStrFocusedStateImage())
                    || !TextUtils.isEmpty(getCommonHbControlDetails().getStrPressedStateImage())
                    || !TextUtils.isEmpty(getCommonHbControlDetails().getUnCheckedStateImage())) {
                // setBackground exists only from API 16, so older devices use
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    setBackground(clsCommonHbControlDetails.getDrawableState(this.context));
                } else {
                    setBackgroundDrawable(clsCommonHbControlDetails.getDrawableState(this.context));
                }
            }
            if (isChecked()) {
                data = "true";
            }
            controlCommonUtils = new ControlCommonUtils(this.context, this, CONTROL_TYPE_ID, clsCommonHbControlDetails);
            controlCommonUtils.changeObjectProperty(PROPERTY_TYPE.FONT, clsCommonHbControlDetails.getFontTypePath());

        } catch (Exception e) {
            LOGHB.e(LOG + " HBCheckBox ", e.getMessage());
        }
    }

    @Override
    public void setChecked(boolean bool) {
        try {
            super.setChecked(bool);
            // Read back after super so data matches the state the base class actually set.
            data = (isChecked()) ? "true" : "false";
            if (context != null) {
                // A context that is not an HBBaseActivity throws here and is logged, but data is
                // already updated.
                HBBaseActivity fragmentActivity = (HBBaseActivity) context;
                if (fragmentActivity != null && fragmentActivity.getCurrentFragment() != null) {
                    // The fragment's widget is found by this control's id text and stores "1"/"0",
                    // not "true"/"false".
                    ControlWidget clsWidget = (ControlWidget) fragmentActivity.getCurrentFragment().getMapAllControlDetails()
                            .get(clsCommonHbControlDetails.getControlIDText());
                    if (clsWidget != null) {
                        clsWidget.setData((isChecked()) ? "1" : "0");
                        clsWidget.setControlAsObject(this);
                        // Stored again under the widget's own id text so the map holds this view
                        // as its control object.
                        fragmentActivity.getCurrentFragment().getMapAllControlDetails().put(clsWidget.getStrIdText(), clsWidget);
                    }
                }
            }
        } catch (Exception exce) {
            LOGHB.e(LOG + " setChecked ", exce.getMessage());
        }
    }

    public HBCheckBox(Context context) {
        super(context);
        this.context = context;
        try {
            strPackageName = "http://schemas.android.com/apk/res/" + context.getPackageName();
        } catch (Exception e) {
            LOGHB.e(LOG, e.getMessage());
        }
    }

    @Override
    public void setData(String chkData, ControlDetails clsControlDetails) {
        try {
            // A null value or the text "null" keeps the previous data.
            if (chkData != null && !chkData.equalsIgnoreCase("null")) {
                data = chkData;
            }
            // numeric values are prefixed so they match the BOOLEAN_VALUES names
            if (data.contains("1") || data.contains("0")) {
                data = "_" + data;
            }
            // For example, "1" becomes "_1" and "true" becomes "TRUE"; a value that names no
            // BOOLEAN_VALUES entry leaves the checked state unchanged.
            if (BOOLEAN_VALUES.isContains(data.toUpperCase())) {
                setChecked(BOOLEAN_VALUES.valueOf(data.toUpperCase()).getBoolValue());
            }
        } catch (Exception e) {
            LOGHB.e(LOG, e.getMessage());
        }
    }

    public void setData(LinkedHashMap<String, Object> linkedHashMapData, String strMapIdText) {
        // An empty id text makes the whole call do nothing, including replacing the map.
        if (!TextUtils.isEmpty(strMapIdText)) {
            setMapData(linkedHashMapData);
            setData(getCommonHbControlDetails().getValueFromKey(linkedHashMapData,
                    clsCommonHbControlDetails.getHbData()), clsControlDetails);
        }
    }

    /**
     * @return the commonHbControlDetails
     */
    @Override
    public HBControlCommonDetails getCommonHbControlDetails() {
        return clsCommonHbControlDetails;
    }

    /**
     * @param commonHbControlDetailsParent
     *            the commonHbControlDetails to set
     */
    public void setCommonHbControlDetails(HBControlCommonDetails commonHbControlDetailsParent) {
        clsCommonHbControlDetails = commonHbControlDetailsParent;
    }

    @Override
    public void changeObjectProperty(PROPERTY_TYPE propertyType, String strPropertyKey, String strPropertyValue,
            ArrayList<Object> arrayList) {
        try {
            // The key string, not propertyType, chooses the branch; a key that names no
            // PROPERTY_TYPE throws and is only logged.
            PROPERTY_TYPE ePropeType = PROPERTY_TYPE.valueOf(strPropertyKey.toUpperCase());

            switch (ePropeType) {

                case VALUE:
                    setData(strPropertyValue, clsControlDetails);
                    break;
                case HBDATA:
                    // Changes the map key that the map-based setData reads its value from.
                    getCommonHbControlDetails().setHbData(strPropertyValue);
                    break;

                default:
                    // Other keys pass the propertyType argument, not the parsed key, to the shared
                    // utils.
                    controlCommonUtils.changeObjectProperty(propertyType, strPropertyValue);
                    break;
            }

        } catch (Exception e) {
            LOGHB.e(LOG, e.getMessage());
        }

    };

    @Override
    public LinkedHashMap<String, Object> getMapData() {
        if (mapData == null) {
            setMapData(new LinkedHashMap<String, Object>());
        }
        // Stores "true"/"false" under the control id text, unlike the "1"/"0" written to the
        // fragment's widget.
        mapData.put(getCommonHbControlDetails().getControlIDText(), String.valueOf(isChecked()));
        return mapData;
    }

    @Override
    public Object getDataFromControl() {
        // Maps the live state to "1" or "0".
        return (getData().equalsIgnoreCase("true")) ? "1" : "0";
    }
    
    @Override
    public Object getControlObject() {
        return this;
    }

    @Override
    public String getData() {
        // Overwrites data with the live state, so a prefixed value left by setData is discarded.
        data = String.valueOf(isChecked());
        return data;
    }

    @Override
    public void setMapData(LinkedHashMap<String, Object> linkedHashMapData) {
        this.mapData = linkedHashMapData;
    }

    public String getGroupId() {
        return groupId;
    }

    public  void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
