package com.renmetra.lib.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.renmetra.lib.uicontrols.AttributeHandler;
import com.renmetra.lib.uicontrols.HBControlCommonDetails;

/**
 * A calendar control placed in a layout: a list that shows months once a caller gives it some. The
 * framework finds it in a layout as control type 40 and reads its common details.
 */
public class CalendarPickerView extends ListView {
	/**
	 * Passed with the common details, so the framework can tell this control apart from other
	 * control types.
	 */
	public static final int CONTROL_TYPE_ID = 40;

	private HBControlCommonDetails clsCommonHbControlDetails;

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A calendar without an id gets no details, and getCommonHbControlDetails then returns
		// null. The id's resource entry name becomes the control's id text.
		if (getId() != NO_ID)
			clsCommonHbControlDetails = new AttributeHandler(context, attrs, "http://schemas.android.com/apk/res/"
					+ context.getPackageName()).getControlCommonDetail(getId(), getResources().getResourceEntryName(getId()),
					CONTROL_TYPE_ID);
	}

	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}
}
