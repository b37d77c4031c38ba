/*
 * Posts a runnable to run on the view's next animation frame, and does nothing below API level 16.
 */
package com.renmetra.gallery;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(16)
public class SDK16 {

	public static void postOnAnimation(
			View view, Runnable r) {
		if (Build.VERSION.SDK_INT >= 16) {
			view.postOnAnimation(r);
		}
	}
}
