/*
 * Wraps a Facebook SDK client so an Activity can log in and out, post to the wall, open feed and
 * request dialogs, upload images or videos, like a URL and read profile data, with outcomes
 * reported through one FacebookCallbackListner call carrying a success flag, message, parsed data
 * and the caller's request code. Many public methods only record the request: they fill the shared
 * params Bundle, set METHOD_TYPE and REQUEST_CODE, then start SessionTask. SessionTask checks the
 * stored access token over the network and either dispatches on METHOD_TYPE to a private worker or
 * falls back to fblogin, whose FbLoginDialogListener saves the session and runs the same dispatch.
 * Worker results come back through WallPostListener or SampleDialogListener, which dismiss the
 * shared progress dialog and notify the listener. Because params, METHOD_TYPE and REQUEST_CODE are
 * single fields, a request started before the previous one is dispatched replaces its values.
 */
package com.renmetra.lib.facebook;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.parsing.HBJSONParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HBFacebookUtility {

	/**
	 * All permission names sit in one array element, comma separated; fblogin passes the whole
	 * array to authorize.
	 */
	private final String[] PERMISSIONS = { "email,user_photos,user_videos,publish_stream,offline_access,user_checkins,friends_checkins,read_friendlists" };

	private Activity activity;
	private Facebook mFacebook;
	/**
	 * Operation codes stored in METHOD_TYPE and matched by the switches in SessionTask and
	 * FbLoginDialogListener; each value must stay distinct, and being constant-initialized finals
	 * they can serve as case labels.
	 */
	private final int POST = 0;
	private final int IMAGE = 1;
	private final int VIDEO = 2;
	private final int DIALOG = 3;
	private final int LOGIN = 4;
	private final int USERFRIENDS = 7;
	private final int FRIENDS = 5;
	private final int LIKE = 6;
	/**
	 * Request parameters shared by every operation: public methods clear and refill it, and the
	 * worker chosen later sends whatever it holds at that moment, so its contents belong to the
	 * most recent call.
	 */
	private Bundle params;
	/**
	 * One dialog shared by all requests; it is shown before network work and dismissed by the
	 * listeners or by SessionTask, depending on the operation.
	 */
	private ProgressDialog progressDialog;
	private FacebookCallbackListner fbcallbackListner;
	private String facebookAppId = "";
	/**
	 * Static, so the language from the most recently constructed instance applies to all
	 * instances.
	 */
	protected static String LANG_CODE;
	/**
	 * Starts at -1, which matches no case, so a session check run before any operation is chosen
	 * does nothing after a valid token.
	 */
	private int METHOD_TYPE = -1;
	/**
	 * Echoed back in every callback so the caller can tell which request a result belongs to;
	 * overwritten by each new call.
	 */
	private int REQUEST_CODE;

	/**
	 * Constructor with param
	 * 
	 * @param activity
	 * @param facebookAppId
	 * @param facebookCallbackListener
	 */
	public HBFacebookUtility(Activity activity, String facebookAppId,
			FacebookCallbackListner facebookCallbackListener) {

		this.activity = activity;
		this.fbcallbackListner = facebookCallbackListener;
		progressDialog = new ProgressDialog(this.activity);
		progressDialog.setMessage("Loading ...");
		params = new Bundle();
		this.facebookAppId = facebookAppId;
		mFacebook = new Facebook(this.facebookAppId);
		// Loads a previously saved session into the new client so an earlier login can be reused
		// without a fresh authorization.
		SessionStore.restore(mFacebook, this.activity);
		// Default language when none is given; the other constructor takes it from the caller.
		LANG_CODE="en-US";
	}
	/**
	 * Constructor with param
	 * @param activity
	 * @param facebookAppId
	 * @param facebookCallbackListener
	 * @param languageCode language code like for Eng is "en-US"
	 */
	public HBFacebookUtility(Activity activity, String facebookAppId, FacebookCallbackListner facebookCallbackListener, String languageCode) {

		this.activity = activity;
		this.fbcallbackListner = facebookCallbackListener;
		progressDialog = new ProgressDialog(this.activity);
		progressDialog.setMessage("Loading ...");
		params = new Bundle();
		this.facebookAppId = facebookAppId;
		mFacebook = new Facebook(this.facebookAppId);
		SessionStore.restore(mFacebook, this.activity);
		LANG_CODE=languageCode;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void isSessionValid() {
		// Despite returning nothing, this only starts an asynchronous token check; its outcome is
		// acted on later in SessionTask.onPostExecute on the UI thread.
		SessionTask task = new SessionTask();
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// From Honeycomb on, plain execute runs tasks one at a time on a single background thread,
		// so the thread pool is requested explicitly to let this check run alongside other tasks.
		if (currentapiVersion < android.os.Build.VERSION_CODES.HONEYCOMB) {
			task.execute();
		} else {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

	}

	/**
	 * Converts input stream to string
	 * 
	 * @param in
	 * @return string
	 */
	private String convertStreamToString(InputStream in) {
		// readLine strips line breaks, so a multi-line body comes back joined; a read failure
		// returns whatever was read so far, possibly an empty string.
		StringBuilder lines = new StringBuilder();
		try {
			BufferedReader stream = new BufferedReader(new InputStreamReader(
					in), 1024);
			String line;
			while ((line = stream.readLine()) != null) {
				lines.append(line);
			}
		} catch (Exception e) {
		}
		return lines.toString();
	}

	/**
	 * Reads "url" from params, so likeURL must have stored it first. The URL is encoded before
	 * it is appended.
	 */
	public void fbLike() {
		String like_url = params.getString("url");
		String url = "http://www.facebook.com/plugins/like.php?href=" + Uri.encode(like_url)
				+ "&send=true&layout=standard&width=450&show_faces=true&font=trebuchet+ms&colorscheme=light&action=like&height=80&appId="
				+ mFacebook.getAppId();
		// The dismissal listener has no result to inspect, so closing the like dialog is always
		// reported as success with an empty message.
		FbLikeDialog click = new FbLikeDialog(activity, url,
				new FBLikeListener() {

					@Override
					public void onLikeDialogDismissed() {
						if (fbcallbackListner != null) {
							fbcallbackListner.fbCallback(true, "", null,
									REQUEST_CODE);
						}
					}
				});
		click.show();

	}

	public String getAccessToken() {
		return mFacebook.getAccessToken();
	}

	/**
	 * Get login Facebook
	 * @param requestCode
	 */
	public void login(int requestCode) {
		// Login also goes through the token check: a valid token yields "Already Logged In"
		// without showing a dialog, otherwise fblogin runs.
		REQUEST_CODE = requestCode;
		METHOD_TYPE = LOGIN;
		isSessionValid();
	}

	/**
	 * FB login
	 */
	private void fblogin() {
		// Without an active connection the authorization dialog is not opened and the caller gets
		// a failure callback instead.
		if (isNetworkAvailable()) {
			mFacebook.authorize(activity, PERMISSIONS, -1, new FbLoginDialogListener());
		} else {
			if(fbcallbackListner!=null){
				fbcallbackListner.fbCallback(false, "No network connection available.", null, REQUEST_CODE);
			}
		}
	}

	/**
	 * FB friend request
	 */
	private void fbFriendRequest() {
		// Uses the "message" stored by sendFriendRequest; the dialog result arrives in
		// SampleDialogListener.
		mFacebook.dialog(activity, "apprequests", params,
				new SampleDialogListener());
	}

	/**
	 * Logout from FB
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void logout(int requestCode) {
		REQUEST_CODE = requestCode;
			// fbLogout runs on a background thread through LogoutTask, whose onPostExecute reports
			// the returned message.
			LogoutTask task = new LogoutTask();
			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
			if (currentapiVersion < android.os.Build.VERSION_CODES.HONEYCOMB) {
				task.execute();
			} else {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
	}

	private String fbLogout() {
		String msg = "You are not logged in";

		// With no client or no access token nothing is cleared and the default message is
		// returned, which LogoutTask reports as failure because it lacks "successfully".
		if (mFacebook != null && !TextUtils.isEmpty(mFacebook.getAccessToken())) {
			try {
				SessionStore.clear(activity);
				mFacebook.logout(activity);
				msg = "Logged out successfully";
			} catch (Exception ex) {
				// If clearing the stored session or logging out throws, the exception message
				// becomes the result.
				msg = ex.getMessage();
			}
		}
		return msg;
	}
	/**
	 * FB post
	 */
	private void fbPost() {
		AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(mFacebook);
		// Posts whatever params holds, as filled by postMessage, shareLink or shareImage, to
		// me/feed; the reply goes to WallPostListener, which also dismisses the progress dialog
		// SessionTask left open.
		mAsyncRunner.request("me/feed", params, "POST",
				new WallPostListener(), null);
	}

	/**
	 * FB Dialog
	 */
	private void fbdialog() {
		// Opens the feed dialog with the current params, which carry "link" when reached via
		// openDialogToShareLink and nothing via openDialogToPostMessage.
		mFacebook.dialog(activity, "feed", params, new SampleDialogListener());
	}

	/**
	 * Post photos by me
	 */
	private void fbUploadImageToALbum() {
		// Adds the upload method next to the picture bytes and caption placed in params by
		// ImageTask; the request goes with a null graph path.
		params.putString("method", "photos.upload");
		AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(mFacebook);
		mAsyncRunner.request(null, params, "POST",
				new WallPostListener(), null);
	}

	/**
	 * Post video by me
	 */
	private void fbUploadVideoToAlbum() {
		// Same pattern as the image upload, using the video bytes and texts stored by shareVideo.
		params.putString("method", "videos.upload");
		AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(mFacebook);
		mAsyncRunner.request(null, params, "POST", new WallPostListener(),
				null);
	}

	/**
	 * Get User Likes
	 * @param requestCode
	 */
	public void getUserLikes(int requestCode) {
		// Unlike the session-checked operations this sends the request at once with empty params;
		// any failure is reported through WallPostListener.
		REQUEST_CODE = requestCode;
		params.clear();
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(mFacebook);
		mAsyncRunner.request("me/likes", params, "GET",
				new WallPostListener(), null);
	}

	/**
	 * Get User Links
	 * @param requestCode
	 */
	public void getUserLinks(int requestCode) {
		// Same direct flow as getUserLikes, for the links edge.
		REQUEST_CODE = requestCode;
		params.clear();
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(mFacebook);
		mAsyncRunner.request("me/links", params, "GET",
				new WallPostListener(), null);
	}

	/**
	 * Get user friends
	 */
	private void getFriends(int requestCode) {
		// Reached only after a session check succeeds or a login completes; getUserFriends cleared
		// params before either, so only fields and limit are sent.
		REQUEST_CODE = requestCode;
		METHOD_TYPE=USERFRIENDS;
		AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(mFacebook);
		// The limit is sent as its own parameter, separate from the fields value.
		params.putString("fields", "address,about,"
				+ "picture.height(1200).width(1200),"
				+ "cover,first_name,last_name,middle_name,name,age_range,education,email,hometown,gender,id,currency,birthday,"
				+ "interested_in," + "work," + "location");
		params.putString("limit", "500");
		mAsyncRunner.request("me/friends", params, "GET",
				new WallPostListener(), null);
	}

	public void getUserFriends(int requestCode) {
		REQUEST_CODE = requestCode;
		METHOD_TYPE = USERFRIENDS;
		if (!progressDialog.isShowing()) {
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}
		// params is cleared after the task starts but before its onPostExecute can run on the UI
		// thread, so getFriends later fills a fresh Bundle.
		isSessionValid();
		params.clear();
	}

	/**
	 * Get user profile details
	 * 
	 * @param requestCode
	 */
	public void getProfileDetails(int requestCode) {
		// Same direct request without a token check, for me/profile.
		REQUEST_CODE = requestCode;
		params.clear();
		if (!progressDialog.isShowing()) {
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}
		AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(mFacebook);
		mAsyncRunner.request("me/profile", params, "GET",
				new WallPostListener(), null);
	}

	/**
	 * Post message on Wall
	 * 
	 * @param msg
	 * @param requestCode
	 */
	public void postMessage(String msg, int requestCode) {
		REQUEST_CODE = requestCode;
		params.clear();
		// The message is the only parameter, so fbPost sends a plain text feed post.
		params.putString("message", msg);
		METHOD_TYPE = POST;
		isSessionValid();
	}

	/**
	 * Open Dialog for media share link
	 * 
	 * @param url
	 */
	public void openDialogToShareLink(String url, int requestCode)
			throws Exception {
		REQUEST_CODE = requestCode;
		params.clear();

		// An invalid URL fails immediately through the callback, without a session check or
		// progress dialog.
		if (URLUtil.isValidUrl(url)) {
			params.putString("link", url.toString());
			METHOD_TYPE = DIALOG;
			isSessionValid();

		} else {
			if (fbcallbackListner != null) {
				fbcallbackListner.fbCallback(false, "Invalid Url format", null,
						REQUEST_CODE);
			}
		}
	}

	/**
	 * Open dialog to post message on wall
	 */
	public void openDialogToPostMessage(int requestCode) throws Exception {
		REQUEST_CODE = requestCode;
		params.clear();
		// Empty params let the feed dialog open with nothing prefilled.
		METHOD_TYPE = DIALOG;
		isSessionValid();

	}

	/**
	 * Share link on wall
	 * 
	 * @param message
	 * @param url
	 * @param caption
	 * @param name
	 * @param description
	 * @param requestCode
	 * @throws Exception
	 */
	public void shareLink(String message, String url, String caption,
			String name, String description, int requestCode) throws Exception {
		REQUEST_CODE = requestCode;
		params.clear();
		if (!URLUtil.isValidUrl(url)) {
			if (fbcallbackListner != null) {
				fbcallbackListner.fbCallback(false, "Invalid Link Url Format",
						null, REQUEST_CODE);
			}

		} else {
			params.putString("message", message);
			params.putString("link", url);
			params.putString("name", name);
			params.putString("caption", caption);
			params.putString("description", description);
			METHOD_TYPE = POST;
			isSessionValid();
		}
	}

	/**
	 * Share image on wall
	 * 
	 * @param img
	 * @param title
	 * @param caption
	 * @param msg
	 * @param description
	 * @param requestCode
	 * @throws Exception
	 */
	public void shareImage(String img, String title, String caption,
			String msg, String description, int requestCode) throws Exception {
		REQUEST_CODE = requestCode;
		params.clear();
		if (URLUtil.isValidUrl(img)) {
			params.putString("message", msg);
			// picture holds a remote image URL, trimmed; the post is made by fbPost like a text
			// post, not by an upload.
			params.putString("picture", img.toString().trim());
			params.putString("name", title);
			params.putString("caption", caption);
			params.putString("description", description);
			METHOD_TYPE = POST;
			isSessionValid();
		} else {
			if (fbcallbackListner != null) {
				fbcallbackListner.fbCallback(false, "Invalid Url Format", null,
						REQUEST_CODE);
			}
		}
	}

	/**
	 * Send friends request
	 * 
	 * @param message
	 * @param requestCode
	 */
	public void sendFriendRequest(String message, int requestCode) {
		REQUEST_CODE = requestCode;
		params.clear();
		params.putString("message", message);
		METHOD_TYPE = FRIENDS;
		isSessionValid();
	}

	/**
	 * To share image on wall
	 * 
	 * @param filePath
	 * @param caption
	 * @param requestCode
	 * @throws Exception
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void shareLocalImage(String filePath, String caption,
			int requestCode) throws Exception {
		REQUEST_CODE = requestCode;
		ImageTask task = new ImageTask();

		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if (currentapiVersion < android.os.Build.VERSION_CODES.HONEYCOMB) {
			// Arguments are positional for ImageTask: file path, caption, and drawable id as text;
			// a non-null path makes the task read the file.
			task.execute(filePath, caption, null);
		} else {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					filePath, caption, null);
		}
	}

	/**
	 * To share image on wall
	 * 
	 * @param drawableId
	 * @param caption
	 * @param requestCode
	 * @throws Exception
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void shareLocalImage(int drawableId, String caption, int requestCode)
			throws Exception {
		REQUEST_CODE = requestCode;
		ImageTask task = new ImageTask();
		if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
			// The id travels as a string, for example 42 becomes "42", and ImageTask parses it
			// back with Integer.parseInt; the null path tells the task to decode the drawable.
			task.execute(null, caption, "" + drawableId);
		} else {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null,
					caption, "" + drawableId);
		}
	}

	/**
	 * To like URL on facebook
	 * 
	 * @param url
	 * @param requestCode
	 */
	public void likeURL(String url, int requestCode) {
		REQUEST_CODE = requestCode;
		params.clear();
		params.putString("url", url);
		METHOD_TYPE = LIKE;
		// Dispatch reaches fbLike only after the token check or a login, neither of which touches
		// params, so the stored url survives.
		isSessionValid();

	}

	/**
	 * To share video on wall
	 * 
	 * @param filePath
	 * @param description
	 * @param caption
	 * @param requestCode
	 * @throws Exception
	 */
	public void shareVideo(String filePath, String description, String caption,
			int requestCode) throws Exception {
		REQUEST_CODE = requestCode;
		// The file is read on the calling thread before the session check; a missing or empty file
		// leaves a null array in params.
		byte[] data = readBytes(filePath);
		params.clear();
		params.putByteArray("video", data);
		params.putString("description", description);
		params.putString("caption", caption);
		METHOD_TYPE = VIDEO;
		isSessionValid();

	}

	/**
	 * Read byte
	 * 
	 * @param filePath
	 * @return byte
	 */
	private byte[] readBytes(String filePath) {
		// obj is set only inside the loop, so an empty file yields null, as does any exception the
		// catch swallows; the copy is refreshed after each read of up to 1024 bytes and the last
		// one holds the whole file.
		Object obj = null;
		try {
			File f = new File(filePath);
			InputStream is = new FileInputStream(f);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int len = 0;
			byte[] buf = new byte[1024];

			while ((len = is.read(buf)) != -1) {
				baos.write(buf, 0, len);
				obj = baos.toByteArray();
			}
			is.close();
		} catch (Exception e) {
		}
		return (byte[]) obj;
	}

	/**
	 * Check network is available or not
	 * 
	 * @return status
	 */
	private boolean isNetworkAvailable() {
		// True only when an active network exists and reports itself connected; any exception
		// gives false.
		boolean status = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo netInfo = cm.getActiveNetworkInfo();
				if (netInfo != null) {
					if (netInfo.isConnected()) {
						status = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Convert bitmap to byte array
	 * 
	 * @param bm
	 * @return
	 */
	private byte[] convertBitmapToByteArray(Bitmap bm) {
		byte[] array = null;
		// A null bitmap, for example when decodeResource cannot decode the id, returns null; PNG
		// is lossless, so the quality value has no effect on the bytes.
		if (bm == null) {
			return array;
		}
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
			array = byteArrayOutputStream.toByteArray();
		} catch (Exception e) {
		}
		return array;
	}

	/**
	 * Request listener that ignores the response
	 */
	public class WallPostRequestListener extends BaseRequestListener {

		public void onComplete(final String response, final Object state) {
		}
	}

	/**
	 * Request listener for the wall post and upload image callbacks
	 */
	private final class WallPostListener extends BaseRequestListener {
		public void onComplete(final String response, final Object state) {
			// data stays an empty list unless the response parses; building a JSONObject first
			// rejects bodies that are not a JSON object, such as a bare array, before HBJSONParser
			// sees them.
			ArrayList<Object> data = new ArrayList<Object>();
			if (!TextUtils.isEmpty(response)) {
				try {
					new JSONObject(response);
					HBJSONParser parser = new HBJSONParser();
					data = parser.parseData(response);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (fbcallbackListner != null) {
				// Success means a non-empty body without the substring "error", so {"id":"1"}
				// succeeds while {"error":{...}} fails; the raw body is the message either way.
				if (!TextUtils.isEmpty(response) && !response.contains("error")) {
					fbcallbackListner.fbCallback(true, response, data,
							REQUEST_CODE);
				} else {
					fbcallbackListner.fbCallback(false, response, data,
							REQUEST_CODE);
				}
			}
		}

		/**
		 * Each failure hook dismisses the shared dialog and passes the exception message with null
		 * data.
		 */
		public void onIOException(final IOException e, final Object state) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (fbcallbackListner != null) {
				fbcallbackListner.fbCallback(false, e.getMessage(), null,
						REQUEST_CODE);
			}
		}

		public void onFileNotFoundException(final FileNotFoundException e,
				final Object state) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (fbcallbackListner != null) {
				fbcallbackListner.fbCallback(false, e.getMessage(), null,
						REQUEST_CODE);
			}
		}

		public void onMalformedURLException(final MalformedURLException e,
				final Object state) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (fbcallbackListner != null) {
				fbcallbackListner.fbCallback(false, e.getMessage(), null,
						REQUEST_CODE);
			}
		}

		public void onFacebookError(final FacebookError e, final Object state) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (fbcallbackListner != null) {
				fbcallbackListner.fbCallback(false, e.getMessage(), null,
						REQUEST_CODE);
			}
		}
	}

	public class SampleDialogListener extends BaseDialogListener {
		public void onComplete(Bundle values) {
			String msg = "";
			boolean success = false;
			// Success requires a non-empty result Bundle with neither error key, and then the
			// message is the Bundle's string form; with an error key the message stays empty and
			// code and text are only logged.
			if (values != null && !values.isEmpty()) {
				if (!values.containsKey("error_code")
						&& !values.containsKey("error_msg")) {
					success = true;
					msg = values.toString();
				} else {
					String errorcode = values.getString("error_code");
					String errormessage = values.getString("error_msg");
					LOGHB.d("error", errorcode + " " + errormessage);
				}
			} else {
				// A null or empty Bundle is reported as a failure.
				msg = "Not posted to Facebook";
			}
			if (fbcallbackListner != null) {
				fbcallbackListner.fbCallback(success, msg, null, REQUEST_CODE);
			}
		}

		public void onCancel() {
			// Each failure hook calls the base listener first, then reports failure; onError adds
			// the dialog error code and onFacebookError the error code and type.
			super.onCancel();
			if (fbcallbackListner != null) {
				fbcallbackListner.fbCallback(false, "Dialog cancelled by user",
						null, REQUEST_CODE);
			}
		}

		public void onError(DialogError e) {
			super.onError(e);
			if (fbcallbackListner != null) {
				fbcallbackListner.fbCallback(false,
						"ERROR:" + e.getErrorCode() + " " + e.getMessage(),
						null, REQUEST_CODE);
			}
		}

		public void onFacebookError(FacebookError e) {
			super.onFacebookError(e);
			if (fbcallbackListner != null) {
				fbcallbackListner.fbCallback(false,
						"ERROR:" + e.getErrorCode() + " " + e.getErrorType(),
						null, REQUEST_CODE);
			}
		}

	}

	private class SessionTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!progressDialog.isShowing()) {
				progressDialog.setMessage("Loading ..");
				progressDialog.show();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// Returns null when there is no stored token or when the request or read fails, which
			// onPostExecute treats like an invalid session.
			String result = null;
			try {
				String accessToken = mFacebook.getAccessToken();
				if (!TextUtils.isEmpty(accessToken)) {
					URL url;
					// The token is checked against the Graph endpoint with the app id;
					// onPostExecute accepts the reply only if it contains "access_token".
					String urlStr = "https://graph.facebook.com/oauth/access_token_info?"
							+ "client_id="
							+ facebookAppId
							+ "&access_token="
							+ accessToken;
					url = new URL(urlStr);
					result = convertStreamToString(url.openStream());
				}
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// POST, IMAGE and VIDEO keep the progress dialog open because WallPostListener
			// dismisses it when the request finishes; the dialog-based cases close it before
			// showing their own UI.
			if (result != null && result.contains("access_token")) {
				switch (METHOD_TYPE) {
				case POST:
					fbPost();
					break;
				case IMAGE:
					fbUploadImageToALbum();
					break;
				case VIDEO:
					fbUploadVideoToAlbum();
					break;
				case DIALOG:
					progressDialog.dismiss();
					fbdialog();
					break;
				case LOGIN:
					progressDialog.dismiss();
					if (METHOD_TYPE == LOGIN) {
						if (fbcallbackListner != null) {
							fbcallbackListner.fbCallback(true,
									"Already Logged In", null, REQUEST_CODE);
						}
					}
					break;
				case FRIENDS:
					progressDialog.dismiss();
					fbFriendRequest();
					break;
				case LIKE:
					progressDialog.dismiss();
					fbLike();
					break;
				case USERFRIENDS:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					getFriends(REQUEST_CODE);
					break;
				default:
					break;
				}
			} else {
				// FbLoginDialogListener continues the requested action after a fresh login.
				progressDialog.dismiss();
				fblogin();
			}

		}
	}

	private final class FbLoginDialogListener implements Facebook.DialogListener {
		public void onComplete(Bundle values) {
			// Saving first lets later instances restore this login; then the same dispatch as
			// SessionTask runs, with LOGIN reporting "Logged in successfully". The progress dialog
			// was already dismissed before fblogin, so it is not touched here.
			SessionStore.save(mFacebook, activity);
			switch (METHOD_TYPE) {
			case POST:
				fbPost();
				break;
			case IMAGE:
				fbUploadImageToALbum();
				break;
			case VIDEO:
				fbUploadVideoToAlbum();
				break;
			case DIALOG:
				fbdialog();
				break;
			case LOGIN:
				if (METHOD_TYPE == LOGIN) {
					if (fbcallbackListner != null) {
						fbcallbackListner.fbCallback(true,
								"Logged in successfully", null, REQUEST_CODE);
					}
				}
				break;
			case FRIENDS:
				fbFriendRequest();
				break;
			case LIKE:
				fbLike();
				break;
			case USERFRIENDS:
				getFriends(REQUEST_CODE);
				break;

			default:
				break;
			}
		}

		public void onFacebookError(FacebookError error) {
			if (fbcallbackListner != null) {
				fbcallbackListner.fbCallback(false, error.getMessage(), null,
						REQUEST_CODE);
			}

		}

		public void onError(DialogError e) {
			if (fbcallbackListner != null) {
				// The failing URL, not an error text, is sent as the message.
				fbcallbackListner.fbCallback(false, e.getFailingUrl(), null,
						REQUEST_CODE);
			}

		}

		public void onCancel() {
			if (fbcallbackListner != null) {
				fbcallbackListner.fbCallback(false, "Dialog Cancelled", null,
						REQUEST_CODE);
			}
		}
	}

	private class LogoutTask extends AsyncTask<Object, Object, String> {

		@Override
		protected String doInBackground(Object... params) {
			// Runs on a background thread; the returned text decides success below.
			return fbLogout();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (fbcallbackListner != null) {
				// Success is inferred from the text: "Logged out successfully" counts, "You are
				// not logged in" or an exception message does not.
				fbcallbackListner.fbCallback(result.contains("successfully"),
						result, null, REQUEST_CODE);
			}

		}

	}

	private class ImageTask extends AsyncTask<String, String, String> {

		/**
		 * Image bytes produced in doInBackground and then copied into the shared params.
		 */
		byte[] data;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}

		}

		@Override
		protected String doInBackground(String... params) {

			String message = "";
			// params here is the varargs array: [0] file path or null, [1] caption, [2] drawable
			// id text.
			message = params[1];
			Bitmap bitmap;
			if (params[0] != null) {
				data = readBytes(params[0]);
			} else {
				int drawableId = Integer.parseInt(params[2]);
				bitmap = BitmapFactory.decodeResource(activity.getResources(),
						drawableId);
				data = convertBitmapToByteArray(bitmap);
			}
			// The outer Bundle must be named explicitly because the varargs parameter shadows it;
			// it is rewritten on the background thread, then read by fbUploadImageToALbum after
			// the session check.
			HBFacebookUtility.this.params.clear();
			HBFacebookUtility.this.params.putByteArray("picture", data);
			HBFacebookUtility.this.params.putString("caption", message);
			METHOD_TYPE = IMAGE;
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Starting the check here, on the UI thread, means the upload happens only after the
			// bytes are in params; a stale token leads to login and the upload continues from
			// FbLoginDialogListener.
			isSessionValid();
		}
	}

	/**
	 * fbLike hands FbLikeDialog an implementation that reports success to the callback when the
	 * dialog is dismissed.
	 */
	protected interface FBLikeListener {
		public void onLikeDialogDismissed();
	}
}
