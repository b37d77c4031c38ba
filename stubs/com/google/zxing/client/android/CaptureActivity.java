// Stand-in for ZXing's barcode scanner activity (CaptureActivity): there is no camera here, so it
// ends at once, cancelled, unless a test has handed it a scan result with scanResultForTest; then
// it ends RESULT_OK with SCAN_RESULT and SCAN_RESULT_FORMAT, as the scanner does after a scan.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	private static String testContents;
	private static String testFormat;

	/** For tests only: the next scan reads these contents in this format (null: no scan). */
	public static void scanResultForTest(String contents, String format) {
		testContents = contents;
		testFormat = format;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (testContents != null) {
			Intent result = new Intent("com.google.zxing.client.android.SCAN");
			result.putExtra("SCAN_RESULT", testContents);
			result.putExtra("SCAN_RESULT_FORMAT", testFormat);
			testContents = null;
			testFormat = null;
			setResult(RESULT_OK, result);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
