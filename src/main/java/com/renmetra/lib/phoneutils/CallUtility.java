package com.renmetra.lib.phoneutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

/**
 * Starts a phone call through the dialer, but only when the device has no call ringing or in
 * progress.
 */
public class CallUtility
{

	private Activity	activity	= null;

	/**
	 * Define an object of the calling activity is passed to the class
	 * 
	 * @param a
	 */
	public CallUtility(Activity a)
	{
		activity = a;
	}

	/**
	 * Method which will handle call implementation
	 * 
	 * @throws Exception
	 * */
	public void callToPhone(String phoneNumber) throws Exception
	{

		// The call state is read for the whole device, not only for calls made by this app.
		TelephonyManager telephonyManager = ((TelephonyManager) activity.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
		int CALL_STATE = telephonyManager.getCallState();

		// Only the idle state and any unlisted state go on to dial. Ringing and off-hook show an
		// alert instead.
		switch (CALL_STATE)
		{
			case TelephonyManager.CALL_STATE_IDLE:
				call(phoneNumber);
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				showAlert("Cannot Call Dailer is Busy!");
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				showAlert("Cannot Call Dailer is Busy!");
				break;
			default:
				call(phoneNumber);
				break;
		}

	}

	/**
	 * This method call to the given phone no if no call is in progress.
	 * @param phoneNumber
	 * */
	private void call(String phoneNumber)
	{

		// A null number does nothing and shows no message.
		if (phoneNumber != null)
		{
			String uri = "tel:" + phoneNumber.trim();
			// ACTION_DIAL only fills in the number in the dialer; the user still has to press
			// call.
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse(uri));
			activity.startActivity(intent);
		}

	}

	/**
	 * This method return message accordingly if call is not made.
	 * @param message */
	private void showAlert(String message)
	{

		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
		alertBuilder.setTitle("Message");
		alertBuilder.setMessage(message);
		alertBuilder.setPositiveButton("Ok", null);
		alertBuilder.show();

	}
}
