package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HBLinearLayout extends LinearLayout implements ICommonControlWork, IKeyBoardEventsEnable {

	private static final String				LOG					= HBLinearLayout.class.getName();

	// Attributes Tags

	// Attribute type String
	private static final String				KEYBOARD_EVENTS_ENABLE	= "isKeyBoardEventsEnable";

	/** The swipe enable. */
	private boolean							swipeEnable			= false;

	/** The mapData. */
	private LinkedHashMap<String, Object>	mapData;

	/** The activity. */
	private HBBaseActivity					activity;

	/** The Constant SWIPE_ENABLE. */
	private static final String				SWIPE_ENABLE		= "isSwipeEnable";

	/** The clsAttributeHandler. */
	private AttributeHandler				clsAttributeHandler;

	/** The clsCommonHbControlDetails. */
	private HBControlCommonDetails			clsCommonHbControlDetails;

	/** The strPackageName. */
	private String							strPackageName;

	/** The context. */
	private Context							context;

	/** The single tap listner. */
	private HBRelativeLayout.ISingleTapListner	singleTapListner;

	/** The Constant CONTROL_TYPE_ID. */
	public static final int					CONTROL_TYPE_ID		= 20;

	/** The control common utils. */
	private ControlCommonUtils				controlCommonUtils;

	/** The KeyBoardShowHideEvents. */
	private boolean							KeyBoardShowHideEvents	= false;

	/** The view swipe filter. */
	private ViewSwipeGesture	viewSwipeFilter				= null;
	
	public HBLinearLayout(Context context) {
		super(context);
		this.context = context;
		// Custom attributes are read from this app-specific namespace. With this constructor no
		// attributes are parsed, so the control details stay null and swipe stays off.
		strPackageName = "http://schemas.android.com/apk/res/" + context.getPackageName();
	}
	
	/**
	 * Instantiates a new hB linear layout.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	@TargetApi(16)	
	public HBLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			this.context = context;
			// XML attributes must be declared under this namespace for the handler and the boolean
			// lookups below to find them.
			strPackageName = "http://schemas.android.com/apk/res/" + context.getPackageName();
			clsAttributeHandler = new AttributeHandler(context, attrs, strPackageName);

			String name = "";
			// Views without an id have NO_ID (-1), and getResourceEntryName would throw for it. In
			// that case the name stays empty.
			if (this.getId() > 0) {
				name = context.getResources().getResourceEntryName(this.getId());
			}

			clsCommonHbControlDetails = clsAttributeHandler.getControlCommonDetail(this.getId(), name, CONTROL_TYPE_ID);
			// The swipe flag must be set before the isSwipeEnable() check below, or the gesture
			// filter is never created.
			setSwipeEnable(attrs.getAttributeBooleanValue(strPackageName, SWIPE_ENABLE, false));
			setKeyBoardShowHideEvents(attrs.getAttributeBooleanValue(strPackageName, KEYBOARD_EVENTS_ENABLE, false));

			if (!TextUtils.isEmpty(this.getCommonHbControlDetails().getSelectedStateImage()) || !TextUtils.isEmpty(this.getCommonHbControlDetails().getStrCheckedStateImage()) || !TextUtils.isEmpty(this.getCommonHbControlDetails().getStrFocusedStateImage()) || !TextUtils.isEmpty(this.getCommonHbControlDetails().getStrPressedStateImage())) {
	            // setBackground exists from API 16 only, so older versions use
	            // setBackgroundDrawable.
	            if(Build.VERSION.SDK_INT>15) {
	            	setBackground(clsCommonHbControlDetails.getDrawableState(this.context));
	            }
	            else
	            {
	            	setBackgroundDrawable(clsCommonHbControlDetails.getDrawableState(this.context));
	            }
	        }

			if (isSwipeEnable()) {
				// The view is made clickable so that it consumes ACTION_DOWN and receives the rest
				// of the gesture for the swipe filter.
				setClickable(true);
				this.viewSwipeFilter = new ViewSwipeGesture(context, simpleGesture, this);
			}
			controlCommonUtils = new ControlCommonUtils(this.context, this, CONTROL_TYPE_ID, clsCommonHbControlDetails);
		} catch (Exception e) {
			// Any failure above leaves the later fields null. For example, a null
			// controlCommonUtils makes the default branch of changeObjectProperty throw, and that
			// is caught there.
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * Sets the single tap listner.
	 * 
	 * @param singleTapListner
	 *            the new single tap listner
	 */
	public void setSingleTapListner(HBRelativeLayout.ISingleTapListner singleTapListner) {
		this.singleTapListner = singleTapListner;
		// The listener only reaches the gesture filter when swipe was enabled at construction.
		// Otherwise it is just stored.
		if(viewSwipeFilter != null) {
			this.viewSwipeFilter.setSingleTapListner(singleTapListner);	
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The swipe filter observes the event, but the returned value always comes from the
		// LinearLayout handling.
		if(isSwipeEnable() && viewSwipeFilter != null) {
			this.viewSwipeFilter.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	/** The simple geasture. */
	private ViewSwipeGesture.SimpleGestureListener	simpleGesture 	=	new ViewSwipeGesture.SimpleGestureListener() {

															@Override
															public void onSwipe(int direction) {

																if (activity == null) {
																	// This requires the view's context to be an
																	// HBBaseActivity. Any other context throws
																	// ClassCastException.
																	activity = (HBBaseActivity) context;
																}
																// A swipe is reported only when this control is
																// registered in the current fragment's control map
																// under its control id text.
																if (activity != null && activity.getCurrentFragment() != null && activity.getCurrentFragment().getMapAllControlDetails() != null && activity.getCurrentFragment().getMapAllControlDetails().containsKey(getCommonHbControlDetails().getControlIDText())) {
																	ControlWidget clsControlWidget = (ControlWidget) activity.getCurrentFragment().getMapAllControlDetails().get(getCommonHbControlDetails().getControlIDText());
																	activity.getCurrentFragment().getClsControlDetails().getEventHandler().onViewSwiped(direction, clsControlWidget);
																}
															}
														};

/**
 * {@inheritDoc}
 */
@Override
public void setData(String str, ControlDetails obj) {

}

/**
 * {@inheritDoc}
 */
@Override
public LinkedHashMap<String, Object> getMapData() {
	return mapData;
}

/**
 * {@inheritDoc}
 */
@Override
public void setMapData(LinkedHashMap<String, Object> mapData) {
	this.mapData = mapData;

}

/**
 * {@inheritDoc}
 */
@Override
public HBControlCommonDetails getCommonHbControlDetails() {
	return clsCommonHbControlDetails;
}

/**
 * Sets the common hb control details.
 * 
 * @param commonHbControlDetails
 *            the new common hb control details
 */
public void setCommonHbControlDetails(HBControlCommonDetails commonHbControlDetails) {
	this.clsCommonHbControlDetails = commonHbControlDetails;

}

/**
 * {@inheritDoc}
 */
@Override
public Object getControlObject() {
	return this;
}

/**
 * {@inheritDoc}
 */
@Override
public String getData() {
	// A layout carries no value of its own, so getData returns null and getDataFromControl returns
	// an empty string.
	return null;

}

/**
 * {@inheritDoc}
 */
@Override
public Object getDataFromControl() {
	return "";
}

/**
 * {@inheritDoc}
 */
@Override
public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType, String strPropertyKey, String strPropertyValue, ArrayList<Object> listData) {
	try {

		// The key is upper-cased to match the enum names, so "hbdata" selects HBDATA. An unknown
		// key throws IllegalArgumentException, which is caught below.
		ConfigTags.PROPERTY_TYPE ePropeType = ConfigTags.PROPERTY_TYPE.valueOf(strPropertyKey.toUpperCase());

		switch (ePropeType) {
			case HBDATA:
				this.getCommonHbControlDetails().setHbData(strPropertyValue);
			break;
			default:
				// Note that the caller's ePropertyType is passed on here, not the type parsed from
				// the key.
				controlCommonUtils.changeObjectProperty(ePropertyType, strPropertyValue);
			break;
		}

	} catch (Exception e) {
		// Unknown property keys are logged a second time with the method name added.
		if (e instanceof IllegalArgumentException) {
			LOGHB.e(LOG + " changeObjectProperty ", e.getMessage());
		}
		LOGHB.e(LOG, e.getMessage());
	}
}

/**
 * Checks if is swipe enable.
 * 
 * @return true, if is swipe enable
 */
public boolean isSwipeEnable() {
	return swipeEnable;
}

/**
 * Sets the swipe enable.
 * 
 * @param swipeEnable
 *            the new swipe enable
 */
public void setSwipeEnable(boolean swipeEnable) {
	this.swipeEnable = swipeEnable;
}

/** 
 * {@inheritDoc}
 */
@Override
public boolean isKeyBoardEventsEnable() {
	// Keyboard show and hide events are enabled by the isKeyBoardEventsEnable XML attribute.
	return this.isKeyBoardShowHideEvents();
}

/**
 * Checks if is key board show hide events.
 * 
 * @return true, if is key board show hide events
 */
public boolean isKeyBoardShowHideEvents() {
	return KeyBoardShowHideEvents;
}

/**
 * Sets the key board show hide events.
 * 
 * @param keyBoardShowHideEvents
 *            the new key board show hide events
 */
public void setKeyBoardShowHideEvents(boolean keyBoardShowHideEvents) {
	KeyBoardShowHideEvents = keyBoardShowHideEvents;
}
}
