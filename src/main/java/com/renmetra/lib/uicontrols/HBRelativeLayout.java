/*
 * A RelativeLayout container set up from custom XML attributes read in the app's own resource
 * namespace. The attribute constructor builds the common control details through AttributeHandler,
 * applies a state background when any state image is given, and reads the swipe and keyboard-event
 * flags. When swiping is on, touch events also reach a ViewSwipeGesture, and each detected swipe
 * goes through the hosting HBBaseActivity's current fragment to its event handler, matched by this
 * control's ID text. The data getters return empty strings, so the layout contributes only an
 * empty value under its ID.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.uicontrols.ViewSwipeGesture.SimpleGestureListener;
import com.renmetra.lib.utils.common.ConfigTags.PROPERTY_TYPE;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HBRelativeLayout extends RelativeLayout implements ICommonControlWork , IKeyBoardEventsEnable
{
    /**
     * Type code given to AttributeHandler, getControlCommonDetail and ControlCommonUtils for this
     * kind of control.
     */
    public static final int CONTROL_TYPE_ID = 29;
    private static final String LOG = HBRelativeLayout.class.getName();
    private static final String SWIPE_ENABLE = "isSwipeEnable";
    private Context context;
    /**
     * Namespace URI built from the package name, against which the custom boolean attributes are
     * read.
     */
    private String strPackageName;
    private AttributeHandler clsAttributeHandler;
    private HBControlCommonDetails clsCommonHbControlDetails;
    private ControlCommonUtils controlCommonUtils;
    private boolean swipeEnable = false;
    private boolean KeyBoardShowHideEvents = false;
    
    private HBBaseActivity activity;
    private ViewSwipeGesture viewSwipeFilter = null;
    private static final String KEYBOARD_EVENTS_ENABLE = "isKeyBoardEventsEnable";
    private LinkedHashMap<String, Object> mapData;
    
    /**
     * Only the context and namespace are set here, so the attribute handler, control details and
     * utils stay null and swiping stays off.
     */
    public HBRelativeLayout(Context context)
    {
        super(context);
        this.context = context;
        strPackageName = "http://schemas.android.com/apk/res/" + context.getPackageName();
    }
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public HBRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // All setup sits in one try, so an exception is only logged and every field after the
        // failing step stays unset.
        try
        {
            this.context = context;
            strPackageName = "http://schemas.android.com/apk/res/" + context.getPackageName();
            clsAttributeHandler = new AttributeHandler(context, attrs, strPackageName);
            String name = "";
            // getId() is View.NO_ID (-1) when the XML gives no id, so the resource entry name is
            // looked up only for positive ids and otherwise stays empty.
            if (getId()>0)
            	name =  context.getResources().getResourceEntryName(getId());
            clsCommonHbControlDetails = clsAttributeHandler.getControlCommonDetail(getId(),name, CONTROL_TYPE_ID);
            
            setSwipeEnable(attrs.getAttributeBooleanValue(strPackageName, SWIPE_ENABLE, false));
            setKeyBoardShowHideEvents(attrs.getAttributeBooleanValue(strPackageName, KEYBOARD_EVENTS_ENABLE, false));
            // The state drawable is applied only if at least one of the selected, checked, focused
            // or pressed images is non-empty.
            if (!TextUtils.isEmpty(getCommonHbControlDetails().getSelectedStateImage()) 
            		|| !TextUtils.isEmpty(getCommonHbControlDetails().getStrCheckedStateImage())
            		|| !TextUtils.isEmpty(getCommonHbControlDetails().getStrFocusedStateImage())
            		|| !TextUtils.isEmpty(getCommonHbControlDetails().getStrPressedStateImage()))
            {
            	// setBackground exists from API 16, so 16 and above take it and older versions use
            	// setBackgroundDrawable.
            	if (Build.VERSION.SDK_INT > 15)
            		this.setBackground(clsCommonHbControlDetails.getDrawableState(this.context));
            	else
            		setBackgroundDrawable(clsCommonHbControlDetails.getDrawableState(this.context));
            }
            if (isSwipeEnable())
            {
            	// A clickable layout returns true from the base onTouchEvent, so it keeps getting
            	// the move and up events the gesture detector needs.
            	setClickable(true);
                viewSwipeFilter = new ViewSwipeGesture(context, simpleGesture, this);
            }
            
            controlCommonUtils = new ControlCommonUtils(this.context, this, CONTROL_TYPE_ID, clsCommonHbControlDetails);
        }
        catch (Exception aException)
        {
            LOGHB.e(LOG, aException.getMessage());
        }
    }
    
    /**
     * The listener reaches the swipe filter only if one was created, which happens only when
     * swiping was enabled in XML.
     */
    public void setSingleTapListner(ISingleTapListner listner)
    {
    	singleTapListner = listner;
    	if (viewSwipeFilter != null)
    		viewSwipeFilter.setSingleTapListner(listner);
    }
    private ISingleTapListner singleTapListner;
	public interface ISingleTapListner
    {
    	public void onSingleTap(View v);
    	
    }
   
    
    public void setData(String strData, ControlDetails clsControlDetails)
    {
    }

    /**
     * The map is created on first use, and each call rewrites the entry for this control's ID text
     * with getData(), which is "" here.
     */
    public LinkedHashMap<String, Object> getMapData() {
    	if (mapData == null)
    		this.setMapData(new LinkedHashMap<String, Object>());
    	this.mapData.put(getCommonHbControlDetails().getControlIDText(), getData());
		return mapData;
	}

	public void setMapData(LinkedHashMap<String, Object> mapData) {
		this.mapData = mapData;
	}

    public HBControlCommonDetails getCommonHbControlDetails()
    {
        return clsCommonHbControlDetails;
    }
    
    public void setCommonHbControlDetails(HBControlCommonDetails clsCommonHbControlDetails)
    {
        this.clsCommonHbControlDetails = clsCommonHbControlDetails;
    }
    
    public Object getControlObject()
    {
        return this;
    }
    
    public String getData()
    {
        return "";
    }
    
    public Object getDataFromControl()
    {
        return "";
    }
    
    public void changeObjectProperty(PROPERTY_TYPE ePropertyType, String strPropertyKey, String strPropertyValue, ArrayList<Object> aArrPropertyValue)
    {
        try
        {
            // The branch depends on strPropertyKey upper-cased, so "hbdata" selects HBDATA; a name
            // with no enum constant, such as "foo", makes valueOf throw IllegalArgumentException,
            // which is logged.
            PROPERTY_TYPE ePropeType = PROPERTY_TYPE.valueOf(strPropertyKey.toUpperCase());
            switch (ePropeType)
            {
            case HBDATA:
                getCommonHbControlDetails().setHbData(strPropertyValue);
                break;
            default:
                // Other keys are handed on with the ePropertyType argument, not the enum parsed
                // from the key.
                controlCommonUtils.changeObjectProperty(ePropertyType, strPropertyValue);
            }
        }
        catch (Exception ex)
        {
            if (ex instanceof IllegalArgumentException)
            {
                LOGHB.e(LOG + " " + "changeObjectProperty ", ex.getMessage());
            }
            LOGHB.e(LOG, ex.getMessage());
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// The swipe filter sees each event first and its result is ignored, so the base class's
    	// return value alone decides whether the event is consumed.
    	if (isSwipeEnable())
    		viewSwipeFilter.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
    
    // Forwards swipes on this layout to the current fragment's event handler
    private SimpleGestureListener simpleGesture = new SimpleGestureListener()
	{
		
		@Override
		public void onSwipe(int direction) {
			// The activity is cached on the first swipe by casting the context, so the context
			// must be an HBBaseActivity or the cast throws.
			if (activity == null )
				activity = (HBBaseActivity) context;
			// A swipe is passed on only when there is a current fragment with a control map
			// containing this control's ID text; otherwise it is dropped.
			if (activity != null && activity.getCurrentFragment() != null && activity.getCurrentFragment().getMapAllControlDetails() != null
					&& activity.getCurrentFragment().getMapAllControlDetails().containsKey(getCommonHbControlDetails().getControlIDText())) 
			{
				ControlWidget clsControlWidget = (ControlWidget) activity.getCurrentFragment().getMapAllControlDetails().get(getCommonHbControlDetails().getControlIDText());
	        	activity.getCurrentFragment().getClsControlDetails().getEventHandler().onViewSwiped(direction, clsControlWidget);
			}
		}
	};

	public boolean isSwipeEnable()
	{
		return swipeEnable;
	}

	public void setSwipeEnable(boolean swipeEnable)
	{
		this.swipeEnable = swipeEnable;
	}

	@Override
	public boolean isKeyBoardEventsEnable()
	{
		// Answers the interface from the flag read from the isKeyBoardEventsEnable attribute,
		// false by default.
		return isKeyBoardShowHideEvents();
	}

	public boolean isKeyBoardShowHideEvents() {
		return KeyBoardShowHideEvents;
	}

	public void setKeyBoardShowHideEvents(boolean keyBoardShowHideEvents) {
		KeyBoardShowHideEvents = keyBoardShowHideEvents;
	}

}
