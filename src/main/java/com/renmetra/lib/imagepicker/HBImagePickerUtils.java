package com.renmetra.lib.imagepicker;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.renmetra.lib.utils.common.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 
 *         HBImagePickerUtil
 * 
 *         This class contains method to launch the HbGalleryActivity and
 *         HbCameraActivity and other relavent function
 */
public class HBImagePickerUtils {

    /**
     * Extra key that carries the request code to the launched activity.
     */
    public static final String REQUEST_CODE_TYPE = "type";

    public enum IMAGE_SELECTION {
	SINGLE, MULTIPLE
    }

    private Activity activity;
    
    private File fileDir;
    
    /**
     * The constructor .
     * 
     * @param activity
     */
    public HBImagePickerUtils(Activity activity) {
	this.activity = activity;
	initFileDir();
    }
    
    private void initFileDir() {
	    // Creates the app folder at construction, so callers can write into getAppFileDir at once.
	    fileDir = new File(CommonUtils.getPath(activity));
		if (!fileDir.exists())
			fileDir.mkdirs();
    }
    
    /*
     * Retriving App File Dir.
     */
    public File getAppFileDir() {
	    return fileDir;
    }

    /**
     * Launching the HBGalleryActivity using the caller id
     * 
     * @param requestCode
     *            caller id
     */
    public void startGalleryActivityForResult(int requestCode, IMAGE_SELECTION imageSelection) {

	Intent intent = new Intent(activity, HBGalleryActivity.class);

	int selection;

	if (imageSelection != null) {
	    // The ordinal is sent in the intent, so reordering the enum values changes what the
	    // gallery receives.
	    selection = imageSelection.ordinal();
	} else {
	    // Default setting is a Single Selection type if image selection not
	    // mensioned
	    selection = IMAGE_SELECTION.SINGLE.ordinal();
	}

	intent.putExtra(REQUEST_CODE_TYPE, requestCode);
	// Selection type is passed as an int ordinal: 0 is SINGLE, 1 is MULTIPLE.
	intent.putExtra("image_selection", selection);

	activity.startActivityForResult(intent, requestCode);

    }

    /*
     * Launching the hbCameraActivity using the caller id
     */
    public void startCameraActivityForResult(int requestCode) {

	Intent intent = new Intent(activity, HBCameraActivity.class);

	intent.putExtra(REQUEST_CODE_TYPE, requestCode);

	activity.startActivityForResult(intent, requestCode);

    }

    /**
     * Opens the same camera activity with the same extras as startCameraActivityForResult.
     */
    public void initRecorderActivity(int requestCode) {

	Intent intent = new Intent(activity, HBCameraActivity.class);

	intent.putExtra(REQUEST_CODE_TYPE, requestCode);

	activity.startActivityForResult(intent, requestCode);

    }

    /**
     * Method is use to Check the device whether having camera service or not.
     * 
     * @return true if camera service is available on the device
     */
    public boolean isCameraAvailable() {

	PackageManager pm = activity.getPackageManager();

	Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	// True only when some installed app handles the image capture intent with the default
	// category.
	List<ResolveInfo> list = pm.queryIntentActivities(i,
		PackageManager.MATCH_DEFAULT_ONLY);

	if (list.size() > 0) {
	    return true;
	} else {
	    return false;
	}

    }

    /**
     * Method is use to store the images in the SDCard.
     * 
     * @param bitmap
     * @param filePath
     */
    public boolean storeImageInSdCard(Bitmap bitmap, String filePath) {

	try {
	    byte buffer[] = convertBitmapToByteArray(bitmap);
	    if (buffer != null) {
		// The file is written as PNG bytes whatever extension filePath has, and an existing file
		// is overwritten.
		FileOutputStream fOut = new FileOutputStream(filePath);
		fOut.write(buffer);
		fOut.flush();
		fOut.close();
		return true;
	    } else {
		return false;
	    }
	} catch (Exception e) {
	    // A failure while writing can leave the stream open and a partly written file behind.
	    return false;
	}

    }

    /**
     * Method is use to convert Bitmap to ByteArray.
     * 
     * @param img
     * @return byte[]
     */
    public byte[] convertBitmapToByteArray(Bitmap img) {

	byte buffer[] = null;
	if (img != null) {
	    try {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect on the output.
		img.compress(Bitmap.CompressFormat.PNG, 100, baos);
		buffer = baos.toByteArray();

	    } catch (Exception e) {
		buffer = null;
	    }
	}

	return buffer;
    }

    /**
     * Method is use to deleted the images from the SDCard.
     * 
     * @param filePath
     * @return true if Deleted
     */
    public boolean deleteImage(String filePath) {
	boolean isDeleted = false;
	try {
	    File file = new File(filePath);
	    if (file.exists()) {
		isDeleted = file.delete();
	    }
	} catch (Exception e) {
	    isDeleted = false;
	}

	return isDeleted;
    }

    /**
     * Method is use to resize the Bitmap.
     * 
     * @param bm
     * @param newHeight
     * @param newWidth
     * @return Bitmap object
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {

	int width = bm.getWidth();
	int height = bm.getHeight();
	// Width and height scale separately, so the aspect ratio is not kept; e.g. 400x200 to 100x100
	// scales by 0.25 and 0.5.
	float scaleWidth = ((float) newWidth) / width;
	float scaleHeight = ((float) newHeight) / height;
	Matrix matrix = new Matrix();
	matrix.postScale(scaleWidth, scaleHeight);

	Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);

	return resizedBitmap;

    }

    /**
     * Method is use to get frame from the video and convert to bitmap.
     * 
     * @param videoPath
     * @param newHeight
     * @param newWidth
     * @return Bitmap object
     */
    @TargetApi(10)
    public static Bitmap getVideoFrame(String videoPath, int newHeight, int newWidth) {

	// MediaMetadataRetriever exists only from API 10, so older devices always get null.
	if (Build.VERSION.SDK_INT > 9) {
	    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
	    try {
		retriever.setDataSource(videoPath);
		// When no frame can be read, getFrameAtTime may return null and getResizedBitmap throws;
		// that is caught below and null is returned.
		return getResizedBitmap(retriever.getFrameAtTime(), newHeight,
			newWidth);
	    } catch (IllegalArgumentException ex) {
		ex.printStackTrace();
	    } catch (RuntimeException ex) {
		ex.printStackTrace();
	    } finally {
		try {
		    retriever.release();
		} catch (java.io.IOException | RuntimeException ex) {
		    // Ignore failures while cleaning up.
		}
	    }
	    // Reached only after a caught exception, since success returns inside the try.
	    return null;
	} else {
	    return null;
	}

    }

    /** Method is use to get the image file from Uri. */
    public static boolean saveImageFromUri(Context context, String imageUri,
	    String imagePath) {

	boolean copyStatus = false;

	try {
	    InputStream input = context.getContentResolver().openInputStream(
		    Uri.parse(imageUri));
	    // Copies in 1 KB chunks until end of stream; the streams stay open if a read or write
	    // fails.
	    byte[] buffer = new byte[1024];
	    int read;
	    OutputStream out = new FileOutputStream(imagePath);

	    while ((read = input.read(buffer)) != -1) {
		out.write(buffer, 0, read);
	    }
	    input.close();
	    out.close();
	    copyStatus = true;
	} catch (Exception e1) {
	    copyStatus = false;
	    e1.printStackTrace();
	}

	return copyStatus;
    }
}
