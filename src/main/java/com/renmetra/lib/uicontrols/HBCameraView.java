/*
 * A camera form control built on FrameLayout. It turns the JPEG bytes from a camera callback into
 * a saved photo file, then hands that file's path, MediaStore details and bytes to the form
 * framework. jpegCallback starts PhotoCaptureTask. The task writes a temp file, sets its EXIF
 * orientation, decodes a downsampled and rotated bitmap, writes the final JPEG and connects the
 * media scanner. The scanner client then deletes the temp file and points path at the final file.
 * The task thread, the scanner callbacks and the getters all read or write the shared path and
 * newpath fields.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.imagepicker.HBImagePickerUtils;
import com.renmetra.lib.imagepicker.HBImageProperties;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * Custom Camera Control
 */

public class HBCameraView extends FrameLayout implements ICommonControlWork
{
	/**
	 * Type code passed to AttributeHandler and ControlCommonUtils when the control is set up from
	 * XML.
	 */
	public final static int CONTROL_TYPE_ID = 4;
	/**
	 * Custom attribute name read from the layout in the app's resource namespace; stored by
	 * setReceiverId.
	 */
	private final String RECEIVERID = "hbReceiverId";
	private final String CLICK_HANDLER_CONTROL = "setClickListnerControl";
	private HBControlCommonDetails clsCommonHbControlDetails;
	private String strPackageName;
	private AttributeHandler clsAttributeHandler;
	private static final String LOG = HBCameraView.class.getName();
	private String receiverId;
	private String clickHandlerControlId;
	private Context context;
	private HBCameraPreview hbCameraPreview;
	private ControlCommonUtils controlCommonUtils;
	/**
	 * Fallback decode bounds, replaced by the screen size in initDeviceHeightWidth; setValue and
	 * PhotoCaptureTask use them to downsample large images.
	 */
	private int DEVICE_WIDTH = 480, DEVICE_HEIGHT = 800;
	/**
	 * Runs when the camera delivers a JPEG; all file and bitmap work is handed to PhotoCaptureTask
	 * so the callback returns at once.
	 */
	public Camera.PictureCallback jpegCallback = new Camera.PictureCallback() 
	{
		@TargetApi(11)
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			try {	

				// Cleared first, so getData returns an empty string until the task assigns the
				// temp file path.
				path = "";
				// Create a File Name Save Image as a JPG File File.
				PhotoCaptureTask photoCaptureTask = new PhotoCaptureTask();
				// On API 11 and later, plain execute() would queue behind other AsyncTasks on the
				// serial executor; the thread pool lets the save start at once.
				if (Build.VERSION.SDK_INT >= 11) {
					photoCaptureTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
				} else {
					photoCaptureTask.execute(data);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Current photo location, written by setData, by PhotoCaptureTask (the temp file) and by
	 * onScanCompleted (the final file); newpath holds the final file until the swap.
	 */
	private String path = "";
	private String newpath = "";
	/**
	 * connect() in PhotoCaptureTask leads to onMediaScannerConnected, which scans the file; the
	 * scanner then calls onScanCompleted.
	 */
	private MediaScannerConnection.MediaScannerConnectionClient client = new MediaScannerConnection.MediaScannerConnectionClient() {

		@Override
		public void onScanCompleted(String path, Uri uri) {

			try {
				LOGHB.e("path", "found");
				// At this point the outer path still names the unrotated temp_ file, so deleting
				// it leaves only the final copy before path is switched to newpath.
				File checkfile = new File(HBCameraView.this.path);
				if (checkfile.exists()) {
					checkfile.delete();
				}
				HBCameraView.this.path = newpath;
				LOGHB.e("converted", "yes");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onMediaScannerConnected() {
			try {
				// path here is the outer field, so the file scanned is whatever it holds when the
				// connection opens, normally the temp_ file.
				mediaScannerConnection.scanFile(path, "image/*");
			} catch (Exception e) {}
		}
	};

	/**
	 * Created only in the two-argument constructor; it stays null when the view is built with the
	 * one-argument constructor.
	 */
	private MediaScannerConnection mediaScannerConnection;
	/**
	 * MediaStore table and column names that getImageProperties reads for the photo's row.
	 */
	private Uri qryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	private String addedDate = MediaStore.Images.Media.DATE_ADDED;
	private String modifiedDate = MediaStore.Images.Media.DATE_MODIFIED;
	private String displayName = MediaStore.Images.Media.DISPLAY_NAME;
	private String size = MediaStore.Images.Media.SIZE;
	private String mimeType = MediaStore.Images.Media.MIME_TYPE;
	private String title = MediaStore.Images.Media.TITLE;
	private String orientation = MediaStore.Images.Media.ORIENTATION;

	/**
	 * When a listener is set, a finished capture stops the preview and calls it; without one the
	 * preview is restarted.
	 */
	public interface OnPictureTakenListner{
		void onPictureTaken();
	}
	private OnPictureTakenListner pictureTakenListner;


	/**
	 * Constructor for views built in code: it stores the context and namespace only, leaving the
	 * attribute handler, scanner connection, common details and ControlCommonUtils null.
	 */
	public HBCameraView(Context context) {
		super(context);
		if(!isInEditMode())
		{
			try {
				this.context = context;
				strPackageName = "http://schemas.android.com/apk/res/"+this.context.getPackageName();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** For execute the code for full functionality */
	@TargetApi(16)
	public HBCameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Skipped in the layout editor, where the package lookups and the Activity cast would not
		// apply.
		if(!isInEditMode())
		{
			this.context = context;
			try 
			{
				strPackageName = "http://schemas.android.com/apk/res/"+this.context.getPackageName();
				clsAttributeHandler = new AttributeHandler(this.context, attrs, strPackageName);
				mediaScannerConnection = new MediaScannerConnection(context, client);
				setReceiverId(UiControlsUtils.getAttrsValue(strPackageName, attrs, RECEIVERID, context));
				setClickHandlerControlId(UiControlsUtils.getAttrsValue(strPackageName, attrs, CLICK_HANDLER_CONTROL,context));

				String controlName = "";

				// Views without an android:id report NO_ID (-1), so the control name stays empty
				// instead of throwing on resource lookup.
				if (getId() > 0)
				{
					controlName = context.getResources().getResourceEntryName(getId());
				}

				clsCommonHbControlDetails = clsAttributeHandler.getControlCommonDetail(getId(), controlName, CONTROL_TYPE_ID);

				// A state-list background is built only if at least one of the four state images
				// is configured; otherwise the layout's own background stays.
				if(!TextUtils.isEmpty(getCommonHbControlDetails().getSelectedStateImage()) || !TextUtils.isEmpty(getCommonHbControlDetails().getStrCheckedStateImage()) 
						|| !TextUtils.isEmpty(getCommonHbControlDetails().getStrFocusedStateImage()) || !TextUtils.isEmpty(getCommonHbControlDetails().getStrPressedStateImage())){

					// setBackground exists from API 16; older versions use the Drawable overload
					// of setBackgroundDrawable, not this class's String overload.
					if (Build.VERSION.SDK_INT > 15) 
					{
						setBackground(clsCommonHbControlDetails.getDrawableState(this.context));
					}
					else
					{
						setBackgroundDrawable(clsCommonHbControlDetails.getDrawableState(this.context));
					}
				}

				// Casts the context to Activity; with any other context the ClassCastException is
				// caught below and logged, and controlCommonUtils stays null.
				initDeviceHeightWidth();

				controlCommonUtils = new ControlCommonUtils(context, this, CONTROL_TYPE_ID, clsCommonHbControlDetails);
			} catch (Exception e) 
			{
				LOGHB.e(LOG, e.getMessage());
			}
		} 
	}



	/**
	 * Looks up a drawable resource by file name with its extension removed, so "bg.png" becomes
	 * "bg"; null or empty names are ignored.
	 */
	@TargetApi(16) public void setBackgroundDrawable(String strImageName)
	{
		try
		{
			if(!TextUtils.isEmpty(strImageName))
			{
				String imageName = CommonUtils.getFileNameWithoutExtension(strImageName);

				if (Build.VERSION.SDK_INT > 15) 
				{
					setBackground(getResources().getDrawable(UiControlsUtils.getDrawableResourceIdFromName(this.context, imageName)));
				}
				else
				{
					setBackgroundDrawable(getResources().getDrawable(UiControlsUtils.getDrawableResourceIdFromName(this.context, imageName)));
				}
			}
		}
		catch(Exception ex)
		{
			LOGHB.e(LOG+" setBackgroundDrawable ", ex.getMessage());
		}

	}

	public void setPotoValue(String imagestr) 
	{
	}

	@Override
	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}

	public void setCommonHbControlDetails(HBControlCommonDetails clsCommonHbControlDetails) {
		this.clsCommonHbControlDetails = clsCommonHbControlDetails;
	}

	/**
	 * Reads the file path behind a content URI from the DATA column of the first row; the URI must
	 * match a row.
	 */
	protected String convertMediaUriToPath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String path = cursor.getString(column_index);
		cursor.close();
		return path;
	}

	public void initDeviceHeightWidth() 
	{
		CommonUtils clsCommonUtils = new CommonUtils();
		DEVICE_WIDTH = clsCommonUtils.getDeviceWidthInPixels((Activity) context);
		DEVICE_HEIGHT = clsCommonUtils.getDeviceHeightInPixels((Activity) context);
	}


	@TargetApi(16) public void setValue(String strImagePath)
	{
		if (strImagePath.startsWith("content://")) 
		{
			strImagePath = convertMediaUriToPath(Uri.parse(strImagePath));
		}

		Bitmap bitmap = CommonUtils.decodeFile(new File(strImagePath), DEVICE_WIDTH, DEVICE_HEIGHT);

		bitmap = HBImagePickerUtils.getResizedBitmap(bitmap, this.getHeight(), this.getWidth());

		if(bitmap!=null)
		{
			if (Build.VERSION.SDK_INT >= 16) 
			{
				setBackground(new BitmapDrawable(context.getResources(), bitmap));
			}
			else
			{
				setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
			}
		}
	}

	public void setHbBackgroundColor(String backGroundColor) 
	{
		try {
			this.setBackgroundColor(UiControlsUtils.getColorFromName(context, backGroundColor));
		} catch (Exception e) {
			LOGHB.e(LOG + " setHbBackgroundColor ", e.getMessage());
		}
	}

	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE propType,String eachPropertySet, String eachPropertyAttr, ArrayList<Object> data) {

		ConfigTags.PROPERTY_TYPE ePropertyName = null;

		try
		{
			// Upper-cases the name to match an enum constant, so "value" becomes VALUE; an unknown
			// name throws IllegalArgumentException, which the outer catch logs.
			ePropertyName = ConfigTags.PROPERTY_TYPE.valueOf(eachPropertySet.toUpperCase());

			switch (ePropertyName)
			{
			case VALUE:
				setValue(eachPropertyAttr);
				break;

			case HBDATA:
				getCommonHbControlDetails().setHbData(eachPropertyAttr);
				break;


			case BACKGROUND:
				int drawableID = UiControlsUtils.getDrawableResourceIdFromName(getContext(), eachPropertyAttr);
				setBackgroundResource(drawableID);
				break;

			// Restarts the linked preview on its own surface holder; failures, including no linked
			// preview, are printed and ignored.
			case RESET_CAMERA_PREVIEW:
				try {
					getCameraView().resetPreview(getCameraView().mHolder);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case STOP_CAMERA_PREVIEW:
				try {
					getCameraView().stopPreview();
				} catch (Exception e) {
				}
				
				break;

			// Any other property goes to ControlCommonUtils with the caller's propType, not the
			// parsed name; a rethrown error ends in the outer catch.
			default:
				try {
					controlCommonUtils.changeObjectProperty(propType, eachPropertyAttr);
				} catch (Exception ex) {
					throw (ex);
				}

				break;
			}

		}
		catch(Exception ex)
		{
			// IllegalArgumentException, mostly an unknown property name, is logged with a method
			// tag and then again with the plain tag.
			if(ex instanceof IllegalArgumentException)
			{
				LOGHB.e(LOG + " changeObjectProperty ", ex.getMessage());

			}
			LOGHB.e(LOG, ex.getMessage());

		}
	}


	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String strReceiverId) {
		this.receiverId = strReceiverId;
	}

	public void setCameraView(HBCameraPreview hbCameraPreview)
	{
		this.hbCameraPreview = hbCameraPreview;
	}

	public HBCameraPreview getCameraView()
	{
		return hbCameraPreview;
	}

	/**
	 * Maps the EXIF rotate codes 6, 3 and 8 to 90, 180 and 270 degrees; any other code means no
	 * rotation. Returns a mutable ARGB_8888 copy, or null if the rotation throws.
	 */
	private Bitmap adjustImageOrientation(Bitmap image, int exif) 
	{
		int rotate = 0;       
		switch (exif) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			rotate = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			rotate = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			rotate = 270;
			break;
		}      
		if (rotate != 0) {
			Bitmap bmp = null;
			try
			{
				// Getting width & height of the given image.
				int w = image.getWidth();
				int h = image.getHeight();        
				// Setting pre rotate        
				Matrix mtx = new Matrix();        
				mtx.preRotate(rotate);        
				// Rotating Bitmap        
				image = Bitmap.createBitmap(image, 0, 0, w, h, mtx, false);  
			}
			catch(Exception ex)
			{
				return bmp;
			}
		}   
		Bitmap bitmap = image.copy(Bitmap.Config.ARGB_8888, true);
		return bitmap;
	}

	public void setOnPictureTakenListner(OnPictureTakenListner listner)
	{
		this.pictureTakenListner = listner;
	}

	/**
	 * Builds properties from the MediaStore row whose DATA column equals path. If no row matches
	 * or any step throws, only the fields set so far are filled, at least the path.
	 */
	private HBImageProperties getImageProperties()
	{
		HBImageProperties property = new HBImageProperties();
		property.setPath(path);
		try
		{
			String selection = MediaStore.Images.Media.DATA+"=?"; 
			String[] selectionArgs = { path };
			ContentResolver cr = getContext().getContentResolver();
			Cursor cur = cr.query(qryUri, null, selection, selectionArgs, null);
			if(cur!=null && cur.moveToFirst())
			{
				Calendar myDate = Calendar.getInstance();
				long dateInMillis = cur.getLong(cur.getColumnIndex(addedDate));

				if(dateInMillis>0)
				{
					// DATE_ADDED is stored in seconds, so it is multiplied by 1000; Calendar
					// months start at 0, hence the +1, and the parts are joined as day-month-year
					// without zero padding.
					myDate.setTimeInMillis(dateInMillis * 1000L);
					String dateString = myDate.get(Calendar.DATE)+""+"-"+(myDate.get(Calendar.MONTH) + 1)+"-"+myDate.get(Calendar.YEAR);
					property.setDateAdded(dateString);
				}

				dateInMillis = cur.getLong(cur.getColumnIndex(modifiedDate));
				if(dateInMillis>0)
				{
					myDate.setTimeInMillis(dateInMillis * 1000L);
					String dateString = myDate.get(Calendar.DATE)+""+"-"+(myDate.get(Calendar.MONTH) + 1)+"-"+myDate.get(Calendar.YEAR);
					property.setModifiedDate(dateString);
				}

				String fileName = cur.getString(cur.getColumnIndex(displayName));
				if(fileName!=null)
				{
					property.setFileName(fileName);
				}

				String sizeText = cur.getString(cur.getColumnIndex(size));
				if(sizeText!=null)
				{
					try
					{
						double dval = Double.parseDouble(sizeText);
						// Bytes to megabytes rounded to two decimals, e.g. 3145728 / 1048576 =
						// 3.0, formatted "3.00" and parsed back to 3.0.
						double mbVal = dval/(double)(1024*1024);
						DecimalFormat df = new DecimalFormat("0.00");
						property.setSizeInMB(Double.parseDouble(df.format(mbVal)));
					}
					catch(Exception ex)
					{}
				}

				String sType = cur.getString(cur.getColumnIndex(mimeType));
				if(sType!=null)
				{
					property.setMimeType(sType);
				}

				fileName = cur.getString(cur.getColumnIndex(title));
				if(fileName!=null)
				{
					property.setTitle(fileName);
				}


				int orientationFetch = cur.getInt(cur.getColumnIndex(orientation));

				// EXIF orientation of the file overrides the stored value
				ExifInterface exif = new ExifInterface(path);
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					orientationFetch = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					orientationFetch = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					orientationFetch = 270;
					break;
				}        

				// The stored column value is kept unless the file's EXIF tag names one of the
				// three rotations.
				property.setOrientationInDegrees(orientationFetch);
			}
			if(cur!=null)
			{
				cur.close();
			}
		}
		catch(Exception ex)
		{
		}
		return property;
	}

	@Override
	public void setData(String strData,ControlDetails clsCtlDetail) 
	{
		try
		{
			// Empty input and the literal string "null" are ignored, so the previous path
			// survives.
			if(!TextUtils.isEmpty(strData) && !strData.equalsIgnoreCase("null"))
			{
				path = strData;
			}
		}
		catch(Exception ex)
		{}
	}

	private LinkedHashMap<String, Object> mapData;

	@Override
	public void setMapData(LinkedHashMap<String, Object> p_MapData) {
		mapData = p_MapData;

	}

	/**
	 * Creates the map on first use, then on each call stores the current path under the control's
	 * ID text, replacing any earlier entry.
	 */
	@Override
	public LinkedHashMap<String, Object> getMapData() {

		if (mapData == null) {
			setMapData(new LinkedHashMap<String, Object>());
		}
		mapData.put(getCommonHbControlDetails().getControlIDText(),	getData());
		return mapData;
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
		return path;
	}

	/**
	 * Bundles path, MediaStore display name and raw bytes; bytes are read only for a non-empty
	 * path, so an empty path gives null bytes.
	 */
	public HBImagePicker.FileDataPost getImageData()
	{
		HBImagePicker.FileDataPost imgPost = new HBImagePicker.FileDataPost();
		imgPost.filePath = new String(path);

		HBImageProperties property = getImageProperties();
		if(property!=null)
		{
			imgPost.fileName = property.getFileName();
		}

		if(!TextUtils.isEmpty(imgPost.filePath))
		{
			imgPost.fileBytes = getFileData(imgPost.filePath);
		}

		return imgPost;

	}
	/**
	 * Sizes the buffer from file.length() and fills it with a single read; a missing file makes
	 * FileInputStream throw, and null is returned.
	 */
	private byte[] getFileData(String strFilePath)
	{

		File file = new File (strFilePath);
		int size = (int) file.length();
		byte[] bytes = new byte[size];
		try 
		{
			BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
			buf.read(bytes, 0, bytes.length);
			buf.close();
			return bytes;
		} catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
		return null;
	}

	public String getClickHandlerControlId() {
		return clickHandlerControlId;
	}

	public void setClickHandlerControlId(String clickHandlerControlId) {
		this.clickHandlerControlId = clickHandlerControlId;
	}


	/**
	 * Saves captured JPEG bytes off the UI thread under a blocking progress dialog, then restores
	 * or stops the camera preview on the UI thread.
	 */
	private class PhotoCaptureTask extends AsyncTask<Object, String, String>
	{

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();

			try
			{
				progressDialog = new ProgressDialog(getContext());
				progressDialog.setMessage("Capturing Image ...");
				// Not cancelable, so the user cannot dismiss it before onPostExecute runs.
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}


		@Override
		protected String doInBackground(Object... params) 
		{
			try {

				byte[] data = (byte[])params[0];
				BitmapFactory.Options bmp  = new BitmapFactory.Options();
				// Timestamped name, e.g. HBCameraView_<millis>.jpg; the temp copy gets a temp_
				// prefix in the storage root.
				String filename="HBCameraView_"+System.currentTimeMillis()+".jpg";
				// Raw picture goes to a temp file first; it is deleted once the rotated copy is scanned
				path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/temp_"+filename;
				FileOutputStream outStream = new FileOutputStream(path);
				outStream.write(data);
				outStream.close();

				ExifInterface exif = new ExifInterface(path);
				// The orientation string is written into the temp file's EXIF and later parsed
				// with Integer.parseInt, so it must be a numeric EXIF code.
				String orinetation = CommonUtils.getOrientationInTag(path);
				exif.setAttribute(ExifInterface.TAG_ORIENTATION, orinetation);
				exif.saveAttributes();

				// Two-pass decode: first only the bounds are read, then the sample size chosen
				// against the device size is applied; a factor of 2 turns 3264x2448 into
				// 1632x1224.
				bmp.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data , 0, data.length,bmp);
				int samplesize = CommonUtils.calculateInSampleSize(bmp, DEVICE_WIDTH, DEVICE_HEIGHT);
				bmp.inJustDecodeBounds = false;
				bmp.inSampleSize = samplesize;

				// now decode bitmap with inSampleSize set
				Bitmap bitmapFinal = BitmapFactory.decodeByteArray(data , 0, data.length, bmp);

				Bitmap setResultImageRatio = adjustImageOrientation(bitmapFinal, Integer.parseInt(orinetation));
				// Final file in the storage root without the temp_ prefix; the scanner callback
				// moves path here.
				newpath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+filename;

				File fi = new File(newpath);        
				FileOutputStream out = new FileOutputStream(fi); 

				// for jpg
				setResultImageRatio.compress(Bitmap.CompressFormat.JPEG, 95, out);
				out.flush();
				out.close();
				// Drops any open connection so that connect() triggers a fresh
				// onMediaScannerConnected and scan.
				if (mediaScannerConnection.isConnected()) {
					mediaScannerConnection.disconnect();
				}

				mediaScannerConnection.connect();
				// Scanner callbacks arrive asynchronously; the 2000 ms wait gives the scan and
				// path swap time to finish before onPostExecute runs.
				Thread.sleep(2000);

			} catch (Exception e) 
			{
				// Errors are swallowed; onPostExecute still runs with a null result.
				Log.e("", "");
			}
			return null;
		}


		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			progressDialog.dismiss();
			try 
			{
				// Disconnects the scanner before the preview is stopped or restarted.
				if (mediaScannerConnection.isConnected()) {
					mediaScannerConnection.disconnect();
				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// Both branches first check that the preview and its camera exist before touching the
			// camera.
			if (pictureTakenListner != null) 
			{
				if (hbCameraPreview != null 
						&& hbCameraPreview.cameraManager.getCamera() != null) {
					hbCameraPreview.stopPreview();
				}
				pictureTakenListner.onPictureTaken();
			}
			else
			{
				if (hbCameraPreview != null 
						&& hbCameraPreview.cameraManager.getCamera() != null) {
					// With no listener, the camera preview restarts so another photo can be taken.
					hbCameraPreview.cameraManager.getCamera().startPreview();	
				}
			}
			
			// Disconnects again if the scanner is still connected after the listener and preview
			// calls.
			try 
			{
				if (mediaScannerConnection.isConnected()) {
					mediaScannerConnection.disconnect();
				}

			} catch (Exception e1) {
			}
					
		}

	}

}
