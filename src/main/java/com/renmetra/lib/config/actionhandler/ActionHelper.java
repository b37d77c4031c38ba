/*
 * Runs the actions that a configured screen can trigger. These cover locale and theme changes,
 * screen wake flags, push registration, barcode scans, social sharing, PayPal checkout, contacts,
 * alerts and dialogs, sub-views, session values, data-source loads, calls, SMS, e-mail, browser
 * and location. Each action receives the invoking ControlWidget and a LinkedHashMap of action
 * data, usually reads its "parameter" sub-map, and resolves each value through the current
 * fragment's ParametersHandler. onResumeHandler must run before any action, and the constructor
 * calls it, so that the activity, application, control details and configuration fields are set.
 * Results that arrive later are received by listener fields registered on HBBaseActivity or on
 * helper objects; these look up the control's configured events and forward them to the
 * EventHandler.
 */
package com.renmetra.lib.config.actionhandler;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.google.android.gcm.GCMUtils;
import com.google.android.gms.plus.PlusShare;
import com.google.zxing.client.android.CaptureActivity;
import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.baseapp.BaseApplication;
import com.renmetra.lib.config.controldatahandler.ControlDataHandler;
import com.renmetra.lib.config.datasourcehandler.DataSourceHandler;
import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.exception.HBException;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.config.parameterhandler.ParametersHandler;
import com.renmetra.lib.dialogbox.HBAlertDialogBox;
import com.renmetra.lib.dialogbox.HBDialogDetails;
import com.renmetra.lib.dialogbox.IDialogCreatedCallBack;
import com.renmetra.lib.dialogbox.IHBDialogCallbackListner;
import com.renmetra.lib.fb.FBCallbackListner;
import com.renmetra.lib.fb.HBFBUtility;
import com.renmetra.lib.gpslocation.ILocationListner;
import com.renmetra.lib.gpslocation.LocationHandler;
import com.renmetra.lib.linkedin.CommentDetails;
import com.renmetra.lib.linkedin.LinkedInUtility;
import com.renmetra.lib.parsing.FileDownloader;
import com.renmetra.lib.paypal.IPayPalCallbackListner;
import com.renmetra.lib.paypal.PayPalScreen;
import com.renmetra.lib.phoneutils.BrowserUtility;
import com.renmetra.lib.phoneutils.CallUtility;
import com.renmetra.lib.phoneutils.ContactUtility;
import com.renmetra.lib.phoneutils.EmailUtility;
import com.renmetra.lib.phoneutils.MIMEType;
import com.renmetra.lib.phoneutils.SMSUtility;
import com.renmetra.lib.subview.HBSubview;
import com.renmetra.lib.twitter.HBTwitterUtility;
import com.renmetra.lib.uicontrols.ControlDetails;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.uicontrols.HBCalendarView;
import com.renmetra.lib.uicontrols.HBDateTimePicker;
import com.renmetra.lib.uicontrols.HBImagePicker;
import com.renmetra.lib.uicontrols.HBSpinnerControl;
import com.renmetra.lib.uicontrols.UiControlRetrival;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.ConfigurationUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class provides all the actions defined by HB.
 */

class ActionHelper extends HBActions {

	/**
	 * Key that editContact adds to the action data. addContact serves both inserting and editing,
	 * and it reads this key to choose between initEditContact and initInsertContact.
	 */
	private static final String CONTACT_OPERATION = "CONTACT_OPERATION";
	/**
	 * Value stored under CONTACT_OPERATION to mark an edit. addContact compares it
	 * case-insensitively, and any other value, or no value, leads to an insert.
	 */
	private static final String EDIT_CONTACT = "EDIT_COTNACT";

	/**
	 * Progress dialog shared by DownloadImage tasks. Each task's constructor creates a new one,
	 * onPreExecute shows it and onPostExecute dismisses whichever instance the field holds at that
	 * moment.
	 */
	private ProgressDialog pd;

	/**
	 * Activity bound by the last onResumeHandler call. It is used for intents, toasts, inflation
	 * and finish().
	 */
	private Activity activity;

	/**
	 * Mask that turns the screen on and keeps it on. onApplylock adds these window flags and
	 * onReleaselock clears the same mask, so a release removes exactly the flags an apply set.
	 */
	private final int wakelockflags = (WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	/**
	 * Control details of the fragment that was current at the last onResumeHandler. Alerts use it
	 * for the fragment manager and application map data, and the Google+ share uses it for the
	 * image loader. Unlike getEventHandler, it is not re-fetched on each call.
	 */
	private ControlDetails clsControlDetails;

	/**
	 * Controls retrieved from the most recent dialog view handled by addDialogControl. Each dialog
	 * overwrites the field.
	 */
	private ControlDetails clsDialogControlDetails;
	
	private HBBaseActivity baseActivity;

	private CallUtility clsCallUtility;

	private SMSUtility clsSmsUtility;

	private BrowserUtility clsBrowserUtility;

	private EmailUtility clsEmailUtility;

	/**
	 * Created lazily by onStartLocation or onStopLocation and then reused, so both calls work on
	 * the same handler.
	 */
	private LocationHandler clsLocationHandler;

	/**
	 * EventHandler most recently assigned by a location action. It receives the LOCATION_SUCCESS
	 * and LOCATION_ERROR callbacks.
	 */
	private ILocationListner locationListner;

	/**
	 * Control that started the last PayPal flow. paypalListner reads its id to find the
	 * PAYPAL_SUCCESS event, so initPayPal must set it before the payment result arrives.
	 */
	private ControlWidget clsPaypalControlWidget;

	/**
	 * EventHandler contact listener last passed to ContactUtility by showContacts or getContacts.
	 */
	private ContactUtility.IHBContactsListner contactCallBackListner;

	/**
	 * Contact fields built by the latest addContact call. The download callback reads this field
	 * rather than a local copy, so it sends whatever the field holds when the download finishes.
	 */
	private LinkedHashMap<String, Object> mapContactDetails;

	/**
	 * Configuration lookup of the current fragment, taken at onResumeHandler. Every event lookup
	 * by control id in this class goes through it.
	 */
	private ConfigurationUtils clsConfigurationUtils;

	/**
	 * Button list taken from the last showConfirmAlert alertData. It is the same list object as in
	 * that map, so the empty entries removed there are also gone from the caller's data.
	 */
	private ArrayList<String> listButton;

	private static final String LOG = ActionHelper.class.getName();

	/**
	 * Application object cast to BaseApplication; it supplies the app configuration map.
	 * initPayPal and fbNew fetch it again when it is null, while shareToTwitter and
	 * shareTextLinkLinkedin use it as it is.
	 */
	private BaseApplication clsBaseApplication;

	/**
	 * @return the clsBaseApplication
	 */
	public BaseApplication getClsBaseApplication() {
		return clsBaseApplication;
	}

	/**
	 * All setup is left to onResumeHandler. A failure is only logged, so the object can exist with
	 * some fields still null.
	 */
	public ActionHelper(Activity activity) {
		try {
			onResumeHandler(activity);
		} catch (Exception ex) {
			LOGHB.e(LOG + " ActionHelper_C", ex.getMessage());
		}
	}

	/**
	 * Rebinds this helper to the given activity. The activity must be an HBBaseActivity with a
	 * current fragment, otherwise the cast or the fragment lookup throws. The exception is only
	 * logged, so fields assigned before the failure hold the new values and later ones keep their
	 * previous values.
	 */
	public void onResumeHandler(Activity activity) {
		try {
			this.activity = activity;
			setBaseActivity((HBBaseActivity) this.activity);
			// The application context is cast to BaseApplication; the app configuration map used
			// by the PayPal and sharing actions comes from it.
			clsBaseApplication = (BaseApplication) getBaseActivity()
					.getApplicationContext();
			this.clsControlDetails = getBaseActivity().getCurrentFragment()
					.getClsControlDetails();
			this.clsConfigurationUtils = getBaseActivity().getCurrentFragment()
					.getConfigurationUtils();

		} catch (Exception ex) {
			LOGHB.e(LOG + " refreshHandler", ex.getMessage());
		}
	}

	/**
	 * Resolves a language code from mapWsData, falling back to the device's default language when
	 * the result is empty. The code is upper-cased and mapped through ConfigTags.LANGUAGES, whose
	 * language code builds the Locale. The locale is pushed into the resource configuration,
	 * stored as session value HB_CURRENT_LANGUAGE, and the fragment is reloaded. A code that
	 * matches no LANGUAGES constant makes valueOf throw, and this method does not catch it.
	 */
	@Override
	public void setLanguage(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapWsData) {
		String langCode = String.valueOf(getParametersHandler()
				.getValueFromSourceType(mapWsData));
		if (TextUtils.isEmpty(langCode)) {
			LOGHB.e("Languge code is configured", "default locale is set");
			langCode = Locale.getDefault().getLanguage();
		}
		ConfigTags.LANGUAGES languages = ConfigTags.LANGUAGES.valueOf(langCode.toUpperCase());
		Locale myLocale = new Locale(languages.getLangugeCode());
		Resources res = getBaseActivity().getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		// The configuration is changed in place and then applied with the current display metrics.
		// Without updateConfiguration, resource lookups would keep using the old locale.
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
		getParametersHandler().setSessionValue(
				"HB_CURRENT_LANGUAGE", conf.locale.getLanguage(),
				"1");
		// Reloading after the session value is stored lets the rebuilt fragment read both the new
		// locale and HB_CURRENT_LANGUAGE.
		getBaseActivity().getCurrentFragment().reload();
	}

	/**
	 * Acts only when a widget is given. Any exception from the window, for example when no window
	 * exists, is swallowed silently.
	 */
	@Override
	public void onApplylock(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapWsData) {
		if (clsControlWidget != null) {
			try {
				getBaseActivity().getWindow().addFlags(wakelockflags);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Counterpart of onApplylock: clears the same flag mask under the same null-widget rule and
	 * the same silent catch.
	 */
	@Override
	public void onReleaselock(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapWsData) {
		if (clsControlWidget != null) {
			try {
				getBaseActivity().getWindow().clearFlags(wakelockflags);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Requires Play services, checked through baseActivity. It builds GCMUtils with the app's
	 * project id, the activity's GCM instance and gcmCallBackListner, and attaches the widget and
	 * configuration so the callback can reach them. With no stored registration id it registers in
	 * the background and the outcome arrives at gcmCallBackListner. Otherwise it raises the
	 * success event at once, using the same lookup as onGCMSuccess.
	 */
	@Override
	public void onGCMRegistration(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		if (baseActivity.checkPlayServices()) {
			BaseApplication clsBaseApplication = (BaseApplication) baseActivity
					.getApplicationContext();
			GCMUtils gcmutils = new GCMUtils(getBaseActivity(),
					clsBaseApplication.getGcmProjectId(), getBaseActivity()
							.getGcm(), gcmCallBackListner);
			gcmutils.setControlWidget(clsControlWidget);
			gcmutils.setMapContronConfig(mapContronConfig);
			if (TextUtils.isEmpty(gcmutils
					.getRegistrationId(getBaseActivity()))) {
				gcmutils.registerInBackground();
			} else {
				if (clsControlWidget != null
						&& !TextUtils.isEmpty(clsControlWidget
								.getStrIdText())) {
					LinkedHashMap<String, Object> mapGCM = clsConfigurationUtils
							.getAllEventsOfControl(clsControlWidget
									.getStrIdText());
					// The event key is matched as the enum name upper-cased, so the control's
					// event map must use the upper-case key for the success event to fire.
					if (mapGCM != null
							&& !mapGCM.isEmpty()
							&& mapGCM
									.containsKey(ConfigTags.CONTROL_EVENTS.ON_GCM_REGISTRED_SUCCESS
											.name().toUpperCase())) {
						LinkedHashMap<String, Object> mapGCM1 = (LinkedHashMap<String, Object>) mapGCM
								.get(ConfigTags.CONTROL_EVENTS.ON_GCM_REGISTRED_SUCCESS
										.name().toUpperCase());
						// containsKey is true even for a key mapped to null, so an empty map is
						// created here to hold the flag.
						if (mapGCM1 == null) {
							mapGCM1 = new LinkedHashMap<String, Object>();
						}
						// The flag travels in the event map passed to the EventHandler and marks
						// that the event came from registration.
						mapGCM1.put("gcm_registration_called", true);
						getEventHandler().onGCMRegistrationSuccess(
								clsControlWidget, mapGCM1);
					}
				}
			}
		} else {
			LOGHB.i(LOG, "No valid Google Play Services APK found.");
		}
	}

	/**
	 * Receives the result of the GCM registration and fires the configured
	 * success or error event of the control
	 */
	private GCMUtils.IGCMCallBackListner gcmCallBackListner = new GCMUtils.IGCMCallBackListner() {

		// Finds the control's ON_GCM_REGISTRED_SUCCESS event exactly as the already-registered
		// branch of onGCMRegistration does, and forwards it. registrationId and message are not
		// added to the map. An HBException from the EventHandler is only printed.
		@Override
		public void onGCMSuccess(String registrationId, String message,
				ControlWidget clsControlWidget,
				LinkedHashMap<String, Object> mapConfiguration) {
			try {
				if (clsControlWidget != null
						&& !TextUtils.isEmpty(clsControlWidget
								.getStrIdText())) {
					LinkedHashMap<String, Object> mapGCM = clsConfigurationUtils
							.getAllEventsOfControl(clsControlWidget
									.getStrIdText());
					if (mapGCM != null
							&& !mapGCM.isEmpty()
							&& mapGCM
									.containsKey(ConfigTags.CONTROL_EVENTS.ON_GCM_REGISTRED_SUCCESS
											.name().toUpperCase())) {
						LinkedHashMap<String, Object> mapGCM1 = (LinkedHashMap<String, Object>) mapGCM
								.get(ConfigTags.CONTROL_EVENTS.ON_GCM_REGISTRED_SUCCESS
										.name().toUpperCase());
						if (mapGCM1 == null) {
							mapGCM1 = new LinkedHashMap<String, Object>();
						}
						mapGCM1.put("gcm_registration_called", true);
						getEventHandler().onGCMRegistrationSuccess(
								clsControlWidget, mapGCM1);
					}
				}
			} catch (HBException e) {
				e.printStackTrace();
			}
		}

		// Error counterpart of onGCMSuccess. It looks up ON_GCM_REGISTRED_ERROR under the same
		// upper-case key rule and forwards it to onGCMRegistrationError with the same flag.
		@Override
		public void onGCMError(String message, ControlWidget clsControlWidget,
				LinkedHashMap<String, Object> mapConfiguration) {
			try {
				if (clsControlWidget != null
						&& !TextUtils.isEmpty(clsControlWidget
								.getStrIdText())) {
					LinkedHashMap<String, Object> mapGCM = clsConfigurationUtils
							.getAllEventsOfControl(clsControlWidget
									.getStrIdText());
					if (mapGCM != null
							&& !mapGCM.isEmpty()
							&& mapGCM
									.containsKey(ConfigTags.CONTROL_EVENTS.ON_GCM_REGISTRED_ERROR
											.name().toUpperCase())) {
						LinkedHashMap<String, Object> mapGCM1 = (LinkedHashMap<String, Object>) mapGCM
								.get(ConfigTags.CONTROL_EVENTS.ON_GCM_REGISTRED_ERROR
										.name().toUpperCase());

						if (mapGCM1 == null) {
							mapGCM1 = new LinkedHashMap<String, Object>();
						}
						mapGCM1.put("gcm_registration_called", true);
						getEventHandler().onGCMRegistrationError(
								clsControlWidget, mapGCM1);
					}
				}
			} catch (HBException e) {
				e.printStackTrace();
			}
		}
	};

	private static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 2;

	/**
	 * The EventHandler is registered as the activity's scanner listener, and the widget is
	 * recorded on it, before the launch. The scan result arrives after startActivityForResult
	 * returns, so both must already be in place. The intent asks CaptureActivity for QR and
	 * product modes under request code 204.
	 */
	@Override
	public void startBarcodeScanner(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapActionData) {
		getBaseActivity().setScannerListner(getEventHandler());
		getEventHandler().setBarcodeControl(clsControlWidget);
		Intent intent = new Intent(getActivity(), CaptureActivity.class);
		intent.setAction("com.google.zxing.client.android.SCAN");
		intent.putExtra("SCAN_MODE", "QR_CODE_MODE,PRODUCT_MODE");
		getActivity().startActivityForResult(intent, 204);
	}

	/**
	 * Widget of the last googlePlus call. googlePlusCallback reads it to find that control's
	 * SHARING_DONE event when the share activity returns.
	 */
	private ControlWidget controlWidgetGooglePlus;

	/**
	 * Fetched from the current fragment on each call, so callbacks that run later reach the
	 * handler of whichever fragment is current at that time.
	 */
	public EventHandler getEventHandler() {
		return getBaseActivity().getCurrentFragment().getClsControlDetails()
				.getEventHandler();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.renmetra.lib.config.actionhandler.HBActions#googlePlus(com.
	 * renmetra.lib.uicontrols.ControlWidget, java.util.LinkedHashMap)
	 */
	@TargetApi(11)
    @Override
	public void googlePlus(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapActionData) {
		// Stores the widget and registers googlePlusCallback before any work starts, so the result
		// of request 205 can be matched to this control. The share intent is built by
		// DownloadImage on a background thread because building it may load an image bitmap.
		controlWidgetGooglePlus = clsControlWidget;
		baseActivity.setGooglePlusListner(googlePlusCallback);
		// Only the "parameter" sub-map goes to the task. When that key is missing the map is null
		// and getGPlusIntent returns a null intent.
		DownloadImage image = new DownloadImage(
				(LinkedHashMap<String, Object>) mapActionData.get("parameter"));
		// From API 11 onward, plain execute runs tasks one at a time on a shared thread, so the
		// thread pool lets this task run alongside others. executeOnExecutor exists only from API
		// 11, which is why the TargetApi annotation is there.
		if (Build.VERSION.SDK_INT > 10) {
			image.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			image.execute();
		}
	}

	/**
	 * Wraps getGPlusIntent between showing and dismissing the shared progress dialog, then starts
	 * the built intent for result with request code 205.
	 */
	private class DownloadImage extends
			AsyncTask<Void, Intent, Intent> {

		LinkedHashMap<String, Object> mapActionData;

		/**
		 * The dialog is created on the calling thread and made non-cancelable, so the user cannot
		 * dismiss it while the intent is being built.
		 */
		public DownloadImage(LinkedHashMap<String, Object> mapActionData) {
			this.mapActionData = mapActionData;
			pd = new ProgressDialog(getBaseActivity());
			pd.setCancelable(false);
			pd.setMessage("Loading...");

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.show();
		}

		@Override
		protected Intent doInBackground(Void... arg0) {
			Intent intent = getGPlusIntent(mapActionData);
			return intent;
		}

		@Override
		protected void onPostExecute(Intent result) {
			super.onPostExecute(result);
			// pd is a shared field, so it is checked for null and visibility before dismissing.
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			baseActivity.startActivityForResult(result, 205);
		}
	}

	private Intent getGPlusIntent(
			LinkedHashMap<String, Object> mapActionData) {
		Intent intent = null;
		String google_plus_deeplink_id = "";
		String google_plus_share_image_title = "";
		String google_plus_image_url = "";
		String google_plus_prefill_text = "";
		String google_plus_url = "";
		String google_plus_share_view_button_text = "";
		if (mapActionData != null) {
			if (mapActionData.containsKey("google_plus_deeplink_id")) {
				google_plus_deeplink_id = String
						.valueOf(getParametersHandler()
								.getValueFromSourceType(
										(LinkedHashMap<String, Object>) mapActionData
												.get("google_plus_deeplink_id")));
			}
			if (mapActionData.containsKey("google_plus_share_view_button_text")) {
				google_plus_share_view_button_text = String
						.valueOf(getParametersHandler().getValueFromSourceType(
								(LinkedHashMap<String, Object>) mapActionData
										.get("google_plus_share_view_button_text")));
			}

			if (mapActionData.containsKey("google_plus_share_image_title")) {
				google_plus_share_image_title = String
						.valueOf(getParametersHandler().getValueFromSourceType(
								(LinkedHashMap<String, Object>) mapActionData
										.get("google_plus_share_image_title")));
			}
			if (mapActionData.containsKey("google_plus_image_url")) {
				google_plus_image_url = String
						.valueOf(getParametersHandler().getValueFromSourceType(
								(LinkedHashMap<String, Object>) mapActionData
										.get("google_plus_image_url")));
			}
			if (mapActionData.containsKey("google_plus_prefill_text")) {
				google_plus_prefill_text = String
						.valueOf(getParametersHandler().getValueFromSourceType(
								(LinkedHashMap<String, Object>) mapActionData
										.get("google_plus_prefill_text")));
			}
			if (mapActionData.containsKey("google_plus_url")) {
				google_plus_url = String.valueOf(getParametersHandler()
						.getValueFromSourceType(
								(LinkedHashMap<String, Object>) mapActionData
										.get("google_plus_url")));
			}
			// Because the button text gets a default here, the first condition below depends in
			// practice only on google_plus_url being non-empty.
			if (TextUtils.isEmpty(google_plus_share_view_button_text)) {
				google_plus_share_view_button_text = "VIEW_ITEM";
			}
			PlusShare.Builder builder = new PlusShare.Builder(baseActivity);

			if (!TextUtils.isEmpty(google_plus_share_view_button_text)
					&& !TextUtils.isEmpty(google_plus_url)) {
				builder.setContentUrl(Uri.parse(google_plus_url));
				// With a URL but no deep link id, the URL itself becomes the id and is used for
				// both setContentDeepLinkId and the call-to-action button.
				if (TextUtils.isEmpty(google_plus_deeplink_id)) {
					google_plus_deeplink_id = google_plus_url;
				}
				builder.setContentDeepLinkId(google_plus_deeplink_id, null,
						null, null);
				builder.addCallToAction(google_plus_share_view_button_text,
						Uri.parse(google_plus_url + ""),
						google_plus_deeplink_id);

				builder.setText(google_plus_prefill_text);
			} else if (!TextUtils.isEmpty(google_plus_image_url)) {

				builder.setType("image/*");
				Uri imageuri = null;

				if (!TextUtils.isEmpty(google_plus_image_url)) {
					// http and https images go through the control details' image loader. The file
					// path is turned into a content URI only when a bitmap comes back, and this
					// runs on the background thread of doInBackground.
					if (URLUtil.isHttpsUrl(google_plus_image_url)
							|| URLUtil.isHttpUrl(google_plus_image_url)) {

						Bitmap bmp = clsControlDetails.getClsImageLoader()
								.getBitmap(google_plus_image_url);
						if (bmp != null) {
							String path = clsControlDetails.getClsImageLoader()
									.getPath(google_plus_image_url);
							imageuri = getImageContentUri(baseActivity,
									new File(path));
						}
					} else {
						// Any other string is treated as a local file path and used only if that
						// file exists.
						if (new File(google_plus_image_url).exists()) {
							imageuri = getImageContentUri(baseActivity,
									new File(google_plus_image_url));

						}
					}
					builder.addStream(imageuri);
					// A share image title takes priority over prefill text as the post text.
					if (!TextUtils.isEmpty(google_plus_share_image_title)) {
						builder.setText(google_plus_share_image_title);
					} else if (!TextUtils.isEmpty(google_plus_prefill_text)) {
						builder.setText(google_plus_prefill_text);
					}
				}

			} else if (!TextUtils.isEmpty(google_plus_prefill_text)
					&& TextUtils.isEmpty(google_plus_image_url)
					&& TextUtils.isEmpty(google_plus_deeplink_id)) {
				builder.setType("text/plain");
				builder.setText(google_plus_prefill_text);
			}
			intent = builder.getIntent();
		}

		return intent;
	}

	/**
	 * Queries MediaStore external images for a row whose DATA column equals the file's absolute
	 * path. If one is found, the URI is the images base URI with that _ID appended, so an id of 42
	 * gives a URI ending in the segment 42. If none is found and the file exists, a new row
	 * holding only DATA is inserted and its URI is returned. A missing file gives null.
	 */
	public static Uri getImageContentUri(Context context, File imageFile) {
		String filePath = imageFile.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { filePath }, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor
					.getColumnIndex(MediaStore.MediaColumns._ID));
			Uri baseUri = Uri.parse("content://media/external/images/media");
			return Uri.withAppendedPath(baseUri, "" + id);
		} else {
			if (imageFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				return context
						.getContentResolver()
						.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								values);
			} else {
				return null;
			}
		}
	}

	private ContactUtility.IGooglePlusCallback googlePlusCallback = new ContactUtility.IGooglePlusCallback() {

		// Only request code 205 is handled. On RESULT_OK the events of controlWidgetGooglePlus are
		// fetched, SHARING_DONE is read by its toString key, and onSharingDone runs only when that
		// entry is a non-empty map. A cancelled share raises no event.
		@Override
		public void onGooglePlusCallback(int requestCode, int resultCode,
				Intent data) {
			switch (requestCode) {
			case 205:
				if (resultCode == Activity.RESULT_OK) {
					// Make sure the request was successful
					if (resultCode == Activity.RESULT_OK) {
						try {
							// Starts empty so that a missing widget or id skips the forwarding
							// step instead of failing.
							LinkedHashMap<String, Object> mapGoogleShareDone = new LinkedHashMap<String, Object>();
							if (controlWidgetGooglePlus != null
									&& !TextUtils.isEmpty(controlWidgetGooglePlus
											.getStrIdText())) {

								mapGoogleShareDone = clsConfigurationUtils
										.getAllEventsOfControl(controlWidgetGooglePlus
												.getStrIdText());
							}
							if (mapGoogleShareDone != null
									&& !mapGoogleShareDone.isEmpty()) {
								LinkedHashMap<String, Object> mapActionData = (LinkedHashMap<String, Object>) mapGoogleShareDone
										.get(ConfigTags.CONTROL_EVENTS.SHARING_DONE
												.toString());
								if (mapActionData != null
										&& !mapActionData.isEmpty()) {
									getEventHandler()
											.onSharingDone(
													controlWidgetGooglePlus,
													mapActionData);
								}
							}
						} catch (HBException e) {
							e.printStackTrace();
						}

					}
				}
				break;
			}
		}
	};

	/**
	 * Sets the shared DataSourceHandler to session mode and database mode off before
	 * initDataSourceHandler runs, so the load uses session storage. Nothing happens if the widget
	 * or the data is null.
	 */
	@Override
	public void setSessionValues(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapWsData) {
		if (clsControlWidget != null && mapWsData != null) {
			try {
				String strDataSourceKey = clsConfigurationUtils
						.getDataSourceKey(mapWsData);
				getDataSourceHandler().setDataBaseHandler(false);
				getDataSourceHandler().setSessionHandler(true);
				getDataSourceHandler().initDataSourceHandler(clsControlWidget,
						strDataSourceKey);
			} catch (Exception ex) {
				LOGHB.e(LOG + " getDataFromDB ", ex.getMessage());
			}
		}
	}

	public Activity getActivity() {
		return this.activity;
	}

	public ControlDetails getClsControlDetails() {
		return this.clsControlDetails;
	}

	public ConfigurationUtils getClsConfigurationUtils() {
		return this.clsConfigurationUtils;
	}

	@Override
	public void afterAlertDissmissed(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapWsData) {

	}

	/**
	 * Clears both the database and session flags, so the load goes through neither of those paths.
	 * An empty data source key skips the load. getDataFromDB sets only the database flag, so a
	 * session flag left true by setSessionValues keeps its value there.
	 */
	@Override
	public void onWebServiceCall(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapWsData) {
		if (clsControlWidget != null && mapWsData != null) {
			try {
				String strDataSourceKey = clsConfigurationUtils
						.getDataSourceKey(mapWsData);
				if (!TextUtils.isEmpty(strDataSourceKey)) {
					getDataSourceHandler().setDataBaseHandler(false);
					getDataSourceHandler().setSessionHandler(false);
					getDataSourceHandler().initDataSourceHandler(
							clsControlWidget, strDataSourceKey);
				}
			} catch (Exception ex) {
				LOGHB.e(LOG + " onWebServiceCall ", ex.getMessage());
			}
		}
	}

	/**
	 * Copies every top-level key of the JSON object into destMap, and later keys replace earlier
	 * entries with the same name. Nested objects stay as JSONObject values. On a JSONException the
	 * keys copied so far remain. The same map instance is returned.
	 */
	private LinkedHashMap<String, Object> getConvertedMap(JSONObject srcJObject,
			LinkedHashMap<String, Object> destMap) {
		try {
			Iterator<String> keyIterator = srcJObject.keys();
			while (keyIterator.hasNext()) {
				String strKey = keyIterator.next();
				destMap.put(strKey, srcJObject.get(strKey));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return destMap;
	}

	protected IPayPalCallbackListner paypalListner = new IPayPalCallbackListner() {

		// On RESULT_OK, merges the payment, the proof of payment and the confirmation's "client"
		// object into one map in that order, so a key present in several sections keeps the last
		// value. The map is set as the EventHandler's one-element response list, and
		// PAYPAL_SUCCESS is then fired with the marker PAYPAL_INIT_CALLABCK set to "true". Result
		// code 2 and a cancel only log. Any exception, for example a missing control, is logged.
		@Override
		public void onPayPalCallBack(Intent data, int responseCode,
				int resultCode) {
			try {
				if (resultCode == Activity.RESULT_OK) {
					PaymentConfirmation confirm = (PaymentConfirmation) data
							.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
					JSONObject jObject = confirm.getPayment().toJSONObject();
					LinkedHashMap<String, Object> mapData = new LinkedHashMap<String, Object>();
					if (jObject != null) {
						mapData = getConvertedMap(jObject, mapData);
					}

					jObject = confirm.getProofOfPayment().toJSONObject();
					if (jObject != null) {
						mapData = getConvertedMap(jObject, mapData);
					}

					// getJSONObject throws when the confirmation has no "client" object; the catch
					// below then logs it and no success event fires.
					jObject = (confirm.toJSONObject()).getJSONObject("client");
					if (jObject != null) {
						mapData = getConvertedMap(jObject, mapData);
					}
					ArrayList<Object> listData = new ArrayList<Object>();
					listData.add(mapData);
					// The response data is stored before initEventHandler so that the success
					// actions can read the payment fields.
					getEventHandler().setListResponseData(listData);
					LinkedHashMap<String, Object> mapEventData = getClsConfigurationUtils()
							.getAllEventsOfControl(
									clsPaypalControlWidget.getStrIdText());
					if (mapEventData != null
							&& mapEventData
									.containsKey("PAYPAL_SUCCESS")) {
						LinkedHashMap<String, Object> mapMainEventData = (LinkedHashMap<String, Object>) mapEventData
								.get("PAYPAL_SUCCESS");
						mapMainEventData.put("PAYPAL_INIT_CALLABCK", "true");
						LinkedHashMap<String, Object> mapEventData1 = new LinkedHashMap<String, Object>();
						// The event handler receives a new map that holds only the PAYPAL_SUCCESS
						// entry, so other configured events of the control are not started here.
						mapEventData1
								.put("PAYPAL_SUCCESS", mapMainEventData);
						getEventHandler().initEventHandler(
								clsPaypalControlWidget, mapEventData1);
					}
				} else if (resultCode == 2) {
					LOGHB.e("",
							"");
				} else if (resultCode == Activity.RESULT_CANCELED) {
					LOGHB.e("",
							"");
				}
			} catch (Exception e) {
				LOGHB.e(LOG + " onPayPalCallBack ", e.getMessage());
			}
		}
	};

	/**
	 * Requires app configuration and a "parameter" map. It records the widget and registers
	 * paypalListner before checking credentials. The client id and receiver email must both be
	 * present and non-empty, otherwise a toast reports that the configuration is missing. The
	 * environment defaults to live, and only "PayPalEnvironmentSandbox" (any case) selects
	 * sandbox. Order details are resolved from the parameter map, and PayPalScreen is started with
	 * request code 300.
	 */
	@Override
	public void initPayPal(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> dataToPass) {
		try {
			if (clsBaseApplication == null) {
				clsBaseApplication = (BaseApplication) getBaseActivity()
						.getApplicationContext();
			}
			if (clsBaseApplication.getAppConfigData() != null
					&& dataToPass != null
					&& dataToPass
							.containsKey("parameter")) {
				clsPaypalControlWidget = clsControlWidget;
				LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>) dataToPass
						.get("parameter");
				getBaseActivity().setPaypalListner(paypalListner);
				if (clsBaseApplication.getAppConfigData().containsKey(
						"PAYPAL_CLIENT_ID")
						&& clsBaseApplication
								.getAppConfigData()
								.containsKey(
										"PAYPAL_RECEIVER_EMAIL")
						&& !TextUtils.isEmpty(String.valueOf(clsBaseApplication
								.getAppConfigData().get(
										"PAYPAL_CLIENT_ID")))
						&& !TextUtils.isEmpty(String.valueOf(clsBaseApplication
								.getAppConfigData().get(
										"PAYPAL_RECEIVER_EMAIL")))) {
					String client_id = String.valueOf(clsBaseApplication
							.getAppConfigData().get(
									"PAYPAL_CLIENT_ID"));
					String receiver_email = String.valueOf(clsBaseApplication
							.getAppConfigData().get(
									"PAYPAL_RECEIVER_EMAIL"));
					String paypalEnv = "PayPalEnvironmentLive";
					if (clsBaseApplication.getAppConfigData().containsKey(
							"PAYPAL_ENVIRONMENT")
							&& !TextUtils.isEmpty(String
									.valueOf(clsBaseApplication
											.getAppConfigData().get(
													"PAYPAL_ENVIRONMENT")))) {
						paypalEnv = String.valueOf(clsBaseApplication
								.getAppConfigData().get(
										"PAYPAL_ENVIRONMENT"));
					}
					Intent intentPaypalActivity = new Intent(
							getBaseActivity(), PayPalScreen.class);
					// Any configured environment other than the sandbox value, including unknown
					// text, is sent as live.
					if (paypalEnv
							.equalsIgnoreCase("PayPalEnvironmentSandbox")) {
						intentPaypalActivity
								.putExtra(
										"PAYPAL_ENVIRONMENT",
										"PayPalEnvironmentSandbox");
					} else {
						intentPaypalActivity
								.putExtra(
										"PAYPAL_ENVIRONMENT",
										"PayPalEnvironmentLive");
					}

					// AMOUNT starts at "0" and is sent even when the parameter map has no AMOUNT
					// entry.
					String data = "0";
					if (map.containsKey("AMOUNT")) {
						data = String
								.valueOf(getParametersHandler()
										.getValueFromSourceType(
												(LinkedHashMap<String, Object>) map
														.get("AMOUNT")));
					}
					intentPaypalActivity.putExtra("AMOUNT", data);

					if (map.containsKey("CURRENCY_CODE")) {
						data = String
								.valueOf(getParametersHandler()
										.getValueFromSourceType(
												(LinkedHashMap<String, Object>) map
														.get("CURRENCY_CODE")));
					}
					intentPaypalActivity
							.putExtra("CURRENCY_CODE", data);

					if (map.containsKey("DESCRIPTION")) {
						data = String
								.valueOf(getParametersHandler()
										.getValueFromSourceType(
												(LinkedHashMap<String, Object>) map
														.get("DESCRIPTION")));
					}
					intentPaypalActivity
							.putExtra("DESCRIPTION", data);

					if (map.containsKey("DEFAULT_EMAIL_ID")) {
						data = String
								.valueOf(getParametersHandler()
										.getValueFromSourceType(
												(LinkedHashMap<String, Object>) map
														.get("DEFAULT_EMAIL_ID")));
					}
					intentPaypalActivity.putExtra("DEFAULT_EMAIL_ID", data);

					if (map.containsKey("DEFAULT_PHONE_NUMBER")) {
						data = String
								.valueOf(getParametersHandler()
										.getValueFromSourceType(
												(LinkedHashMap<String, Object>) map
														.get("DEFAULT_PHONE_NUMBER")));
					}
					intentPaypalActivity.putExtra("DEFAULT_PHONE_NUMBER", data);
					
					// The configured value is upper-cased and mapped through
					// ConfigTags.BOOLEAN_VALUES, and the extra carries the inverse of that
					// boolean. A value that matches no constant throws and is logged by the outer
					// catch, so no PayPal screen starts.
					if (clsBaseApplication.getAppConfigData().containsKey(
							"PAYPAL_CREDIT_CARD_OPTION_SHOW")) {
						intentPaypalActivity
								.putExtra(
										"PAYPAL_CREDIT_CARD_OPTION_SHOW",
										!ConfigTags.BOOLEAN_VALUES
												.valueOf(String
														.valueOf(
																clsBaseApplication
																		.getAppConfigData()
																		.get("PAYPAL_CREDIT_CARD_OPTION_SHOW"))
														.toUpperCase())
												.getBoolValue());
					}

					intentPaypalActivity.putExtra(
							"PAYPAL_CLIENT_ID", client_id);

					intentPaypalActivity
							.putExtra(
									"PAYPAL_RECEIVER_EMAIL",
									receiver_email);

					getBaseActivity().startActivityForResult(
							intentPaypalActivity, 300);

				} else {
					Toast.makeText(getBaseActivity(),
							"PayPal Configuration details not available",
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " initPayPal ", e.getMessage());
		}
	}

	/**
	 * With a view name, reuses the sub-view registered under that name or creates one. A new
	 * sub-view may take its layout name from nibName, gets its root layout from the lower-cased
	 * name, is shown at the widget's view and is registered. The invoking widget and every control
	 * retrieved from the sub-view's root are then put in the fragment's control map. Each control
	 * is bound to its view by id and has its events initialised. The map is then merged into the
	 * map of all controls and the sub-view is shown.
	 */
	@Override
	public void addSubView(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> dataToPass, String viewName) {
		try {
			HBSubview hbSubView = null;
			// HEIGHT is the default animation and the only type that gets a style, 6; any other
			// type leaves the sub-view's own default.
			ConfigTags.ANIMATION_TYPE eAnimaType = ConfigTags.ANIMATION_TYPE.HEIGHT;
			Map<String, ControlWidget> mapControls = getBaseActivity()
					.getCurrentFragment().getClsControlDetails()
					.getMapControlDetails();
			if (!TextUtils.isEmpty(viewName)) {
				hbSubView = getBaseActivity().getCurrentFragment().getSubView(
						viewName);
				if (hbSubView == null) {
					hbSubView = new HBSubview(getBaseActivity());
					if (dataToPass.containsKey("nibName")
							&& !TextUtils.isEmpty(String
									.valueOf(dataToPass
											.get("nibName")))) {
						viewName = String.valueOf(dataToPass
								.get("nibName"));
					}

					String animname = "";
					if (dataToPass.containsKey("animation")) {
						if (((LinkedHashMap<String, Object>) dataToPass
								.get("animation"))
								.containsKey("animation_type")) {
							animname = String.valueOf(animname);
						}
						if (ConfigTags.ANIMATION_TYPE.isContains(animname)) {
							eAnimaType = ConfigTags.ANIMATION_TYPE.valueOf(animname
									.toUpperCase());
						}
						switch (eAnimaType) {
						case HEIGHT:
							hbSubView.setAnimStyle(6);
							break;
						default:
							break;
						}
					}
					hbSubView.setRootViewId(UiControlsUtils
							.getlayoutIdFromName(getBaseActivity(),
									viewName.toLowerCase()));
					hbSubView.show((View) clsControlWidget.getControlAsObject());
					getBaseActivity().getCurrentFragment().addSubView(viewName,
							hbSubView);
				}
				mapControls
						.put(clsControlWidget.getStrIdText(), clsControlWidget);
				UiControlRetrival clsControlRetrival = new UiControlRetrival(
						getBaseActivity());
				ControlDetails clsMenuControls = clsControlRetrival
						.getControlDetails(hbSubView.getRootView());
				if (clsMenuControls.getListControlWidgets() != null) {
					for (ControlWidget clsControl : clsMenuControls
							.getListControlWidgets()) {
						// Each retrieved widget is bound to its live view inside the sub-view
						// before its events are set up, so the handlers attach to the views on
						// screen.
						clsControl.setControlAsObject(hbSubView.getRootView()
								.findViewById(clsControl.getIntId()));
						mapControls.put(clsControl.getStrIdText(), clsControl);
						getEventHandler().initEventHandler(
								clsControl,
								getEventHandler()
										.getConfigurationUtils()
										.getAllEventsOfControl(
												clsControl.getStrIdText()));
					}
				}
			}
			// hbSubView stays null only when viewName is empty, and then nothing is merged or
			// shown.
			if (hbSubView != null) {
				getBaseActivity().getCurrentFragment().getMapAllControlDetails()
						.putAll(mapControls);
				hbSubView.show((View) clsControlWidget.getControlAsObject());
				getBaseActivity().getCurrentFragment().addSubView(viewName,
						hbSubView);
			}
		} catch (Exception ex) {
			LOGHB.e(LOG + " addSubView ", ex.getMessage());
		}
	}

	/**
	 * Dismisses the sub-view registered under viewName. An empty name or an unknown view does
	 * nothing, and a missing widget only causes a logged exception.
	 */
	@Override
	public void removeSubView(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> dataToPass, String viewName) {
		try {
			if (!TextUtils.isEmpty(viewName)) {
				HBSubview subview = getBaseActivity().getCurrentFragment()
						.getSubView(viewName);
				if (subview != null) {
					subview.dismiss();
					getBaseActivity()
							.getCurrentFragment()
							.addSubView(clsControlWidget.getStrIdText(),
									subview);
				}
			}
		} catch (Exception ex) {
			LOGHB.e(LOG + " removeSubView ", ex.getMessage());
		}
	}

	/**
	 * Builds a non-cancelable alert whose buttons report to the action handler. Title and icon
	 * come from alertData, either as a plain string or as a source map to resolve, and otherwise
	 * from the application map data. The message, the buttons and the styling follow. The alert is
	 * shown with the widget id as its fragment tag, which onDismissDialog later looks up through
	 * getDialogTagName.
	 */
	@Override
	public void showConfirmAlert(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> alertData,
			LinkedHashMap<String, Object> mapActionData) {
		try {
			HBDialogDetails clsDialogDetails = new HBDialogDetails(
					getActivity());
			clsDialogDetails.setCancelable(false);
			clsDialogDetails.setControlWidgetDetails(clsControlWidget);
			clsDialogDetails.setDialogButtonCallbackListner(getActionHandler());
			if (alertData.containsKey("alert_title")) {
				Object objAlertTitle = alertData
						.get("alert_title");
				// A plain string title goes through UiControlsUtils.getStringValue, while a source
				// map is resolved through the parameters handler.
				if ((objAlertTitle instanceof String)) {
					clsDialogDetails
							.setTitle(UiControlsUtils.getStringValue(
									getActivity(),
									String.valueOf(alertData
											.get("alert_title"))));
				} else if (objAlertTitle instanceof LinkedHashMap) {
					clsDialogDetails
							.setTitle(String.valueOf(getParametersHandler()
									.getValueFromSourceType(
											(LinkedHashMap<String, Object>) objAlertTitle)));
				}
			} else if (clsControlDetails.getApplicationMapData() != null
					&& clsControlDetails.getApplicationMapData().containsKey(
							"alert_title")) {
				clsDialogDetails.setTitle(UiControlsUtils.getStringValue(
						getActivity(), String.valueOf(clsControlDetails
								.getApplicationMapData().get(
										"alert_title"))));
			}

			if (alertData.containsKey("alert_icon")) {
				Object objAlertTitle = alertData.get("alert_icon");
				if ((objAlertTitle instanceof String)
						&& !TextUtils.isEmpty(String.valueOf(objAlertTitle))) {
					clsDialogDetails.setIconeResourceName(String
							.valueOf(objAlertTitle));
				} else if (objAlertTitle instanceof LinkedHashMap) {
					clsDialogDetails.setIconeResourceName(String
							.valueOf(getParametersHandler()
									.getValueFromSourceType(
											(LinkedHashMap<String, Object>) objAlertTitle)));
				}
			} else if (clsControlDetails.getApplicationMapData() != null
					&& clsControlDetails.getApplicationMapData().containsKey(
							"alert_icon")) {
				clsDialogDetails
						.setIconeResourceName(String
								.valueOf(clsControlDetails
										.getApplicationMapData().get(
												"alert_icon")));
			}
			// The dismiss event key stays empty when alertData has none.
			String alertDimissEventName = "";
			if (alertData.containsKey("dismissDialogKey"))
				alertDimissEventName = String.valueOf(alertData
						.get("dismissDialogKey"));
			clsDialogDetails.setDialogDismissEventKey(alertDimissEventName);

			if (alertData.containsKey("alert_messages")) {
				Class<LinkedHashMap> mapClass = LinkedHashMap.class;
				Object messageObject = alertData
						.get("alert_messages");
				// A map message is wrapped under "parameter" and read straight back, so the result
				// equals resolving messageObject directly.
				if (mapClass.isInstance(messageObject)) {
					LinkedHashMap<String, Object> messagData = new LinkedHashMap<String, Object>();
					messagData.put("parameter",
							messageObject);
					clsDialogDetails
							.setMessage(String
									.valueOf(getParametersHandler()
											.getValueFromSourceType(
													(LinkedHashMap<String, Object>) messagData
															.get("parameter"))));
				} else {
					String strMessage = UiControlsUtils.getStringValue(
							getActivity(),
							String.valueOf(alertData
									.get("alert_messages")));
					clsDialogDetails.setMessage(strMessage);
				}
			}
			// Type 101 is the default. The button and background branches below change it to 100,
			// 102 or 103.
			clsDialogDetails.setDialogType(101);
			int size = 0;
			if (alertData.containsKey("alert_buttons")) {
				listButton = (ArrayList<String>) alertData.get("alert_buttons");
				if (listButton != null) {
					size = listButton.size();
					// walk backwards so that removing an entry does not shift the ones still to check
					for (int i = size - 1; i >= 0; i--) {
						Object objListButton = listButton.get(i);
						if (objListButton instanceof LinkedHashMap) {
							// Entries that resolve to empty text are dropped. For example, ["OK",
							// "", a map resolving to ""] becomes ["OK"], giving size 1 and dialog
							// type 100.
							if (TextUtils
									.isEmpty(String
											.valueOf(getParametersHandler()
													.getValueFromSourceType(
															(LinkedHashMap<String, Object>) objListButton)))) {
								listButton.remove(i);
							}
						} else {
							if (TextUtils.isEmpty(listButton.get(i))) {
								listButton.remove(i);
							}
						}
					}
					size = listButton.size();
					// With one button, a plain string becomes the positive text and a source map
					// becomes the negative text.
					if (size == 1) {
						clsDialogDetails
								.setDialogType(100);
						Object btnTextObject = listButton.get(0);
						if (btnTextObject instanceof LinkedHashMap) {
							clsDialogDetails
									.setNegativeButtonText(String
											.valueOf(getParametersHandler()
													.getValueFromSourceType(
															(LinkedHashMap<String, Object>) btnTextObject)));
						} else {
							clsDialogDetails
									.setPositiveButtonText(listButton.get(0));
						}
					} else {
						// With two or more buttons the first is positive, the second negative and
						// any further entries are ignored. If filtering leaves zero entries,
						// get(0) throws and the outer catch logs it, so no alert is shown.
						Object btnTextObject = listButton.get(0);
						if (btnTextObject instanceof LinkedHashMap) {
							clsDialogDetails
									.setPositiveButtonText(String
											.valueOf(getParametersHandler()
													.getValueFromSourceType(
															(LinkedHashMap<String, Object>) btnTextObject)));
						} else {
							clsDialogDetails
									.setPositiveButtonText(listButton.get(0));
						}
						Object btnTextObject1 = listButton.get(1);
						if (btnTextObject1 instanceof LinkedHashMap) {
							clsDialogDetails
									.setNegativeButtonText(String
											.valueOf(getParametersHandler()
													.getValueFromSourceType(
															(LinkedHashMap<String, Object>) btnTextObject1)));
						} else {
							clsDialogDetails
									.setNegativeButtonText(listButton.get(1));
						}
					}
				}
			} else {
				// Without alert_buttons the alert gets Yes and No texts, each passed through
				// getStringValue.
				clsDialogDetails.setPositiveButtonText(UiControlsUtils
						.getStringValue(getActivity(), "Yes"));
				clsDialogDetails.setNegativeButtonText(UiControlsUtils
						.getStringValue(getActivity(), "No"));
			}
			// The app-level "configurations" text appearance is applied first and the alert's own
			// initTextApperance(alertData) runs after it. Both are skipped when there is no
			// application map data.
			if (clsControlDetails.getApplicationMapData() != null) {
				if (clsControlDetails.getApplicationMapData().containsKey(
						"configurations")) {
					LinkedHashMap<String, Object> alertConfiguration = (LinkedHashMap<String, Object>) clsControlDetails
							.getApplicationMapData().get(
									"configurations");
					clsDialogDetails.initTextApperance(alertConfiguration);
					if (alertConfiguration
							.containsKey("alert_background_image")) {
						clsDialogDetails
								.setDialogBackgroundImage(UiControlsUtils
										.getStringValue(
												getActivity(),
												String.valueOf(alertConfiguration
														.get("alert_background_image"))));
						// size is still 0 when alertData had no buttons, so that case also gets
						// type 103.
						if (size == 1) {
							clsDialogDetails
									.setDialogType(102);
						} else {
							clsDialogDetails
									.setDialogType(103);
						}
						if (alertConfiguration
								.containsKey("alert_button_image")) {
							clsDialogDetails
									.setPositiveButtonNormalImage(UiControlsUtils
											.getStringValue(
													getActivity(),
													String.valueOf(alertConfiguration
															.get("alert_button_image"))));
							clsDialogDetails
									.setNegativeButtonNormalImage(clsDialogDetails
											.getPositiveButtonNormalImage());
						}

						if (alertConfiguration
								.containsKey("alert_button_image_h")) {
							clsDialogDetails
									.setPositiveButtonHoverImage(UiControlsUtils
											.getStringValue(
													getActivity(),
													String.valueOf(alertConfiguration
															.get("alert_button_image_h"))));
							clsDialogDetails
									.setNegativeButtonHoverImage(clsDialogDetails
											.getPositiveButtonNormalImage());
						}
					}
				}
				clsDialogDetails.initTextApperance(alertData);
			}

			// The widget's dialog tag equals the fragment tag used in show() below, so
			// onDismissDialog can find this alert from the widget.
			clsControlWidget.setDialogTagName(clsControlWidget.getStrIdText());
			clsDialogDetails.setControlWidgetDetails(clsControlWidget);
			HBAlertDialogBox.newAlertDialogBox(clsDialogDetails, mapActionData)
					.show(clsControlDetails.getFragmentManager(),
							clsControlWidget.getStrIdText());
		} catch (Exception ex) {
			LOGHB.e(LOG + " showConfirmAlert ", ex.getMessage());
		}
	}

	@Override
	public void editContact(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> actionData) {
		// The marker is written into the caller's map before delegating. With null actionData,
		// addContact throws on the "parameter" lookup and only logs.
		if (actionData != null) {
			actionData.put(CONTACT_OPERATION, EDIT_CONTACT);
		}
		addContact(clsControlWidget, actionData);
	}

	@TargetApi(11)
    @Override
	public void addContact(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> actionData) {
		// Registers the EventHandler's contact listener and control before anything is saved. It
		// builds mapContactDetails from the resolved parameter values and then inserts or edits
		// the contact through ContactUtility. An http or https CONTACT_IMAGE is downloaded first,
		// and the contact call then runs in the download callback. Otherwise the call runs at
		// once.
		try {
			((HBBaseActivity) getActivity())
					.setContactListner(getEventHandler().getContantListner());
			getEventHandler().setContactControlWidget(clsControlWidget);
			LinkedHashMap<String, Object> mapParamData = (LinkedHashMap<String, Object>) actionData
					.get("parameter");
			mapContactDetails = new LinkedHashMap<String, Object>();
			if (mapParamData != null) {
				String fileName = "";
				String contactName = "";
				final ContactUtility clsContactUtility = new ContactUtility(
						getActivity());
				if (mapParamData
						.containsKey("FIRST_NAME")) {
					// Spaces are stripped inside each name part, and full_name joins the parts
					// with one space. For example, FIRST_NAME "Ann Marie" and LAST_NAME "Lee" give
					// "AnnMarie Lee".
					contactName = String
							.valueOf(
									getParametersHandler()
											.getValueFromSourceType(
													(LinkedHashMap<String, Object>) mapParamData
															.get("FIRST_NAME")))
							.trim().replace(" ", "");
					mapContactDetails.put("FIRST_NAME",
							contactName);
				}

				if (mapParamData.containsKey("LAST_NAME")) {
					// Without FIRST_NAME, contactName starts empty, so the joined name begins with
					// a space, as in " Lee".
					contactName = contactName
							+ " "
							+ String.valueOf(
									getParametersHandler()
											.getValueFromSourceType(
													(LinkedHashMap<String, Object>) (mapParamData)
															.get("LAST_NAME")))
									.trim().replace(" ", "");

					mapContactDetails.put("LAST_NAME",
							contactName);
				}

				mapContactDetails.put("full_name",
						contactName);

				if (mapParamData.containsKey("address_first")) {
					mapContactDetails.put("address_first",
							getParametersHandler()
									.getValueFromSourceType(
											(LinkedHashMap<String, Object>) mapParamData
													.get("address_first")));
				}

				if (mapParamData.containsKey("ADDRESS_TYPE")) {
					ConfigTags.ADDRESS_TYPE eAddressType = ConfigTags.ADDRESS_TYPE.HOME;
					String addressType = String.valueOf(getParametersHandler()
							.getValueFromSourceType(
									(LinkedHashMap<String, Object>) mapParamData
											.get("ADDRESS_TYPE")));
					// A non-empty type must equal an ADDRESS_TYPE constant name exactly, without
					// case change. Otherwise valueOf throws and the outer catch aborts the whole
					// contact action. An empty value keeps HOME.
					if (!TextUtils.isEmpty(addressType)) {
						eAddressType = ConfigTags.ADDRESS_TYPE.valueOf(addressType);
					}
					mapContactDetails.put("ADDRESS_TYPE",
							eAddressType.getaddressType());
				}

				if (mapParamData.containsKey("CONTACT_ZIP_CODE")) {
					mapContactDetails.put("CONTACT_ZIP_CODE", getParametersHandler()
							.getValueFromSourceType(
									(LinkedHashMap<String, Object>) mapParamData
											.get("CONTACT_ZIP_CODE")));
				}

				if (mapParamData.containsKey("CONTACT_EMAIL")) {
					mapContactDetails.put("CONTACT_EMAIL",
							getParametersHandler()
									.getValueFromSourceType(
											(LinkedHashMap<String, Object>) mapParamData
													.get("CONTACT_EMAIL")));
				}

				if (mapParamData
						.containsKey("MOBILE_NUMBER")) {
					mapContactDetails.put("MOBILE_NUMBER",
							getParametersHandler()
									.getValueFromSourceType(
											(LinkedHashMap<String, Object>) mapParamData
													.get("MOBILE_NUMBER")));
				}

				if (mapParamData.containsKey("Company")) {
					mapContactDetails.put("Company",
							getParametersHandler().getValueFromSourceType(
									(LinkedHashMap<String, Object>) mapParamData
											.get("Company")));
				}
				if (mapParamData.containsKey("CONTACT_IMAGE")) {
					fileName = String
							.valueOf(getParametersHandler()
									.getValueFromSourceType(
											(LinkedHashMap<String, Object>) mapParamData
													.get("CONTACT_IMAGE")));
					mapContactDetails.put("CONTACT_IMAGE",
							fileName);

					// The CONTACT_IMAGE entry is itself a source map, and its source_type decides
					// whether the value is a static name.
					LinkedHashMap<String, Object> mapContactImage = (LinkedHashMap<String, Object>) mapParamData
							.get("CONTACT_IMAGE");
					if (mapContactImage
							.containsKey("source_type")
							&& String
									.valueOf(
											mapContactImage
													.get("source_type"))
									.equalsIgnoreCase(
											"static")) {
						// A static value that is not an http or https URL is treated as a drawable
						// name and replaced by the path that saveDrawableToSdCard returns.
						if (!TextUtils.isEmpty(fileName)) {
							if ((!URLUtil.isHttpsUrl(fileName)
									&& !URLUtil.isHttpUrl(fileName))) {
								fileName = CommonUtils.saveDrawableToSdCard(
										getActivity(), fileName);
							}
						}
						mapContactDetails.put("CONTACT_IMAGE", fileName);
					}
				}
				// Only an http or https value starts a download. A static drawable converted above
				// is by now a file path and takes the immediate branch.
				if (!TextUtils.isEmpty(fileName)
						&& (URLUtil.isHttpsUrl(fileName) || URLUtil.isHttpUrl(fileName))) {
					FileDownloader clsFileDownloader = new FileDownloader(
							getActivity(), fileName, false,
							new FileDownloader.IFileDownloadedCallBack() {

								// Runs when the download finishes; responseCode is not checked.
								// CONTACT_IMAGE is set to the downloadURL argument, and the edit
								// or insert choice is made again from CONTACT_OPERATION.
								@Override
								public void onDownloadCallBack(int responseCode,
										String localfilePath, String downloadURL) {
									mapContactDetails.put(
											"CONTACT_IMAGE",
											downloadURL);
									if (actionData
											.containsKey(CONTACT_OPERATION)
											&& String
													.valueOf(
															actionData
																	.get(CONTACT_OPERATION))
													.equalsIgnoreCase(
															EDIT_CONTACT)) {
										clsContactUtility
												.initEditContact(activity,
														mapContactDetails);
									} else {
										clsContactUtility.initInsertContact(
												getActivity(),
												mapContactDetails);
									}

								}
							});
					// Below API 11 only execute exists; from API 11 the thread pool lets the
					// download run alongside other tasks.
					if (Build.VERSION.SDK_INT < 11) {
						clsFileDownloader.execute();
					} else {
						clsFileDownloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
				} else {
					if (actionData.containsKey(CONTACT_OPERATION)
							&& String.valueOf(actionData.get(CONTACT_OPERATION))
									.equalsIgnoreCase(EDIT_CONTACT)) {
						clsContactUtility.initEditContact(activity,
								mapContactDetails);
					} else {
						clsContactUtility.initInsertContact(getActivity(),
								mapContactDetails);
					}
				}
			}
		} catch (Exception ex) {
			LOGHB.e(LOG + " addContact ", ex.getMessage());
		}
	}

	@Override
	public void showContacts(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> dataToPass) {

		((HBBaseActivity) getActivity())
				.setContactListner(getEventHandler().getContantListner());
		getEventHandler().setContactControlWidget(clsControlWidget);
		ContactUtility clsContactUtility = new ContactUtility(getActivity());
		contactCallBackListner = getEventHandler().getContantListner();
		clsContactUtility.initShowContacts(getActivity(),
				contactCallBackListner, clsControlWidget, dataToPass);

	}

	@Override
	public void getContacts(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> dataToPass) {
		try {
			ContactUtility clsContactUtility = new ContactUtility(
					getActivity());
			// Caching defaults to on with a cache life of 10000. Boolean.parseBoolean treats
			// anything other than "true" (any case) as false. A non-numeric cache_life makes
			// parseLong throw, which is logged and stops the fetch.
			boolean isCacheEnable = true;
			long cacheTime = 10000L;
			if (dataToPass.containsKey("cache_enable")) {
				isCacheEnable = Boolean.parseBoolean(String.valueOf(dataToPass
						.get("cache_enable")));
			}
			if (dataToPass.containsKey("cache_life")) {
				cacheTime = Long.parseLong(String.valueOf(dataToPass
						.get("cache_life")));
			}
			contactCallBackListner = getEventHandler().getContantListner();
			clsContactUtility.initGetContats(contactCallBackListner,
					clsControlWidget, dataToPass, isCacheEnable, cacheTime);
			clsConfigurationUtils
					.getAllEventsOfControl(clsControlWidget.getStrIdText());
			
		} catch (Exception ex) {
			LOGHB.e(LOG + " getContacts ", ex.getMessage());
		}
	}

	@Override
	void getDataFromDB(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapWsData) {
		if (clsControlWidget != null && mapWsData != null) {
			try {
				String strDataSourceKey = clsConfigurationUtils
						.getDataSourceKey(mapWsData);
				// Only the database flag is set here, so the session flag keeps whatever value an
				// earlier action left.
				getDataSourceHandler().setDataBaseHandler(true);
				getDataSourceHandler().initDataSourceHandler(clsControlWidget,
						strDataSourceKey);
			} catch (Exception ex) {
				LOGHB.e(LOG + " getDataFromDB ", ex.getMessage());
			}
		}

	}

	@Override
	public void onChangeTableProperties(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapActionData) {
		try {
			// Passes the "parameter" sub-map to the ControlDataHandler of the current fragment; a
			// missing key passes null.
			getControlDataHandler().changeTableProperty(clsControlWidget,
					(LinkedHashMap<String, Object>) mapActionData
							.get("parameter"));
		} catch (Exception ex) {
			LOGHB.e(LOG + " onChangeTableProperties ", ex.getMessage());
		}
	}

	@Override
	public void onChangeObjectProperties(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapActionData) {
		try {
			// Same delegation as onChangeTableProperties, but for control properties.
			getControlDataHandler().changeControlProperty(clsControlWidget,
					(LinkedHashMap<String, Object>) mapActionData
							.get("parameter"));
		} catch (Exception ex) {
			LOGHB.e(LOG + " onChangeObjectProperties ", ex.getMessage());
		}
	}

	@Override
	public void onRedirect(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapActionData) {
		try {
			// Needs a fragment change listener and a "parameter" map. The bundle starts from the
			// current page's control values, or a fresh Bundle if fetching them fails.
			// event_invoked_view holds the widget id, or "from_dialog" when no widget is given.
			if (getFragmentChangeListner() != null && mapActionData != null
					&& mapActionData
							.containsKey("parameter")) {
				LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>) mapActionData
						.get("parameter");
				Bundle bundleDataToPass = null;
				try {
					bundleDataToPass = getParametersHandler()
							.getCurrentPageControlsBundle();
				} catch (Exception e) {
				}
				if (bundleDataToPass == null) {
					bundleDataToPass = new Bundle();
				}
				if (clsControlWidget != null) {
					bundleDataToPass.putString("event_invoked_view",
							clsControlWidget.getStrIdText());
				} else {
					bundleDataToPass.putString("event_invoked_view",
							"from_dialog");
				}
				getFragmentChangeListner().onRedirect(map, bundleDataToPass,
						null);
			}
		} catch (Exception ex) {
			LOGHB.e(LOG + " onRedirect ", ex.getMessage());
		}

	}

	@Override
	public void onShowDialog(LinkedHashMap<String, Object> mapDialogData,
			ControlWidget clsControlWidget) {
		// Builds a dialog whose buttons go to callBackListner and whose creation goes to
		// dialogCreateCallbackListner. dialog_time_out is parsed as a long, so non-numeric text
		// throws and no dialog is shown. The tag is the dialog's layout name, or "show_alert" when
		// there is none. With a layout, the view is inflated and its controls are registered under
		// that tag before the dialog is shown.
		if (mapDialogData != null) {
			try {
				LinkedHashMap<String, Object> paramData = (LinkedHashMap<String, Object>) mapDialogData
						.get("parameter");
				HBDialogDetails clsDialogDetails = new HBDialogDetails(
						getActivity());
				clsDialogDetails
						.setDialogButtonCallbackListner(callBackListner);
				clsDialogDetails.setCallbackListner(dialogCreateCallbackListner);
				if (paramData.containsKey("dialog_time_out")) {
					String objectVal = String
							.valueOf(getParametersHandler()
									.getValueFromSourceType(
											(LinkedHashMap<String, Object>) paramData
													.get("dialog_time_out")));
					if (!TextUtils.isEmpty(objectVal)) {
						clsDialogDetails.setDismissTimeOut(Long
								.parseLong(objectVal));
					}
				}
				String alertDimissEventName = "";
				if (paramData.containsKey("dismissDialogKey"))
					alertDimissEventName = String.valueOf(paramData
							.get("dismissDialogKey"));
				clsDialogDetails.setDialogDismissEventKey(alertDimissEventName);
				clsDialogDetails.setShowDialogParams(paramData,
						clsControlDetails.getApplicationMapData(),
						getParametersHandler());
				String strTagName = "show_alert";
				if (!TextUtils.isEmpty(clsDialogDetails
						.getDialogResourceLayoutName())) {
					strTagName = clsDialogDetails
							.getDialogResourceLayoutName();
				}
				clsDialogDetails.setControlWidgetDetails(clsControlWidget);
				// Controls are registered here from the inflated view, and again by
				// dialogCreateCallbackListner once the dialog creates its view.
				if (!TextUtils.isEmpty(clsDialogDetails
						.getDialogResourceLayoutName())) {

					View dialogView = getContentView(UiControlsUtils
							.getlayoutIdFromName(getActivity(),
									clsDialogDetails.getDialogResourceLayoutName()));
					clsDialogDetails.setViewDialog(dialogView);
					if (dialogView != null) {
						addDialogControl(dialogView, strTagName);
					}
				}
				HBAlertDialogBox
						.newAlertDialogBox(clsDialogDetails)
						.show(clsControlDetails.getFragmentManager(),
								strTagName);
			} catch (Exception ex) {
				LOGHB.e(LOG + " onShowDialog ", ex.getMessage());
			}
		}
	}

	/**
	 * Inflates with a null parent. Any failure, such as a layout id of 0 from an unknown name, is
	 * logged and returns null, and onShowDialog then skips addDialogControl.
	 */
	private View getContentView(int layoutResource) {
		View dialogContentView = null;
		try {
			dialogContentView = getActivity().getLayoutInflater().inflate(
					layoutResource, null);
		} catch (Exception ex) {
			LOGHB.e(LOG + " getContentView ", ex.getMessage());
		}
		return dialogContentView;
	}

	/**
	 * This method will set the dialog control to the the control Details and
	 * also set the dialog control listener to the map which we have added to
	 * current control detials
	 * 
	 * @param dialogView
	 */
	private void addDialogControl(View dialogView, String strTag) {
		try {
			if (dialogView != null) {
				// Retrieves the controls inside the dialog view (the second argument is true),
				// adds their map to the fragment, and then handles each control.
				clsDialogControlDetails = new UiControlRetrival(getActivity())
						.getControlDetails(dialogView, true);
				if (clsDialogControlDetails != null
						&& clsDialogControlDetails.getMapControlDetails() != null) {
					getBaseActivity()
							.getCurrentFragment()
							.addControlWidget(
									clsDialogControlDetails
											.getMapControlDetails());
					if (clsDialogControlDetails.getListControlWidgets() != null) {
						for (ControlWidget clsControl : clsDialogControlDetails
								.getListControlWidgets()) {
							// Calendar controls (type id 3) get the EventHandler as their data
							// listener. Date-time pickers (type id 8) get it as their picker
							// listener, are set to today, and the widget's data is seeded with the
							// picker's value, so a read before any user input returns today's
							// date.
							switch (clsControl.getIntControlTypeId()) {
							case 3:
								HBCalendarView hbcalendar = (HBCalendarView) clsControl
										.getControlAsObject();
								if (hbcalendar != null) {
									hbcalendar
											.setCalendarDataLisnter(getEventHandler());
									clsControl.setControlAsObject(hbcalendar);
								}
								break;
							case 8:
								HBDateTimePicker hbDate = (HBDateTimePicker) clsControl
										.getControlAsObject();
								if (hbDate != null) {
									hbDate.setPickerListener(getEventHandler());
									clsControl.setControlAsObject(hbDate);
									hbDate.setTodayDate();
									clsControl.setData(String.valueOf(hbDate
											.getData()));
								}
								break;

							default:
								break;
							}
							// The tag lets onDismissDialog find the hosting dialog from any
							// control inside it.
							clsControl.setDialogTagName(strTag);
							getEventHandler().initEventHandler(
									clsControl,
									getEventHandler().getConfigurationUtils()
											.getAllEventsOfControl(
													clsControl.getStrIdText()));
							// Each control is registered in three places: the control details map,
							// the map of all controls, and addControlWidget.
							getBaseActivity()
									.getCurrentFragment()
									.getClsControlDetails()
									.getMapControlDetails()
									.put(clsControl.getStrIdText(), clsControl);
							getBaseActivity()
									.getCurrentFragment()
									.getMapAllControlDetails()
									.put(clsControl.getStrIdText(), clsControl);
							getBaseActivity()
									.getCurrentFragment()
									.addControlWidget(clsControl.getStrIdText(),
											clsControl);
						}
					}
				}
			}
		} catch (Exception ex) {
			LOGHB.e(LOG + " addDialogControl ", ex.getMessage());
		}
	}

	/**
	 * Called when a dialog creates its view. It runs addDialogControl again with the view actually
	 * displayed, so the controls bind to the views on screen.
	 */
	private IDialogCreatedCallBack dialogCreateCallbackListner = new IDialogCreatedCallBack() {

		@Override
		public void onDialogCreated(View nView, String strTag) {
			if (nView != null) {
				addDialogControl(nView, strTag);
			}
		}
	};

	/**
	 * Button and dismiss callbacks for dialogs from onShowDialog. Button -1 dismisses in
	 * onDialogButtonClick and button -2 dismisses in onConfirmDialogButtonClick. Dismiss
	 * notifications are forwarded to the current action handler.
	 */
	private IHBDialogCallbackListner callBackListner = new IHBDialogCallbackListner() {

		@Override
		public void onDialogButtonClick(int whichButton,
				HBAlertDialogBox dialog, ControlWidget clsControlWidget,
				LinkedHashMap<String, Object> actionMapData) {

			if (dialog != null && whichButton == -1) {
				try {
					dialog.dismiss();
				} catch (Exception ex) {
					LOGHB.e(LOG
							+ " IHBDialogCallbackListner#onDialogButtonClick ",
							ex.getMessage());
				}
			}
		}

		@Override
		public void onConfirmDialogButtonClick(int whichButton,
				HBAlertDialogBox dialog, ControlWidget clsControlWidget,
				LinkedHashMap<String, Object> actionMapData) {
			if (dialog != null && whichButton == -2) {
				dialog.dismiss();
			}
		}

		@Override
		public void onDialogDismissedNotify(HBAlertDialogBox dialog,
				ControlWidget clsControl, HBDialogDetails clsDialogDetails, LinkedHashMap<String, Object> actionMapData) {
			getActionHandler().onDialogDismissedNotify(dialog, clsControl, clsDialogDetails,actionMapData);			
		}
	};
	

	@Override
	public void removeSession(ControlWidget clsControlWidget,
			ArrayList<LinkedHashMap<String, Object>> listmapActionData) {
		// sessionType starts at "1" and carries over, so entries without SESSION_TYPE reuse the
		// last value set. For example, [{param_name a, SESSION_TYPE 2}, {param_name b}] clears
		// both a and b with type "2". A null list throws and is logged.
		try {
			String sessionType = "1";
			for (LinkedHashMap<String, Object> mapActionData : listmapActionData) {
				if (mapActionData != null) {
					if (mapActionData.containsKey("param_name")) {
						if (mapActionData
								.containsKey("SESSION_TYPE")) {
							sessionType = String.valueOf(mapActionData
									.get("SESSION_TYPE"));
						}
						getParametersHandler().clearSessionValue(
								String.valueOf(mapActionData
										.get("param_name")), sessionType);
					}
				}
			}
		} catch (Exception ex) {
			LOGHB.e(LOG + " removeSession ", ex.getMessage());
		}
	}

	@Override
	public void saveSession(ControlWidget clsControlWidget,
			ArrayList<LinkedHashMap<String, Object>> listParamDataData) {
		try {
			String sessionType = "1";
			if (listParamDataData != null) {
				for (LinkedHashMap<String, Object> mapActionData : listParamDataData) {
					if (mapActionData != null) {
						// Entries need both source_value and param_name, and the value is resolved
						// from the whole entry map. A String is stored as it is, an image picker
						// FileDataPost stores its filePath, and any other type stores an empty
						// string. SESSION_TYPE carries over between entries as in removeSession.
						if (mapActionData.containsKey("source_value")
								&& mapActionData
										.containsKey("param_name")) {
							if (mapActionData
									.containsKey("SESSION_TYPE")) {
								sessionType = String.valueOf(mapActionData
										.get("SESSION_TYPE"));
							}
							Class<String> stringClass = String.class;
							Object objSessionValue = getParametersHandler()
									.getValueFromSourceType(mapActionData);
							String strSessionValue = "";
							if (stringClass.isInstance(objSessionValue)) {
								strSessionValue = String
										.valueOf(objSessionValue);
							} else if (HBImagePicker.FileDataPost.class
									.isInstance(objSessionValue)) {
								HBImagePicker.FileDataPost fDataPost = (HBImagePicker.FileDataPost) objSessionValue;
								strSessionValue = fDataPost.filePath;
							}
							getParametersHandler().setSessionValue(
									String.valueOf(mapActionData
											.get("param_name")),
									strSessionValue, sessionType);
						}
					}
				}
			}
		} catch (Exception ex) {
			LOGHB.e(LOG + " saveSession ", ex.getMessage());
		}
	}

	@Override
	public void onDismissDialog(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapDismissDialogData) {
		try {
			// Finds the dialog by the widget's dialog tag, which showConfirmAlert or
			// addDialogControl set. An absent tag or fragment dismisses nothing.
			HBAlertDialogBox mDialog = (HBAlertDialogBox) clsControlDetails
					.getFragmentManager().findFragmentByTag(
							clsControlWidget.getDialogTagName());
			if (mDialog != null) {
				mDialog.dismiss();
			}
		} catch (Exception ex) {
			LOGHB.e(LOG + " onDismissDialog ", ex.getMessage());
		}
	}

	@Override
	public void onBack(LinkedHashMap<String, Object> dataToPass) {
		try {
			// dataToPass goes to onDeviceback; with no fragment change listener nothing happens.
			if (getFragmentChangeListner() != null) {
				getFragmentChangeListner().onDeviceback(dataToPass, null);
			} else if (getFragmentChangeListner() != null) {
				getFragmentChangeListner().onDeviceback(dataToPass, dataToPass);
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " onBack ", e.getMessage());
		}

	}

	@Override
	public void onApplyTheme(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapDismissDialogData) {
		// The theme name is resolved from the action data and stored as session value CUSTOM_THEME
		// with type "1". The fragment is then refreshed, if there is one, so it picks up the
		// theme.
		String theme = String.valueOf(getParametersHandler()
				.getValueFromSourceType(mapDismissDialogData));
		getParametersHandler().setSessionValue(
				"CUSTOM_THEME", theme,
				"1");
		if (baseActivity.getCurrentFragment() != null) {
			baseActivity.getCurrentFragment().refreshFragment();
		}

	}

	@Override
	public void onFinish() {
		try {
			// Finishes the activity bound at the last onResumeHandler, which may differ from the
			// one on screen if that method has not run since.
			activity.finish();
		} catch (Exception ex) {
			LOGHB.e(LOG + " onFinish ", ex.getMessage());
		}
	}

	@Override
	public Bundle getScreenBundleData() {
		return getParametersHandler().getCurrentPageControlsBundle();
	}

	@Override
	public void setResponseData(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> data,
			ArrayList<Object> listResponseData) {
		// The ControlDataHandler is called only when both the response list and the widget are
		// present.
		if (listResponseData != null && clsControlWidget != null) {
			try {
				getControlDataHandler().setData(clsControlWidget,
						listResponseData, data);
			} catch (Exception ex) {
				LOGHB.e(LOG + " setResponseData ", ex.getMessage());
			}
		}
	}

	@Override
	public void doCall(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> dataToPass) {
		try {
			LinkedHashMap<String, Object> callData = (LinkedHashMap<String, Object>) dataToPass
					.get("parameter");
			// The number is resolved from the CALL_TO source map, and an empty result places no
			// call.
			if (callData.containsKey("CALL_TO")) {
				LinkedHashMap<String, Object> callData1 = (LinkedHashMap<String, Object>) callData
						.get("CALL_TO");
				String phoneNumber = String
						.valueOf(getParametersHandler()
								.getValueFromSourceType(callData1));
				if (!TextUtils.isEmpty(phoneNumber)) {
					clsCallUtility = new CallUtility(getActivity());
					clsCallUtility.callToPhone(phoneNumber);
				}
			}

		} catch (Exception ex) {
			LOGHB.e(LOG + " doCall ", ex.getMessage());
		}

	}

	@Override
	public void doSMS(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> dataToPass) {
		try {
			String phoneNumber = "";
			String smstext = "";
			ArrayList<String> number = new ArrayList<String>();
			LinkedHashMap<String, Object> smsData = (LinkedHashMap<String, Object>) dataToPass
					.get("parameter");
			if (smsData != null) {
				if (smsData.containsKey("sendTo")) {
					ArrayList<Object> listData = (ArrayList<Object>) smsData
							.get("sendTo");
					// Each sendTo entry is resolved and appended with a ";" separator, and the
					// last iteration cuts the trailing one. For example, "111" and "222" give
					// "111;222". An empty or missing list leaves the number empty, so no SMS
					// intent is sent.
					for (int i = 0; i < listData.size(); i++) {

						LinkedHashMap<String, Object> listDatHashMap = (LinkedHashMap<String, Object>) listData
								.get(i);
						number.add(String.valueOf(getParametersHandler()
								.getValueFromSourceType(listDatHashMap)));

						phoneNumber = phoneNumber
								+ String.valueOf(getParametersHandler()
										.getValueFromSourceType(listDatHashMap))
								+ ";";
						if (i == listData.size() - 1) {
							phoneNumber = phoneNumber.substring(0,
									(phoneNumber.length() - 1));
						}
					}
				}

				if (smsData.containsKey("SMSText")) {
					smstext = String
							.valueOf(getParametersHandler()
									.getValueFromSourceType(
											(LinkedHashMap<String, Object>) smsData
													.get("SMSText")));
				}
			}

			if (!TextUtils.isEmpty(phoneNumber)) {
				clsSmsUtility = new SMSUtility(getActivity());
				clsSmsUtility.sendSMSByIntent(smstext, phoneNumber);
			}

		} catch (Exception ex) {
			LOGHB.e(LOG + " doSMS ", ex.getMessage());
		}
	}

	/**
	 * This method will start the location functionality
	 * 
	 * @param clsControlWidget
	 *            it is the control details who invoked this event
	 * @param dataToPass
	 *            the data required for the location
	 */
	@Override
	public void onStartLocation(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> dataToPass) {
		try {
			// The handler is created once and then reused, so start and stop calls share the same
			// location state.
			if (clsLocationHandler == null) {
				clsLocationHandler = new LocationHandler(getActivity());
			}
			LinkedHashMap<String, Object> mapControlEvents = clsConfigurationUtils
					.getAllEventsOfControl(clsControlWidget.getStrIdText());
			locationListner = getEventHandler();
			clsLocationHandler.setLocationListner(locationListner);
			clsLocationHandler.setMapControlConfiguration(mapControlEvents);
			clsLocationHandler.setControlWidget(clsControlWidget);
			// Requires the control's event map and a listener. If initLocation fails, the
			// LOCATION_ERROR entry is taken by its upper-case key, or by the lower-case key as a
			// fallback. GPS is stopped and the listener detached after the error is dispatched. On
			// success, LOCATION_SUCCESS is dispatched the same way and the listener stays
			// attached.
			if (mapControlEvents != null && locationListner != null) {
				if (!clsLocationHandler.initLocation()) {
					if (mapControlEvents
							.containsKey(ConfigTags.CONTROL_EVENTS.LOCATION_ERROR
									.toString().toLowerCase())

							|| mapControlEvents
									.containsKey(ConfigTags.CONTROL_EVENTS.LOCATION_ERROR
											.toString())) {
						LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>) mapControlEvents
								.get(ConfigTags.CONTROL_EVENTS.LOCATION_ERROR.toString());
						if (map == null) {
							map = (LinkedHashMap<String, Object>) mapControlEvents
									.get(ConfigTags.CONTROL_EVENTS.LOCATION_ERROR
											.toString().toLowerCase());
						}
						if (map != null) {
							// The locationresultreceived marker is removed before dispatch, so
							// each start delivers its event as a fresh result.
							if (map.containsKey("locationresultreceived")) {
								map.remove("locationresultreceived");
							}
						}
						clsLocationHandler.initStopUsingGPS();
						locationListner.onLocationCallBack(
								ConfigTags.CONTROL_EVENTS.LOCATION_ERROR,
								clsControlWidget, map);
						clsLocationHandler.setLocationListner(null);
					}
				} else {
					if (mapControlEvents
							.containsKey(ConfigTags.CONTROL_EVENTS.LOCATION_SUCCESS
									.toString().toLowerCase())
							|| mapControlEvents
									.containsKey(ConfigTags.CONTROL_EVENTS.LOCATION_SUCCESS
											.toString())) {
						LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>) mapControlEvents
								.get(ConfigTags.CONTROL_EVENTS.LOCATION_SUCCESS
										.toString());
						if (map == null) {
							map = (LinkedHashMap<String, Object>) mapControlEvents
									.get(ConfigTags.CONTROL_EVENTS.LOCATION_SUCCESS
											.toString().toLowerCase());
						}
						if (map != null) {
							if (map.containsKey("locationresultreceived")) {
								map.remove("locationresultreceived");
							}
						}
						locationListner.onLocationCallBack(
								ConfigTags.CONTROL_EVENTS.LOCATION_SUCCESS,
								clsControlWidget, map);
					}
				}
			}
		} catch (Exception ex) {
			LOGHB.e(LOG + " onStartLocation ", ex.getMessage());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.renmetra.lib.config.actionhandler.ActionHandler#shareToFacebook
	 * (com.renmetra.lib.uicontrols.ControlWidget, java.util.LinkedHashMap)
	 */
	@Override
	public void shareToFacebook(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> dataToPass) {
		// Facebook sharing is handled entirely by fbNew.
		fbNew(clsControlWidget, dataToPass);
	}

	/**
	 * To share the data to linkedin
	 * 
	 * @param clsControlWidget
	 *            it is the control details who invoked this event
	 * @param dataToPass
	 *            the data required for linkedin share
	 */
	@Override
	public void shareToLinkedin(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> dataToPass) {
		// LinkedIn sharing is handled entirely by shareTextLinkLinkedin.
		shareTextLinkLinkedin(clsControlWidget, dataToPass);
	}

	
	/**
	 * To share the text or photo to facebook
	 * 
	 * @param clsControlWidget
	 *            it is the control details who invoked this event
	 * @param dataToPass
	 *            the data required for facebook share
	 */
	private void fbNew(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> dataToPass) {
		// Resolves URL, TEXT, IMAGE, NAME and LINK_CAPTION, each null when absent. It builds a
		// sharing-done listener when one is configured and picks the share call. A link is shared
		// with its caption, name, text and image. Without a link, an image is shared by http URL,
		// file or drawable, and otherwise the text, or an empty message when there is none. Each
		// resolved value is cast to String, so any other type throws and is logged.
		try {
			if (clsBaseApplication == null) {
				clsBaseApplication = (BaseApplication) getBaseActivity()
						.getApplicationContext();
			}
			String fbAppId = (String) clsBaseApplication.getAppConfigData().get(
					"FB_APPLICATION_ID");
			FBCallbackListner facebookCallbackListner = null;

			LinkedHashMap<String, Object> parameters = (LinkedHashMap<String, Object>) dataToPass
					.get("parameter");
			String linkUrl = null, text = null, image = null, linkName = null, linkCaption = null;
			if (parameters != null) {
				if (parameters.containsKey("URL")) {
					linkUrl = (String) getParametersHandler()
							.getValueFromSourceType(
									(LinkedHashMap<String, Object>) parameters
											.get("URL"));
				} else {
					linkUrl = null;
				}

				if (parameters.containsKey("TEXT")) {
					text = (String) getParametersHandler()
							.getValueFromSourceType(
									(LinkedHashMap<String, Object>) parameters
											.get("TEXT"));
				} else {
					text = null;
				}

				if (parameters.containsKey("IMAGE")) {
					image = (String) getParametersHandler()
							.getValueFromSourceType(
									(LinkedHashMap<String, Object>) parameters
											.get("IMAGE"));
				} else {
					image = null;
				}

				if (parameters.containsKey("NAME")) {
					linkName = (String) getParametersHandler()
							.getValueFromSourceType(
									(LinkedHashMap<String, Object>) parameters
											.get("NAME"));
				} else {
					linkName = null;
				}

				if (parameters.containsKey("LINK_CAPTION")) {
					linkCaption = (String) getParametersHandler()
							.getValueFromSourceType(
									(LinkedHashMap<String, Object>) parameters
											.get("LINK_CAPTION"));
				} else {
					linkCaption = null;
				}
			}
			LinkedHashMap<String, Object> mapControlEvents = clsConfigurationUtils
					.getAllEventsOfControl(clsControlWidget.getStrIdText());
			// A callback is created only if SHARING_DONE exists under either key case and the
			// upper-case entry is a non-empty map. Otherwise a null listener goes to HBFBUtility.
			if (mapControlEvents != null
					&& !mapControlEvents.isEmpty()
					&& (mapControlEvents.containsKey(ConfigTags.CONTROL_EVENTS.SHARING_DONE
							.toString().toLowerCase()) || mapControlEvents
							.containsKey(ConfigTags.CONTROL_EVENTS.SHARING_DONE.toString()))) {
				LinkedHashMap<String, Object> mapActionData = (LinkedHashMap<String, Object>) mapControlEvents
						.get(ConfigTags.CONTROL_EVENTS.SHARING_DONE.toString());
				if (mapActionData != null && !mapActionData.isEmpty()) {
					facebookCallbackListner = new FBCallbackListner() {

						@Override
						public void fbCallback(boolean success, String response,
								int requestCode) {
							if (success) {
								try {
									getEventHandler().onSharingDone(
											clsControlWidget, mapActionData);
								} catch (HBException e) {
									e.printStackTrace();
								}
							} else {
								// On failure the response text is shown as a toast.
								Toast.makeText(activity, response,
										Toast.LENGTH_LONG).show();
							}
						}
					};
				}
			}
			HBFBUtility hbFacebookUtility = new HBFBUtility(activity,
					facebookCallbackListner);
			if (TextUtils.isEmpty(linkUrl)) {
				if (TextUtils.isEmpty(image)) {
					if (TextUtils.isEmpty(text)) {
						hbFacebookUtility.shareMessage("", true, 123);
					} else {
						hbFacebookUtility.showFacebookDialog(text, 123);
					}
				} else {
					if (TextUtils.isEmpty(text)) {
						text = "";
					}
					image = image.trim();
					// URLUtil.isHttpUrl matches only the http scheme. Any other string goes to the
					// resource check, where an id of 0 means no drawable has that name and the
					// value is tried as a file path.
					if (URLUtil.isHttpUrl(image)) {
						hbFacebookUtility.showFacebookDialog(image, text, 123);
					} else {
						if (UiControlsUtils.getDrawableResourceIdFromName(
								activity, image) == 0) {
							File f = null;
							try {
								f = new File(image);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							if (f != null && f.exists()) {
								hbFacebookUtility.showFacebookDialog(f, text,
										123);
							}
						} else {
							int drawableId = UiControlsUtils
									.getDrawableResourceIdFromName(activity,
											image);
							if (drawableId != 0) {
								// A drawable is decoded to a Bitmap from the app's resources, and
								// that bitmap is shared.
								Bitmap bitmap = BitmapFactory.decodeResource(
										activity.getResources(), drawableId);
								hbFacebookUtility
										.showFacebookDialog(
												bitmap,
												text,
												123);
							}
						}
					}
				}
			} else {
				if (TextUtils.isEmpty(text)) {
					text = "";
				}
				// Empty caption and name become "" here. image is passed as it is and may be null.
				hbFacebookUtility.shareLink(linkUrl,
						!TextUtils.isEmpty(linkCaption) ? linkCaption : "",
						!TextUtils.isEmpty(linkName) ? linkName : "", text,
						image, 123);
			}
		} catch (Exception ex) {
			LOGHB.e(LOG + " onStartLocation ", ex.getMessage());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.renmetra.lib.config.actionhandler.ActionHandler#shareToTwitter(
	 * com.renmetra.lib.uicontrols.ControlWidget, java.util.LinkedHashMap)
	 */
	@Override
	public void shareToTwitter(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> dataToPass) {
		try {
			// Both keys come from app configuration. If either is empty, a toast reports that the
			// keys are missing and nothing is posted.
			String twiiterConsumerKey = (String) clsBaseApplication
					.getAppConfigData()
					.get("OAUTH_CONSUMER_KEY");
			String twiiterSecretKey = (String) clsBaseApplication
					.getAppConfigData().get(
							"OAUTH_CONSUMER_SECRET");
			if (!TextUtils.isEmpty(twiiterConsumerKey)
					&& !TextUtils.isEmpty(twiiterSecretKey)) {
				LinkedHashMap<String, Object> parameters = (LinkedHashMap<String, Object>) dataToPass
						.get("parameter");
				String status = null, url = null, image = null;
				// A missing "parameter" map makes these lookups throw, which is logged.
				if (parameters.containsKey("TEXT")) {
					status = (String) getParametersHandler()
							.getValueFromSourceType(
									(LinkedHashMap<String, Object>) parameters
											.get("TEXT"));
				} else {
					status = null;
				}
				if (parameters.containsKey("URL")) {
					url = (String) getParametersHandler()
							.getValueFromSourceType(
									(LinkedHashMap<String, Object>) parameters
											.get("URL"));
				} else {
					url = null;
				}

				if (parameters.containsKey("IMAGE")) {
					image = (String) getParametersHandler()
							.getValueFromSourceType(
									(LinkedHashMap<String, Object>) parameters
											.get("IMAGE"));
				} else {
					image = null;
				}
				LinkedHashMap<String, Object> mapControlEvents = clsConfigurationUtils
						.getAllEventsOfControl(clsControlWidget.getStrIdText());
				HBTwitterUtility.TwitterCallbackListener twitterCallbackListener = null;
				if (mapControlEvents != null
						&& !mapControlEvents.isEmpty()
						&& (mapControlEvents
								.containsKey(ConfigTags.CONTROL_EVENTS.SHARING_DONE
										.toString().toLowerCase()) || mapControlEvents
								.containsKey(ConfigTags.CONTROL_EVENTS.SHARING_DONE
										.toString()))) {
					LinkedHashMap<String, Object> mapActionData = (LinkedHashMap<String, Object>) mapControlEvents
							.get(ConfigTags.CONTROL_EVENTS.SHARING_DONE.toString());
					// The listener is built under the same SHARING_DONE rule as in fbNew. Without
					// one, the Twitter utility receives null.
					if (mapActionData != null && !mapActionData.isEmpty()) {
						twitterCallbackListener = new HBTwitterUtility.TwitterCallbackListener() {

							@Override
							public void twitterCallback(boolean success,
									String response, String requestCode,
									ArrayList<Object> listResponseData) {
								if (success) {
									try {
										getEventHandler().onSharingDone(
												clsControlWidget, mapActionData);
									} catch (HBException e) {
										e.printStackTrace();
									}
								} else {
									Toast.makeText(activity, response,
											Toast.LENGTH_LONG).show();
								}
							}
						};
					}
				}
				HBTwitterUtility twitterUtility = new HBTwitterUtility(
						activity, twiiterConsumerKey, twiiterSecretKey,
						twitterCallbackListener);
				// The URL is appended after a space, or used alone when the status is empty. For
				// example, TEXT "Hi" and a URL u give "Hi u".
				if (!TextUtils.isEmpty(url)) {
					if (TextUtils.isEmpty(status)) {
						status = url;
					} else {
						status = status + " " + url;
					}
				}

				// Without an image the status is tweeted as it is; with one it goes to
				// shareImageToTwitter.
				if (TextUtils.isEmpty(image)) {
					twitterUtility.tweet(status, "123");
				} else {
					if (TextUtils.isEmpty(status)) {
						status = "";
					}
					shareImageToTwitter(status, image, twitterUtility);
				}
			} else {
				Toast.makeText(
						activity,
						"Twitter consumer and secret keys are not specified in AppConfig",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception ex) {
			LOGHB.e(LOG + " onStartLocation ", ex.getMessage());
		}
	}

	/**
	 * To share an image with a status to twitter
	 * 
	 * @param status
	 *            the text to post with the image
	 * @param image
	 *            an http url, a drawable name or a file path
	 * @param twitterUtility
	 *            the twitter utility used for sharing
	 */
	private void shareImageToTwitter(String status, String image,
			HBTwitterUtility twitterUtility) {
		// Uses the same three-way choice as fbNew: an http URL is passed through, a name with no
		// drawable resource is tried as an existing file, and a drawable name is passed as its
		// resource id. An https string finds no drawable and is tried as a file.
		if (!TextUtils.isEmpty(image)) {
			image = image.trim();
			if (URLUtil.isHttpUrl(image)) {
				twitterUtility.shareImage(image, status, "123");
			} else {
				if (UiControlsUtils.getDrawableResourceIdFromName(activity,
						image) == 0) {
					File f = null;
					try {
						f = new File(image);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					if (f != null && f.exists()) {
						twitterUtility.shareImage(f, status, "123");
					}
				} else {
					int drawableId = UiControlsUtils
							.getDrawableResourceIdFromName(activity, image);
					if (drawableId != 0) {
						twitterUtility.shareImage(drawableId, status, "123");
					}
				}
			}
		}
	}

	/**
	 * To share the link or text to linkedin
	 * 
	 * @param clsControlWidget
	 *            it is the control details who invoked this event
	 * @param dataToPass
	 *            the data required for linkedIn share
	 */
	private void shareTextLinkLinkedin(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> dataToPass) {
		try {
			// Both LinkedIn keys come from app configuration and must be non-empty. Otherwise a
			// toast reports that they are missing.
			String linkedinConsumerKey = (String) clsBaseApplication
					.getAppConfigData()
					.get("LN_OAUTH_CONSUMER_KEY");
			String linkedinSecretKey = (String) clsBaseApplication
					.getAppConfigData().get(
							"LN_OAUTH_CONSUMER_SECRET");

			if (!TextUtils.isEmpty(linkedinConsumerKey)
					&& !TextUtils.isEmpty(linkedinSecretKey)) {
				LinkedHashMap<String, Object> parameters = (LinkedHashMap<String, Object>) dataToPass
						.get("parameter");
				// Every field defaults to "", so all the checks below compare against empty
				// strings.
				String shareText = "", url = "", imageurl = "", title = "", description = "", visibility = "";
				if (parameters.containsKey("TEXT")) {
					shareText = (String) getParametersHandler()
							.getValueFromSourceType(
									(LinkedHashMap<String, Object>) parameters
											.get("TEXT"));
				} else {
					shareText = "";
				}

				if (parameters.containsKey("URL")) {
					url = (String) getParametersHandler()
							.getValueFromSourceType(
									(LinkedHashMap<String, Object>) parameters
											.get("URL"));
				} else {
					url = "";
				}

				if (parameters.containsKey("IMAGE_URL")) {
					imageurl = (String) getParametersHandler()
							.getValueFromSourceType(
									(LinkedHashMap<String, Object>) parameters
											.get("IMAGE_URL"));
				} else {
					imageurl = "";
				}

				if (parameters.containsKey("TITLE")) {
					title = (String) getParametersHandler()
							.getValueFromSourceType(
									(LinkedHashMap<String, Object>) parameters
											.get("TITLE"));
				} else {
					title = "";
				}

				if (parameters.containsKey("DESCRIPTION")) {
					description = (String) getParametersHandler()
							.getValueFromSourceType(
									(LinkedHashMap<String, Object>) parameters
											.get("DESCRIPTION"));
				} else {
					description = "";
				}

				if (parameters.containsKey("VISIBILITY")) {
					visibility = (String) getParametersHandler()
							.getValueFromSourceType(
									(LinkedHashMap<String, Object>) parameters
											.get("VISIBILITY"));
				} else {
					visibility = "";
				}

				LinkedHashMap<String, Object> mapControlEvents = clsConfigurationUtils
						.getAllEventsOfControl(clsControlWidget.getStrIdText());
				LinkedInUtility.ILinkedInListner linkeninlistener = null;
				if (mapControlEvents != null
						&& !mapControlEvents.isEmpty()
						&& (mapControlEvents
								.containsKey(ConfigTags.CONTROL_EVENTS.SHARING_DONE
										.toString().toLowerCase()) || mapControlEvents
								.containsKey(ConfigTags.CONTROL_EVENTS.SHARING_DONE
										.toString()))) {
					LinkedHashMap<String, Object> mapActionData = (LinkedHashMap<String, Object>) mapControlEvents
							.get(ConfigTags.CONTROL_EVENTS.SHARING_DONE.toString());
					// Builds the SHARING_DONE callback under the same rule as the Facebook and
					// Twitter shares.
					if (mapActionData != null && !mapActionData.isEmpty()) {
						linkeninlistener = new LinkedInUtility.ILinkedInListner() {

							@Override
							public void onLinkedInCallBack(
									LinkedInUtility.LinkedInAction eAction_TYPE,
									int responseCode, String response,
									ArrayList<Object> listResponseObject) {
								// HTTP 200 (OK) and 201 (Created) both count as success. Any other
								// code shows the response text as a toast.
								if (responseCode == 200
										|| responseCode == 201) {
									try {
										getEventHandler().onSharingDone(
												clsControlWidget, mapActionData);
									} catch (HBException e) {
										e.printStackTrace();
									}
								} else {
									Toast.makeText(activity, response,
											Toast.LENGTH_LONG).show();
								}
							}
						};
					}
				}
				LinkedInUtility linkedInUtility = new LinkedInUtility(activity,
						linkedinConsumerKey, linkedinSecretKey,
						"rw_nus+r_basicprofile+r_network+rw_groups+rw_company_admin",
						ConfigTags.OAUTH_CALLBACK_URL, linkeninlistener);
				// Only text with no URL, image, title or description is posted as a plain comment,
				// and visibility is not passed then. Any other field leads to a link-content post
				// carrying all six values.
				if (!TextUtils.isEmpty(shareText)
						&& TextUtils.isEmpty(url)
						&& TextUtils.isEmpty(imageurl)
						&& TextUtils.isEmpty(title)
						&& TextUtils.isEmpty(description)) {
					CommentDetails clsCommentDetails = new CommentDetails(
							shareText);
					linkedInUtility
							.handleLinkedInTask(LinkedInUtility.LinkedInAction.POST,clsCommentDetails);
				} else {
					CommentDetails clsLinkComment = new CommentDetails(
							shareText, title, description, url, imageurl,visibility);
					linkedInUtility
							.handleLinkedInTask(LinkedInUtility.LinkedInAction.POST_LINK_CONTENT,clsLinkComment);
				}
			} else {
				Toast.makeText(
						activity,
						"LinkedIn consumer and secret keys are not specified in AppConfig",
						Toast.LENGTH_LONG).show();
			}

		} catch (Exception ex) {

		}
	}

	/**
	 * Only reads the action parameters; no picker is changed here
	 * 
	 * @param clsControlWidget
	 *            it is the control details who invoked this event
	 * @param dataToPass
	 *            the action data
	 */
	@Override
	public void resetDateTime(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> dataToPass) {
		try {
			LinkedHashMap<String, Object> mapParamData = (LinkedHashMap<String, Object>) dataToPass
					.get("parameter");
		} catch (Exception ex) {
			LOGHB.e(LOG + " resetDateTime ", ex.getMessage());
		}
	}

	/**
	 * Checks the location again and notifies the listener with the configured
	 * success or error event
	 * 
	 * @param clsControlWidget
	 *            it is the control details who invoked this event
	 * @param dataToPass
	 *            the data required for the location details
	 */
	@Override
	public void onStopLocation(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> dataToPass) {
		// Runs the same initLocation check as onStartLocation and dispatches LOCATION_ERROR or
		// LOCATION_SUCCESS. It does not set the listener, configuration or widget on the handler
		// and does not stop GPS. The event map is read only by the upper-case key, so it is null
		// when only the lower-case key exists.
		try {
			if (clsLocationHandler == null) {
				clsLocationHandler = new LocationHandler(getActivity());
			}
			LinkedHashMap<String, Object> mapControlEvents = clsConfigurationUtils
					.getAllEventsOfControl(clsControlWidget.getStrIdText());
			locationListner = getEventHandler();
			if (mapControlEvents != null && locationListner != null) {
				if (!clsLocationHandler.initLocation()) {
					if (mapControlEvents.containsKey(ConfigTags.CONTROL_EVENTS.LOCATION_ERROR
							.toString().toLowerCase())
							|| mapControlEvents
									.containsKey(ConfigTags.CONTROL_EVENTS.LOCATION_ERROR
											.toString())) {
						locationListner.onLocationCallBack(
								ConfigTags.CONTROL_EVENTS.LOCATION_ERROR,
								clsControlWidget,
								(LinkedHashMap<String, Object>) mapControlEvents
										.get(ConfigTags.CONTROL_EVENTS.LOCATION_ERROR
												.toString()));
					}
				} else {
					if (mapControlEvents
							.containsKey(ConfigTags.CONTROL_EVENTS.LOCATION_SUCCESS
									.toString().toLowerCase())
							|| mapControlEvents
									.containsKey(ConfigTags.CONTROL_EVENTS.LOCATION_SUCCESS
											.toString())) {
						locationListner.onLocationCallBack(
								ConfigTags.CONTROL_EVENTS.LOCATION_SUCCESS,
								clsControlWidget,
								(LinkedHashMap<String, Object>) mapControlEvents
										.get(ConfigTags.CONTROL_EVENTS.LOCATION_SUCCESS
												.toString()));
					}
				}
			}
		} catch (Exception ex) {
			LOGHB.e(LOG + " onStopLocation ", ex.getMessage());
		}
	}

	/**
	 * To open the browser
	 * 
	 * @param clsControlWidget
	 *            it is the control details who invoked this event
	 * @param dataToPass
	 *            the data required for opening browser
	 */
	@Override
	public void openBrowser(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> dataToPass) {
		try {
			String browserURL = "";
			LinkedHashMap<String, Object> browserData = (LinkedHashMap<String, Object>) dataToPass
					.get("parameter");
			clsBrowserUtility = new BrowserUtility(getActivity());
			// The URL is resolved first, but a browser opens only when OPEN_TYPE is present.
			// "internal" (any case) opens the in-app browser with the control details, and any
			// other value opens the external browser.
			if (browserData.containsKey("URL")) {
				browserURL = String
						.valueOf(getParametersHandler()
								.getValueFromSourceType(
										(LinkedHashMap<String, Object>) browserData
												.get("URL")));
			}

			if (browserData.containsKey("OPEN_TYPE")) {
				if (String
						.valueOf(
								getParametersHandler()
										.getValueFromSourceType(
												(LinkedHashMap<String, Object>) browserData
														.get("OPEN_TYPE")))
						.equalsIgnoreCase("internal")) {
					clsBrowserUtility.openInternalBrowser(browserURL,
							getActivity(), clsControlDetails);
				} else {
					clsBrowserUtility.openExternalBrowser(browserURL);
				}
			}

		} catch (Exception ex) {
			LOGHB.e(LOG + " openBrowser ", ex.getMessage());
		}

	}

	/**
	 * To send Email
	 * 
	 * @param clsControlWidget
	 *            it is the control details who invoked this event
	 * @param dataToPass
	 *            the data required to send email
	 */
	@Override
	public void sendEmail(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> dataToPass) {
		try {
			// Recipients, CC and BCC are built by getSeperatorString. The subject and body are
			// resolved, and MIME_TYPE is lower-cased to a MIMEType constant, falling back to text
			// when unknown. If an ATTACHMENTS key exists, the attachment variant is used even when
			// the list is null. A null email map sends nothing.
			clsEmailUtility = new EmailUtility(getActivity());
			LinkedHashMap<String, Object> emailData = (LinkedHashMap<String, Object>) dataToPass
					.get("parameter");

			String emailBody = "";
			String emailSubject = "";
			String[] cclist = null;
			String[] recipients = null;
			String[] bcc = null;
			String[] attachments = null;
			MIMEType eMimeType = MIMEType.text;

			if (emailData != null) {

				if (emailData.containsKey("EMAIL_TO")) {
					recipients = getSeperatorString((ArrayList<Object>) emailData
							.get("EMAIL_TO"));
				}

				if (emailData.containsKey("EMAIL_CC")) {
					cclist = getSeperatorString((ArrayList<Object>) emailData
							.get("EMAIL_CC"));
				}

				if (emailData.containsKey("EMAIL_BCC")) {
					bcc = getSeperatorString((ArrayList<Object>) emailData
							.get("EMAIL_BCC"));
				}
				if (emailData.containsKey("EMAIL_BODY")) {
					emailBody = String
							.valueOf(getParametersHandler()
									.getValueFromSourceType(
											(LinkedHashMap<String, Object>) emailData
													.get("EMAIL_BODY")));
				}

				if (emailData.containsKey("EMAIL_SUBJECT")) {
					emailSubject = String
							.valueOf(getParametersHandler()
									.getValueFromSourceType(
											(LinkedHashMap<String, Object>) emailData
													.get("EMAIL_SUBJECT")));
				}
				if (emailData.containsKey("MIME_TYPE")) {
					String mimeType = String.valueOf(getParametersHandler()
							.getValueFromSourceType(
									(LinkedHashMap<String, Object>) emailData
											.get("MIME_TYPE")));
					try {
						if (!TextUtils.isEmpty(mimeType)) {
							eMimeType = MIMEType
									.valueOf(mimeType.toLowerCase());
						}
					} catch (Exception ex) {
						eMimeType = MIMEType.text;
					}
				}

				if (emailData.containsKey("ATTACHMENTS")) {
					ArrayList<Object> listAttachments = (ArrayList<Object>) emailData
							.get("ATTACHMENTS");
					if (listAttachments != null) {
						int size = listAttachments.size();
						attachments = new String[size];
						LinkedHashMap<String, Object> mapAttachment = null;
						for (int i = 0; i < size; i++) {
							mapAttachment = (LinkedHashMap<String, Object>) listAttachments
									.get(i);
							// Entries without FILE or without a source_type stay null in the
							// array, which keeps its full size.
							if (mapAttachment
									.containsKey("FILE")) {
								LinkedHashMap<String, Object> mapFileData = (LinkedHashMap<String, Object>) mapAttachment
										.get("FILE");
								if (mapFileData
										.containsKey("source_type")) {
									if (String
											.valueOf(
													mapFileData
															.get("source_type"))
											.equalsIgnoreCase(
													"static")) {
										// A static FILE value is resolved and then mapped through
										// getAppFileResource. A non-static value is resolved from
										// the same map and used directly.
										attachments[i] = UiControlsUtils
												.getAppFileResource(
														getActivity(),
														String.valueOf(getParametersHandler()
																.getValueFromSourceType(
																		mapFileData)));
									} else {
										attachments[i] = String
												.valueOf(getParametersHandler()
														.getValueFromSourceType(
																(LinkedHashMap<String, Object>) mapAttachment
																		.get("FILE")));
									}
								}
							}
						}
					}
					clsEmailUtility.sendEmailWithAttachMents(recipients,
							emailSubject, emailBody, eMimeType, cclist, bcc,
							attachments);
				} else {
					clsEmailUtility.sendEmail(recipients, emailSubject,
							emailBody, eMimeType, cclist, bcc);
				}
			}
		} catch (Exception ex) {
			LOGHB.e(LOG + " sendEmail ", ex.getMessage());
		}

	}

	@Override
	public void showImagePicker(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> dataToPass) {
		try {
			LinkedHashMap<String, Object> imagePickerData = (LinkedHashMap<String, Object>) dataToPass
					.get("parameter");
			if (imagePickerData != null) {
				if (imagePickerData.containsKey("receiver_id")) {
					String.valueOf(imagePickerData
							.get("receiver_id"));
				}

				if (imagePickerData.containsKey("source_id")) {
					String.valueOf(imagePickerData
							.get("source_id"));
				}
			}
		} catch (Exception ex) {
			LOGHB.e(LOG + " showImagePicker ", ex.getMessage());
		}
	}

	@Override
	public void showPickerView(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> dataToPass) {
		// The "parameter" value must resolve to a String control id that exists in the current
		// fragment's control map. Only a control with type id 33 and a live object is shown as a
		// spinner.
		if (dataToPass != null
				&& dataToPass.containsKey("parameter")) {
			Class<String> stringClass = String.class;
			LinkedHashMap<String, Object> mapData = (LinkedHashMap<String, Object>) dataToPass
					.get("parameter");
			Object objValue = getParametersHandler().getValueFromSourceType(
					mapData);
			if (stringClass.isInstance(objValue)) {
				String controlId = String.valueOf(objValue);
				if (getBaseActivity().getCurrentFragment()
						.getClsControlDetails().getMapControlDetails() != null
						&& getBaseActivity().getCurrentFragment()
								.getClsControlDetails().getMapControlDetails()
								.containsKey(controlId)) {

					ControlWidget spinnerControl = getBaseActivity()
							.getCurrentFragment().getClsControlDetails()
							.getMapControlDetails().get(controlId);
					if (spinnerControl.getIntControlTypeId() == 33
							&& spinnerControl.getControlAsObject() != null) {
						HBSpinnerControl spinner = (HBSpinnerControl) spinnerControl
								.getControlAsObject();
						if (spinner != null) {
							spinner.showSpinner();
						}
					}
				}

			}
		}
	}

	/**
	 * Getting the data by checking the supported type of it
	 * 
	 * @param listData
	 *            the list containing the required data
	 * @return the string array
	 */
	private String[] getSeperatorString(ArrayList<Object> listData) {
		// Each entry must be a source map; it is resolved and turned into text with
		// String.valueOf. A null list returns null, so that recipient field is passed on as null.
		if (listData != null) {
			int size = listData.size();
			String[] ss = new String[size];
			for (int i = 0; i < size; i++) {
				ss[i] = String.valueOf(getParametersHandler()
						.getValueFromSourceType(
								(LinkedHashMap<String, Object>) listData.get(i)));
			}
			return ss;
		}
		return null;
	}

	public HBBaseActivity getBaseActivity() {
		return baseActivity;
	}

	public void setBaseActivity(HBBaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}

	/**
	 * Like getParametersHandler, getDataSourceHandler and getActionHandler, this is fetched from
	 * the current fragment on each call. These therefore follow a fragment switch, while
	 * clsControlDetails changes only at onResumeHandler.
	 */
	public ControlDataHandler getControlDataHandler() {
		return getBaseActivity().getCurrentFragment().getClsControlDetails()
				.getControlDataHandler();
	}

	public ParametersHandler getParametersHandler() {
		return getBaseActivity().getCurrentFragment().getClsControlDetails()
				.getParametersHandler();
	}

	public DataSourceHandler getDataSourceHandler() {
		return getBaseActivity().getCurrentFragment().getClsControlDetails()
				.getDataSourceHandler();
	}

	/**
	 * The action handler is the button listener for showConfirmAlert and the target of dismiss
	 * notifications from callBackListner.
	 */
	public ActionHandler getActionHandler() {
		return getBaseActivity().getCurrentFragment().getClsControlDetails()
				.getActionHandler();
	}
}
