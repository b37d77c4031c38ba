/*
 * Public calls wrap their request in a TwitterCall and hand it to request, which checks the saved
 * access token. With a token, run executes the call on a pool thread. Without one, login fetches a
 * request token, showLogin opens the authorization page in a dialog, and the verifier it catches
 * is traded for an access token before the same call runs. The consumer is shared by every path:
 * it holds the user's token and signs each request in execute. updateStatus is the one call that
 * sends two requests, an image upload and then the post.
 */
package com.renmetra.lib.twitter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oauth.signpost.OAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renmetra.lib.parsing.HBJSONParser;

/**
 * Twitter's REST API (1.1) for the app's consumer key: tweets, tweets with an image, the user's
 * details and the accounts the user follows. Each request is signed with OAuth 1.0a (signpost)
 * with the user's access token; without one the user first logs in to Twitter in a web view, and
 * the token is kept for later requests. Every result goes to the listener on the main thread: the
 * success flag, Twitter's answer (or the error), the request code and the answer parsed into a
 * list.
 */
public class HBTwitterUtility {

	/**
	 * A failure carries the error text as response and an empty list; only a success carries the
	 * list parsed from the answer.
	 */
	public interface TwitterCallbackListener {
		void twitterCallback(boolean success, String response, String requestCode, ArrayList<Object> listResponseData);
	}

	private static final String API = "https://api.twitter.com/1.1/";
	private static final String UPLOAD = "https://upload.twitter.com/1.1/media/upload.json";
	private static final String OAUTH = "https://api.twitter.com/oauth/";
	/**
	 * Sent as the OAuth callback when the request token is fetched; showLogin catches any page
	 * load that starts with it and never loads it.
	 */
	private static final String CALLBACK_URL = "hbtwitter://callback";
	/**
	 * The preference file and keys that keep the access token and its secret, so a later instance
	 * starts logged in.
	 */
	private static final String PREFS = "hb_twitter_session";
	private static final String TOKEN = "access_token", TOKEN_SECRET = "access_token_secret";

	private final Context context;
	private final TwitterCallbackListener listener;
	/**
	 * Holds the app's key and secret and, after login or restore, the user's token; execute signs
	 * with it and login fills it, so both share this one object.
	 */
	private final CommonsHttpOAuthConsumer consumer;
	private final OAuthProvider provider;

	/** One request: builds its HTTP request(s) off the main thread. */
	private interface TwitterCall {
		String run() throws Exception;
	}

	public HBTwitterUtility(Context context, String consumerKey, String consumerSecret, TwitterCallbackListener listener) {
		this.context = context;
		this.listener = listener;
		consumer = new CommonsHttpOAuthConsumer(consumerKey, consumerSecret);
		provider = new CommonsHttpOAuthProvider(OAUTH + "request_token", OAUTH + "access_token", OAUTH + "authorize");
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// A saved token is put back on the consumer here, so requests can be signed without a new
		// login.
		if (!TextUtils.isEmpty(prefs.getString(TOKEN, null))) {
			consumer.setTokenWithSecret(prefs.getString(TOKEN, null), prefs.getString(TOKEN_SECRET, null));
		}
	}

	public void getUserDetails(String requestCode) {
		request(requestCode, new TwitterCall() {
			@Override
			public String run() throws Exception {
				return execute(new HttpGet(API + "account/verify_credentials.json"));
			}
		});
	}

	public void getFriendsList(String requestCode) {
		request(requestCode, new TwitterCall() {
			@Override
			public String run() throws Exception {
				// Only the first page of up to 200 accounts is asked for; no cursor is sent.
				return execute(new HttpGet(API + "friends/list.json?count=200"));
			}
		});
	}

	public void tweet(final String status, String requestCode) {
		request(requestCode, new TwitterCall() {
			@Override
			public String run() throws Exception {
				return updateStatus(status, null);
			}
		});
	}

	public void shareImage(final String imageUrl, final String status, String requestCode) {
		request(requestCode, new TwitterCall() {
			@Override
			public String run() throws Exception {
				// The whole image is read into memory on the background thread before anything is
				// sent.
				return updateStatus(status, read(new URL(imageUrl).openStream()));
			}
		});
	}

	public void shareImage(final File image, final String status, String requestCode) {
		request(requestCode, new TwitterCall() {
			@Override
			public String run() throws Exception {
				return updateStatus(status, read(new FileInputStream(image)));
			}
		});
	}

	public void shareImage(final int drawableRes, final String status, String requestCode) {
		request(requestCode, new TwitterCall() {
			@Override
			public String run() throws Exception {
				// openRawResource gives the resource's stored bytes, so the image is uploaded as
				// stored in the app's resources.
				return updateStatus(status, read(context.getResources().openRawResource(drawableRes)));
			}
		});
	}

	/** Runs the call once there is an access token, logging in first when there is none. */
	private void request(final String requestCode, final TwitterCall call) {
		// Whether to log in is decided by the saved preference, not by the consumer's token.
		if (TextUtils.isEmpty(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(TOKEN, null))) {
			login(requestCode, call);
		} else {
			run(requestCode, call);
		}
	}

	@SuppressLint("StaticFieldLeak")
	private void run(final String requestCode, final TwitterCall call) {
		// The thread pool executor lets several requests run at once instead of one after another.
		new AsyncTask<Void, Void, String>() {
			// Set in doInBackground and read in onPostExecute; AsyncTask orders the two, so no
			// other sync is needed.
			private Exception error;

			@Override
			protected String doInBackground(Void... params) {
				try {
					return call.run();
				} catch (Exception e) {
					error = e;
					return null;
				}
			}

			@Override
			protected void onPostExecute(String response) {
				if (error != null) {
					// getMessage can be null for some exceptions, so the listener may get a null
					// response with success false.
					report(false, error.getMessage(), requestCode, new ArrayList<Object>());
				} else {
					report(true, response, requestCode, new HBJSONParser().parseData(response));
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void report(boolean success, String response, String requestCode, ArrayList<Object> list) {
		if (listener != null) {
			listener.twitterCallback(success, response, requestCode, list);
		}
	}

	private String updateStatus(String status, byte[] image) throws Exception {
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		// A null status is sent as an empty string.
		form.add(new BasicNameValuePair("status", status == null ? "" : status));
		if (image != null) {
			List<NameValuePair> media = new ArrayList<NameValuePair>();
			// NO_WRAP keeps the Base64 text on one line, with no line breaks inside the form
			// field.
			media.add(new BasicNameValuePair("media_data", Base64.encodeToString(image, Base64.NO_WRAP)));
			HttpPost upload = new HttpPost(UPLOAD);
			upload.setEntity(new UrlEncodedFormEntity(media, "UTF-8"));
			// The upload's JSON answer gives the media id sent as media_ids; if the upload fails,
			// execute throws and no post is made.
			form.add(new BasicNameValuePair("media_ids", new JSONObject(execute(upload)).getString("media_id_string")));
		}
		HttpPost post = new HttpPost(API + "statuses/update.json");
		post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
		return execute(post);
	}

	/** Signs and sends the request; an answer other than 2xx is an error with Twitter's text. */
	private String execute(HttpUriRequest request) throws Exception {
		// Signs with the consumer's current token, so this must follow login; each request's
		// entity is set before execute is called.
		consumer.sign(request);
		// A new client per request, closed in the finally block whether or not the call succeeds.
		CloseableHttpClient client = HttpClients.createDefault();
		try {
			HttpResponse response = client.execute(request);
			// The body is read before the status check so its text can go into the error; an
			// answer with no entity counts as "".
			String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
			int code = response.getStatusLine().getStatusCode();
			// Integer division keeps the first digit: 201 / 100 is 2 and passes, while 404 / 100
			// is 4 and throws.
			if (code / 100 != 2) {
				throw new Exception("Twitter error " + code + ": " + body);
			}
			return body;
		} finally {
			client.close();
		}
	}

	private static byte[] read(InputStream in) throws Exception {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Copies 8 KB at a time until read returns 0 or -1.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			// The stream is closed even when reading fails.
			in.close();
		}
	}

	/**
	 * Gets a request token, shows Twitter's authorization page and, when Twitter redirects to
	 * the callback with the verifier, trades it for the access token, keeps that and runs the
	 * pending call. A login that fails or is closed reports failure.
	 */
	@SuppressLint("StaticFieldLeak")
	private void login(final String requestCode, final TwitterCall call) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					// Stores the request token on the consumer and returns the authorization
					// page's address; any failure gives null, reported in onPostExecute.
					return provider.retrieveRequestToken(consumer, CALLBACK_URL);
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(String authorizationUrl) {
				if (authorizationUrl == null) {
					report(false, "Could not connect to Twitter", requestCode, new ArrayList<Object>());
				} else {
					showLogin(authorizationUrl, requestCode, call);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "StaticFieldLeak" })
	private void showLogin(String authorizationUrl, final String requestCode, final TwitterCall call) {
		final Dialog dialog = new Dialog(context);
		// A one-element array so the inner classes can set the flag; the dismiss listener reads it
		// to tell a verified login from a closed one.
		final boolean[] verified = { false };
		WebView webView = new WebView(context);
		// JavaScript is turned on for the authorization page shown in this view.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any other address loads in the web view as usual.
				if (!url.startsWith(CALLBACK_URL)) {
					return false;
				}
				final String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
				// Set before dismiss, since dismiss runs onDismiss, which reports a cancel unless
				// this is already true; a callback with no verifier is reported as cancelled.
				verified[0] = !TextUtils.isEmpty(verifier);
				dialog.dismiss();
				if (verified[0]) {
					new AsyncTask<Void, Void, Boolean>() {
						@Override
						protected Boolean doInBackground(Void... params) {
							try {
								// Trades the verifier for the access token, which the provider
								// puts on the consumer; commit then saves it synchronously on this
								// background thread.
								provider.retrieveAccessToken(consumer, verifier);
								context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
										.putString(TOKEN, consumer.getToken())
										.putString(TOKEN_SECRET, consumer.getTokenSecret()).commit();
								return true;
							} catch (Exception e) {
								return false;
							}
						}

						@Override
						protected void onPostExecute(Boolean loggedIn) {
							if (loggedIn) {
								run(requestCode, call);
							} else {
								report(false, "Twitter login failed", requestCode, new ArrayList<Object>());
							}
						}
					}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				// The callback address is handled here, so the web view is told not to load it.
				return true;
			}
		});
		dialog.setContentView(webView);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (!verified[0]) {
					report(false, "Twitter login cancelled", requestCode, new ArrayList<Object>());
				}
			}
		});
		dialog.show();
		// The page loads only after the dialog is shown.
		webView.loadUrl(authorizationUrl);
	}
}
