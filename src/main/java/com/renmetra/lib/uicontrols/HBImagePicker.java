/*
 * A Button that lets the user pick an image, video or audio file from a camera, recorder or
 * gallery, then shows and stores the result. A click registers this control as the host activity's
 * PickerListner and builds an option list. If the list has more than one entry, a SpinnerBase
 * chooser is shown and the choice returns through onSpinnerItemSelected; otherwise the single
 * source is launched directly through HBImagePickerUtils. The activity then calls
 * onImageChoozeCallBack or onVideoChoozeCallBack, which keep the returned HBImageProperties,
 * decode a bitmap and show it here or on the receiver controls. They also write the file data into
 * the current fragment's control maps. setData accepts local paths or http(s) URLs; URLs are
 * loaded by the image loader and copied out of its disk cache before use.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.hbsolution.R;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.imagepicker.HBGalleryActivity;
import com.renmetra.lib.imagepicker.HBImagePickerUtils;
import com.renmetra.lib.imagepicker.HBImagePickerUtils.IMAGE_SELECTION;
import com.renmetra.lib.imagepicker.HBImageProperties;
import com.renmetra.lib.imagepicker.PickerListner;
import com.renmetra.lib.pickerview.ISpinnerCallBack;
import com.renmetra.lib.pickerview.SpinnerBase;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigTags.HBPickerType;
import com.renmetra.lib.utils.common.ConfigTags.PROPERTY_TYPE;
import com.renmetra.lib.utils.common.StringUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class HBImagePicker extends Button implements View.OnClickListener, ISpinnerCallBack,PickerListner,ICommonControlWork {

	private final static String LOG = HBImagePicker.class.getName();

	/**
	 * Common details parsed from the XML attributes; its control ID text is the key used in every
	 * control map, chooser tag and mapData entry in this class.
	 */
	private HBControlCommonDetails clsCommonHbControlDetails;

	/**
	 * Set only through setActivity and null until then; the HBImagePickerUtils launchers and the
	 * screen-size lookup both read it.
	 */
	private Activity activity;
	/**
	 * The construction context; wherever it is an HBBaseActivity it is cast to reach the current
	 * fragment, the image loader and the picker listener registration.
	 */
	private Context context;

	private ControlCommonUtils controlCommonUtils;
	public static final String FILE_KEY = "file";
	/**
	 * Properties of the last file returned by a picker result; when non-null, getImageData and
	 * getDataBitmap(int, int) use it in preference to data.
	 */
	private HBImageProperties hBImageProperties;

	/**
	 * Set on each setData call and passed back into setData when changeObjectProperty receives a
	 * VALUE property.
	 */
	private ControlDetails controlDetails;

	/**
	 * Set through setControlDetails; supplies the fragment manager the chooser is shown with, and
	 * the receiver lookup map.
	 */
	private ControlDetails clsControlDetails;
	/**
	 * Cached cast of context, filled lazily by whichever method needs it first.
	 */
	private HBBaseActivity baseActivity;

	private IImagePickerCallback	imagepickercallback;

	/**
	 * Type ID handed to the attribute handler and ControlCommonUtils for this control; receiver
	 * controls are told apart by their own IDs 17 and 19 in setBitmapReceiverIdWise.
	 */
	public static final int CONTROL_TYPE_ID = 18;

	/**
	 * Request code for both camera and gallery image launches, so the result handler does not
	 * depend on which source was used.
	 */
	public static final int CHOOSE_IMAGE_INTENT_ID = 100;

	/**
	 * Attribute holding the IDs of the controls that should display the picked bitmap; several IDs
	 * can be given separated by "|".
	 */
	private static final String SET_RECEIVER_ID = "hbReceiverId";

	/**
	 * The attribute names below are read from the app's resource namespace built in the
	 * constructor.
	 */
	public static final String ALLOW_CROPPING = "isAllowCropping";
	public static final String SET_CAPTURE_TYPE_VIDEO = "isCaptureTypeVideo";

	public static final String IS_VIDEO_PICKER = "isVideoPicker";
	public static final String IS_AUDIO_PICKER = "isAudioPicker";
	public static final int CHOOSE_AUDIO_INTENT_ID = 101;
	public static final int CHOOSE_VIDEO_INTENT_ID = 102;

	public static final String SET_IMAGE_SOURCE_FROM_CAMERA = "isImageSourceCamera";

	public static final String SET_IMAGE_SOURCE_FROM_ALBUM = "isImageSourceAlbum";
	public static final String SET_RECORD_TYPE_AUDIO = "isCaptureTypeAudio";
	public static final String OPTION_SPINNER_TITLE = "setChooseOptionTitle";
	public static final String OPTION_SPINNER_CHOOSE_GALLERY = "setSelectFromGalleryText";
	public static final String OPTION_SPINNER_START_RECORD = "setFromRecordText";
	public static final String SET_CANCEL_BUTTON_TEXT = "setCancelButtonText";
	public static final String SET_OK_BUTTON_TEXT = "setOkButtonText";
	
	private String optionTitleText;
	private String recordTitleText;
	private String chooseFromGalleryText;
	private String cancelButtonText;
	private String okButtonText;

	private String strPackageName;



	private boolean imageSourceCamera;
	private boolean imageSourceAlbum;
	private boolean captureTypeVideo;
	private boolean audioRecorder;
	private boolean videoPicker;
	private boolean audioPicker;
	private boolean allowCropping;

	private AttributeHandler clsAttributeHandler;
	private Bundle bundle;
	private ArrayList<String> listDisplay;
	/**
	 * How many leading entries of listDisplay start a capture (camera or recorder); each
	 * init*Options method sets it before appending the gallery entries, and onSpinnerItemSelected
	 * compares positions against it.
	 */
	private int captureEntryCount;
	/**
	 * Held only for the OK/Cancel chooser variant so that onSpinnerItemSelected can dismiss it.
	 */
	SpinnerBase spinBase = null;
	/**
	 * Control map taken from the control details; setFileBitmap and setBitmapReceiverIdWise search
	 * it before the current fragment's map.
	 */
	private Map<String, ControlWidget> mapControlData;

	private String hbReceiverId;
	/**
	 * Last value given to setData, replaced by the local copy path once urlBaseFile has copied a
	 * downloaded URL.
	 */
	private String data = "";
	/**
	 * Last decoded picture or video frame, scaled to the device size.
	 */
	private Bitmap bitmap = null;

	private ImageLoader imgLoader;
	/**
	 * File description returned to callers; getImageData always builds a new one, setImageData
	 * reuses it if present.
	 */
	private FileDataPost imgPost;
	private LinkedHashMap<String, Object> mapData;

	/**
	 * Defaults used until initDeviceHeightWidth replaces them with the activity's screen size;
	 * each result handler and setData calls it before decoding.
	 */
	private int DEVICE_WIDTH=480;
	private int DEVICE_HEIGHT=800;

	/**
	 * Only completion of a URL load is handled: the cached download is copied to a local file,
	 * imgPost is cleared so setImageData builds a fresh one, and the new local path is recorded in
	 * it.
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
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			urlBaseFile(imageUri);
			imgPost =null;
			setImageData();

		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}
	};

	/**
	 * Sets only the context and attribute namespace; no attributes are read, no click listener is
	 * attached and the common details stay null until setCommonHbControlDetails is called.
	 */
	public HBImagePicker(Context context) {
		super(context);
		try {
			this.context = context;
			// Custom attributes are looked up under this namespace, formed from the app's package
			// name.
			strPackageName = "http://schemas.android.com/apk/res/"
					+ context.getPackageName();
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public HBImagePicker(Context context, AttributeSet attrs) {

		super(context, attrs);
		try {
			this.context = context;
			strPackageName = "http://schemas.android.com/apk/res/"
					+ context.getPackageName();

			// The view's id and its resource entry name identify the control; if the view has no
			// id the entry lookup throws, the catch logs it and the rest of the setup, including
			// the click listener, does not run.
			clsAttributeHandler = new AttributeHandler(context, attrs,
					strPackageName);
			clsCommonHbControlDetails = clsAttributeHandler
					.getControlCommonDetail(
							getId(),
							context.getResources().getResourceEntryName(getId()),
							CONTROL_TYPE_ID);


			setHbReceiverId(UiControlsUtils.getAttrsValue(strPackageName,
					attrs, SET_RECEIVER_ID, this.context));

			// Each boolean attribute defaults to false when absent.
			setImageSourceAlbum(attrs.getAttributeBooleanValue(strPackageName, SET_IMAGE_SOURCE_FROM_ALBUM, false));
			setImageSourceCamera(attrs.getAttributeBooleanValue(strPackageName, SET_IMAGE_SOURCE_FROM_CAMERA, false));
			setCaptureTypeVideo(attrs.getAttributeBooleanValue(strPackageName, SET_CAPTURE_TYPE_VIDEO, false));
			setVideoPicker(attrs.getAttributeBooleanValue(strPackageName, IS_VIDEO_PICKER, false));
			setAudioPicker(attrs.getAttributeBooleanValue(strPackageName, IS_AUDIO_PICKER, false));
			setAudioRecorder(attrs.getAttributeBooleanValue(strPackageName, SET_RECORD_TYPE_AUDIO, false));
			setAllowCropping(attrs.getAttributeBooleanValue(strPackageName, ALLOW_CROPPING, false));

			setOptionTitleText(UiControlsUtils.getAttrsValue(strPackageName,
					attrs, OPTION_SPINNER_TITLE, this.context));
			
			setChooseFromGalleryText(UiControlsUtils.getAttrsValue(strPackageName,
					attrs, OPTION_SPINNER_CHOOSE_GALLERY, this.context));
			
			setRecordTitleText(UiControlsUtils.getAttrsValue(strPackageName,
					attrs, OPTION_SPINNER_START_RECORD, this.context));
			
			// The cancel text is resolved through getStringValue here, while the OK text is stored
			// as read; the chooser title, record and gallery texts are resolved only when a click
			// builds the list.
			String textId=UiControlsUtils.getAttrsValue(strPackageName,
					attrs, SET_CANCEL_BUTTON_TEXT, context);
			
			setCancelButtonText(UiControlsUtils.getStringValue(context,textId));
			
			textId=UiControlsUtils.getAttrsValue(strPackageName,
					attrs, SET_OK_BUTTON_TEXT, context);
			
			setOkButtonText(textId);
			
			// The background is replaced only when at least one state image is configured;
			// otherwise the default button background stays.
			if (!TextUtils.isEmpty(getCommonHbControlDetails()
					.getSelectedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrCheckedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrFocusedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrPressedStateImage())) {
				// setBackground exists from API 16, so older devices use the deprecated
				// setBackgroundDrawable with the same drawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					setBackground(clsCommonHbControlDetails
							.getDrawableState(this.context));
				} else {
					setBackgroundDrawable(clsCommonHbControlDetails
							.getDrawableState(this.context));
				}
			}

			setOnClickListener(this);
			bundle = new Bundle();
			if (isVideoPicker()) {
				bundle.putBoolean(IS_VIDEO_PICKER, true);
			} else if (isAudioPicker()) {
				bundle.putBoolean(IS_AUDIO_PICKER, true);
			}

			// Applies shared properties such as the font path to this view.
			controlCommonUtils = new ControlCommonUtils(this.context, this,
					CONTROL_TYPE_ID, clsCommonHbControlDetails);

			controlCommonUtils.changeObjectProperty(PROPERTY_TYPE.FONT,
					clsCommonHbControlDetails.getFontTypePath());

		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		// Registering this control first means the activity forwards the next picker result to
		// this instance's PickerListner methods.
		final HBBaseActivity base=(HBBaseActivity)context;

		if(base!=null)
			base.setPickerListner(this);

		// The video flag is checked before the audio flag, so a control with both set behaves as a
		// video picker; with neither it picks images.
		if (isVideoPicker()) {
			initVideoOptions();
		} else if (isAudioPicker()) {
			initAudioOptions();
		} else {
			initImageOptions();
		}
	}

	private void initImageOptions() {
		try {

			// Rebuilt on every click so attribute or setter changes take effect on the next click.
			listDisplay=new ArrayList<String>();

			// The custom record and gallery texts are added as extra entries next to the fixed
			// ones; the entries before the gallery ones open the camera when selected.
			if(isImageSourceCamera())
				listDisplay.add("From Camera");

			if(!TextUtils.isEmpty(UiControlsUtils.getStringValue(context,getRecordTitleText())))
				listDisplay.add(UiControlsUtils.getStringValue(context,getRecordTitleText()));

			// Example: camera on, a record text set, album on and no gallery text gives ["From
			// Camera", record text, "From Gallery"] with captureEntryCount 2, so positions 0 and 1
			// open the camera and 2 opens the gallery.
			captureEntryCount=listDisplay.size();

			if(isImageSourceAlbum())
				listDisplay.add("From Gallery");

			if(!TextUtils.isEmpty(UiControlsUtils.getStringValue(context, getChooseFromGalleryText())))
				listDisplay.add(UiControlsUtils.getStringValue(context, getChooseFromGalleryText()));
			
			String strTitle="";
			if(!TextUtils.isEmpty(UiControlsUtils.getStringValue(context,getOptionTitleText())))
				strTitle=UiControlsUtils.getStringValue(context,getOptionTitleText());

			// With zero or one entry no chooser appears; the direct launch below looks only at the
			// camera flag, so for instance a single record-text entry with the camera flag off
			// opens the gallery.
			if(listDisplay.size() > 1)
			{
				// Without OK and Cancel texts the plain single-choice dialog is shown; otherwise
				// the button variant is used. Either one is shown on the control details' fragment
				// manager, tagged with the control ID text.
				if(TextUtils.isEmpty(getOkButtonText()) && TextUtils.isEmpty(getCancelButtonText()))
					SpinnerBase.newSingleChoiseInstance(getContext(), strTitle, -1, Color.parseColor("#ff0099cc"), -1,-1, listDisplay, -1, -1, -1, HBPickerType.ImagePicker,this).
					show(getControlDetails().getFragmentManager(), getCommonHbControlDetails().getControlIDText());
				else
				{
					spinBase=SpinnerBase.newSingleChoiceInstanceButton(context, getOkButtonText(), getCancelButtonText(), strTitle, 0, Color.parseColor("#ff0099cc"), 0, 0, listDisplay, 0,0,-1,this);
					spinBase.setPickerType(HBPickerType.ImagePicker);
					spinBase.show(getControlDetails().getFragmentManager(), getCommonHbControlDetails().getControlIDText());
				}
			}
			else
			{
				// Launches through the activity, which later routes the result back to
				// onImageChoozeCallBack via the registered listener.
				final HBImagePickerUtils hBImagePicker=new HBImagePickerUtils(activity);
				if(isImageSourceCamera())
					hBImagePicker.startCameraActivityForResult(CHOOSE_IMAGE_INTENT_ID);
				else
					hBImagePicker.startGalleryActivityForResult(CHOOSE_IMAGE_INTENT_ID, IMAGE_SELECTION.SINGLE);
			}

		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	private void initVideoOptions() {
		try {

			listDisplay=new ArrayList<String>();

			// Unlike the image list, each custom text is added only when its source flag is on,
			// and the title falls back to "Choose Video".
			if(isCaptureTypeVideo())
			{
				listDisplay.add("Capture Video");
				if(!TextUtils.isEmpty(UiControlsUtils.getStringValue(context,getRecordTitleText())))
					listDisplay.add(UiControlsUtils.getStringValue(context,getRecordTitleText()));
			}
			// Example: capture on with a record text and album on with no gallery text gives
			// ["Capture Video", record text, "From Video Gallery"] and captureEntryCount 2.
			captureEntryCount=listDisplay.size();
			
			if(isImageSourceAlbum())
			{
				listDisplay.add("From Video Gallery");
				if(!TextUtils.isEmpty(UiControlsUtils.getStringValue(context,getChooseFromGalleryText())))
					listDisplay.add(UiControlsUtils.getStringValue(context,getChooseFromGalleryText()));
			}
			
			
			String strTitle="Choose Video";
			if(!TextUtils.isEmpty(UiControlsUtils.getStringValue(context,getOptionTitleText())))
				strTitle=UiControlsUtils.getStringValue(context,getOptionTitleText());
			
			if(listDisplay.size() > 1)
			{
				if(TextUtils.isEmpty(getOkButtonText()) && TextUtils.isEmpty(getCancelButtonText()))
					SpinnerBase.newSingleChoiseInstance(getContext(), strTitle, -1, Color.parseColor("#ff0099cc"), -1,-1, listDisplay, -1, -1, -1, HBPickerType.VideoPicker,this).
					show(getControlDetails().getFragmentManager(), getCommonHbControlDetails().getControlIDText());
				else
				{
					spinBase=SpinnerBase.newSingleChoiceInstanceButton(context, getOkButtonText(), getCancelButtonText(),strTitle, 0, Color.parseColor("#ff0099cc"), 0, 0, listDisplay, 0,0,-1,this);
					
					spinBase.setPickerType(HBPickerType.VideoPicker);
					spinBase.show(getControlDetails().getFragmentManager(), getCommonHbControlDetails().getControlIDText());
				}
			}
			else
			{
				// The recorder is used when the capture flag is on; in every other case the
				// gallery opens, even when the album flag is off.
				final HBImagePickerUtils hBImagePicker=new HBImagePickerUtils(activity);
				if(isCaptureTypeVideo())
					hBImagePicker.initRecorderActivity(CHOOSE_VIDEO_INTENT_ID);
				else
					hBImagePicker.startGalleryActivityForResult(
							CHOOSE_VIDEO_INTENT_ID, IMAGE_SELECTION.SINGLE);
			}

		} catch (Exception e) {
			LOGHB.e(LOG + " initVideoOptions ", e.getMessage());
		}
	}

	private void initAudioOptions() {
		try {
			
			listDisplay=new ArrayList<String>();

			// Example: recorder on with no custom texts gives ["Record Audio", "From Audio
			// Gallery"] with captureEntryCount 1, so position 0 records and position 1 opens the
			// gallery.
			if(isAudioRecorder())
			{
				listDisplay.add("Record Audio");
				if(!TextUtils.isEmpty(UiControlsUtils.getStringValue(context,getRecordTitleText())))
					listDisplay.add(UiControlsUtils.getStringValue(context,getRecordTitleText()));
			}
			captureEntryCount=listDisplay.size();
			
			// The gallery entry is added unconditionally, so with the recorder on the list always
			// has at least two entries and a chooser is shown.
			listDisplay.add("From Audio Gallery");

			if(!TextUtils.isEmpty(UiControlsUtils.getStringValue(context, getChooseFromGalleryText())))
				listDisplay.add(UiControlsUtils.getStringValue(context, getChooseFromGalleryText()));
			
			
			String strTitle="Choose Audio";
			if(!TextUtils.isEmpty(UiControlsUtils.getStringValue(context,getOptionTitleText())))
				strTitle=UiControlsUtils.getStringValue(context,getOptionTitleText());

			if(listDisplay.size() > 1)
			{ 
				if(TextUtils.isEmpty(getOkButtonText()) && TextUtils.isEmpty(getCancelButtonText()))
					SpinnerBase.newSingleChoiseInstance(getContext(), strTitle, -1, Color.parseColor("#ff0099cc"), -1,-1, listDisplay, -1, -1, -1, HBPickerType.AudioPicker,this).
					show(getControlDetails().getFragmentManager(), getCommonHbControlDetails().getControlIDText());
				else
				{
					spinBase=SpinnerBase.newSingleChoiceInstanceButton(context, getOkButtonText(), getCancelButtonText(),strTitle, 0, Color.parseColor("#ff0099cc"), 0, 0, listDisplay, 0,0,-1,this);
					spinBase.setPickerType(HBPickerType.AudioPicker);
					spinBase.show(getControlDetails().getFragmentManager(), getCommonHbControlDetails().getControlIDText());
				}
			}
			else
			{
				final HBImagePickerUtils hBImagePicker=new HBImagePickerUtils(activity);
				if(isAudioRecorder())
					hBImagePicker.initRecorderActivity(CHOOSE_AUDIO_INTENT_ID);
				else
					hBImagePicker.startGalleryActivityForResult(CHOOSE_AUDIO_INTENT_ID, IMAGE_SELECTION.SINGLE);
			}

		} catch (Exception e) {
			LOGHB.e(LOG + " initAudioOptions ", e.getMessage());
		}

	}

	/**
	 * PNG bytes of the stored bitmap; when nothing has been decoded the failure inside
	 * getByteBitmap is caught and null is returned.
	 */
	public byte[] getDataInByte() {
		byte[] byteData = null;

		byteData = getByteBitmap(getDataBitmap());

		return byteData;
	}

	private byte[] getFileData(String filePath) {
		File file = new File(filePath);

		int size = (int) file.length();
		byte[] bytes = new byte[size];
		try {
			BufferedInputStream buf = new BufferedInputStream(
					new FileInputStream(file));
			buf.read(bytes, 0, bytes.length);
			buf.close();
			return bytes;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * If data is an http(s) URL, urlBaseFile first tries to replace it with a local copy, so
	 * filePath receives that local path on success or the URL otherwise; empty data leaves imgPost
	 * unchanged.
	 */
	public FileDataPost setImageData() {
		if(imgPost == null)imgPost =new FileDataPost();
		if (!TextUtils.isEmpty(getData()))
		{
			if(URLUtil.isHttpsUrl(getData()) || URLUtil.isHttpUrl(getData()))
			{
				urlBaseFile(getData());

			}
			imgPost.filePath = getData();
		}
		return imgPost;
	}

	/**
	 * A new FileDataPost is built on each call, so the two calls in each result handler yield two
	 * separate objects with the same content.
	 */
	public FileDataPost getImageData() {
		imgPost = new FileDataPost();

		if (hBImageProperties != null) {
			if(URLUtil.isHttpsUrl(hBImageProperties.getPath()) || URLUtil.isHttpUrl(hBImageProperties.getPath()))
			{
				urlBaseFile(getData());
				if(imgPost == null)imgPost =new FileDataPost();

			}
			// Empty or null values become "", so a picked file with no name gives fileName "".
			imgPost.filePath = TextUtils.isEmpty(hBImageProperties.getPath()) ? ""
					: hBImageProperties.getPath();
			imgPost.fileName = TextUtils.isEmpty(hBImageProperties.getFileName()) ? ""
					: hBImageProperties.getFileName();
		}
        else if(!TextUtils.isEmpty(getData()))
        {
			if(URLUtil.isHttpsUrl(getData()) || URLUtil.isHttpUrl(getData()))
			{
				urlBaseFile(getData());
				if(imgPost == null)imgPost =new FileDataPost();
			}
			imgPost.filePath = getData();
        }
		return imgPost;
	}

	/**
	 *
	 * @param widthPX
	 *            of image
	 * @param heightPX
	 *            of image
	 */
	public byte[] getDataInByte(int widthPX, int heightPX) {
		// Decodes again from the picked file at the requested size rather than reusing the
		// screen-sized bitmap.
		byte[] byteData = null;

		byteData = getByteBitmap(getDataBitmap(widthPX, heightPX));

		return byteData;
	}

	public Bitmap getDataBitmap() {


		return bitmap;
	}

	public Bitmap getDataBitmap(int widthPX, int heightPX) {
		try {

			// Without a picker result, or if decoding throws, the screen-sized bitmap from the
			// last decode is returned, which may be null.
			if (hBImageProperties != null) {
				return CommonUtils.decodeFile(
						new File(hBImageProperties.getPath()), widthPX,heightPX);
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " getDataBitmap ", e.getMessage());
		}
		return bitmap;
	}

	private byte[] getByteBitmap(Bitmap bmp) {
		byte[] byteData = null;
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byteData = stream.toByteArray();
		} catch (Exception e) {
			LOGHB.e(LOG + " getByteBitmap ", e.getMessage());
		}
		return byteData;
	}


	/**
	 * Requires activity to be set; the values are the activity's screen width and height in
	 * pixels.
	 */
	public void initDeviceHeightWidth()
	{
		final CommonUtils commonUtils=new CommonUtils();
		DEVICE_WIDTH=commonUtils.getDeviceWidthInPixels(activity);
		DEVICE_HEIGHT=commonUtils.getDeviceHeightInPixels(activity);

	}

	/**
	 * Called with the activity's result after an image pick. The control widget is updated for any
	 * result code, so after a cancel it receives the previous selection, and the callback is told
	 * only about RESULT_OK or RESULT_CANCELED.
	 */
	@Override
	public void onImageChoozeCallBack(int requestCodeIntent, int resultCode,
			Intent intentData) {

		try {
			ControlWidget clsControlWidget=null;
			if (resultCode == Activity.RESULT_OK) {

				hBImageProperties = intentData.getParcelableExtra(FILE_KEY);

				initDeviceHeightWidth();
				// An empty path means the picker returned only a URI, so its content is saved into
				// the app file directory as "_" plus the current milliseconds plus ".png", and
				// that path is used from then on.
				if (hBImageProperties.getPath().equalsIgnoreCase("")) {

					final HBImagePickerUtils hBImagePicker=new HBImagePickerUtils(activity);
					String filePath=hBImagePicker.getAppFileDir()
							.getAbsolutePath() + "/" + "_"
							+ System.currentTimeMillis() + ".png";
					HBImagePickerUtils.saveImageFromUri(activity,
							hBImageProperties.getImageUriString(), filePath);

					hBImageProperties.setPath(filePath);
				}

				// Decoded to at most the screen size; a null result leaves the display unchanged
				// while the properties are still stored.
				bitmap = CommonUtils.decodeFile(new File(
						hBImageProperties.getPath()),DEVICE_WIDTH,DEVICE_HEIGHT);
				if (bitmap != null) {
					setFileBitmap(bitmap);
				}

			}

			if(HBBaseActivity.class.isInstance(context))
			{
				final HBBaseActivity baseActivity=(HBBaseActivity)context;
				final Map<String, ControlWidget> mapControlWidget=baseActivity.getCurrentFragment().getMapAllControlDetails();

				// The widget for this control, looked up by control ID text, receives the file
				// data, its path and this view, then is written back into both the fragment's
				// widget map and its control details map.
				if(mapControlWidget!=null && mapControlWidget.containsKey(getCommonHbControlDetails().getControlIDText()))
				{
					clsControlWidget=mapControlWidget.get(getCommonHbControlDetails().getControlIDText());
					if(clsControlWidget!=null)
					{
						clsControlWidget.setFileData(getImageData());
						clsControlWidget.setData(getImageData().filePath);
						clsControlWidget.setControlAsObject(this);

						baseActivity.getCurrentFragment().updateControlWidget(getCommonHbControlDetails().getControlIDText(), clsControlWidget);
						baseActivity.getCurrentFragment().getClsControlDetails().getMapControlDetails().put(getCommonHbControlDetails().getControlIDText(), clsControlWidget);
					}
				}
			}

			// clsControlWidget is null here when the context is not an HBBaseActivity or the
			// fragment has no entry for this control.
			if(imagepickercallback!=null && resultCode == Activity.RESULT_CANCELED)
			{
				imagepickercallback.onImagePickerCancel(this, clsControlWidget) ;
			}
			else if(imagepickercallback!=null && resultCode == Activity .RESULT_OK)
			{
				imagepickercallback.onImagePickerDone(this, clsControlWidget);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setImagePickerCallback(IImagePickerCallback imagepickercallback)
	{
		this.imagepickercallback=imagepickercallback;
	}

	@Override
	public void onVideoChoozeCallBack(int requestCodeIntent, int resultCode,
			Intent intentData) {
		ControlWidget clsControlWidget=null;
		try {
			if (resultCode == Activity.RESULT_OK) {
			hBImageProperties = intentData.getParcelableExtra(FILE_KEY);

			initDeviceHeightWidth();
			// The shown bitmap is a frame taken from the video at the returned path; unlike the
			// image handler there is no copy step for an empty path.
			bitmap = HBImagePickerUtils.getVideoFrame(hBImageProperties.getPath(),DEVICE_WIDTH,DEVICE_HEIGHT);
			if (bitmap != null) {
				setFileBitmap(bitmap);
			}
			}

			if(HBBaseActivity.class.isInstance(context))
			{
				final HBBaseActivity baseActivity=(HBBaseActivity)context;
				final Map<String, ControlWidget> mapControlWidget=baseActivity.getCurrentFragment().getMapAllControlDetails();

				if(mapControlWidget!=null && mapControlWidget.containsKey(getCommonHbControlDetails().getControlIDText()))
				{
					clsControlWidget=mapControlWidget.get(getCommonHbControlDetails().getControlIDText());
					if(clsControlWidget!=null)
					{
						clsControlWidget.setFileData(getImageData());
						clsControlWidget.setData(getImageData().filePath);
						clsControlWidget.setControlAsObject(this);

						baseActivity.getCurrentFragment().updateControlWidget(getCommonHbControlDetails().getControlIDText(), clsControlWidget);
						baseActivity.getCurrentFragment().getClsControlDetails().getMapControlDetails().put(getCommonHbControlDetails().getControlIDText(), clsControlWidget);
					}
				}
			}

			if(imagepickercallback!=null && resultCode == Activity.RESULT_CANCELED)
			{
				imagepickercallback.onImagePickerCancel(this, clsControlWidget) ;
			}
			else if(imagepickercallback!=null && resultCode == Activity .RESULT_OK)
			{
				imagepickercallback.onImagePickerDone(this, clsControlWidget);
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " onVideoChoozeCallBack ", e.getMessage());
		}

	}

	@Override
	public void onAudioChoozeCallBack(int requestCodeIntent, int resultCode,
			Intent intentData) {
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressWarnings("deprecation")
	private void setFileBitmap(Bitmap bmp) {
		try {
			LOGHB.e("", getCommonHbControlDetails().getControlIDText() + "");
			String[] listControlId;

			if (!TextUtils.isEmpty(getHbReceiverId())) {
				if (getHbReceiverId().contains("|")) {
					// Example: "imgA|imgB" sends the bitmap to imgA and then imgB; when the split
					// gives null, nothing is shown.
					listControlId = StringUtils.split("|", getHbReceiverId());

					if (listControlId != null) {
						for (String string : listControlId) {
							setBitmapReceiverIdWise(string, bmp);
						}
						return;
					}

				} else {
					// A single ID is used only when one of the two control maps contains it;
					// otherwise the bitmap is not shown anywhere.
					if(mapControlData!=null && mapControlData.containsKey(getHbReceiverId()))
					{
						setBitmapReceiverIdWise(getHbReceiverId(), bmp);
					}
					else
					{
						if(HBBaseActivity.class.isInstance(context))
							baseActivity=(HBBaseActivity)context;

						if(baseActivity!=null && baseActivity.getCurrentFragment()!=null && baseActivity.getCurrentFragment().getClsControlDetails().getMapControlDetails()!=null && baseActivity.getCurrentFragment().getClsControlDetails().getMapControlDetails().containsKey(getHbReceiverId()))
							setBitmapReceiverIdWise(getHbReceiverId(), bmp);

					}
				}

			} else {

				 // Resized to this button's current height and width before it becomes the
				 // background.
				 Bitmap	resized =HBImagePickerUtils.getResizedBitmap(bmp, getHeight(), getWidth());
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					setBackground(new BitmapDrawable(getResources(), resized));
				} else {
					setBackgroundDrawable(new BitmapDrawable(getResources(),
							resized));
				}
			}

		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressWarnings("deprecation")
	private void setBitmapReceiverIdWise(String strReceiverID, Bitmap bmp) {
		try {
			if(HBBaseActivity.class.isInstance(context))
				baseActivity=(HBBaseActivity)context;

			ControlWidget clsControl = null;

			if (mapControlData != null && mapControlData.containsKey(strReceiverID)) {
				clsControl = mapControlData.get(strReceiverID);
			} else {
				if(baseActivity!=null && baseActivity.getCurrentFragment()!=null && baseActivity.getCurrentFragment().getClsControlDetails().getMapControlDetails()!=null && baseActivity.getCurrentFragment().getClsControlDetails().getMapControlDetails().containsKey(strReceiverID))
					clsControl = ( ControlWidget)baseActivity.getCurrentFragment().getClsControlDetails().getMapControlDetails().get(strReceiverID);

			}

			if (clsControl != null) {

				switch (clsControl.getIntControlTypeId()) {
				// Type 17 receivers are cast to HBImageButton and get the bitmap as their image.
				case 17:
					final HBImageButton hbImgbtn = (HBImageButton) clsControl
							.getControlAsObject();
					if (hbImgbtn != null) {
						hbImgbtn.setImageBitmap(bmp);
					}
					break;

				// Type 19 receivers are cast to HBImageView and get the bitmap as their image.
				case 19:

					final HBImageView hbImgView = (HBImageView) clsControl
							.getControlAsObject();
					if (hbImgView != null) {
						hbImgView.setImageBitmap(bmp);
					}
					break;

				default:
					// Any other type gets the bitmap, unresized, as its view background.
					final View v = (View) clsControl.getControlAsObject();
					if (v != null) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							v.setBackground(new BitmapDrawable(getResources(),
									bmp));
						} else {
							v.setBackgroundDrawable(new BitmapDrawable(
									getResources(), bmp));
						}
					}
					break;
				}
			}

		} catch (Exception e) {
			LOGHB.e(LOG + " setControlDetails ", e.getMessage());
		}

	}

	/**
	 *
	 * Method to return the common Hb control details
	 *
	 * @return HBControlCommonDetails
	 */
	@Override
	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}

	/**
	 *
	 * Method to set the common Hb control details
	 *
	 * @param clsCommonHbControlDetails
	 */
	public void setCommonHbControlDetails(
			HBControlCommonDetails clsCommonHbControlDetails) {
		this.clsCommonHbControlDetails = clsCommonHbControlDetails;
	}

	/**
	 * Maps the chooser position onto a launch for the picker type that built the list; only the
	 * OK/Cancel variant is held in spinBase, so only that one is dismissed here.
	 */
	@Override
	public void onSpinnerItemSelected(int position, String selectedItemName,HBPickerType ePickerType) {
		final HBImagePickerUtils hBImagePicker=new HBImagePickerUtils(activity);
		if(spinBase!=null)
			spinBase.dismiss();
		// Entries before captureEntryCount open the camera or recorder (0); the later entries open
		// the gallery (1), and -1 (OK with nothing chosen) does nothing.
		int entryAction = position < 0 ? -1 : (position < captureEntryCount ? 0 : 1);
		switch (ePickerType) {
		case ImagePicker:
		{
			switch (entryAction)
			{
			case 0:
				hBImagePicker.startCameraActivityForResult(CHOOSE_IMAGE_INTENT_ID);
				break;
				
			case 1:
				hBImagePicker.startGalleryActivityForResult(CHOOSE_IMAGE_INTENT_ID, IMAGE_SELECTION.SINGLE);
				break;

			default:
				break;
			}
			
		}
		break;
		
		case AudioPicker:
		{
			
			switch (entryAction)
			{
			case 0:
				hBImagePicker.initRecorderActivity(CHOOSE_AUDIO_INTENT_ID);
				break;
				
			case 1:
				hBImagePicker.startGalleryActivityForResult(CHOOSE_AUDIO_INTENT_ID, IMAGE_SELECTION.SINGLE);
				break;

			default:
				break;
			}
			
		}
		break;
		
		case VideoPicker:
		{
			
			switch (entryAction)
			{
			case 0:
				hBImagePicker.initRecorderActivity(CHOOSE_VIDEO_INTENT_ID);
				break;
				
			case 1:
				hBImagePicker.startGalleryActivityForResult(CHOOSE_VIDEO_INTENT_ID, IMAGE_SELECTION.SINGLE);
				break;

			default:
				break;
			}
			
		}
		break;

		default:
			break;
		}

	}
	
	@Override
	public void onSpinnerMultipleItemSelected(int[] selectedPositionArray,
			ArrayList<String> selectedItemNames, HBPickerType ePickerType) {
		
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}



	public ControlDetails getControlDetails() {
		return clsControlDetails;
	}

	/**
	 * Also caches the details' control map as the first place to look for receiver IDs; passing
	 * null leaves the previous map in place.
	 */
	public void setControlDetails(ControlDetails clsControlDetails) {
		this.clsControlDetails = clsControlDetails;

		if(this.clsControlDetails!=null)
			this.mapControlData = this.clsControlDetails.getMapControlDetails();
	}

	@Override
	public void onSpinnerCancel() {
	}


	public String getHbReceiverId() {
		return hbReceiverId;
	}

	public void setHbReceiverId(String hbReceiverId) {
		this.hbReceiverId = hbReceiverId;
	}


	public boolean isImageSourceCamera() {
		return imageSourceCamera;
	}


	public void setImageSourceCamera(boolean imageSourceCamera) {
		this.imageSourceCamera = imageSourceCamera;
	}


	public boolean isImageSourceAlbum() {
		return imageSourceAlbum;
	}


	public void setImageSourceAlbum(boolean imageSourceAlbum) {
		this.imageSourceAlbum = imageSourceAlbum;
	}

	public boolean isCaptureTypeVideo() {
		return captureTypeVideo;
	}


	public void setCaptureTypeVideo(boolean captureTypeVideo) {
		this.captureTypeVideo = captureTypeVideo;
	}


	public boolean isVideoPicker() {
		return videoPicker;
	}


	public void setVideoPicker(boolean videoPicker) {
		this.videoPicker = videoPicker;
	}


	public boolean isAudioPicker() {
		return audioPicker;
	}


	public void setAudioPicker(boolean audioPicker) {
		this.audioPicker = audioPicker;
	}


	public boolean isAllowCropping() {
		return allowCropping;
	}


	public void setAllowCropping(boolean allowCropping) {
		this.allowCropping = allowCropping;
	}

	public boolean isAudioRecorder() {
		return audioRecorder;
	}

	public void setAudioRecorder(boolean audioRecorder) {
		this.audioRecorder = audioRecorder;
	}

	/**
	 * VALUE sets the data and refreshes imgPost, HBDATA is stored on the common details, and every
	 * other property type is passed with its value to ControlCommonUtils.
	 */
	@Override
	public void changeObjectProperty(PROPERTY_TYPE ePropertyType,
			String strPropertyKey, String strPropertyValue,
			ArrayList<Object> listData) {
		try {
			switch (ePropertyType) {
			case VALUE:

				setData(strPropertyValue, controlDetails);
				setImageData();
				break;

			case HBDATA:

				getCommonHbControlDetails().setHbData(strPropertyValue);
				break;

			default:

				controlCommonUtils.changeObjectProperty(ePropertyType,
						strPropertyValue);
				break;
			}

		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	public String getRecordTitleText() {
		return recordTitleText;
	}

	public void setRecordTitleText(String recordTitleText) {
		this.recordTitleText = recordTitleText;
	}

	public String getChooseFromGalleryText() {
		return chooseFromGalleryText;
	}

	public void setChooseFromGalleryText(String chooseFromGalleryText) {
		this.chooseFromGalleryText = chooseFromGalleryText;
	}

	public String getOptionTitleText() {
		return optionTitleText;
	}

	public void setOptionTitleText(String optionTitleText) {
		this.optionTitleText = optionTitleText;
	}

	
	public String getCancelButtonText() {
		return cancelButtonText;
	}

	public void setCancelButtonText(String cancelButtonText) {
		this.cancelButtonText = cancelButtonText;
	}

	public String getOkButtonText() {
		return okButtonText;
	}

	public void setOkButtonText(String okButtonText) {
		this.okButtonText = okButtonText;
	}

	@Override
	public Object getDataFromControl() {
		return getImageData();
	}

	@Override
	public Object getControlObject() {
		return this;
	}

	@Override
	public String getData() {
		return data;
	}

	@Override
	public void setMapData(LinkedHashMap<String, Object> mapData) {
		this.mapData = mapData;
	}

	/**
	 * Created on first use; the entry for this control is overwritten with the current data on
	 * every call, so callers always see the latest value.
	 */
	@Override
	public LinkedHashMap<String, Object> getMapData() {
		if (mapData == null)
			setMapData(new LinkedHashMap<String, Object>());
		mapData.put(getCommonHbControlDetails().getControlIDText(),
				getData());
		return mapData;
	}

	/**
	 * Null and the text "null" in any case are ignored and the previous data kept. A local path is
	 * decoded and shown at once; an http(s) URL is loaded asynchronously and finished by
	 * loadingListner.
	 */
	@Override
	public void setData(String data, ControlDetails clsControlDetails) {
		try {
			controlDetails = clsControlDetails;

			if (data != null && !data.equalsIgnoreCase("null")) {
				initDeviceHeightWidth();
				HBGalleryActivity galleryActivity = new HBGalleryActivity();
				// Stored before the branch, so until a URL download is copied, getData returns the
				// URL itself.
				this.data = data;
				if(!URLUtil.isHttpsUrl(this.data)  && !URLUtil.isHttpUrl(this.data) )
				{

				// A local value is parsed as a URI to check that it resolves, but the file is
				// decoded from the raw string, so it needs to be a plain file path.
				HBImageProperties imageProperties = galleryActivity
						.getImageProperties(Uri.parse(this.data));
				if (imageProperties != null) {
					bitmap = CommonUtils.decodeFile(
							new File(data), DEVICE_WIDTH,DEVICE_HEIGHT);
					if (bitmap != null) {
						setFileBitmap(bitmap);
					}
					getMapData().put(
							getCommonHbControlDetails().getControlIDText(),
							this.data);
				}
				}
				else
				{
					// Without an HBBaseActivity there is no loader, and the URL is stored but
					// never loaded.
					if(baseActivity==null && HBBaseActivity.class.isInstance(context))
						baseActivity=(HBBaseActivity)context;

					if(baseActivity!=null)
					{
						// A hidden, detached view that only serves as the loader's target; the
						// result is used through the listener rather than displayed in it.
						ImageView img = new ImageView(baseActivity);
						img.setId(R.id.pickerview_temp_image);
						img.setVisibility(View.GONE);
						imgLoader=baseActivity.getLoader();
						imgLoader.displayImage(this.data, img, baseActivity.getOptions(), loadingListner);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static class FileDataPost
	{
		public  String fileName;
		public  byte[] fileBytes;
		public  String filePath;

	}

	/**
	 * Called after the result has been stored and the control widget updated; the widget argument
	 * may be null.
	 */
	public interface IImagePickerCallback {


		void onImagePickerCancel(HBImagePicker imagepicker,ControlWidget clsControlWidget);
		void onImagePickerDone(HBImagePicker imagepicker,ControlWidget clsControlWidget);
	}

	/**
	 * Streams the whole source into dst through file channels, replacing dst's content, and closes
	 * both channels even when the transfer throws; IOExceptions reach the caller.
	 */
	public static void copyFile(File src, File dst) throws IOException {
	    FileChannel inChannel = new FileInputStream(src).getChannel();
	    FileChannel outChannel = new FileOutputStream(dst).getChannel();
	    try
	    {
	        inChannel.transferTo(0, inChannel.size(), outChannel);
	    }
	    finally
	    {
	        if (inChannel != null)
	            inChannel.close();
	        if (outChannel != null)
	            outChannel.close();
	    }
	}

	// Copies the cached download of the URL to a .jpeg file and shows it as the picked file.
	private void urlBaseFile(String imageUri)
	{


		try {

			// The loader is fetched from the base activity only when neither the loader nor the
			// activity has been cached yet.
			if(imgLoader==null  && baseActivity==null && HBBaseActivity.class.isInstance(context))
	        {
	        	baseActivity=(HBBaseActivity)context;
	        if(baseActivity!=null)	
	        	imgLoader=baseActivity.getLoader();
	        }
			
			// Only IOException is caught here, so other exceptions, such as a missing loader or
			// cache entry, reach the caller.
			final File file=imgLoader.getDiskCache().get(imageUri);
			if(file.exists() && file.getAbsolutePath().contains(".0"))
			{
			// Example: a cached file "abc.0" is copied once to "abc.jpeg" in the same directory;
			// later calls reuse the existing copy.
			String fileName = file.getName().replace(".0", ".jpeg");
			File filecopy = new File(file.getParent()+File.separator+fileName);

			if(!filecopy.exists())
				copyFile(file, filecopy);

			final HBGalleryActivity galleryActivity = new HBGalleryActivity();
			final HBImageProperties imageProperties = galleryActivity.getImageProperties(Uri.fromFile(filecopy));


			if(imageProperties != null)
			{

				// The copy path replaces data, so setImageData and getMapData report the local
				// file instead of the URL.
				data=filecopy.getAbsolutePath();

				// A bitmap already held is kept and shown again instead of the downloaded one.
				if(bitmap==null)
				{
				bitmap = CommonUtils.decodeFile(new File(data), DEVICE_WIDTH,DEVICE_HEIGHT);
				}
				if (bitmap != null) {
					setFileBitmap(bitmap);
				}
				getMapData().put(getCommonHbControlDetails().getControlIDText(),data);
			}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
