/*
 * Shows one image in a view, and the source string decides how it loads. Http or https addresses
 * go through the activity's shared universal image loader, with an optional progress bar. Content
 * URIs go to setImageURI, strings with a path separator go to the local ImageLoader, and any other
 * string is used as a drawable resource name and set as the background. The constructor reads
 * zoom, round-shape and progress-bar-id attributes from the app namespace, and setData relies on
 * those flags. After a network load the cached file is copied to a ".jpeg" name, and that path is
 * kept as the image file path; with the round flag set, onDraw draws a circular crop of the
 * current bitmap instead of the normal image.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.gallery.PhotoViewAttacher;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.imageloading.ImageLoader;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.UiControlsUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HBImageView extends ImageView implements ICommonControlWork {

	/**
	 * strPackageName holds the full attribute namespace URI, not the bare package name; every
	 * custom attribute read in the constructor is looked up under it.
	 */
	private String strPackageName, imageFilePath;
	private boolean zoomEnable = false, circularImage = false;
	private AttributeHandler clsAttributeHandler;
	private HBControlCommonDetails clsCommonHbControlDetails;
	private LinkedHashMap<String, Object> mapData;
	private ImageLoader clsImageLoader;
	private ControlCommonUtils controlCommonUtils;
	private Bitmap nDownloadedBitmap = null;
	private PhotoViewAttacher photoviewattech;
	private String data;
	private Context context;
	private static final String LOADING_PROGRESSBAR_ID = "loadingProgressBarId";
	private static final String SET_ROUND_IMAGE = "setImageInRoundShape";

	private static final String SET_ZOOM_ENABLE = "isZoomEnable";
	/**
	 * Stays 0 when the loadingProgressBarId attribute is absent; only values above 0 lead to a
	 * progress bar lookup.
	 */
	private int loading_progressBarId;
	private ProgressBar progressBar;
	private static final String LOG = HBImageView.class.getName();
	/* CONSTANT */
	public static final int CONTROL_TYPE_ID = 19;
	/**
	 * -99 marks "no background set yet"; setData paints a transparent background only while
	 * the field still holds this marker, so any earlier setBackgroundColor call or state background
	 * is kept.
	 */
	private int backgroundColor = -99;
	private ControlDetails controlDetails;
	/**
	 * Set from the hosting HBBaseActivity in setData just before each network load;
	 * onLoadingComplete reads its disk cache, so it must be set by then.
	 */
	com.nostra13.universalimageloader.core.ImageLoader imgLoader;

	public int getLoading_progressBarId() {
		return loading_progressBarId;
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	/**
	 * Built from code without attributes, so the common details and controlCommonUtils stay null;
	 * steps in setData and changeObjectProperty that read them then end in a logged exception
	 * unless setCommonHbControlDetails is called first.
	 */
	public HBImageView(Context context) {
		super(context);
		this.context = context;
		setPackageName("http://schemas.android.com/apk/res/" + context.getPackageName());

	}

	/**
	 * Reads every custom attribute from the namespace set by setPackageName; any exception is
	 * logged by message only, so fields assigned after the failing step, such as
	 * controlCommonUtils, stay null.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public HBImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			this.context = context;
			setPackageName("http://schemas.android.com/apk/res/"
					+ context.getPackageName());

			clsAttributeHandler = new AttributeHandler(this.context, attrs,
					getPackageName());
			// A view without an id (NO_ID is -1) keeps the empty name, because
			// getResourceEntryName is only called for positive ids.
			String name = "";
			if (this.getId() > 0)
				name = context.getResources().getResourceEntryName(getId());

			clsCommonHbControlDetails = clsAttributeHandler
					.getControlCommonDetail(this.getId(), name, CONTROL_TYPE_ID);

			String progressBarId = attrs.getAttributeValue(getPackageName(),
					LOADING_PROGRESSBAR_ID);

			if (progressBarId != null && !TextUtils.isEmpty(progressBarId)) {

				loading_progressBarId = UiControlsUtils.getIdFromName(context,
						progressBarId);

				// The bar is found here only when the context is an Activity and the bar is in its
				// content view; otherwise setData retries inside the current fragment's view.
				if (loading_progressBarId > 0 && context instanceof Activity) {
					progressBar = (ProgressBar) ((Activity) context)
							.findViewById(loading_progressBarId);

				}
			}
			setZoomEnable(attrs.getAttributeBooleanValue(getPackageName(),
					SET_ZOOM_ENABLE, false));

			setImageInRoundShape(attrs.getAttributeBooleanValue(
					getPackageName(), SET_ROUND_IMAGE, false));
			/* set state background */
			if (!TextUtils
					.isEmpty(getCommonHbControlDetails().getSelectedStateImage())
					|| !TextUtils
							.isEmpty(getCommonHbControlDetails()
									.getStrCheckedStateImage())
					|| !TextUtils
							.isEmpty(getCommonHbControlDetails()
									.getStrFocusedStateImage())
					|| !TextUtils
							.isEmpty(getCommonHbControlDetails()
									.getStrPressedStateImage())) {
				// setBackground exists from API 16 on; older versions get the same state drawable
				// through the deprecated setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					setBackground(clsCommonHbControlDetails
							.getDrawableState(this.context));
				else
					setBackgroundDrawable(clsCommonHbControlDetails
							.getDrawableState(this.context));
				// Writing the field directly, rather than calling setBackgroundColor, keeps the
				// state drawable in place while still clearing the -99 marker.
				backgroundColor = Color.TRANSPARENT;

			}

			// Created last, so it receives the common details filled in above; the default branch
			// of changeObjectProperty depends on it.
			controlCommonUtils = new ControlCommonUtils(this.context, this,
					CONTROL_TYPE_ID, clsCommonHbControlDetails);

		} catch (Exception e) {
			LOGHB.e(LOG + " HBImageView ", e.getMessage());
		}
	}

	/**
	 * set round image
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		// Round mode draws the bitmap itself and never calls super.onDraw, so scale type and image
		// matrix have no effect in this mode.
		if (isImageAsRoundShape()) {
			Drawable mDrawable = getDrawable();
			Canvas canvascopy = canvas;
			// Nothing is drawn until a drawable exists and layout has given the view a size.
			if (mDrawable == null || getWidth() == 0 || getHeight() == 0) {
				return;
			}

			// Round mode needs the drawable to be a BitmapDrawable for this cast.
			Bitmap b = ((BitmapDrawable) mDrawable).getBitmap();
			Bitmap bitmap = b.copy(Bitmap.Config.ARGB_8888, true);
			int w = getWidth();
			Bitmap roundBitmap;
			// Only the width is passed, so the result is a width-by-width square drawn from the
			// top-left corner; in a 200x300 view the circle fills the top 200x200.
			roundBitmap = getCroppedBitmap(bitmap, w);
			canvascopy.drawBitmap(roundBitmap, 0, 0, null);
		} else {
			super.onDraw(canvas);
		}
	}

	/**
	 * radius is used as the side length of the square output: a 400x300 bitmap with radius 200 is
	 * stretched to 200x200, and the circle inside it has a radius of about 100.
	 */
	public static Bitmap getCroppedBitmap(Bitmap bmp, int radius) {
		Bitmap sbmp;

		if (bmp.getWidth() != radius || bmp.getHeight() != radius) {
			sbmp = Bitmap.createScaledBitmap(bmp, radius, radius, false);
		} else {
			sbmp = bmp;
		}
		Bitmap output = Bitmap.createBitmap(sbmp.getWidth(), sbmp.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, sbmp.getWidth(), sbmp.getHeight());

		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		// Clears the new bitmap to fully transparent, so everything outside the circle stays
		// see-through.
		canvas.drawARGB(0, 0, 0, 0);
		// Only the circle's coverage matters here: with SRC_IN below, the bitmap pixels take the
		// circle's alpha and the paint color itself never shows.
		paint.setColor(Color.parseColor("#BAB399"));

		// For a 200-pixel side, the centre is (100.7, 100.7) and the radius is 100.1; integer
		// division gives 200 / 2 = 100 before the float offsets are added.
		canvas.drawCircle(sbmp.getWidth() / 2 + 0.7f,
				sbmp.getHeight() / 2 + 0.7f, sbmp.getWidth() / 2 + 0.1f, paint);

		// SRC_IN keeps the source bitmap only where the circle was painted, which gives the round
		// crop.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(sbmp, rect, rect, paint);

		return output;
	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setBackgroundDrawable(String strImageName) {
		try {
			if (!TextUtils.isEmpty(strImageName)) {
				strImageName = CommonUtils.getFileNameWithoutExtension(strImageName);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					setBackground(getResources().getDrawable(UiControlsUtils
							.getDrawableResourceIdFromName(context,
									strImageName)));
				else
					setBackgroundDrawable(getResources().getDrawable(UiControlsUtils
							.getDrawableResourceIdFromName(context,
									strImageName)));
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setBackgroundDrawable ", e.getMessage());
		}
	}

	public Bitmap getDownloadedBitmap() {
		return nDownloadedBitmap;
	}

	/**
	 * Hides the progress bar once the reported count reaches the total, for example current 5120
	 * of total 5120; earlier updates leave it visible.
	 */
	private ImageLoadingProgressListener progressListner = new ImageLoadingProgressListener() {

		@Override
		public void onProgressUpdate(String imageUri, View view, int current,
				int total) {
			
			if (current >= total) {

				if (progressBar != null)
				{
					 progressBar.setVisibility(View.GONE);
				}
			}
		}
	};

	/**
	 * {@link ImageLoadingListener} for image loading progress listening
	 */
	private ImageLoadingListener loadingListner = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
		}

		@Override
		public void onLoadingComplete(String loadedImageUri, View view,
				Bitmap loadedImage) {

			// With zoom on, the attacher created in setData is refreshed after the new bitmap has
			// arrived.
			if (isZoomEnable() && photoviewattech != null)
				photoviewattech.update();

			if (progressBar != null)
				progressBar.setVisibility(View.GONE);

			try {
				// Looks up the file the shared loader's disk cache stored for this URI; when there
				// is no cached file, the image file path stays unchanged.
				File filePath = imgLoader.getDiskCache().get(loadedImageUri);

				if (filePath != null && filePath.exists()) {

					String fileAbsolutePath = filePath.getAbsolutePath();
					// For a cached file named "1234.0", a copy named "1234.jpeg" is written beside
					// it and the copy's path becomes the image file path; String.replace changes
					// every ".0" in the name.
					if (fileAbsolutePath.contains(".0")) {

						String fileName = filePath.getName();
						fileName = fileName.replace(".0", ".jpeg");
						File filecopy = new File(filePath.getParent()
								+ File.separator + fileName);

						copyFile(filePath, filecopy);
						setImageFilePath(filecopy.getAbsolutePath());
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}

	};

	/**
	 * Ignores null and the text "null" in any letter case; otherwise it stores the string in data
	 * and picks one display path from its form, checking in order for a URL, a content URI, a file
	 * path, then a resource name.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void setData(String strData, ControlDetails controlDetails) {

		try {
			this.controlDetails = controlDetails;
			if (strData != null && !strData.equalsIgnoreCase("null")) {
				this.data = strData;

				if (controlDetails != null) {
					clsImageLoader = controlDetails.getClsImageLoader();
				}
				if (getMapData() == null) {
					setMapData(new LinkedHashMap<String, Object>());
				}

				// Falls back to a new ImageLoader, which needs the context to be an Activity; any
				// other context throws ClassCastException, which is only logged.
				if (clsImageLoader == null) {

					clsImageLoader = new ImageLoader((Activity) context,
							-14, isZoomEnable());
				}
				// Only a setData call made while the marker is still unset (no state background
				// and no setBackgroundColor call) makes the background transparent.
				if (backgroundColor == -99) {
					setBackgroundColor(Color.TRANSPARENT);
				}

				// Network images are only shown when the context is an HBBaseActivity; for other
				// contexts the URL is still kept in data and in the map.
				if (URLUtil.isHttpsUrl(data) || URLUtil.isHttpUrl(data)) {

					clsImageLoader.setZoomEnabled(isZoomEnable());
					if (isZoomEnable())
						photoviewattech = new PhotoViewAttacher(this);

					if(HBBaseActivity.class.isInstance(context))
					{
						HBBaseActivity baseActivity = (HBBaseActivity) context;
						
						if(baseActivity!=null)
						{
							// Looks the bar up inside the current fragment's view only when an id
							// was given and the constructor did not already find it.
							if(loading_progressBarId > 0 && progressBar==null)
							{
								progressBar = (ProgressBar) baseActivity.getCurrentFragment().getFragmentView().findViewById(loading_progressBarId);
							}
							
							if(progressBar!=null)
							{
								progressBar.setVisibility(View.VISIBLE);
							}
							
							// Takes the activity's shared loader on every call; onLoadingComplete
							// later uses this same field to reach the disk cache.
							imgLoader = null;
							imgLoader = baseActivity.getLoader();
							imgLoader.displayImage(data,
									this,baseActivity.getOptions(),
									loadingListner, progressListner);
						}
					}
					// Keyed by the control's id text, the same key getMapData writes to.
					getMapData().put(getCommonHbControlDetails().getControlIDText(), data);

				} else if (strData.startsWith("content://") || strData.contains("content://")) {
					setImageURI(Uri.parse(strData)); 
				}else if (strData.contains("/") || strData.contains("\\")) {
					
					if (clsImageLoader == null) {

						clsImageLoader = new ImageLoader((Activity) context,
								-14, isZoomEnable());
					}

					// Any string with a forward slash or backslash counts as a local file path,
					// and the image file path is set to that same string.
					clsImageLoader.DisplayImage(new File(strData), this,progressBar);
					setImageFilePath(strData);
				} else {

					// A bare name becomes the background drawable, not the image content; the
					// image file path comes from the app's resource lookup for the same name.
					setBackgroundDrawable(strData);
					setImageFilePath(UiControlsUtils.getAppFileResource(getContext(), strData));
				}
				// The configured animation, if any, starts after every display path, including the
				// resource-name one.
				if (getCommonHbControlDetails().getAnimation()
						.getResourceId() != 0) {
					Animation ani = AnimationUtils.loadAnimation(context,
							getCommonHbControlDetails().getAnimation()
									.getResourceId());
					startAnimation(ani);
				}
			}

		} catch (Exception e) {
			LOGHB.e(LOG + " setData ", e.getMessage());
		}

	}
	
	
	
	/**
	 * Copies the whole source, from position 0, into dst, creating or truncating it; both channels
	 * are closed even when the transfer throws.
	 */
	public static void copyFile(File src, File dst) throws IOException {
	    FileInputStream inStream = new FileInputStream(src);
	    FileOutputStream outStream = new FileOutputStream(dst);
	    FileChannel inChannel = inStream.getChannel();
	    FileChannel outChannel = outStream.getChannel();
	    try {
	        inChannel.transferTo(0, inChannel.size(), outChannel);
	    } finally {
	        if (inChannel != null) inChannel.close();
	        if (outChannel != null) outChannel.close();
	    }
	}

	/**
	 * Replays the configured animation on every visibility change, including when the view is
	 * hidden.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);

		if (getCommonHbControlDetails() != null
				&& getCommonHbControlDetails().getAnimation().getResourceId() != 0) {
			Animation ani = AnimationUtils.loadAnimation(context,
					getCommonHbControlDetails().getAnimation().getResourceId());
			startAnimation(ani);
		}

	}

	/*
	 * @see com.renmetra.lib.uicontrols.ICommonControlWork#
	 * getDataFromControl()
	 */
	@Override
	public Object getDataFromControl() {
		return getData();
	}

	/*
	 * @see com.renmetra.lib.uicontrols.ICommonControlWork#getControlObject()
	 */
	@Override
	public Object getControlObject() {
		return this;
	}

	@Override
	public String getData() {
		return data;
	}

	/**
	 * Reads the value stored under the hbData key and passes it on with the ControlDetails from
	 * the last setData call; nothing happens when the common details are null.
	 */
	public void setData(LinkedHashMap<String, Object> mapData,
			ImageLoader clsImageLoader) {

		try {
			this.clsImageLoader = clsImageLoader;
			if (clsCommonHbControlDetails != null) {

				setData(getCommonHbControlDetails().getValueFromKey(mapData,
						clsCommonHbControlDetails.getHbData()), controlDetails);
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setData ", e.getMessage());
		}
	}

	/**
	 * The key is only tested for emptiness; the map becomes this view's map, and the value is
	 * still read with the stored hbData key.
	 */
	public void setData(LinkedHashMap<String, Object> mapData, String key,
			ImageLoader clsImageLoader) {
		try {
			this.clsImageLoader = clsImageLoader;

			if (!TextUtils.isEmpty(key)) {
				setMapData(mapData);

				setData(getCommonHbControlDetails().getValueFromKey(mapData,
						clsCommonHbControlDetails.getHbData()), controlDetails);
			}

		} catch (Exception e) {
			LOGHB.e(LOG + " setData ", e.getMessage());
		}
	}

	/*
	 * @see
	 * com.renmetra.lib.uicontrols.ICommonControlWork#getCommonHbControlDetails
	 * ()
	 */
	@Override
	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}

	/**
	 * @param commonHbControlDetails
	 *            the clsCommonHbControlDetails to set
	 */
	public void setCommonHbControlDetails(
			HBControlCommonDetails commonHbControlDetails) {
		this.clsCommonHbControlDetails = commonHbControlDetails;
	}

	/**
	 * HIGHLIGHTED with "1" sets the pressed-state image as the background; any other value,
	 * including null, sets the normal-state image.
	 */
	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType,
			String strPropertyKey, String strPropertyValue,
			ArrayList<Object> listData) {

		try {

			switch (ePropertyType) {
			case VALUE:
				setData(strPropertyValue, controlDetails);
				break;
			case HIGHLIGHTED:
				if ("1".equalsIgnoreCase(strPropertyValue)) {
					setBackgroundDrawable(getCommonHbControlDetails()
							.getStrPressedStateImage());
				}

				else {
					setBackgroundDrawable(getCommonHbControlDetails()
							.getNormalStateImage());
				}
				break;
			// Changes only the key used by the map-based setData overloads; the shown image stays
			// until the next setData call.
			case HBDATA:
				getCommonHbControlDetails().setHbData(strPropertyValue);
				break;

			// Other property types go to controlCommonUtils, which is null when the constructor
			// failed early or the one-argument constructor was used; the resulting exception is
			// only logged.
			default:
				controlCommonUtils
						.changeObjectProperty(ePropertyType, strPropertyValue);
				break;
			}

		} catch (Exception e) {
			LOGHB.e(LOG + " changeObjectProperty ", e.getMessage());
		}
	}

	/**
	 * Each call writes the current data under the control's id text, replacing any value a caller
	 * put under that key; with no common details the put fails, is logged, and the map is still
	 * returned.
	 */
	@Override
	public LinkedHashMap<String, Object> getMapData() {

		try {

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
		return strPackageName;
	}

	public void setPackageName(String strPackageName) {
		this.strPackageName = strPackageName;
	}

	public boolean isZoomEnable() {
		return zoomEnable;
	}

	public void setZoomEnable(boolean isZoomEnable) {
		zoomEnable = isZoomEnable;
	}

	public String getImageFilePath() {
		return imageFilePath;
	}

	public void setImageFilePath(String imageFilePath) {
		this.imageFilePath = imageFilePath;
	}

	public boolean isImageAsRoundShape() {
		return circularImage;
	}

	public void setImageInRoundShape(boolean circularImage) {
		this.circularImage = circularImage;
	}

	/**
	 * Records the color so setData no longer replaces it with transparent; passing -99 itself
	 * brings back the unset marker.
	 */
	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
		this.backgroundColor = color;
	}

}
