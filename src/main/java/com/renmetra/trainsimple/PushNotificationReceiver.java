/*
 * Acts only on broadcasts whose action equals the gcm action string, ignoring case. A non-empty
 * extras bundle is detected but not yet processed.
 */
package com.renmetra.trainsimple;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushNotificationReceiver extends BroadcastReceiver {


	@Override
	public void onReceive(Context context, Intent intent) {
		// Calling equalsIgnoreCase on the literal means a null action yields false instead of
		// throwing.
		if ("com.renmetra.gcm.actions".equalsIgnoreCase(intent.getAction())) {
			Bundle extras = intent.getExtras();
			if (extras != null && !extras.isEmpty()) {
				// Push payload is currently not handled
			}
		}
	}

}
