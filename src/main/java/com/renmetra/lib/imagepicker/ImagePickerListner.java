package com.renmetra.lib.imagepicker;

import android.content.Intent;

/**
 * 
 * Interface for the onActivity result of the image picker
 *
 */
public interface ImagePickerListner {
	
	/**
	 * 
	 * This method using for callback in onactivity result of the caller activity
	 * 
	 * @param requestCode id of the caller
	 * @param resultCode id of the result
	 */
	public void onImageChoozeCallBack(int requestCode, int resultCode, Intent data);

}
