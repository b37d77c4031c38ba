/*
 * Wraps the Facebook Android SDK session and Graph requests behind one-call login, friend-list,
 * share and like methods for one Activity. Each public share method stores the request code and a
 * METHOD_TYPE for the pending operation and refills the shared params bundle, then either runs the
 * operation at once when the active session is open or starts fblogin. When the session opens, or
 * a permission grant refreshes its token, statusCallback calls handleRequest, which uses
 * METHOD_TYPE to resume the stored operation with the same params. Results reach FBCallbackListner
 * as a success flag, a message and the request code, while user details and friends reach
 * FBLoginListener. Because params, METHOD_TYPE and REQUEST_CODE are single fields, a new call made
 * before a pending one resumes replaces what that one will send.
 */
package com.renmetra.lib.fb;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.internal.Utility;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.renmetra.lib.imageloading.ImageLoader;
import com.renmetra.lib.parsing.HBJSONParser;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class HBFBUtility {
	/**
	 * Pending operation that handleRequest resumes after login or a permission grant; -1 matches
	 * no case, so handleRequest does nothing until a public method sets it.
	 */
	private int 		METHOD_TYPE = -1;
	private static final int POST = 0; // request type: status post
	private static final int IMAGE = 1; // request type: image upload
	private static final int VIDEO = 2; // request type: video upload
	private static final int DIALOG = 3; // request type: feed dialog
	private static final int LOGIN = 4; // request type: login
	private static final int FRIENDS = 5; // request type: friends list
	private static final int LIKE = 6; // request type: like
	private static final int YOTUBE_VIDEO_LINK = 7; // request type: video link share
	private static final String EMAIL = "email";
	private static final String PUBLISH_ACTION = "publish_actions";
	private static final String USER_FRIENDS_ACTION = "user_friends";
	/**
	 * Echoed back unchanged in every fbCallback so the caller can tell which share produced the
	 * result.
	 */
	private int 		REQUEST_CODE;
	/**
	 * Most recently shown compose dialog; the button handlers dismiss whatever this field holds
	 * when they run.
	 */
	private AlertDialog dialog;
	private FBCallbackListner fbcallbackListner;
	private FBLoginListener fbLoginListener;
	/**
	 * Bitmap waiting for upload, read by fbUploadImage only when neither url nor filePath is in
	 * params, and set back to null in the upload callback.
	 */
	private Bitmap 		imageBitmap = null;
	private ProgressDialog progressDialog;
	/**
	 * Shared request parameters: each public share method clears it first, so it holds only the
	 * current operation's values, and some branches pass it unchanged as the Graph or feed-dialog
	 * parameters.
	 */
	private Bundle 		params;
	private Activity 	activity;
	/**
	 * Static, so one value is shared by every instance: each constructor call resets it to en-US
	 * and the three-argument constructor then overwrites it.
	 */
	protected static String LANG_CODE;
	/**
	 * Application id appended to the like-plugin URL; it stays empty until likeURL stores the
	 * caller's value.
	 */
	private String appId="";

	/**
	 * Builds the single ProgressDialog that every upload and post reuses; each operation only
	 * replaces its message before showing it.
	 */
	public HBFBUtility(Activity activity , FBCallbackListner facebookCallback) {
		this.activity = activity;
		this.fbcallbackListner = facebookCallback;
		progressDialog = new ProgressDialog(this.activity);
		progressDialog.setMessage("Loading ...");
		params = new Bundle();
		updateKeyHash();
		LANG_CODE	= "en-US";
	}

	/**
	 * Reads the package's signing certificates with GET_SIGNATURES and feeds each into a fresh SHA
	 * digest; any failure, such as an unknown package or algorithm, is printed and ignored so
	 * construction still completes.
	 */
	private void updateKeyHash(){
		try {
			PackageInfo info;
			info = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md;
				md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
			}
		} catch (Exception e) {
			 e.printStackTrace();
		}
	}

	/**
	 * Delegates to the two-argument constructor first, so LANG_CODE is set to en-US there and only
	 * then replaced by the given language.
	 */
	public HBFBUtility(Activity activity , FBCallbackListner facebookCallback, String language) {
		this(activity, facebookCallback);
		LANG_CODE=language;
	}

	/**
	 * An existing session that is merely created or token-loaded counts as invalid here; only an
	 * opened session lets callers skip fblogin.
	 */
	private boolean isSessionValid(){
		Session session = Session.getActiveSession();
		return (session != null && session.isOpened());
	}

	/**
	 * LOGIN is handled before the network check, so user details are requested even offline; every
	 * other type reports "No Network Connections Available" with the stored request code and
	 * stops.
	 */
	private void handleRequest(){
		if(METHOD_TYPE == LOGIN){
			getUserDetails();
		}
		else if(isNetworkAvailable() == false){
			if (fbcallbackListner != null) {
				fbcallbackListner.fbCallback(false,"No Network Connections Available", REQUEST_CODE);
			}
		}else {
			// Dispatch the pending request type.
			switch (METHOD_TYPE) {
			// Each branch reads its input from params or imageBitmap as left by the public method
			// that set METHOD_TYPE; FRIENDS reuses the listener stored by getFriendList.
			case POST:
				fbPost();
				break;
			case IMAGE:
				fbUploadImage();
				break;
			case DIALOG:
				fbdialog();
				break;
			case FRIENDS:
				getFriendList(fbLoginListener);
				break;
			case LIKE:
				fbLike();
				break;
			case YOTUBE_VIDEO_LINK:
				fbShareYoutubeVideo();
				break;
			case VIDEO:
				fbUploadVideoToAlbum();
				break;
			default:
				// Do nothing
			}
		}
	}

	/**
	 * Builds the like-plugin URL with the target URL percent-encoded by Uri.encode and the stored
	 * appId at the end, then shows it in FbLikeDialog.
	 */
	private void fbLike() {
		String url = params.getString("url");
		String urlToLike = "http://www.facebook.com/plugins/like.php?href="+Uri.encode(url)+"&send=true&layout=standard&width=450&show_faces=true&font=trebuchet+ms&colorscheme=light&action=like&height=80&appId=" + appId;
		FbLikeDialog fblike = new FbLikeDialog(activity, urlToLike, new FBLikeListener() {
			
			@Override
			public void onLikeDialogDismissed() {
				// Dismissing the dialog is reported as success with an empty message, whether or
				// not anything was liked.
				if (fbcallbackListner!= null) {
					fbcallbackListner.fbCallback(true, "", REQUEST_CODE);
				}
			}
		});
		fblike.show();
	}
	
	/**
	 * Receives a list of parsed maps plus the raw Graph JSON; on failure or no network both arrive
	 * empty rather than null.
	 */
	public interface FBLoginListener {
		void onFBLogin(ArrayList<Object> loginResponse,JSONObject json);
	}
	
	/**
	 * Stores the listener before anything else so statusCallback and getUserDetails can reach it
	 * after an asynchronous login completes.
	 */
	public void login(FBLoginListener fLoginListener){
		METHOD_TYPE = LOGIN;
		fbLoginListener = fLoginListener;
		
		// Offline, the listener is given an empty list and empty JSON, and the method still goes
		// on to check the session below.
		if (isNetworkAvailable() == false && fbLoginListener != null){
			fbLoginListener.onFBLogin(new ArrayList<Object>(), new JSONObject());
		}
		
		if(isSessionValid()){
			getUserDetails();
		}else{
			fblogin();
		}
	}
	
	/**
	 * Without an open session this only starts login; since METHOD_TYPE is FRIENDS, the OPENED
	 * callback runs handleRequest, which calls this method again with the stored listener.
	 */
	public void getFriendList(FBLoginListener listner){
		METHOD_TYPE = FRIENDS;
		fbLoginListener = listner;
		
		Session session = Session.getActiveSession();
		
		if (!isSessionValid()){
			fblogin();
		}else{
			// Without user_friends the permission is requested; the grant arrives as
			// OPENED_TOKEN_UPDATED, which reruns handleRequest and so repeats this method now that
			// the check passes.
			if (hasFriendsPermission()) {
				Request request = Request.newGraphPathRequest(session, "me/friends", new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						try {
							ArrayList<Object> loginResponse = new ArrayList<Object>();
							JSONObject jsonn = new JSONObject();
							LinkedHashMap<String,Object> listData;
	
							try {
								GraphObject graphObject = response.getGraphObject();
								if (graphObject != null && graphObject.getInnerJSONObject() != null) {
									jsonn = graphObject.getInnerJSONObject();
									HBJSONParser hbparser = new HBJSONParser();
									// HBJSONParser turns the whole response into a list whose
									// first element is expected to be a map of the top-level keys.
									loginResponse = hbparser.parseData(graphObject.getInnerJSONObject().toString());
									if(loginResponse != null && loginResponse.size() > 0){
										listData = (LinkedHashMap<String,Object>) loginResponse.get(0);
										// Adds a "success" flag for the caller: for example
										// {"data":[]} gets success "0", while a data list with one
										// friend gets "1". A response without a data key is passed
										// on unflagged.
										if (listData != null && listData.containsKey("data")) {
											ArrayList<Object> listFriends = (ArrayList<Object>) listData.get("data");
											if (listFriends == null || listFriends.isEmpty()
													|| listFriends.size() == 0) {
												listData.put("success", "0");
											} else {
												listData.put("success", "1");
											}
										}
										// Writes the same map back into slot 0; the list already
										// holds that reference, so the flag was added in place.
										loginResponse.set(0,listData);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Called even when parsing threw, so the listener may get an empty
							// list with whatever JSON was read; the outer catch keeps a listener
							// exception from escaping the SDK callback.
							fbLoginListener.onFBLogin(loginResponse, jsonn);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				Request.executeBatchAsync(request );
			}else {
				performFriendsPermission();
			}
		}
	}
	
	/**
	 * Requests user_friends through the publish-permission call; completion is reported to
	 * statusCallback as a token update rather than returned here.
	 */
	private void performFriendsPermission() {
		Session session = Session.getActiveSession();
		session.requestNewPublishPermissions(new Session.NewPermissionsRequest(activity, USER_FRIENDS_ACTION));

	}
	
	
	/**
	 * Email permission is required first; when it is missing, the request below ends in
	 * OPENED_TOKEN_UPDATED, and with METHOD_TYPE LOGIN statusCallback calls this method again to
	 * repeat the check.
	 */
	private void getUserDetails(){
		Session session = Session.getActiveSession();
		List<String> permissions = session.getPermissions();
		if (permissions.contains("email")) {
			Request.newMeRequest(session, new Request.GraphUserCallback() {
				@Override
				public void onCompleted(GraphUser user, Response response) {
					if (fbLoginListener != null) {
						ArrayList<Object> loginResponse = new ArrayList<Object>();
						JSONObject json = new JSONObject();
						try {
							GraphObject graphObject = response.getGraphObject();
							// Copies the Graph object's key-value pairs into an ordered map so the
							// listener receives the same list-of-maps shape as getFriendList.
							LinkedHashMap<String,Object> map = new LinkedHashMap<String,Object>(graphObject.asMap());
							loginResponse.add(map);
							if (graphObject != null) {
								json = graphObject.getInnerJSONObject();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Reached whether or not reading the response threw, so the listener
						// always hears back once, possibly with an empty list and empty JSON.
						fbLoginListener.onFBLogin(loginResponse, json);
					}
				}
			}).executeAsync();
		}else {
			List<String> permissionslist = new ArrayList<String>();
			permissionslist.add(EMAIL);
			Session.NewPermissionsRequest newPermissionsRequest = 
			        new Session.NewPermissionsRequest(activity,permissionslist);
			session.requestNewPublishPermissions(newPermissionsRequest );
		}
	}
	
	/**
	 * Picks one of three paths: offline reports failure through the callback, a device able to
	 * present the share dialog uses single sign-on, and any other device takes the web-login
	 * branch.
	 */
	private void fblogin(){
		if (isNetworkAvailable() == false) {
			if (fbcallbackListner != null) {
				fbcallbackListner.fbCallback(false,"No Network Connections Available", REQUEST_CODE);
			}
		}else if(isFBAppInstalled()){
			Session currentSession = Session.getActiveSession();
			// A closed session cannot be reopened, so a new one is built with the application id
			// read from the manifest metadata and made active.
			if (currentSession == null || currentSession.getState().isClosed()) {
				Session session = new Session.Builder(activity)
						.setApplicationId(Utility.getMetadataApplicationId(activity)).build();
				Session.setActiveSession(session);
				currentSession = session;
			}
			if (!currentSession.isOpened()) {
				Session.OpenRequest openRequest=new Session.OpenRequest(activity);
				openRequest.setCallback(statusCallback);
				openRequest.setDefaultAudience(SessionDefaultAudience.FRIENDS);
				// Opens with no read permissions at all; email, friends and publish rights are
				// each requested later by the operation that needs them.
				openRequest.setPermissions(new ArrayList<String>());
				// SSO_WITH_FALLBACK tries the installed app first and falls back to a web login
				// dialog if that cannot be used.
				openRequest.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
				currentSession.openForRead(openRequest);
			}
		}
		else {
			Session.OpenRequest request ;
			Session session = Session.getActiveSession();
			if (session == null) {
				session = new Session(activity);
				Session.setActiveSession(session);
			}
			// The status callback is added to the session itself, so state changes reach it even
			// when they are not started by the open request below.
			session.addCallback(statusCallback);
			// A token-loaded session can be opened directly from its cache; an opened or closed
			// one is replaced through openActiveSession, and a plain created session is opened for
			// read.
			if (!session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				if (session.isOpened() || session.isClosed()) {
					Session.openActiveSession(activity, 
							true, statusCallback);
				}
				else {
					request = new Session.OpenRequest(activity).setCallback(statusCallback);
					session.openForRead(request);
				}
			}
			else {
				request = new Session.OpenRequest(activity).setCallback(statusCallback);
				session.openForRead(request);
			}
		}
		
	}

	/**
	 * Drives the pending operation once login finishes. A plain OPENED state runs handleRequest
	 * for any type. OPENED_TOKEN_UPDATED, which follows a permission grant, reruns the request for
	 * non-login types only while the active session is open, and for LOGIN goes back to
	 * getUserDetails so the email check is repeated. A login that fails, other than by a cancel,
	 * is reported as a failure through the callback, and to a waiting login listener as an empty
	 * answer.
	 */
	private Session.StatusCallback statusCallback = new Session.StatusCallback() {
		
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (state == SessionState.OPENED) {
				handleRequest();
			}else if(METHOD_TYPE != LOGIN && Session.getActiveSession().isOpened() && state == SessionState.OPENED_TOKEN_UPDATED){
				handleRequest();
			}else  if (state == SessionState.OPENED_TOKEN_UPDATED  && METHOD_TYPE == LOGIN) {
				getUserDetails();
			}else if (exception != null && !(exception instanceof FacebookOperationCanceledException)) {
				if (fbcallbackListner != null)
					fbcallbackListner.fbCallback(false, exception.getMessage(), REQUEST_CODE);
				if (fbLoginListener != null)
					fbLoginListener.onFBLogin(new ArrayList<Object>(), new JSONObject());
			}
		}
	};

	/**
	 * The share-dialog check stands in for "Facebook app installed"; any exception from it counts
	 * as not installed, which sends fblogin to the web-login branch.
	 */
	private boolean isFBAppInstalled() {
		boolean isfbinstalled=false;
		try {
			isfbinstalled=FacebookDialog.canPresentShareDialog(activity,FacebookDialog.ShareDialogFeature.SHARE_DIALOG);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isfbinstalled;
	}

	/**
	 * Also wipes the cached token, so the next operation starts a full login instead of reopening
	 * from cache.
	 */
	public void logout() {
		Session session = Session.getActiveSession();
		if (session != null && !session.isClosed()) {
			session.closeAndClearTokenInformation();
		}
	}
	

	/**
	 * Without publish_actions, permission is requested and this method ends; after the grant
	 * statusCallback reruns handleRequest, which calls fbPost again with the same params.
	 */
	private void fbPost() {
		
		if (hasPublishPermission()) {
			// The progress dialog is shown only if not already visible, since a permission round
			// trip can bring the flow back here while it is up.
			if (!progressDialog.isShowing()) {
				progressDialog.setMessage("Updating Status ...");
				progressDialog.show();
			}
			Bundle parameters = new Bundle();
			parameters.putString("message",params.getString("message"));
			parameters.putString("method", "post");
			Request request=new Request(Session.getActiveSession(), "me/feed", parameters, HttpMethod.POST, new Request.Callback() {
				
				@Override
				public void onCompleted(Response response) {
					progressDialog.dismiss();
					if (fbcallbackListner !=null) {
						String res = "Posted Successfully to Facebook";
						boolean success = true;
						// Only a response that carries an error message counts as failure; a null
						// response is reported as success with the default text.
						if (response != null && response.getError() != null && response.getError().getErrorMessage() != null) {
							res = response.getError().getErrorMessage();
							success = false;
							// An error message that reads exactly "java.io.EOFException", in any
							// letter case, is reported to the caller as "Duplicate Status".
							if (res.equalsIgnoreCase("java.io.EOFException")) {
								res = "Duplicate Status";
							}
						} 
						fbcallbackListner.fbCallback(success, res, REQUEST_CODE);
					}
				}
			});
			request.executeAsync();
		}else {
			performPublish();
		}
	}

	/**
	 * TargetApi lets the code reference THREAD_POOL_EXECUTOR; the SDK_INT check below keeps older
	 * devices on plain execute.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void fbUploadImage() {
		
		if (hasPublishPermission()) {
			if (!progressDialog.isShowing()) {
				progressDialog.setMessage("Sharing Image ...");
				progressDialog.show();
			}
			
			// Sources are tried in order: url, then filePath, then imageBitmap. A URL is first
			// downloaded by ImageTask, which rewrites params to filePath and calls handleRequest,
			// so this method runs again and takes the file branch.
			if (params.containsKey("url") && isNetworkAvailable()) {
				ImageTask imageTask = new ImageTask();
				String[] p = new String[] {params.getString("url")};
				if (Build.VERSION.SDK_INT >= 11) {
					// On API 11 and above the download uses the thread-pool executor rather than
					// the default serial one.
					imageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, p);
				} else{
					imageTask.execute(p);
				}
			}else if(params.containsKey("filePath")){
				try {
					File f = new File(params.getString("filePath"));
					Request request = Request.newUploadPhotoRequest(Session.getActiveSession(), f, new Request.Callback() {
				        @Override
				        public void onCompleted(Response response) {
				            progressDialog.dismiss();
				            if (fbcallbackListner !=null) {
								String res = "Image Shared Successfully to Facebook";
								boolean success = true;
								if (response != null && response.getError() != null && response.getError().getErrorMessage() != null) {
									res = response.getError().getErrorMessage();
									success = false;
								}
								fbcallbackListner.fbCallback(success, res, REQUEST_CODE);
							}
				        }
				    });
					// Callers only store a non-empty name, so a present name is attached to the
					// upload request's own parameters and sent as a one-request batch.
					if(params.containsKey("name")){
						String name=params.getString("name");
						if(!TextUtils.isEmpty(name)){
							Bundle reqParamerters=request.getParameters();
							   reqParamerters.putString("name", name);
							   request.setParameters(reqParamerters);
							   Request.executeBatchAsync(request);
						}
					}else{
						request.executeAsync();	
					}
				} catch (Exception e) {
					e.printStackTrace();
					progressDialog.dismiss();
					
					 if (fbcallbackListner !=null) {
			               fbcallbackListner.fbCallback(false, "Not Shared to Facebook.Try again later", REQUEST_CODE);
					}
				}
			}else if(imageBitmap != null){
				Request request = Request.newUploadPhotoRequest(Session.getActiveSession(), imageBitmap, new Request.Callback() {
			        @Override
			        public void onCompleted(Response response) {
			        	// Cleared before reporting so a later share that stores no bitmap cannot
			        	// upload this one again.
			        	imageBitmap = null;
			            progressDialog.dismiss();
			            if (fbcallbackListner !=null) {
							String res = "Image Shared Successfully to Facebook";
							boolean success = true;
							if (response != null && response.getError() != null && response.getError().getErrorMessage() != null) {
								res = response.getError().getErrorMessage();
								success = false;
							}
							fbcallbackListner.fbCallback(success, res, REQUEST_CODE);
						}
			        }
			    });	
				if(params.containsKey("name")){
						String name=params.getString("name");
						if(!TextUtils.isEmpty(name)){
							Bundle reqParamerters=request.getParameters();
							   reqParamerters.putString("name", name);
							   request.setParameters(reqParamerters);
							   Request.executeBatchAsync(request);
						}	
				}else{
					request.executeAsync();	
				}
			}else{
				progressDialog.dismiss();
			}
			
		}else {
			performPublish();
		}
		
	}

	/**
	 * Shared by every publishing path; the grant reaches statusCallback as OPENED_TOKEN_UPDATED,
	 * which reruns the pending METHOD_TYPE.
	 */
	private void performPublish(){
		Session session = Session.getActiveSession();
		session.requestNewPublishPermissions(new Session.NewPermissionsRequest(activity, PUBLISH_ACTION));
		
	}


 
	/**
	 * Opens the web feed dialog with params as its fields, so message, link, name, caption,
	 * description and picture go straight into the dialog.
	 */
	private void fbdialog() {
		 
		if (hasPublishPermission()) {
			WebDialog mDialog=(new WebDialog.FeedDialogBuilder(activity,Session.getActiveSession(),params)).setOnCompleteListener(new WebDialog.OnCompleteListener() {
		           @Override
		            public void onComplete(Bundle values, FacebookException error) {
		               boolean didComplete = true;
		               // && binds tighter than ||, so this reads as "cancelled" or "no error and
		               // no returned values"; for example, closing the dialog with values null and
		               // error null gives no callback at all.
		               if (error != null && error instanceof FacebookOperationCanceledException 
		                    	|| (error == null && (values == null || values.isEmpty()))) {
		                   didComplete = false;
		               }
		               if (fbcallbackListner !=null && didComplete) {
		            	   String res = "Status Updated Successfully";
		            	   boolean success = true;
							// Any remaining error, one that is not a cancel, is reported as
							// failure with its message; a completed post reports "Status Updated
							// Successfully".
							if (error != null && error.getMessage() != null) {
								res = error.getMessage();
								success = false;
							}
							fbcallbackListner.fbCallback(success, res, REQUEST_CODE);
						}
		            }
		        }).build();
		        mDialog.show();
		}else {
			performPublish();
		}
	}

	/**
	 * Compares against the session's granted permission list; no active session counts as no
	 * permission.
	 */
	private boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		return session != null && session.getPermissions().contains(PUBLISH_ACTION);
	}
	
	private boolean hasFriendsPermission() {
		Session session = Session.getActiveSession();
		return session != null && session.getPermissions().contains(USER_FRIENDS_ACTION);
	}
	
	/**
	 * Only a filePath in params is uploaded, through the SDK's video-upload request; a missing
	 * publish permission is requested first and the upload reruns after the grant.
	 */
	private void fbUploadVideoToAlbum() {
		
		if (hasPublishPermission()) {
			if (!progressDialog.isShowing()) {
				progressDialog.setMessage("Sharing Video ...");
				progressDialog.show();
			}
			
			if(params.containsKey("filePath")){
				try {
					File f = new File(params.getString("filePath"));
					Request request = Request.newUploadVideoRequest(Session.getActiveSession(), f, new Request.Callback() {
				        @Override
				        public void onCompleted(Response response) {
				            progressDialog.dismiss();
				            if (fbcallbackListner !=null) {
								String res = "Video Shared Successfully to Facebook";
								boolean success = true;
								if (response != null && response.getError() != null && response.getError().getErrorMessage() != null) {
									res = response.getError().getErrorMessage();
									success = false;
								}
								fbcallbackListner.fbCallback(success, res, REQUEST_CODE);
							}
				        }
				    });
					request.executeAsync();	
				} catch (Exception e) {
					e.printStackTrace();
					progressDialog.dismiss();
					if (fbcallbackListner !=null) {
						fbcallbackListner.fbCallback(false, "Not Shared to Facebook.Try again later", REQUEST_CODE);
					}
				}
			}
		}else {
			performPublish();
		}
		
	}

	/**
	 * openDialog chooses between the feed dialog (DIALOG) and a direct me/feed post (POST); the
	 * chosen type is stored so the same choice is made again after login.
	 */
	public void shareMessage(String text, boolean openDialog, int requestCode) {
		this.REQUEST_CODE = requestCode;
		params.clear();
		params.putString("message", text);
		this.METHOD_TYPE = openDialog ? DIALOG : POST;
		if (isSessionValid()) {
			if(this.METHOD_TYPE== POST){
				fbPost();
			}else{
				fbdialog();
			}
		}else {
			fblogin();
		}
	}

	/**
	 * Only non-empty arguments become dialog fields, so empty ones are left for the feed dialog's
	 * own defaults; the declared exception is never thrown by the body shown.
	 */
	public void shareLink(String link, String caption, String title,
			String description, String picture, int requestCode) throws Exception {
		
		this.REQUEST_CODE = requestCode;
		params.clear();
		if (!TextUtils.isEmpty(link ))
			params.putString("link", link);
		if (!TextUtils.isEmpty(title))
			params.putString("name", title);
		if (!TextUtils.isEmpty(caption))
			params.putString("caption", caption);
		if (!TextUtils.isEmpty(description))
			params.putString("description", description);
		if (!TextUtils.isEmpty(picture))
			params.putString("picture", picture);
		
		this.METHOD_TYPE = DIALOG;
		if (isSessionValid()) {
			fbdialog();
		}else {
			fblogin();
		}
	}
	
	/**
	 * Fills the same feed-dialog fields as shareLink, with the URL stored as "link"; nothing here
	 * uploads video data.
	 */
	public void shareVideo(String url, String caption, String title,
			String description, String picture, int requestCode) throws Exception {
		
		this.REQUEST_CODE = requestCode;
		params.clear();
		if (!TextUtils.isEmpty(url))
			params.putString("link", url);
		if (!TextUtils.isEmpty(title))
			params.putString("name", title);
		if (!TextUtils.isEmpty(caption))
			params.putString("caption", caption);
		if (!TextUtils.isEmpty(description))
			params.putString("description", description);
		if (!TextUtils.isEmpty(picture))
			params.putString("picture", picture);
		
		this.METHOD_TYPE = DIALOG;
		if (isSessionValid()) {
			fbdialog();
		}else {
			fblogin();
		}
	}

	/**
	 * An empty videoID makes this a no-op with no callback; otherwise the link and an optional
	 * message are posted to me/links.
	 */
	public void shareYoutubeVideo(String videoID, String message, int requestCode) throws Exception{
		this.REQUEST_CODE = requestCode;
		params.clear();
		if (!TextUtils.isEmpty(videoID)) 
		{
			if (!TextUtils.isEmpty(message)) 
			{
				params.putString("message", message);
			}
			params.putString("link", videoID);
			
			this.METHOD_TYPE = YOTUBE_VIDEO_LINK;
			if (isSessionValid()) 
			{
				fbShareYoutubeVideo();
			}
			else 
			{
				fblogin();
			}
		}
	}

	private void fbShareYoutubeVideo() {
		String restMethod = "me/links";
		if (!progressDialog.isShowing()) {
			progressDialog.setMessage("Sharing Video ...");
			progressDialog.show();
		}
		// Sends params itself as the request parameters, so they must still hold only message and
		// link when the request is built.
		Request request=new Request(Session.getActiveSession(), restMethod, params, HttpMethod.POST, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				progressDialog.dismiss();
				if (fbcallbackListner !=null) {
					String res = "Video Shared Successfully to Facebook";
					boolean success = true;
					if (response != null && response.getError() != null && response.getError().getErrorMessage() != null) {
						res = response.getError().getErrorMessage();
						success = false;
					} 
					fbcallbackListner.fbCallback(success, res, REQUEST_CODE);
				}
			}
		});
		request.executeAsync();
	}

	
 //======================================================================//
 //	Image Sharing starts from here
 //======================================================================//

	/*
	 * Method to share image while providing the file
	 * file             - file which is to be shared.
	 * imageDescription - the caption for the image to be shared.
	 * requestCode      - the request code passed back to the callback listener.
	 * 
	 * */
	public void shareImage(File file, String imageDescription, int requestCode) throws Exception {
		
		// Any bitmap left from an earlier call is not cleared here, but the filePath stored below
		// takes priority over it in fbUploadImage.
		this.REQUEST_CODE = requestCode;
		params.clear();
		METHOD_TYPE = IMAGE;
		if (!TextUtils.isEmpty(imageDescription) ) {
			params.putString("name", imageDescription);
		}
		params.putString("filePath", file.getAbsolutePath());
		if (isSessionValid()) {
			fbUploadImage();
		}else {
			fblogin();
		}
	}

	/*
	 * Method to share image while providing only the URL
	 * path             - the url of the image which is to be shared.
	 * imageDescription - the caption for the image to be shared.
	 * requestCode      - the request code passed back to the callback listener.
	 * 
	 * */
	public void shareImageUrl(String path, String imageDescription, int requestCode) throws Exception {
		
		// An empty path is ignored without a callback; otherwise the URL is stored under "url" so
		// fbUploadImage starts a download first.
		if (!TextUtils.isEmpty(path )) {
			this.REQUEST_CODE = requestCode;
			params.clear();
			METHOD_TYPE = IMAGE;
			if (!TextUtils.isEmpty(imageDescription) ) {
				params.putString("name", imageDescription);
			}
			params.putString("url", path);
			if (isSessionValid()) {
				fbUploadImage();
			}else {
				fblogin();
			}
		}
	}
	
	/*
	 * Method to share image while providing the Bitmap image to be shared
	 * image            - the bitmap image which is to be shared.
	 * imageDescription - the caption for the image to be shared.
	 * requestCode      - the request code passed back to the callback listener.
	 * 
	 * */
	public void shareImage(Bitmap image, String imageDescription, int requestCode) throws Exception{
		// A null bitmap is ignored without a callback; params gets only the optional name, so
		// fbUploadImage skips url and filePath and uses this bitmap.
		if (image != null) {
			params.clear();
			imageBitmap = image;
			this.REQUEST_CODE = requestCode;
			METHOD_TYPE = IMAGE;
			if (!TextUtils.isEmpty(imageDescription)) {
				params.putString("name", imageDescription);
			}
			
			if (isSessionValid()) {
				fbUploadImage();
			}else {
				fblogin();
			}
		}
	}

	//======================================================================//
	//	Image Sharing ends here
	//======================================================================//
	
	
	public void likeURL(String url, int requestCode, String application_id) {
		// The application id must be stored before fbLike runs, since fbLike reads it from the
		// field to build the plugin URL.
		this.appId = application_id;
		this.REQUEST_CODE = requestCode;
		params.clear();
		params.putString("url", url);
		this.METHOD_TYPE = LIKE;
		
		if (isSessionValid()) {
			fbLike();
		}else {
			fblogin();
		}
	}
	
	
	/*
	 * Method to share a video file
	 * path        - the path where the video is stored.
	 * requestCode - the request code passed back to the callback listener.
	 * 
	 * */
	public void shareVideo(String path, int requestCode) throws Exception{
		
		// An empty path is ignored without a callback; the path is stored under "filePath", the
		// only key fbUploadVideoToAlbum reads.
		if (!TextUtils.isEmpty(path)) {
			this.REQUEST_CODE = requestCode;
			params.clear();
			METHOD_TYPE = VIDEO;
			params.putString("filePath", path);
			if (isSessionValid()) {
				fbUploadVideoToAlbum();
			}else {
				fblogin();
			}
		}
	}
	
	// Method to check Network Availability in the current device
	private boolean isNetworkAvailable() {
		// Starts false, so a missing ConnectivityManager or any thrown exception is treated as
		// offline.
		boolean connection = false;
		try {
			ConnectivityManager manager = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				NetworkInfo net_info = manager.getActiveNetworkInfo();
				if (net_info != null && net_info.isConnected()) {
					connection = true;
				} else {
					connection = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return connection;
	}

	/**
	 * Downloads a URL image to a local path off the UI thread, then feeds that path back into the
	 * normal upload flow.
	 */
	private class ImageTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... p) {
			// Stays null if ImageLoader throws, which onPostExecute treats as a failed download.
			String path = null;
			try {
				String pathImg = p[0];
				ImageLoader imageLoader = new ImageLoader(activity);
				path = imageLoader.downloadImage(pathImg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return path;
		}
		
		@Override
		protected void onPostExecute(String path) {
			// Keeps only a non-empty name and drops everything else, including "url", so the rerun
			// of fbUploadImage cannot start a second download.
			if (params.containsKey("name") && !TextUtils.isEmpty(params.getString("name"))) {
				String name = params.getString("name");
				params.clear();
				params.putString("name", name);
			}else {
				params.clear();
			}
			super.onPostExecute(path);
			// On a null path no filePath is added; the rerun of fbUploadImage then falls through
			// to imageBitmap or just closes the progress dialog.
			if (path != null){
				params.putString("filePath", path);
			}
			// Runs on the UI thread after the download; handleRequest checks the network again
			// before re-entering fbUploadImage.
			handleRequest();
		}
	}


	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void showFacebookDialog(String defaultText, final int requestcode){
		int theme;
		// Holo on API 11 and above, Theme_Dialog below; TargetApi allows the Holo reference while
		// this runtime check guards older devices.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			theme = android.R.style.Theme_Holo;
		}else{
			theme = android.R.style.Theme_Dialog;
		}
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(activity, theme);
		AlertDialog.Builder alertdialog = new AlertDialog.Builder(contextThemeWrapper);

		LinearLayout.LayoutParams backLayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		backLayoutParam.gravity = Gravity.CENTER;
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		final LinearLayout mainLayout = new LinearLayout(activity);
		mainLayout.setBackgroundColor(Color.WHITE);
		mainLayout.setGravity(Gravity.CENTER);
		mainLayout.setLayoutParams(backLayoutParam);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		// ----------EditText----------
		final EditText et_message = new EditText(activity);
		et_message.setLayoutParams(titleLayoutParams);
		et_message.setTextColor(Color.BLACK);
		et_message.setLines(4);
		et_message.setHint("What's on your mind?");
		et_message.setGravity(Gravity.TOP);
		et_message.setPadding(5, 5, 5, 5);
		et_message.setText(defaultText);
		// ------------------------------------

		// ----------Button Layout----------
		LinearLayout buttonLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams buttonLinearLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonLinearLayoutParams.topMargin = 5;
		buttonLayout.setLayoutParams(buttonLinearLayoutParams);

		// ----------Bind Buttons----------
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
		Button btnCancel = new Button(activity);
		{
			btnCancel.setLayoutParams(buttonParams);
			btnCancel.setWidth(0);
			btnCancel.setGravity(Gravity.CENTER);
			btnCancel.setText("Cancel");
		}

		Button btnSend = new Button(activity);
		{
			btnSend.setLayoutParams(buttonParams);
			btnSend.setWidth(0);
			btnSend.setGravity(Gravity.CENTER);
			btnSend.setText("Share");
		}
		// --------------------------------------

		// ---------Add Buttons to Layout--------
		buttonLayout.addView(btnSend);
		buttonLayout.addView(btnCancel);
		// -----------------------------------

		// ---------Add All view to layout----------
		mainLayout.addView(et_message);
		mainLayout.addView(buttonLayout);
		// --------------------------------------

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissSoftKeyBoard(et_message.getWindowToken());
				dialog.dismiss();
			}
		});

		btnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String et_mesString = et_message.getText().toString().trim();
				// Empty or whitespace-only text leaves the dialog open and sends nothing;
				// otherwise the keyboard is hidden before the dialog goes away.
				if (!TextUtils.isEmpty(et_mesString)) {
					dismissSoftKeyBoard(et_message.getWindowToken());
					dialog.dismiss();
					// openDialog false sends the text straight to me/feed, using the request code
					// captured when the dialog was built.
					shareMessage(et_mesString, false, requestcode);
				}
			}
		});

		mainLayout.setPadding(2, 2, 2, 2);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// On API 11 and above the layout becomes the dialog body with no padding; older
			// versions carry it as the custom title instead.
			dialog = alertdialog.create();
			dialog.setView(mainLayout, 0, 0, 0, 0);
			dialog.show();
		}else{
			alertdialog.setCustomTitle(mainLayout);
			dialog = alertdialog.create();
			dialog.show();
		}
	}

	// Method to Provide FaceBook Sharing Dialog to share caption for the Image to be shared
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void showFacebookDialog(final String imageUrl,String defaultText, final int requestcode){
		int theme;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			theme = android.R.style.Theme_Holo;
		}else{
			theme = android.R.style.Theme_Dialog;
		}
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(activity, theme);
		AlertDialog.Builder alertdialog = new AlertDialog.Builder(contextThemeWrapper);

		LinearLayout.LayoutParams backLayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		backLayoutParam.gravity = Gravity.CENTER;
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		final LinearLayout mainLayout = new LinearLayout(activity);
		mainLayout.setBackgroundColor(Color.WHITE);
		mainLayout.setGravity(Gravity.CENTER);
		mainLayout.setLayoutParams(backLayoutParam);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		// ----------EditText----------
		final EditText et_message = new EditText(activity);
		et_message.setLayoutParams(titleLayoutParams);
		et_message.setTextColor(Color.BLACK);
		et_message.setLines(4);
		et_message.setHint("What's on your mind?");
		et_message.setGravity(Gravity.TOP);
		et_message.setPadding(5, 5, 5, 5);
		et_message.setText(defaultText);
		// ------------------------------------

		// ----------Button Layout----------
		LinearLayout buttonLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams buttonLinearLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonLinearLayoutParams.topMargin = 5;
		buttonLayout.setLayoutParams(buttonLinearLayoutParams);

		// ----------Bind Buttons----------
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
		Button btnCancel = new Button(activity);
		{
			btnCancel.setLayoutParams(buttonParams);
			btnCancel.setWidth(0);
			btnCancel.setGravity(Gravity.CENTER);
			btnCancel.setText("Cancel");
		}

		Button btnSend = new Button(activity);
		{
			btnSend.setLayoutParams(buttonParams);
			btnSend.setWidth(0);
			btnSend.setGravity(Gravity.CENTER);
			btnSend.setText("Share");
		}
		// --------------------------------------

		// ---------Add Buttons to Layout--------
		buttonLayout.addView(btnSend);
		buttonLayout.addView(btnCancel);
		// -----------------------------------

		// ---------Add All view to layout----------
		mainLayout.addView(et_message);
		mainLayout.addView(buttonLayout);
		// --------------------------------------

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissSoftKeyBoard(et_message.getWindowToken());
				dialog.dismiss();
			}
		});

		btnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Unlike the text-only dialog, Share proceeds even with empty text; shareImageUrl
				// then stores no caption.
				String et_mesString = et_message.getText().toString().trim();
				dismissSoftKeyBoard(et_message.getWindowToken());
				dialog.dismiss();
				try {
					// Exceptions from starting the share are swallowed here, so the caller
					// receives no callback for them.
					shareImageUrl(imageUrl, et_mesString, requestcode);
				} catch (Exception e) {
				}
			}
		});

		mainLayout.setPadding(2, 2, 2, 2);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			dialog = alertdialog.create();
			dialog.setView(mainLayout, 0, 0, 0, 0);
			dialog.show();
		}else{
			alertdialog.setCustomTitle(mainLayout);
			dialog = alertdialog.create();
			dialog.show();
		}
	}

	// Method to Provide FaceBook Sharing Dialog to share caption for the Bitmap Image to be shared
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void showFacebookDialog(final Bitmap bitmap, String defaultText, final int requestcode){
		int theme;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			theme = android.R.style.Theme_Holo;
		}else{
			theme = android.R.style.Theme_Dialog;
		}
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(activity, theme);
		AlertDialog.Builder alertdialog = new AlertDialog.Builder(contextThemeWrapper);

		LinearLayout.LayoutParams backLayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		backLayoutParam.gravity = Gravity.CENTER;
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		final LinearLayout mainLayout = new LinearLayout(activity);
		mainLayout.setBackgroundColor(Color.WHITE);
		mainLayout.setGravity(Gravity.CENTER);
		mainLayout.setLayoutParams(backLayoutParam);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		// ----------EditText----------
		final EditText et_message = new EditText(activity);
		et_message.setLayoutParams(titleLayoutParams);
		et_message.setTextColor(Color.BLACK);
		et_message.setLines(4);
		et_message.setHint("What's on your mind?");
		et_message.setGravity(Gravity.TOP);
		et_message.setPadding(5, 5, 5, 5);
		et_message.setText(defaultText);
		// ------------------------------------

		// ----------Button Layout----------
		LinearLayout buttonLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams buttonLinearLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonLinearLayoutParams.topMargin = 5;
		buttonLayout.setLayoutParams(buttonLinearLayoutParams);

		// ----------Bind Buttons----------
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
		Button btnCancel = new Button(activity);
		{
			btnCancel.setLayoutParams(buttonParams);
			btnCancel.setWidth(0);
			btnCancel.setGravity(Gravity.CENTER);
			btnCancel.setText("Cancel");
		}

		Button btnSend = new Button(activity);
		{
			btnSend.setLayoutParams(buttonParams);
			btnSend.setWidth(0);
			btnSend.setGravity(Gravity.CENTER);
			btnSend.setText("Share");
		}
		// --------------------------------------

		// ---------Add Buttons to Layout--------
		buttonLayout.addView(btnSend);
		buttonLayout.addView(btnCancel);
		// -----------------------------------

		// ---------Add All view to layout----------
		mainLayout.addView(et_message);
		mainLayout.addView(buttonLayout);
		// --------------------------------------

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissSoftKeyBoard(et_message.getWindowToken());
				dialog.dismiss();
			}
		});

		btnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String et_mesString = et_message.getText().toString().trim();
				dismissSoftKeyBoard(et_message.getWindowToken());
				dialog.dismiss();
				try {
					// A null bitmap makes shareImage return without doing anything, after the
					// dialog has already closed.
					shareImage(bitmap, et_mesString, requestcode);
				} catch (Exception e) {
				}
			}
		});

		mainLayout.setPadding(2, 2, 2, 2);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			dialog = alertdialog.create();
			dialog.setView(mainLayout, 0, 0, 0, 0);
			dialog.show();
		}else{
			alertdialog.setCustomTitle(mainLayout);
			dialog = alertdialog.create();
			dialog.show();
		}
	}

	// Method to Provide FaceBook Sharing Dialog to share caption for the Image(file) to be shared
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void showFacebookDialog(final File file, String defaultText, final int requestcode){
		int theme;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			theme = android.R.style.Theme_Holo;
		}else{
			theme = android.R.style.Theme_Dialog;
		}
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(activity, theme);
		AlertDialog.Builder alertdialog = new AlertDialog.Builder(contextThemeWrapper);

		LinearLayout.LayoutParams backLayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		backLayoutParam.gravity = Gravity.CENTER;
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		final LinearLayout mainLayout = new LinearLayout(activity);
		mainLayout.setBackgroundColor(Color.WHITE);
		mainLayout.setGravity(Gravity.CENTER);
		mainLayout.setLayoutParams(backLayoutParam);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		// ----------EditText----------
		final EditText et_message = new EditText(activity);
		et_message.setLayoutParams(titleLayoutParams);
		et_message.setTextColor(Color.BLACK);
		et_message.setLines(4);
		et_message.setHint("What's on your mind?");
		et_message.setGravity(Gravity.TOP);
		et_message.setPadding(5, 5, 5, 5);
		et_message.setText(defaultText);
		// ------------------------------------

		// ----------Button Layout----------
		LinearLayout buttonLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams buttonLinearLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonLinearLayoutParams.topMargin = 5;
		buttonLayout.setLayoutParams(buttonLinearLayoutParams);

		// ----------Bind Buttons----------
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
		Button btnCancel = new Button(activity);
		{
			btnCancel.setLayoutParams(buttonParams);
			btnCancel.setWidth(0);
			btnCancel.setGravity(Gravity.CENTER);
			btnCancel.setText("Cancel");
		}

		Button btnSend = new Button(activity);
		{
			btnSend.setLayoutParams(buttonParams);
			btnSend.setWidth(0);
			btnSend.setGravity(Gravity.CENTER);
			btnSend.setText("Share");
		}
		// --------------------------------------

		// ---------Add Buttons to Layout--------
		buttonLayout.addView(btnSend);
		buttonLayout.addView(btnCancel);
		// -----------------------------------

		// ---------Add All view to layout----------
		mainLayout.addView(et_message);
		mainLayout.addView(buttonLayout);
		// --------------------------------------

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissSoftKeyBoard(et_message.getWindowToken());
				dialog.dismiss();
			}
		});

		btnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String et_mesString = et_message.getText().toString().trim();
				dismissSoftKeyBoard(et_message.getWindowToken());
				dialog.dismiss();
				try {
					// shareImage stores the file's absolute path, so the file must still exist
					// when the upload request runs after any login.
					shareImage(file, et_mesString, requestcode);
				} catch (Exception e) {
				}
			}
		});

		mainLayout.setPadding(2, 2, 2, 2);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			dialog = alertdialog.create();
			dialog.setView(mainLayout, 0, 0, 0, 0);
			dialog.show();
		}else{
			alertdialog.setCustomTitle(mainLayout);
			dialog = alertdialog.create();
			dialog.show();
		}
	}
		
	// Method to close the Keyboard
	private void dismissSoftKeyBoard(IBinder windowToken){
		try {
			// Flags 0 hides the keyboard however it was opened; failures, including a missing
			// service, are printed and ignored.
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(windowToken, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The only implementation here, inside fbLike, turns the dismissal into a success callback
	 * carrying the stored request code.
	 */
	protected interface FBLikeListener {
		public void onLikeDialogDismissed();
	}	
}
