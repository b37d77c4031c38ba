/*
 * Wraps the Android contacts provider and call log. It reads contacts or call entries into string
 * maps, finds contact ids by name, number or email, and creates, updates or deletes contact data
 * through batched ContentProviderOperations. It also opens the system pick, insert and edit
 * screens with request codes 203, 200 and 201. The constructor captures the ContentResolver and
 * the device pixel size, which every later query and photo decode reuses. initGetContats and
 * initShowContacts store the listener, widget and control map in fields. ContactInBackGround reads
 * those fields when it runs, so they must be set before the task starts. Loading runs in that
 * AsyncTask: onPreExecute shows a dialog and may read the cache, doInBackground queries off the
 * main thread, and onPostExecute hands the list to the listener and may write the cache.
 */
package com.renmetra.lib.phoneutils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.parsing.CachingHandler;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.StringUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactUtility {
	// Separator used to join and split the selection arguments
	private static final String COMPARE_PATTERN = "/#$&/&*";

	// Global variables
	public static final String CONTACT_ID = ContactsContract.Contacts._ID;

	/**
	 * Set by initShowContacts or initGetContats and passed back unchanged to the listener when a
	 * load finishes.
	 */
	private ControlWidget clsControlWidget;
	/**
	 * Control map whose "parameter" entry decides, in doInBackground, whether the call log or the
	 * full contact list is loaded.
	 */
	private LinkedHashMap<String, Object> mapControlData;

	// Handling extra values
	public static final String GET_CONTACTS = "GET_CONTACTS";
	public static final String ADD_CONTACT = "ADD_CONTACT";
	public static final String EDIT_CONTACT = "EDIT_CONTACT";
	public static final String SHOW_CONTACT = "SHOW_CONTACT";

	
	private static final Uri CONTACTS_URI = ContactsContract.Contacts.CONTENT_URI;
	private static final String LOG = ContactUtility.class.getName();

	/**
	 * Taken from the activity in the constructor and used for every query, insert, update and
	 * delete in this class.
	 */
	private ContentResolver contentResolver;
	private IHBContactsListner callbacklistner;
	private Activity context;
	/**
	 * Both cache settings are stored by initGetContats; cacheLife is passed as is to
	 * CachingHandler.isCacheDataValid.
	 */
	private boolean isCacheEnable = false;
	private long cacheLife = 0;

	/**
	 * Created by showProgressBar, shown in onPreExecute and dismissed in onPostExecute; each load
	 * replaces the previous instance.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Device width and height in pixels, passed to CommonUtils.decodeFile as the target size
	 * whenever a contact photo is read from a path.
	 */
	private int reqWidth = 0;
	private int reqHeight = 0;

	/**
	 * Measures the device once, so photo decoding later uses the size from construction time.
	 */
	public ContactUtility(Activity c) {
		contentResolver = c.getContentResolver();
		this.context = c;
		CommonUtils commonUtils = new CommonUtils();
		reqWidth = commonUtils.getDeviceWidthInPixels(this.context);
		reqHeight = commonUtils.getDeviceHeightInPixels(this.context);
	}

	/**
	 * Only builds the dialog and does not show it; the caller must call show(), as onPreExecute
	 * does. Setting it non-cancelable keeps the user from dismissing it while contacts load.
	 */
	public void showProgressBar() {

		progressDialog = new ProgressDialog(this.context);
		progressDialog.setTitle("Please Wait");
		progressDialog.setMessage("Loading");
		progressDialog.setCancelable(false);

	}

	/**
	 * Stores the listener state, then opens the contact picker limited to phone entries. The
	 * picked row comes back in the activity's onActivityResult under request code 203, and its Uri
	 * is the kind getContactDetails reads, since that method reads phone-row columns.
	 */
	public void initShowContacts(Activity ac,
			IHBContactsListner callbacklistner, ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapControlData) {
		try {
			this.clsControlWidget = clsControlWidget;
			this.callbacklistner = callbacklistner;
			this.mapControlData = mapControlData;
			Intent contactIntent = new Intent(Intent.ACTION_PICK,
					Uri.parse("content://contacts"));
			contactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
			ac.startActivityForResult(contactIntent, 203);

		} catch (Exception e) {
			// Failures are only logged, so the caller gets no result and no callback.
			LOGHB.e(LOG, " initShowContacts " + e.getMessage());

		}
	}
	

	/**
	 * Queries the given phone-row Uri and fills one ContactDetails from it. The number and display
	 * name come from the row itself. Company, email and the name parts come from three extra
	 * lookups keyed by the row's contact id. If the cursor has several rows, each pass overwrites
	 * the same object, so the last row's values are returned.
	 */
	public ContactDetails getContactDetails(Uri contactUri) {

		ContactDetails clsContactDetails = new ContactDetails();
		try {

			Cursor cursor = contentResolver.query(contactUri, null, null, null,
					null);
			// On an empty cursor isAfterLast is already true, so the loop is skipped and an empty
			// ContactDetails is returned.
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {


				String contactId = cursor.getString(cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
				
				clsContactDetails.mobileNo = cursor.getString(cursor.getColumnIndex
						(ContactsContract.CommonDataKinds.Phone.NUMBER));
				

				clsContactDetails.displayName = cursor.getString(cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				

				// Each lookup returns "" when the contact has no such row, so these fields stay
				// non-null in that case.
				clsContactDetails.companyName=getCompanyName(contactId);
				
				clsContactDetails.email = getEmailAddress(contactId);				

				// Runs after the phone row is read, so when a structured-name row exists its
				// display name replaces the one read just above.
				clsContactDetails = getContactNames(contactId, clsContactDetails);

				LOGHB.e(LOG, "");
				cursor.moveToNext();
			}

			return clsContactDetails;

		} catch (Exception e) {
			// Any failure part way leaves the object partly filled; it is still returned below.
			LOGHB.e(LOG + " getContactDetails " + "", e.getMessage());
		}

		return clsContactDetails;

	}

	/**
	 * Merges the contact's fields into the "parameter" map inside mapData and returns mapData. If
	 * mapData is null a new map is made; an existing "parameter" map is reused and changed in
	 * place. If clsContactDetails is null, mapData is returned untouched, which may be null.
	 * Example: displayName "Ann Lee" puts full_name -> {source_type: "static", source_value: "Ann
	 * Lee"}.
	 */
	public LinkedHashMap<String, Object> contactDetailMap(
			LinkedHashMap<String, Object> mapData,
			ContactDetails clsContactDetails) {

		LinkedHashMap<String, Object> parameterData = new LinkedHashMap<String, Object>();
		if (clsContactDetails != null) {

			if (mapData == null) {
				mapData = new LinkedHashMap<String, Object>();
			}

			if (mapData.containsKey("parameter")) {
				// The cast is unchecked; if "parameter" holds anything other than a map, a
				// ClassCastException is thrown here and is not caught.
				parameterData = (LinkedHashMap<String, Object>) mapData
						.get("parameter");
			}

			parameterData.put("full_name",
					getStaticMap(clsContactDetails.displayName));
			parameterData
					.put("FIRST_NAME", getStaticMap(clsContactDetails.firstName));
			
			parameterData.put("LAST_NAME",
					getStaticMap(clsContactDetails.lastName));
			parameterData.put("MIDDLE_NAME",
					getStaticMap(clsContactDetails.middleName));
			
			parameterData.put("Company",
					getStaticMap(clsContactDetails.companyName));
			
			parameterData
					.put("CONTACT_EMAIL", getStaticMap(clsContactDetails.email));			

			parameterData.put("MOBILE_NUMBER",
					getStaticMap(clsContactDetails.mobileNo));

			mapData.put("parameter", parameterData);

		}

		return mapData;

	}

	/**
	 * Wraps one value in the two-entry shape used for every parameter field; a null value is kept
	 * as null under "source_value".
	 */
	private LinkedHashMap<String, Object> getStaticMap(String value) {

		LinkedHashMap<String, Object> mapStaticData = new LinkedHashMap<String, Object>();
		mapStaticData.put("source_type", "static");
		mapStaticData.put("source_value", value);

		return mapStaticData;

	}


	/**
	 * Reads the structured-name rows of one contact into clsContactDetails and returns the same
	 * object. Empty or null columns become "". With several name rows, each overwrites the last,
	 * so the final row in sort order wins. With no rows, the fields keep whatever they held
	 * before.
	 */
	private ContactDetails getContactNames(String contact_ID,
			ContactDetails clsContactDetails) {
		try {
			String where = ContactsContract.Data.MIMETYPE+" = ? AND " + ContactsContract.Data.CONTACT_ID
					+ " = ?";
			String[] params = new String[] {
					ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
					contact_ID };
			// For structured-name rows DATA2 is the given-name column, so rows come back ordered
			// by given name.
			Cursor cursor =contentResolver.query(ContactsContract.Data.CONTENT_URI, null, where, params, ContactsContract.Data.DATA2);
			
			while (cursor.moveToNext())
			{
				
				String firstName = cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
				
				clsContactDetails.firstName=TextUtils.isEmpty(firstName)?"":firstName;
				
				String middleName =  cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME));
				clsContactDetails.middleName =TextUtils.isEmpty(middleName)?"":middleName;
				
				String lastname=cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
				clsContactDetails.lastName =TextUtils.isEmpty(lastname)?"":lastname;
				
				String displayName=cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
				clsContactDetails.displayName =TextUtils.isEmpty(displayName)?"":displayName;
				
			}
			cursor.close();
			

		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage()); 
		}
		return clsContactDetails;
	}

	/**
	 * Stores the listener, widget, control map and cache settings, then starts
	 * ContactInBackGround. The task reads these fields from this instance when it runs rather than
	 * copying them. Calling again before a load ends therefore changes what the running load
	 * passes back and whether it caches.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void initGetContats(IHBContactsListner callbacklistner,
			ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapControlData, boolean cacheEnable,
			long cacheTime) {

		try {
			this.callbacklistner = callbacklistner;
			this.clsControlWidget = clsControlWidget;			
			this.mapControlData = mapControlData;			
			this.cacheLife = cacheTime;
			this.isCacheEnable = cacheEnable;

			ContactInBackGround clsContactInBackGround = new ContactInBackGround();

			// Before Honeycomb, execute already runs tasks in parallel. From Honeycomb on, execute
			// runs AsyncTasks one at a time, so the thread-pool executor is used to keep this load
			// from waiting behind other tasks.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				clsContactInBackGround.execute();
			} else {
				clsContactInBackGround.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}


		} catch (Exception e) {
			LOGHB.e(LOG + " initGetContats " + "", e.getMessage());

		}

	}

	/**
	 * Prefills the edit screen with name, email and number from the map. It finds the contact's id
	 * with getContactId and opens that contact under request code 201.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void initEditContact(Activity ac,
			LinkedHashMap<String, Object> mapContactData) {

		try {

			Intent intent = new Intent(Intent.ACTION_EDIT);
			intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
			String contactName = "";
			String mobilenumber = "";
			String emailid = "";

			if (mapContactData.containsKey("full_name")) {
				contactName = String.valueOf(mapContactData.get("full_name"));
				intent.putExtra(ContactsContract.Intents.Insert.NAME,
						contactName);

			}
			if (mapContactData.containsKey("CONTACT_EMAIL")) {
				emailid = String.valueOf(mapContactData.get("CONTACT_EMAIL"));
				intent.putExtra(ContactsContract.Intents.Insert.EMAIL, emailid);

			}

			
			
			if (mapContactData.containsKey("MOBILE_NUMBER")) {
				mobilenumber = String
						.valueOf(mapContactData.get("MOBILE_NUMBER"));
				intent.putExtra(ContactsContract.Intents.Insert.PHONE,
						mobilenumber);

			}

			// Returns "" when no contact matches. Long.parseLong then throws a
			// NumberFormatException, which the catch below logs, and no editor is opened.
			String contactId = getContactId(contactName, mobilenumber, emailid);
			
			Uri contactUri = ContentUris.withAppendedId(
					ContactsContract.Contacts.CONTENT_URI,
					Long.parseLong(contactId));
			intent.setData(contactUri);
			
			// finishActivityOnSaveCompleted asks the contacts app to return to the caller after
			// saving instead of staying on the saved contact.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				intent.putExtra("finishActivityOnSaveCompleted",
						true);
			}
			ArrayList<ContentValues> data = new ArrayList<ContentValues>();

			ContentValues row1 = new ContentValues();
			row1.put(ContactsContract.Data.MIMETYPE,
					ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
			

			if (mapContactData.containsKey("CONTACT_IMAGE")) {
				Bitmap bitmap = CommonUtils.decodeFile(String
						.valueOf(mapContactData.get("CONTACT_IMAGE")),reqWidth,reqHeight);
				if (bitmap != null) {

					byte[] byteArray = convertBitmapToByteArray(bitmap);

					row1.put(ContactsContract.CommonDataKinds.Photo.PHOTO, byteArray);

				}

			}

			data.add(row1);
			

			ac.startActivityForResult(intent, 201);

		} catch (Exception e) {
			LOGHB.e(LOG + " initEditContact " + "", e.getMessage());
		}

	}

	

	/**
	 * Opens the system insert screen prefilled from whichever map keys are present and returns
	 * under request code 200. Keys that are absent are simply not added as extras.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void initInsertContact(Activity ac,
			LinkedHashMap<String, Object> mapContactData) {

		try {

			Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION,
					ContactsContract.Contacts.CONTENT_URI);

			intent.setType(ContactsContract.Contacts.CONTENT_TYPE);

			if (mapContactData.containsKey("full_name")) {
				intent.putExtra(ContactsContract.Intents.Insert.NAME,
						String.valueOf(mapContactData.get("full_name")));
			}

			if (mapContactData.containsKey("Company")) {
				intent.putExtra(ContactsContract.Intents.Insert.COMPANY,
						String.valueOf(mapContactData.get("Company")));
			}

			if (mapContactData.containsKey("CONTACT_EMAIL")) {
				intent.putExtra(ContactsContract.Intents.Insert.EMAIL,
						String.valueOf(mapContactData.get("CONTACT_EMAIL")));
			}

			if (mapContactData.containsKey("MOBILE_NUMBER")) {
				intent.putExtra(ContactsContract.Intents.Insert.PHONE,
						String.valueOf(mapContactData.get("MOBILE_NUMBER")));
			}

			if (mapContactData.containsKey("address_first")) {
				intent.putExtra(ContactsContract.Intents.Insert.POSTAL,
						String.valueOf(mapContactData.get("address_first")));
			}

			if (mapContactData.containsKey("CONTACT_ZIP_CODE")) {
				intent.putExtra(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
						String.valueOf(mapContactData.get("CONTACT_ZIP_CODE")));
			}

			// ADDRESS_TYPE must be a decimal integer; any other text throws NumberFormatException,
			// which the catch logs, and the insert screen is not opened.
			if (mapContactData.containsKey("ADDRESS_TYPE")) {
				intent.putExtra(ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
						Integer.parseInt(String.valueOf(mapContactData.get("ADDRESS_TYPE"))));
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				intent.putExtra("finishActivityOnSaveCompleted",
						true);
			}

			intent.putExtra(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
					String.valueOf(mapContactData.get("FIRST_NAME")));
			intent.putExtra(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
					String.valueOf(mapContactData.get("LAST_NAME")));

			ArrayList<ContentValues> data = new ArrayList<ContentValues>();

			// Builds a photo data row for the insert screen. The row is attached below even when
			// no image decodes, carrying only its MIME type.
			ContentValues row1 = new ContentValues();
			row1.put(ContactsContract.Data.MIMETYPE,
					ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
			
			// CONTACT_IMAGE is treated as a file path and decoded near device size before being
			// compressed to PNG bytes.
			if (mapContactData.containsKey("CONTACT_IMAGE")) {
				Bitmap bitmap = CommonUtils.decodeFile(String
						.valueOf(mapContactData.get("CONTACT_IMAGE")),reqWidth,reqHeight);
				if (bitmap != null) {

					byte[] byteArray = convertBitmapToByteArray(bitmap);

					row1.put(ContactsContract.CommonDataKinds.Photo.PHOTO, byteArray);

				}

			}				

			data.add(row1);

			intent.putParcelableArrayListExtra(
					ContactsContract.Intents.Insert.DATA, data);

			// The activity receives the outcome in onActivityResult under request code 200.
			ac.startActivityForResult(intent, 200);

		} catch (Exception e) {
			LOGHB.e(LOG + " initInsertContact " + "", e.getMessage());
		}

	}

	/**
	 * Returns one map per contact with a non-null display name, ordered by display name ascending.
	 * Each map runs four more provider queries (email, number, company and name parts), so the
	 * cost grows with the number of contacts. A null or empty cursor gives an empty list.
	 */
	private ArrayList<Object> getContacts() {

		ArrayList<Object> list = new ArrayList<Object>();
		
		Cursor cursor =contentResolver.query(CONTACTS_URI, null, null, null,
				ContactsContract.Contacts.DISPLAY_NAME + " ASC");

		if (cursor != null && cursor.moveToFirst()) {
			LOGHB.e("Count ", "" + cursor.getCount());
			try {
				do {

					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

					String contactId = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts._ID));
					String str = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));					
					

					// Contacts with no display name are skipped entirely.
					if (str != null) {

						String imagepath = cursor
								.getString(cursor
										.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));

						String thumbimagepath = cursor
								.getString(cursor
										.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI));
						
						map.put("CONTACT_THUMB_IMAGE", thumbimagepath);						

						map.put("CONTACT_IMAGE", imagepath);
						
						map.put("full_name", str);
						
						map.put("_id", contactId);

						map.put("CONTACT_EMAIL", getEmailAddress(contactId));
						map.put("MOBILE_NUMBER", getMobileNumber(contactId));

						map.put("Company", getCompanyName(contactId));
						// Index 0 holds the given name and index 1 the family name.
						String[] firstMiddleLastName = getFirstLastNames(contactId);	

						map.put("FIRST_NAME", firstMiddleLastName[0]);						
						map.put("LAST_NAME", firstMiddleLastName[1]);
						

						list.add(map);

					}
				} while (cursor.moveToNext());
				cursor.close();	

			} catch (Exception e) {
				// An exception mid-loop stops the scan and returns the maps collected so far.
				e.printStackTrace();
			}
		}

		return list;

	}
	

	/**
	 * Returns one map per call-log entry, newest first, so a number called three times gives three
	 * maps. The mobile number is the call's raw number, and every entry is tagged is_recommended
	 * "Yes".
	 */
	private ArrayList<Object> getCallLogDetails() {

		ArrayList<Object> list = new ArrayList<Object>();
		Cursor cursor = contentResolver.query(CallLog.Calls.CONTENT_URI,
				null, null, null, CallLog.Calls.DATE + " DESC");

		if (cursor != null && cursor.moveToFirst()) {
			LOGHB.e("Count ", "" + cursor.getCount());
			try {
				do {

					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

					// This is the call log row id, not a contact id. The email, company and
					// name lookups below go by the contact that owns the call's number.
					String contactId = cursor
							.getString(cursor
									.getColumnIndex(CallLog.Calls._ID));
					// Returns "" when the call has no number or no contact matches. The three
					// lookups below then find no rows and give "" for email and company and empty
					// name parts.
					String lookupId = getContactIdByNumber(cursor
							.getString(cursor
									.getColumnIndex(CallLog.Calls.NUMBER)));
					
					// The name cached in the call log at call time, not a fresh read from the
					// contact.
					String name = cursor
							.getString(cursor
									.getColumnIndex(CallLog.Calls.CACHED_NAME));
					
					map.put("full_name", name);
					map.put("_id", contactId);	
					map.put("CONTACT_EMAIL", getEmailAddress(lookupId));
					map.put("MOBILE_NUMBER", cursor
							.getString(cursor
									.getColumnIndex(CallLog.Calls.NUMBER)));
					map.put("Company", getCompanyName(lookupId));
					
					
					String[] firstMiddleLastName = getFirstLastNames(lookupId);				

					map.put("FIRST_NAME", firstMiddleLastName[0]);					
					map.put("LAST_NAME", firstMiddleLastName[1]);
					
					map.put("is_recommended", "Yes");
					
					list.add(map);
					

				} while (cursor.moveToNext());
				cursor.close();		

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return list;

	}

	// Delete existing Contact

	public boolean deleteContact(String ContactId) {
		// Deletes the aggregate contact with this id. It returns true only when the provider
		// reports at least one deleted row, and false when nothing matched or the delete threw.
		int rows_delete = 0;
		try {
			Uri uri = Uri.withAppendedPath(
					ContactsContract.Contacts.CONTENT_URI, ContactId);
			rows_delete = contentResolver.delete(uri, null, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows_delete > 0;
	}

	// Create Contact
	public boolean createContact(LinkedHashMap<String, String> map) {

		// A null or empty map returns false before anything is written.
		if (null == map || map.size() <= 0) {
			return false;
		}
		boolean status = false;
		String Company = map.get("Company");
		
		

		String name = map.get("full_name");		

		String email = map.get("CONTACT_EMAIL");		

		String number = map.get("MOBILE_NUMBER");
		String path = map.get("CONTACT_IMAGE");

		try {

			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

			
			{

				// The raw contact is inserted first with a null account type and name. Every later
				// operation points back to index 0 to get its new id, so this insert must stay
				// first in the list. It is added even when every field below is empty or invalid,
				// so such a map still creates an empty raw contact.
				ops.add(ContentProviderOperation
						.newInsert(ContactsContract.RawContacts.CONTENT_URI)
						.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE,
								null)
						.withValue(ContactsContract.RawContacts.ACCOUNT_NAME,
								null).build());

				if (!TextUtils.isEmpty(name)) {

					// Phone.RAW_CONTACT_ID names the same column as Data.RAW_CONTACT_ID, so it
					// serves as the back-reference key for every MIME type in this batch.
					ops.add(ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
									0)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
							.withValue(
									ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
									name).build());

				}

				// Numbers that fail isPhoneNumberValid are dropped without an error, and the rest
				// of the contact is still created.
				if (!TextUtils.isEmpty(number) && isPhoneNumberValid(number)) {

					ops.add(ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
									0)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
							.withValue(
									ContactsContract.CommonDataKinds.Phone.NUMBER,
									number)
							.withValue(
									ContactsContract.CommonDataKinds.Phone.TYPE,
									ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
							.build());

				}

				// Emails that fail isEmailValid are dropped without an error and are stored with
				// the work type.
				if (!TextUtils.isEmpty(email) && isEmailValid(email)) {
					ops.add(ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
									0)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
							.withValue(
									ContactsContract.CommonDataKinds.Email.DATA,
									email)
							.withValue(
									ContactsContract.CommonDataKinds.Email.TYPE,
									ContactsContract.CommonDataKinds.Email.TYPE_WORK)

							.build());
				}

				// preparing data for company field

				if (!TextUtils.isEmpty(Company)) {
					ops.add(ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
									0)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
							.withValue(
									ContactsContract.CommonDataKinds.Organization.COMPANY,
									Company)
							.withValue(
									ContactsContract.CommonDataKinds.Organization.TYPE,
									ContactsContract.CommonDataKinds.Organization.TYPE_WORK)

							.build());
				}

				// The photo is added only when the path decodes to a bitmap; it is stored as PNG
				// bytes.
				if (!TextUtils.isEmpty(path)) {
					Bitmap bitmap = CommonUtils.decodeFile(path,reqWidth,reqHeight);
					if (bitmap != null) {

						byte[] byteArray = convertBitmapToByteArray(bitmap);					

						ops.add(ContentProviderOperation
								.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(
										ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
										0)
								.withValue(
										ContactsContract.Data.MIMETYPE,
										ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
								.withValue(
										ContactsContract.CommonDataKinds.Photo.PHOTO,
										byteArray)
								.build());
					}

				}
				
			}

			// All operations go to the contacts provider in one applyBatch call. status becomes
			// true only if that call returns without throwing; any failure leaves it false.
			contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);

			status = true;

		} catch (Exception e) {

		}

		return status;

	}

	// update existing contacts
	public boolean updateContact(LinkedHashMap<String, String> map,
			String ContactId) {

		// A null or empty map returns false before the provider is touched.
		if (null == map || map.size() <= 0) {
			return false;
		}
		
		boolean status = false;
		String Company = map.get("Company");
		
		

		String name = map.get("full_name");		

		String email = map.get("CONTACT_EMAIL");		

		String number = map.get("MOBILE_NUMBER");
		String path = map.get("CONTACT_IMAGE");

		try {
			// Each update matches every data row of the given MIME type under this contact id,
			// across all its raw contacts. A contact with two phone rows has both set to the new
			// number. A contact with no row of that type gets nothing, because an update adds no
			// rows.
			String where = ContactsContract.Data.CONTACT_ID + " = ? AND "
					+ ContactsContract.Data.MIMETYPE + " = ?";
			String[] emailWhereParams = new String[] { ContactId,
					ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE };
			String[] nameWhereParams = new String[] { ContactId,
					ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE };
			String[] numberWhereParams = new String[] { ContactId,
					ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE };

			String[] companyWhereParams = new String[] { ContactId,
					ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE };

			String[] pathWhereParams = new String[] { ContactId,
					ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE };

			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

			
			{

				// Only the email text is changed; the stored email type stays as it was.
				if (!TextUtils.isEmpty(email) && isEmailValid(email)) {
					ops.add(ContentProviderOperation
							.newUpdate(ContactsContract.Data.CONTENT_URI)
							.withSelection(where, emailWhereParams)
							.withValue(
									ContactsContract.CommonDataKinds.Email.DATA,
									email).build());
				}

				if (!TextUtils.isEmpty(name)) {

					ops.add(ContentProviderOperation
							.newUpdate(ContactsContract.Data.CONTENT_URI)
							.withSelection(where, nameWhereParams)
							.withValue(
									ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
									name).build());
				}

				if (!TextUtils.isEmpty(number) && isPhoneNumberValid(number)) {

					ops.add(ContentProviderOperation
							.newUpdate(ContactsContract.Data.CONTENT_URI)
							.withSelection(where, numberWhereParams)
							.withValue(
									ContactsContract.CommonDataKinds.Phone.NUMBER,
									number).build());
				}

				if (!TextUtils.isEmpty(Company)) {

					ops.add(ContentProviderOperation
							.newUpdate(ContactsContract.Data.CONTENT_URI)
							.withSelection(where, companyWhereParams)
							.withValue(
									ContactsContract.CommonDataKinds.Organization.COMPANY,
									Company).build());
				}

				if (!TextUtils.isEmpty(path)) {
					Bitmap bitmap = CommonUtils.decodeFile(path,reqWidth,reqHeight);
					if (bitmap != null) {

						byte[] byteArray = convertBitmapToByteArray(bitmap);
					

						ops.add(ContentProviderOperation
								.newUpdate(ContactsContract.Data.CONTENT_URI)
								.withSelection(where, pathWhereParams)
								.withValue(
										ContactsContract.CommonDataKinds.Photo.PHOTO,
										byteArray).build());
					}

				}

			}

			// An empty operation list still applies without error, so a map with no usable fields
			// returns true.
			contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);

			status = true;
		} catch (Exception e) {

		}
		return status;
	}

	// Looks up a contact id matching the name, phone number or email
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public String getContactId(String contactName, String phoneNumber,
			String emailid) {
		// Builds an OR selection from whichever of name, number and email are non-empty. It
		// queries phone rows, or email rows when only an email is given, and returns the
		// CONTACT_ID of the first matching row, or "" when none matches or the query fails. Email
		// is only used from Honeycomb on.
		String birthdayId = "";
		try {
			Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
			StringBuilder sb = new StringBuilder();
			String wherValues = "";
			
			if (!TextUtils.isEmpty(contactName)) {
				sb.append(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " =? ");
				// Each value is prefixed with the separator, so the joined string starts with it.
				// The split below must drop that empty first piece for the argument count to equal
				// the number of placeholders.
				wherValues = COMPARE_PATTERN + contactName;
			}

			if (!TextUtils.isEmpty(phoneNumber)) {
				sb.append("OR" + " " + ContactsContract.CommonDataKinds.Phone.NUMBER + " =? ");
				wherValues = wherValues + COMPARE_PATTERN + phoneNumber;
			}

			if (!TextUtils.isEmpty(emailid)
					&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				if (TextUtils.isEmpty(phoneNumber)
						&& TextUtils.isEmpty(contactName)) {
					uri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;

				}
				sb.append("OR" + " " + ContactsContract.CommonDataKinds.Email.DATA + " =? ");
				wherValues = wherValues + COMPARE_PATTERN + emailid;
			}

			// When no name is given, the clause starts with "OR". For example, number only: "OR
			// <number column> =? " is cut from index 3 to its trimmed length, leaving "<number
			// column> =?".
			if (!TextUtils.isEmpty(sb.toString())
					&& sb.toString().startsWith("OR")) {

				sb = new StringBuilder(sb.substring("OR ".length(),
						sb.toString().trim().length()));
				

			}

			String[] listWhereClause = StringUtils.split(COMPARE_PATTERN,
					wherValues, true);

			
			Cursor cursor =contentResolver.query(uri, null, sb.toString(),
					listWhereClause, null);
			if (cursor != null && cursor.moveToFirst()) {
				// Holds a column name, not a person's name; the id is read from the first row
				// only.
				String ContactName = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;
				int index = cursor.getColumnIndex(ContactName);
				if (index != -1) {
					birthdayId = cursor.getString(index);					
				}
			}

		} catch (Exception e) {
			LOGHB.e(LOG,e.getMessage());
		}
		return birthdayId;
	}

	public String searchContactByName(String name) {
		// Exact match on the contacts table's display name; Phone.DISPLAY_NAME names the same
		// column there. It returns the first match's _ID or "".
		String birthdayId = "";
		try {
			Uri uri = ContactsContract.Contacts.CONTENT_URI;

			String whereName = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " =? ";
			String[] whereNameParams = new String[] { name };

			
			Cursor cursor =contentResolver.query(uri, null, whereName,
					whereNameParams, null);
			
			if (cursor != null && cursor.moveToFirst()) {
				String ContactName = CONTACT_ID;
				int index = cursor.getColumnIndex(ContactName);

				if (index != -1) {
					birthdayId = cursor.getString(index);					
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return birthdayId;
	}

	public String searchContactByEmail(String email) {
		// Exact match on the stored email text. It returns the owning contact's id from the first
		// matching email row, or "".
		String birthdayId = "";
		try {
			Uri uri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;

			String whereName = ContactsContract.CommonDataKinds.Email.DATA + " =? ";
			String[] whereNameParams = new String[] { email };
			
			Cursor cursor = contentResolver.query(uri, null, whereName,
					whereNameParams, null);
			if (cursor != null && cursor.moveToFirst()) {
				String ContactName = ContactsContract.CommonDataKinds.Email.CONTACT_ID;
				int index = cursor.getColumnIndex(ContactName);

				if (index != -1) {
					birthdayId = cursor.getString(index);					
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return birthdayId;
	}

	public String searchContactByNumber(String phoneNumber) {
		// Matches the stored number text exactly, so "555-1234" does not find a contact saved as
		// "5551234". isContactExists and getContactIdByNumber use PhoneLookup instead, which
		// compares numbers in normalized form.
		String birthdayId = "";
		try {
			Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

			String whereName = ContactsContract.CommonDataKinds.Phone.NUMBER + " =? ";
			String[] whereNameParams = new String[] { phoneNumber };

			
			
			Cursor cursor =contentResolver.query(uri, null, whereName,
					whereNameParams, null);
			if (cursor != null && cursor.moveToFirst()) {
				String ContactName = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;
				int index = cursor.getColumnIndex(ContactName);

				if (index != -1) {
					birthdayId = cursor.getString(index);				

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return birthdayId;
	}
	
	public boolean isContactExists(String phoneNumber){

		// Uses the PhoneLookup filter Uri, so formatting differences in the number do not prevent
		// a match. It returns true when at least one contact matches.
		Uri lookupUri = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(phoneNumber)); 

		String[] mPhoneNumberProjection = { ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER,
				ContactsContract.PhoneLookup.DISPLAY_NAME };
		Cursor cur = contentResolver.query(
				lookupUri, mPhoneNumberProjection, null, null, null);
		try {
			if (cur.moveToFirst()) {
				return true;
			}
		} finally {
			if (cur != null)
				cur.close();
		}
		return false;
	}
	
	/*
	 * Helper methods for show contacts
	 */

	private String getCompanyName(String contactId) {
		// Returns the COMPANY of the contact's first organization row. It gives "" when there is
		// no such row or the query fails, and null when that row's column is empty.
		String companyName = "";

		try {
			String where = ContactsContract.Data.MIMETYPE + " = ? AND "
					+ ContactsContract.Data.CONTACT_ID + " = ?";
			String[] params = new String[] {
					ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
					String.valueOf(contactId) };

			Cursor nameCur = contentResolver.query(ContactsContract.Data.CONTENT_URI, null,
							where, params, null);

			if (null != nameCur) {

				if (nameCur.moveToFirst()) {

					companyName = nameCur
							.getString(nameCur
									.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));

				}
				nameCur.close();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return companyName;

	}

	private String getMobileNumber(String contactId) {
		// Takes the first phone row in provider order, whatever its phone type, or "" when the
		// contact has none.
		String mobileNumber = "";

		try {
			String where = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
			String[] params = new String[] { String.valueOf(contactId) };

			Cursor nameCur =contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					 where, params, null);

			if (null != nameCur) {

				if (nameCur.moveToFirst()) {
					mobileNumber = nameCur
							.getString(nameCur
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

				}
				nameCur.close();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mobileNumber;

	}

	private String getContactIdByNumber(String number) {
		// An empty number returns "" without querying. PhoneLookup's _ID is the contact id, and
		// only that column is projected, so it sits at index 0.
		String contactId = "";
		if (TextUtils.isEmpty(number)) {
			return contactId;
		}
		Cursor cur = null;
		try {
			cur = contentResolver.query(Uri.withAppendedPath(
					ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
					new String[] { ContactsContract.PhoneLookup._ID }, null, null, null);
			if (cur != null && cur.moveToFirst()) {
				contactId = cur.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return contactId;
	}

	/**
	 * Only the first email row is used.
	 */
	private String getEmailAddress(String contactId) {
		// Returns "" when the contact has no email row or the query fails.
		String emailAddress = "";

		try {

			String where = ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?";
			String[] params = new String[] { String.valueOf(contactId) };

			
			Cursor nameCur =contentResolver.query(
					ContactsContract.CommonDataKinds.Email.CONTENT_URI,
					null, where, params, null);

			if (null != nameCur) {

				if (nameCur.moveToFirst()) {

					emailAddress = nameCur
							.getString(nameCur
									.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
				}
				nameCur.close();

			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return emailAddress;

	}
	
	private String[] getFirstLastNames(String contactId) {

		// Index 0 is the given name and index 1 the family name, both "" by default. A matched row
		// with an empty column puts null there, unlike getContactNames, which turns empties into
		// "".
		String[] firstMiddleLastName = new String[] { "", "" };
		try {
			String where = ContactsContract.Data.MIMETYPE + " = ? AND "
					+ ContactsContract.Data.CONTACT_ID + " = ?";
			String[] params = new String[] {
					ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
					String.valueOf(contactId) };

			Cursor nameCur =contentResolver.query(ContactsContract.Data.CONTENT_URI, null,
					where, params, null);

			if (null != nameCur) {

				if (nameCur.moveToFirst()) {

					firstMiddleLastName[1] = nameCur
							.getString(nameCur
									.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));

					firstMiddleLastName[0] = nameCur
							.getString(nameCur
									.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));


				}
				nameCur.close();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return firstMiddleLastName;

	}

	// Helper methods

	private int getSampleSize(BitmapFactory.Options bitmapOptions,
			int deviceWidth, int deviceHeight) {

		final int height = bitmapOptions.outHeight;
		final int width = bitmapOptions.outWidth;
		int inSampleSize = 1;

		if (height > deviceHeight || width > deviceWidth) {

			final int heightRatio = Math.round((float) height
					/ (float) deviceHeight);
			final int widthRatio = Math.round((float) width
					/ (float) deviceWidth);

			if (heightRatio < widthRatio) {
				inSampleSize = heightRatio;
			} else {
				inSampleSize = widthRatio;

			}

		}

		if (inSampleSize <= 0) {
			inSampleSize = 1;

		}

		return inSampleSize;

	}	

	private byte[] convertBitmapToByteArray(Bitmap bitmap) {
		// PNG is lossless, so the quality argument 100 has no effect on the output. It returns
		// null for a null bitmap or when compression throws; callers here only pass bitmaps
		// already checked for null.
		byte[] byteArray = null;
		if (bitmap != null) {
			try {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				byteArray = stream.toByteArray();

			} catch (Exception e) {
			}

		}

		return byteArray;

	}

	private boolean isEmailValid(String email) {
		boolean isValid = false;
		try {
			String expression = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}"
					+ "\\@"
					+ "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"
					+ "(" + "\\."
					+ "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" 
					+ ")+";

			CharSequence inputStr = email;
			Pattern pattern = Pattern.compile(expression);
			Matcher matcher = pattern.matcher(inputStr);
			isValid = matcher.matches();
		} catch (Exception e) {

		}

		return isValid;
	}

	private boolean isPhoneNumberValid(String phoneNumber) {

		// Requires the whole string to match an optional "+digits" prefix, an optional "(digits)"
		// group, then a core of at least four characters that starts and ends with a digit. "+1
		// (555) 123-4567" passes: "+1 " is the prefix, "(555) " the group and "123-4567" the core.
		// "123" fails because the core needs four characters.
		boolean isValid = false;

		try {

			String expression = "(\\+[0-9]+[\\- \\.]*)?"
					+ "(\\([0-9]+\\)[\\- \\.]*)?" + "([0-9][0-9\\- \\.][0-9\\- \\.]+[0-9])";

			CharSequence inputStr = phoneNumber;
			Pattern pattern = Pattern
					.compile(expression);
			Matcher matcher = pattern.matcher(inputStr);
			isValid = matcher.matches();
		} catch (Exception e) {

		}

		return isValid;
	}
	
	/**
	 * onContactsLoadCallBack is called from onPostExecute on the main thread. It gets the loaded
	 * list together with the widget and control map stored by initGetContats.
	 */
	public interface IHBContactsListner {

		public void onContactsLoadCallBack(ArrayList<Object> listContacts,
				ControlWidget clsControlWidget,
				LinkedHashMap<String, Object> mapData);

		public void onContactInsertedCallBack(int requestCode, int resultCode,
				Intent intent);
	}

	/**
	 * Loads contacts or call entries off the main thread and reports them through the stored
	 * listener. Because it is an inner class, it reads the outer instance's fields when each step
	 * runs.
	 */
	private class ContactInBackGround extends
			AsyncTask<Void, Void, ArrayList<Object>> {

		/**
		 * Replaced by a new handler in onPreExecute, so the one used for the cache check and save
		 * is created on the main thread.
		 */
		private CachingHandler clsCachingHandler = new CachingHandler(context);
		private ArrayList<Object> listCacheData = null;

		@Override
		protected ArrayList<Object> doInBackground(Void... params) {

			// Only a "parameter" map whose source_type equals "CONTACT_FREQUENT", ignoring case,
			// selects the call log. A missing map, key or other value loads the full contact list.
			boolean recentContacts=false;
			if (mapControlData != null && !mapControlData.isEmpty()) {
				if (mapControlData.containsKey("parameter")) {
					// Here "parameter" holds source_type directly, unlike the parameter maps built
					// by contactDetailMap, whose entries are nested maps.
					LinkedHashMap<String, Object> parameter_data = (LinkedHashMap<String, Object>) mapControlData
							.get("parameter");
					
					if (parameter_data != null && !parameter_data.isEmpty()) {
						if (parameter_data
								.containsKey("source_type")) {
							String source_type = parameter_data.get(
									"source_type").toString();

							if (source_type
									.equalsIgnoreCase("CONTACT_FREQUENT")) {
								
								recentContacts=true;
							}
						
						}
					}
				}
			}
			
			if(recentContacts){
				
				listCacheData = getCallLogDetails();
				
			}else{
				listCacheData = getContacts();				
			}
			
			
			
			return listCacheData;
		}

		@Override
		protected void onPostExecute(ArrayList<Object> result) {
			super.onPostExecute(result);

			// Both loaders always return a list, so whenever doInBackground completes this branch
			// runs and the dialog is dismissed.
			if (result != null) {
				if (callbacklistner != null) {
					callbacklistner.onContactsLoadCallBack(result,
							clsControlWidget, mapControlData);
				}

				if(progressDialog!=null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				
				// The result is saved only when caching is on and the stored entry is no longer
				// valid for cacheLife, so a still-valid entry is not rewritten on each load.
				if (isCacheEnable
						&& !clsCachingHandler
								.isCacheDataValid(
										"contactcachekey",
										cacheLife)) {

					clsCachingHandler.saveToCache(
							"contactcachekey", result);
				}

			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// showProgressBar only builds the dialog, so it must be shown here; onPreExecute runs
			// on the main thread, as a dialog requires.
			showProgressBar();
			progressDialog.show();
			clsCachingHandler = new CachingHandler(context);
			if (isCacheEnable) {
				listCacheData = (ArrayList<Object>) clsCachingHandler
						.getCacheData("contactcachekey");

			}

		}

	}
	
	/**
	 * Filled by getContactDetails and getContactNames. Its fields are private and are read and
	 * written only by ContactUtility itself through nested-class access.
	 */
	public class ContactDetails {

		private String displayName;
		private String firstName;
		private String middleName;
		private String lastName;
		private String companyName;
		private String email;
		private String mobileNo;
	}

	public interface IGooglePlusCallback {
		public void onGooglePlusCallback(int requestCode, int resultCode,
				Intent intent);
	}
    
}
