package com.renmetra.lib.barcodescanner;

import android.content.Intent;

/**
 * Receives the result of the barcode scanner activity (request code 204).
 */
public interface IBarCodeScannerCallback {

	/**
	 * Gets the request code, result code and result intent of the scanner activity.
	 */
	public void onBarcodeSuccessCallback(int requestCode, int resultCode, Intent data);

	/**
	 * Same arguments as the success callback.
	 */
	public void onBarcodeFailureCallback(int requestCode, int resultCode, Intent data);
}
