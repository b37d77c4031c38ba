package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.imageloading.ImageLoader;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Image button that can load its image from a url or an app resource.
 * 
 */
public class HBImageButton extends ImageButton implements ICommonControlWork {

	public static final int CONTROL_TYPE_ID = 17;

	/** Variable which holds the class name. */
	private static final String LOG = HBImageButton.class.getName();

	/** Object for {@link ImageLoader} class. */
	private ImageLoader clsImageLoader;

	/** Object for {@link AttributeHandler} class. */
	private AttributeHandler clsAttributeHandler;

	/** Object for ProgressBar which will be displayed before image is loaded. */
	private ProgressBar progressBar;

	private static final String SET_ZOOM_ENABLE = "isZoomEnable";

	private static final String LOADING_PROGRESSBAR_ID = "loadingProgressBarId";

	/**
	 * To check whether image loaded in image loader is zoom enable or not.
	 */
	private boolean zoomEnable = false;

	/** Background color set on the control; -99 while none has been set. */
	private int backgroundColor = -99;

	/** Data currently shown by the control. */
	private String data;

	private Context context;

	/** Object for {@link HBControlCommonDetails} class. */
	private HBControlCommonDetails clsCommonHbControlDetails;

	private ControlDetails clsControlDetails;

	private String strPackageName;

	private String imageFilePath;

	/** Map holding the control's data keyed by its control id. */
	private LinkedHashMap<String, Object> mapData;

	/** Object of ControlCommonUtils class. */
	private ControlCommonUtils controlCommonUtils;

	/** Constructor */
	public HBImageButton(Context context) {
		super(context);
		try {
			this.context = context;
			// The package name becomes the app's resource namespace: the standard resource
			// schema prefix plus the context's package name. The attribute lookups below use
			// this exact string as the namespace.
			this.setPackageName("http://schemas.android.com/apk/res/" + context.getPackageName());

		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/** Constructor */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public HBImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			this.context = context;
			this.setPackageName("http://schemas.android.com/apk/res/" + context.getPackageName());

			clsAttributeHandler = new AttributeHandler(this.context, attrs,
					getPackageName());
			clsCommonHbControlDetails = clsAttributeHandler
					.getControlCommonDetail(getId(), context.getResources()
							.getResourceEntryName(getId()),
							HBImageButton.CONTROL_TYPE_ID);

			setZoomEnable(attrs.getAttributeBooleanValue(getPackageName(),
					SET_ZOOM_ENABLE, false));

			String progressBarId = attrs.getAttributeValue(getPackageName(),
					LOADING_PROGRESSBAR_ID);
			if (progressBarId != null && !TextUtils.isEmpty(progressBarId)) {

				int loading_progressBarId = UiControlsUtils.getIdFromName(
						context, progressBarId);

				if (loading_progressBarId > 0 && context instanceof Activity) {
					// The progress bar is looked up in the activity's view tree, so only an
					// Activity context gets one.
					progressBar = (ProgressBar) ((Activity) context)
							.findViewById(loading_progressBarId);
				}
			}

			// A state-list background is built only if at least one of the selected, checked,
			// focused or pressed images is non-empty; otherwise the default background stays.
			if (!(TextUtils.isEmpty(getCommonHbControlDetails()
					.getSelectedStateImage())
					&& TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrCheckedStateImage())
					&& TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrFocusedStateImage()) && TextUtils
						.isEmpty(getCommonHbControlDetails()
								.getStrPressedStateImage()))) {
				// setBackground needs API 16, so older platforms fall back to the deprecated
				// setBackgroundDrawable.
				if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					setBackground(clsCommonHbControlDetails
							.getDrawableState(this.context));
				} else {
					setBackgroundDrawable(clsCommonHbControlDetails
							.getDrawableState(this.context));
				}
			}

			controlCommonUtils = new ControlCommonUtils(this.context, this,
					CONTROL_TYPE_ID, clsCommonHbControlDetails);

		} catch (Exception e) {
			if (e != null) {
				LOGHB.e(LOG, e.getMessage());
			}
		}
	}

	@Override
	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}

	/**
	 * Set background color.
	 * 
	 * @param backgroundColor
	 *            background color.
	 * */
	@Override
	public void setBackgroundColor(int backgroundColor) {
		super.setBackgroundColor(backgroundColor);
		// The value is recorded so that setData can tell whether a colour was chosen before it
		// ran.
		this.backgroundColor = backgroundColor;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setData(String mapData, ControlDetails clsControlDetails) {
		try {
			this.clsControlDetails = clsControlDetails;
			// The text "null" in any case is treated like a null reference: data, loader and image
			// stay unchanged.
			if (mapData != null && !mapData.equalsIgnoreCase("null")) {
				this.data = mapData;
				if (clsControlDetails != null) {
					this.clsImageLoader = clsControlDetails.getClsImageLoader();
				}
				this.data = mapData;

				// if user sets background then that is not set as it is
				// done inside to show image. If user wants to set the
				// background then he has to do that before calling setData
				// so that pressed, focuse, checked states should not be
				// ignored.
				if (backgroundColor == -99) {
					setBackgroundColor(0);
				}
				if (!TextUtils.isEmpty(data)) {
					setImageURL(data, clsImageLoader);

				}
				if (URLUtil.isHttpsUrl(data) || URLUtil.isHttpUrl(this.data)) {
					setImageFilePath(clsImageLoader.getCacheDir() + "/"
							+ this.data.hashCode()
							+ data.substring(data.lastIndexOf("."),
									data.length()));
				} else if (!this.data.equalsIgnoreCase("content://")) {
					controlCommonUtils.changeObjectProperty(
							ConfigTags.PROPERTY_TYPE.BACKGROUND, this.data);
					setImageFilePath(UiControlsUtils.getAppFileResource(
							getContext(), this.data));
				}

				// Any animation resource attached to the control is played each time non-null data
				// is set.
				if (getCommonHbControlDetails().getAnimation()
						.getResourceId() != 0) {
					Animation animation = AnimationUtils.loadAnimation(context,
							getCommonHbControlDetails().getAnimation()
									.getResourceId());
					startAnimation(animation);
				}
			}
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
		return data;
	}

	/**
	 * Set image element properties.
	 * 
	 * @param clsCommonHbControlDetails
	 *            object for {@link HBControlCommonDetails}.
	 * */
	public void setCommonHbControlDetails(
			HBControlCommonDetails clsCommonHbControlDetails) {
		this.clsCommonHbControlDetails = clsCommonHbControlDetails;
	}

	/**
	 * Set the image url and load the image into the button.
	 * 
	 * @param clsImageloader
	 *            image loader object associated with that activity.
	 * @param url
	 *            Url of image.
	 * */
	public void setImageURL(String url, ImageLoader clsImageloader) {
		try {
			this.clsImageLoader = clsImageloader;
			// With no loader given, one is created with -1 and the current zoom flag, so the zoom
			// setting must be made before the first image is loaded.
			if (clsImageLoader == null) {
				clsImageLoader = new ImageLoader((Activity) context, -1,
						isZoomEnable());
			}
			if (url != null) {
				clsImageLoader.DisplayImage(url, (ImageButton) this, progressBar);
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setImageURL ", e.getMessage());
		}
	}

	/**
	 * @param clsImageLoader
	 *            is and instance of imageloader.
	 * @see ImageLoader
	 * */
	public void setImageLoader(ImageLoader clsImageLoader) {
		this.clsImageLoader = clsImageLoader;

	}

	/**
	 * Set the data to the control.
	 * 
	 * @param mapData
	 *            Map which contains data.
	 * @param clsImageLoader
	 *            object for {@link ImageLoader}.
	 * */
	public void setData(LinkedHashMap<String, Object> mapData,
			ImageLoader clsImageLoader) {
		try {
			this.clsImageLoader = clsImageLoader;
			// Only the control details from the attribute constructor are used; a button made with
			// just a Context has none, so this call does nothing there.
			if (clsCommonHbControlDetails != null) {
				setData(getCommonHbControlDetails().getValueFromKey(
						mapData, clsCommonHbControlDetails.getHbData()),
						clsControlDetails);
			}

		} catch (Exception e) {
			LOGHB.e(LOG + " setData ", e.getMessage());
		}
	}

	public void setData(LinkedHashMap<String, Object> mapData,
			String hb_go, ImageLoader clsImageLoader) {
		try {
			this.clsImageLoader = clsImageLoader;
			// Only a non-empty hb_go stores the map and shows data; otherwise the call leaves
			// everything unchanged.
			if (!TextUtils.isEmpty(hb_go)) {
				setMapData(mapData);
				setData(getCommonHbControlDetails().getValueFromKey(
						mapData, clsCommonHbControlDetails.getHbData()),
						clsControlDetails);
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setData ", e.getMessage());
		}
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
				// "1" in any case shows the pressed-state image; any other value, null included,
				// shows the normal image.
				if ("1".equalsIgnoreCase(strPropertyValue)) {
					setData(
							getCommonHbControlDetails()
									.getStrPressedStateImage(),
							clsControlDetails);
				} else {
					setData(getCommonHbControlDetails().getNormalStateImage(),
							clsControlDetails);
				}
				break;
			case HBDATA:
				// Changes only which map key later setData(map, ...) calls read; the current image
				// stays as it is.
				getCommonHbControlDetails().setHbData(strPropertyValue);
				break;
			default:
				controlCommonUtils.changeObjectProperty(ePropertyType,
						strPropertyValue);
				break;
			}

		} catch (Exception e) {
			LOGHB.e(LOG + " changeObjectProperty ", e.getMessage());
		}
	}

	@Override
	public LinkedHashMap<String, Object> getMapData() {
		try {
			// The map is created lazily and the control's current data is written under its
			// control id each time it is read, so callers always get the latest value.
			if (mapData == null) {
				setMapData(new LinkedHashMap<String, Object>());
			}
			mapData.put(getCommonHbControlDetails().getControlIDText(),
					getData());
		} catch (Exception e) {
			LOGHB.e(LOG + " getMapData ", e.getMessage());
		}
		return mapData;
	}

	@Override
	public void setMapData(LinkedHashMap<String, Object> mapData) {
		this.mapData = mapData;

	}

	public String getPackageName() {
		return this.strPackageName;
	}

	public void setPackageName(String strPackage) {
		this.strPackageName = strPackage;

	}

	public boolean isZoomEnable() {
		return zoomEnable;
	}

	public void setZoomEnable(boolean zoomEnable) {
		this.zoomEnable = zoomEnable;
	}

	public String getImageFilePath() {
		return imageFilePath;
	}

	public void setImageFilePath(String imageFilePath) {
		this.imageFilePath = imageFilePath;
	}
}
