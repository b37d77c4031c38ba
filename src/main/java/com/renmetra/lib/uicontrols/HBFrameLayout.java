/*
 * Provides a FrameLayout that reads custom attributes from its XML under the app's own resource
 * namespace and builds an HBControlCommonDetails record through AttributeHandler. That record
 * drives an optional state background, a font set through ControlCommonUtils, and a
 * keyboard-events flag. Later property changes go through changeObjectProperty, which stores
 * HBDATA values in the record and passes other keys to ControlCommonUtils. The data methods of
 * ICommonControlWork hold nothing here: setters ignore input and getters return empty strings or
 * null. The one-argument constructor leaves the details record and the utils unset.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags.PROPERTY_TYPE;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HBFrameLayout extends FrameLayout implements
        ICommonControlWork, IKeyBoardEventsEnable {

    private static final String LOG = HBFrameLayout.class.getName();

    public static final int CONTROL_TYPE_ID = 12;

    private String strPackageName;

    private AttributeHandler clsAttributeHandler;

    private HBControlCommonDetails clsCommonHbControlDetails;

    /**
     * Read from the isKeyBoardEventsEnable attribute, defaulting to false when absent.
     */
    private boolean KeyBoardShowHideEvents = false;

    private Context context;

    private static final String KEYBOARD_EVENTS_ENABLE = "isKeyBoardEventsEnable";

    private ControlCommonUtils controlCommonUtils;

    public HBFrameLayout(Context context) {
        super(context);
        this.context = context;
        // Custom attributes are looked up under this namespace URI, so XML must declare its prefix
        // with the same app package.
        strPackageName = "http://schemas.android.com/apk/res/"
                + context.getPackageName();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public HBFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            this.context = context;
            strPackageName = "http://schemas.android.com/apk/res/"
                    + context.getPackageName();
            clsAttributeHandler = new AttributeHandler(context, attrs,
                    strPackageName);
            String name = "";
            // A view without an id has a non-positive id, and looking up its entry name would
            // throw, so the name stays empty then.
            if (getId() > 0)
                name = context.getResources().getResourceEntryName(getId());
            clsCommonHbControlDetails = clsAttributeHandler
                    .getControlCommonDetail(getId(), name,CONTROL_TYPE_ID);
            setKeyBoardShowHideEvents(attrs.getAttributeBooleanValue(
                    strPackageName, KEYBOARD_EVENTS_ENABLE, false));

			// The XML background is replaced only when at least one of the four state images is
			// set; otherwise it is kept.
			if (!TextUtils.isEmpty(getCommonHbControlDetails().getSelectedStateImage()) ||
                    !TextUtils.isEmpty(getCommonHbControlDetails().getStrCheckedStateImage()) 
                    || !TextUtils.isEmpty(getCommonHbControlDetails().getStrFocusedStateImage()) ||
                    !TextUtils.isEmpty(getCommonHbControlDetails().getStrPressedStateImage())){
	            // SDK above 15 means API 16 or later, where setBackground exists; older devices
	            // use setBackgroundDrawable.
	            if(Build.VERSION.SDK_INT > 15)
	                setBackground(clsCommonHbControlDetails.getDrawableState(this.context));
	            else
	                setBackgroundDrawable(clsCommonHbControlDetails.getDrawableState(this.context));
	        }
            
            controlCommonUtils = new ControlCommonUtils(this.context,this , CONTROL_TYPE_ID, clsCommonHbControlDetails);
			controlCommonUtils.changeObjectProperty(PROPERTY_TYPE.FONT, clsCommonHbControlDetails.getFontTypePath());
			
        } catch (Exception e) {
            // Any failure above is logged and construction goes on, so fields assigned after the
            // failing step stay null.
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
    public void setMapData(LinkedHashMap<String, Object> map) {

    }

    @Override
    public LinkedHashMap<String, Object> getMapData() {
        return null;
    }

    @Override
    public String getData() {
        return "";
    }

    @Override
    public Object getDataFromControl() {
        return "";
    }

    @Override
    public void setData(String data, ControlDetails clsControlDetails) {

    }

    @Override
    public Object getControlObject() {
        return this;
    }

    @Override
    public void changeObjectProperty(PROPERTY_TYPE ePropertyType,
            String strPropertyKey, String strPropertyValue,
            ArrayList<Object> listData) {
        try {
            // The key, not ePropertyType, picks the branch: "hbData" uppercases to HBDATA and is
            // stored in the details. Any other key naming a constant passes ePropertyType and the
            // value to the utils. A key naming no constant makes valueOf throw
            // IllegalArgumentException.
            PROPERTY_TYPE ePropeType = PROPERTY_TYPE.valueOf(strPropertyKey.toUpperCase());
            switch (ePropeType) {
                case HBDATA:
                    getCommonHbControlDetails().setHbData(strPropertyValue);
                    break;
                default:
		    		controlCommonUtils.changeObjectProperty(ePropertyType, strPropertyValue);
                break;
            }
        } catch (Exception e) {
            // An IllegalArgumentException is logged twice, first with the method name in the tag.
            if(e instanceof IllegalArgumentException)
                LOGHB.e(LOG + " changeObjectProperty ", e.getMessage());
            LOGHB.e(LOG, e.getMessage());
        }
    }

    @Override
    public boolean isKeyBoardEventsEnable() {
        // Answers the interface query from the same flag set at construction.
        return isKeyBoardShowHideEvents();
    }

    public boolean isKeyBoardShowHideEvents() {
        return KeyBoardShowHideEvents;
    }

    public void setKeyBoardShowHideEvents(boolean keyBoardShowHideEvents) {
        KeyBoardShowHideEvents = keyBoardShowHideEvents;
    }
}
