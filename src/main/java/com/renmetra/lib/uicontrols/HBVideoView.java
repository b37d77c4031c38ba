/*
 * Wraps a VideoView as a configurable control whose data is one media path. The constructor builds
 * the common details and reads hbPath. setData remembers the control details and skips empty or
 * "null" input; otherwise it attaches a single MediaController on first use, starts playback and
 * records the path in the map data under the control's ID text. changeObjectProperty routes VALUE
 * back into setData with the details it last remembered.
 */
package com.renmetra.lib.uicontrols;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A VideoView that plays its path (the hbPath attribute, or the data set on it): an http or rtsp
 * url, a content or android.resource uri, or a file path, with a MediaController.
 */
public class HBVideoView extends VideoView implements ICommonControlWork {

	private static final String LOG = HBVideoView.class.getName();
	private static final String VIDEO_PATH = "hbPath";
	public static final int CONTROL_TYPE_ID = 36;

	private String strPackageName;
	private String path;
	private LinkedHashMap<String, Object> mapData;
	private ControlDetails clsControlDetails;
	private ControlCommonUtils controlCommonUtils;
	private HBControlCommonDetails hbCommonControlDetails;
	private MediaController mediaController;

	public HBVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			strPackageName = "http://schemas.android.com/apk/res/" + context.getPackageName();
			AttributeHandler attributeHandler = new AttributeHandler(context, attrs, strPackageName);
			String strResourceName = "";
			// Only a view with an id is looked up, so a view without one gets an empty name
			// instead of an exception.
			if (getId() > 0)
				strResourceName = context.getResources().getResourceEntryName(getId());
			hbCommonControlDetails = attributeHandler.getControlCommonDetail(getId(), strResourceName, CONTROL_TYPE_ID);
			// If anything above throws, path stays null until setData supplies one.
			path = UiControlsUtils.getAttrsValue(strPackageName, attrs, VIDEO_PATH, context);
			controlCommonUtils = new ControlCommonUtils(context, this, CONTROL_TYPE_ID, hbCommonControlDetails);
		} catch (Exception e) {
			LOGHB.e(LOG + " HBVideoView ", e.getMessage());
		}
	}

	/** The path given in XML (hbPath), or the last one set; UiControlRetrival takes it as the control's data. */
	public String getPath() {
		return path;
	}

	/** Plays the path: a url or uri, or a file path. */
	@Override
	public void setData(String data, ControlDetails clsControlDetails) {
		// The details are stored before the empty check, so a later VALUE change reuses them even
		// when this data was skipped.
		this.clsControlDetails = clsControlDetails;
		// Empty input, or the text null in any letter case, keeps the current path and playback.
		if (TextUtils.isEmpty(data) || data.equalsIgnoreCase("null"))
			return;
		path = data;
		// The controller is created once and reused, so repeated calls do not stack controllers.
		if (mediaController == null) {
			mediaController = new MediaController(getContext());
			mediaController.setAnchorView(this);
			setMediaController(mediaController);
		}
		setVideoPath(path);
		start();
		// A later path overwrites the earlier entry under the same key. With no common details
		// this line throws; changeObjectProperty logs that, but a direct caller receives the
		// exception.
		if (getMapData() == null)
			setMapData(new LinkedHashMap<String, Object>());
		getMapData().put(getCommonHbControlDetails().getControlIDText(), path);
	}

	@Override
	public String getData() {
		return path;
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
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType, String strPropertyKey,
			String strPropertyValue, ArrayList<Object> listData) {
		try {
			switch (ePropertyType) {
			case VALUE:
				// clsControlDetails is null here if setData has never been called.
				setData(strPropertyValue, clsControlDetails);
				break;
			case HBDATA:
				// Only the stored data changes; playback is not restarted.
				hbCommonControlDetails.setHbData(strPropertyValue);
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
		return mapData;
	}

	@Override
	public void setMapData(LinkedHashMap<String, Object> mapData) {
		this.mapData = mapData;
	}

	@Override
	public HBControlCommonDetails getCommonHbControlDetails() {
		return hbCommonControlDetails;
	}
}
