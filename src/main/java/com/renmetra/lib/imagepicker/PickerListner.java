package com.renmetra.lib.imagepicker;

import android.content.Intent;

/**
 * 
 * Interface for the onActivity result of the image picker
 *
 */
public interface PickerListner {
	
	/**
	 * 
	 * This method using for callback in onactivity result of the caller activity
	 * 
	 * @param requestCode id of the caller
	 * @param resultCode id of the result
	 */
	public void onImageChoozeCallBack(int requestCode, int resultCode, Intent dataFilePath);
	
	/**
	 * Called with the result of an audio pick, keyed by the caller's request code.
	 */
	public void onAudioChoozeCallBack(int requestCode, int resultCode, Intent data);
	
	/**
	 * Called with the result of a video pick, keyed by the caller's request code.
	 */
	public void onVideoChoozeCallBack(int requestCode, int resultCode, Intent data);
	

}
