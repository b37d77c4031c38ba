/*
 * Sends text messages from an Activity, either directly through SmsManager or by opening the
 * messaging app with an intent. A direct send registers smsReceiver for the SENT action, checks
 * the SIM, validates each number, splits the text into parts and attaches a PendingIntent to every
 * part. Outcomes and errors appear in an alert dialog, and showAlert unregisters the receiver
 * before it shows one. isSimExists fills SimState, which the send methods display when the SIM is
 * not ready.
 */
package com.renmetra.lib.phoneutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSUtility {

	/**
	 * The action string must match in both the receiver's IntentFilter and the PendingIntents, or
	 * send results never reach smsReceiver.
	 */
	private String SENT = "SMS_SENT";
	/**
	 * These values go where PendingIntent.getBroadcast takes its flags, and smsReceiver compares
	 * the received intent's flags against SINGLE_SMS.
	 */
	private int SINGLE_SMS = 0;
	private int MULTIPLE_SMS = 1;
	private final Activity activity;
	private PendingIntent sentPI;
	/**
	 * Empty until isSimExists finds a SIM that is not ready; it then holds the text shown to the
	 * user.
	 */
	private String SimState = "";

	/**
	 * Constructor for SMS Utility
	 * 
	 * @param activity
	 */
	public SMSUtility(final Activity activity) {
		this.activity = activity;
	}

	/**
	 * Send SMS to Only One User
	 * 
	 * @param smsDestination
	 * @param smsMessage
	 * @throws Exception
	 */
	public void sendSMS(final String smsDestination, final String smsMessage)
			throws Exception {

		// Registered before any check because every failure path below ends in showAlert, which
		// unregisters it again.
		activity.registerReceiver(smsReceiver, new IntentFilter(SENT));

		if (isSimExists()) {

			SmsManager smsManager = SmsManager.getDefault();

			if (isPhoneNumberValid(smsDestination)) {
				// Dashes are stripped only after Patterns.PHONE accepts the number, so "555-0100"
				// is sent to "5550100".
				String temp_num = smsDestination.replace("-", "");
				sentPI = PendingIntent.getBroadcast(activity, 0, new Intent(
						SENT), SINGLE_SMS);
				ArrayList<String> parts = smsManager.divideMessage(smsMessage);
				// The same PendingIntent is added once per part, so a text split into 3 parts
				// passes 3 references and can report up to 3 results.
				ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
				for (int p = 0; p < parts.size(); p++) {
					sentIntents.add(sentPI);
				}
				smsManager.sendMultipartTextMessage(temp_num, null, parts,
						sentIntents, null);
			} else {
				showAlert("Invalid Phone NUmber!");
			}

		} else {
			showAlert(SimState);
		}
	}

	/**
	 * Checks Phone Number is Valid .
	 * 
	 * @param phoneNumber
	 * @return boolean
	 */
	private boolean isPhoneNumberValid(final String phoneNumber) {
		
		boolean isPhoneValid = false;
		if (phoneNumber != null) {
			Pattern phonePattern = Patterns.PHONE;
			Matcher phoneMatch = phonePattern.matcher(phoneNumber);
			if (phoneMatch.matches()) {
				isPhoneValid = true;
			}

		}
		return isPhoneValid;

	}

	/**
	 * Send SMS to Group Of Users
	 * 
	 * @param smsDestination
	 * @param smsMessage
	 * @throws Exception
	 */

	public void sendSMSToGroup(final String[] smsDestination,
			final String smsMessage) throws Exception {

		activity.registerReceiver(smsReceiver, new IntentFilter(SENT));

		if (isSimExists()) {
			SmsManager smsManager = SmsManager.getDefault();
			boolean v;
			if (smsDestination != null && smsDestination.length > 0) {
				for (String destination : smsDestination) {
					// sentPI is rebuilt for each recipient with request code 0 and the same SENT
					// intent.
					sentPI = PendingIntent.getBroadcast(activity, 0,
							new Intent(SENT), MULTIPLE_SMS);
					// Invalid numbers are skipped with no alert, and valid ones are sent without
					// stripping dashes.
					v = isPhoneNumberValid(destination);
					if (v) {
						ArrayList<String> parts = smsManager.divideMessage(smsMessage);
						ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
						for (int p = 0; p < parts.size(); p++) {
							sentIntents.add(sentPI);
						}
						smsManager.sendMultipartTextMessage(destination, null,
								parts, sentIntents, null);
					}
				}
			}

		} else {
			showAlert(SimState);
		}
	}

	/**
	 * Check for Sim Exists
	 * 
	 * @return boolean
	 */
	private boolean isSimExists() {

		TelephonyManager telephonyManager = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Only SIM_STATE_READY counts as present; every other state sets SimState and returns
		// false.
		int SIM_STATE = telephonyManager.getSimState();
		if (SIM_STATE == TelephonyManager.SIM_STATE_READY)
			return true;
		else {
			switch (SIM_STATE) {
			case TelephonyManager.SIM_STATE_ABSENT:
				SimState = "No Sim Found!";
				break;
			case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
				SimState = "Network Locked!";
				break;
			case TelephonyManager.SIM_STATE_PIN_REQUIRED:
				SimState = "PIN Required to access SIM!";
				break;
			case TelephonyManager.SIM_STATE_PUK_REQUIRED:
				SimState = "PUK Required to access SIM!"; // Personal
															// Unblocking Code
				break;
			case TelephonyManager.SIM_STATE_UNKNOWN:
				SimState = "Unknown SIM State!";
				break;
			default:
				SimState = "Unknown SIM State!";
				break;
			}
			return false;
		}

	}

	public void sendSMSByIntent(final String smsMessage,
			final String recepientPhoneNumber) {
		// A null message or number just leaves that extra out; the messaging app is launched
		// either way.
		Intent i = new Intent(Intent.ACTION_VIEW);

		i.setData(Uri.parse("sms:"));
		i.setType("vnd.android-dir/mms-sms");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		if (smsMessage != null) {
			i.putExtra("sms_body", smsMessage);
		}
		if (recepientPhoneNumber != null) {
			i.putExtra("address", recepientPhoneNumber);

		}

		activity.startActivity(i);
	}

	private void sendSMSToGroupByIntent(final String smsMessage,
			final String[] recepientPhoneNumbers) {
		// Joins the first three entries with semicolons, so the array needs at least three
		// elements or indexing throws.
		String s = "smsto:" + recepientPhoneNumbers[0] + ";"
				+ recepientPhoneNumbers[1] + ";" + recepientPhoneNumbers[2];
		Uri smsUri = Uri.parse(s);
		Intent i = new Intent(Intent.ACTION_SENDTO, smsUri);
		i.putExtra("sms_body", "The SMS text");
		activity.startActivity(i);
	}

	private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			// Only results whose intent flags equal SINGLE_SMS (0) produce an alert, and result
			// codes other than the five listed are ignored.
			int flags = intent.getFlags(); // Flag Check
			if (flags == SINGLE_SMS) {
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					showAlert("SMS sent successfully!");
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					showAlert("Generic failure");
					break;
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					showAlert("No service");
					break;
				case SmsManager.RESULT_ERROR_NULL_PDU:
					showAlert("Null PDU");
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					showAlert("Radio off");
					break;
				}

			}

		}
	};

	/**
	 * Show Dialog
	 * 
	 * @param msg
	 */
	private void showAlert(final String msg) {
		// Unregistering first means the receiver stops after any alert; a second unregister
		// throws, which unregisterRecevier catches and prints.
		unregisterRecevier();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Message");
		builder.setMessage(msg);
		builder.setPositiveButton("Ok", null);
		builder.show();
	}

	/**
	 * Unregister the Receiver
	 */
	private void unregisterRecevier() {

		try {
			activity.unregisterReceiver(smsReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
