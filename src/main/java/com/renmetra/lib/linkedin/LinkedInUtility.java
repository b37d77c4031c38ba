package com.renmetra.lib.linkedin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.code.linkedinapi.client.LinkedInApiClientFactory;
import com.google.code.linkedinapi.client.oauth.LinkedInAccessToken;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthServiceException;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthServiceFactory;
import com.google.code.linkedinapi.client.oauth.LinkedInRequestToken;
import com.renmetra.lib.parsing.HBJSONParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 
 * @PACKAGE com.renmetra.lib.linkedin
 * @FILE LinkedInUtility.java
 * List of linkedin API supported in the library
 * <tt> https://api.linkedin.com/v1/people/~/shares</tt>
 * <tt> https://api.linkedin.com/v1/people/~/connections</tt>
 * <tt> https://api.linkedin.com/v1/people/~</tt>
 * 
 */

public class LinkedInUtility  {
	
	/**Context*/
	private Context context;
	
	/**Progress bar during Api call*/
	private ProgressDialog pd;

	/** Token received from the service */
	public LinkedInRequestToken liToken;

	/** LinkedIn consumer key */
	private String consumerKey;

	/** LinkedIn consumer secrete key */
	private String consumerSecreteKey;
	
	/** Linkedin Access Token */
	private LinkedInAccessToken accessToken = null;
	
	/** Callback url from the LinkedIn login screen */
	private String callbackUrl;
	
	/** Scope of the operation */
	private String scopeParams = "rw_nus+r_basicprofile+r_fullprofile+r_network+r_emailaddress+r_contactinfo";
	
	/** Type of action performed for linkedin */
	private LinkedInAction eAction_TYPE = LinkedInAction.LOGIN;
	
	/** list of data from linkedin */
	private ArrayList<Object> listResponsedata;
	
	/** Response code for the linkedin request api call */
	private int responseCode;
	
	/** Callback class for linkedin data */
	private ILinkedInListner listner;
	
	/** Response String */
	private String responseString;
	
	/** share details */
	private CommentDetails commentDetails;
	
	
	/** SharedPreferences to store linkedin token and its expiration time*/
	private SharedPreferences sharedPref;
	private SharedPreferences.Editor editor;
	/**
	 * Preference file and keys under which the access token, its secret and its expiry in epoch
	 * milliseconds are kept across launches.
	 */
	private static final String LINKED_IN_SESSION = "linkedin_session_com.hb.linkedin";
	private static final String LINKEDIN_ACCESS_TOKEN_KEY = "linkedin_access_token";
	private static final String LINKEDIN_ACCESS_TOKEN_SECRETE_KEY = "linkedin_access_token_secrete_key";	
	private static final String LINKEDIN_ACCESS_TOKEN_EXPIRATION_TIME = "linkedin_access_token_exp_time";	
	/**
	 *	List of linkedin Action supported currently supported.
	 */
	public enum LinkedInAction {LOGIN,POST,GET_CONNECTIONS, GET_USER_PROFILE, POST_LINK_CONTENT}

	/**
	 * Constructor of the class
	 * @param consumerKey Provided by Linkedin
	 * @param consumerSecreteKey Provided by Linkedin
	 * @param scope linkedIn scope of the operation
	 * @param callbackurl Callback url for the login screen
	 */
	public LinkedInUtility(Context context, String consumerKey, String consumerSecreteKey,
			String scope,String callbackurl,ILinkedInListner linkedinListner) {
		this.context = context;
		this.consumerKey = consumerKey;
		this.consumerSecreteKey = consumerSecreteKey;
		this.callbackUrl = callbackurl;
		this.listner = linkedinListner;
		
		setScopeParams(scope);

		// The service and client returned by these factories are not kept here. Login goes through
		// LinkedinDialog, which uses its own static oAuthService.
		LinkedInOAuthServiceFactory.getInstance()
				.createLinkedInOAuthService(this.consumerKey,
						this.consumerSecreteKey);
		LinkedInApiClientFactory.newInstance(this.consumerKey,this.consumerSecreteKey);
		
		SharedPreferences preferences = context.getSharedPreferences(LINKED_IN_SESSION, 0);
		// A stored token is restored only if the token, the secret and a positive expiry are all
		// present. getUserConnections blanks all three and sets the expiry to 0, which makes this
		// check fail on the next start.
		if (!TextUtils.isEmpty(preferences.getString(LINKEDIN_ACCESS_TOKEN_KEY,""))
				&& !TextUtils.isEmpty(preferences.getString(LINKEDIN_ACCESS_TOKEN_SECRETE_KEY,""))
				&& preferences.getLong(LINKEDIN_ACCESS_TOKEN_EXPIRATION_TIME,0) > 0) {
			accessToken = new LinkedInAccessToken(preferences.getString(LINKEDIN_ACCESS_TOKEN_KEY,""),preferences.getString(LINKEDIN_ACCESS_TOKEN_SECRETE_KEY,""));
			accessToken.setExpirationTime(new Date(preferences.getLong(LINKEDIN_ACCESS_TOKEN_EXPIRATION_TIME,0)));
		}
	}
	
	public void setScopeParams(String scopeParams) {
		this.scopeParams = scopeParams;
	}	
	
	private boolean isTokenValid() {
		boolean isTokenValid = false;
		// A token without an expiry time counts as invalid and forces a login.
		if (accessToken != null && accessToken.getExpirationTime() != null) {
			Date accessTokenExpiredTime = accessToken.getExpirationTime();
			Calendar cal = Calendar.getInstance();
			Date currentDate = new Date(cal.getTimeInMillis());
			// The token still counts as valid at the exact millisecond of expiry.
			if (currentDate.getTime() <= accessTokenExpiredTime.getTime() ) {
				isTokenValid = true;	
				}	
			}
		return isTokenValid;
		}

	/**
	 * Login or access the linkedin account
	 */
	public void login(){
		try{
			ProgressDialog pd = new ProgressDialog(context);
			final LinkedinDialog d = new LinkedinDialog(context, pd, consumerKey, consumerSecreteKey, scopeParams, callbackUrl);
			d.show();
			d.setVerifierListener(new LinkedinDialog.OnVerifyListener() {
				public void onVerify(String verifier) {
					// An empty or null verifier, for example from a cancelled login, is ignored
					// and no token exchange starts.
					if(verifier != null && !TextUtils.isEmpty(verifier))
						verifyLogin(verifier);
				}
			});
			pd.setMessage("Connecting to LinkedIn...");
			pd.setCancelable(true);
			pd.show();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 *        Call the LinkedIn api without any parameter
	 * @param eAction_TYPE Type of LinkedIn API
	 */
	public void handleLinkedInTask(LinkedInAction eAction_TYPE){
		handleLinkedInTask(eAction_TYPE, null);
	}
	
	/**
	 * Call the LinkedIn api with share details
	 *@param eAction_TYPE Type of LinkedIn API
	 *@param commentDetail Details of the share
	 */
	public void handleLinkedInTask(LinkedInAction eAction_TYPE,CommentDetails commentDetail) {
		this.eAction_TYPE = eAction_TYPE;
		this.commentDetails = commentDetail;
		// Without a valid token, the requested action and share details are stored first. After
		// login, handleVerification reads them to run the request.
		if(!isTokenValid())
			login();
		else{
			// A LOGIN request always shows the login dialog again, even when a valid token is
			// held.
			if (eAction_TYPE == LinkedInAction.LOGIN) login();
			else {
				LinkedInTask linkedinTask = new LinkedInTask(this.eAction_TYPE,this.commentDetails);
				linkedinTask.execute();
			}
		}
	}

	/**
	 * Exchange the verifier for an access token and store it
	 * @param verifier OAuth verifier from the login screen
	 */
	private void verifyLogin(final String verifier) {
		pd = new ProgressDialog(context);
		pd.setMessage("Connecting to LinkedIn...");
		pd.show();

		Thread verification = new Thread() {
			public void run() {

				// Runs off the main thread because the token exchange is a network call. It relies
				// on LinkedinDialog.liToken having been set by the dialog before the verifier
				// arrived. A failed exchange (no network, a refused verifier) only closes the dialog.
				try {
					accessToken = LinkedinDialog.oAuthService.getOAuthAccessToken(LinkedinDialog.liToken, verifier);
				} catch (LinkedInOAuthServiceException e) {
					e.printStackTrace();
					pd.dismiss();
					return;
				}
				
				sharedPref = context.getSharedPreferences(LINKED_IN_SESSION, 0);
				editor = sharedPref.edit();
				editor.putString(LINKEDIN_ACCESS_TOKEN_KEY, accessToken.getToken());
				editor.putString(LINKEDIN_ACCESS_TOKEN_SECRETE_KEY, accessToken.getTokenSecret());
				// The expiry is stored as epoch milliseconds, the same form the constructor reads
				// back with getLong.
				editor.putLong(LINKEDIN_ACCESS_TOKEN_EXPIRATION_TIME, accessToken.getExpirationTime().getTime());
				editor.commit();
				
				
				// Message code 155 is the only one handleVerification acts on. The two must stay
				// in step.
				handleVerification.sendEmptyMessage(155);
			}
		};
		verification.start();
	}
	
	private void showProgressBar(){
		pd = new ProgressDialog(context);
		pd.setMessage("Connecting to LinkedIn...");
		pd.show();
	}
	

	
	/**
	 * 
	 * <br> Share link content on a member's profile
	 *  @param commentDetails
	 */
	private void postLinkContent(CommentDetails commentDetails){

		try {
			OAuthConsumer consumer = new CommonsHttpOAuthConsumer(consumerKey, consumerSecreteKey);
			consumer.setTokenWithSecret(accessToken.getToken(),
									accessToken.getTokenSecret());
			DefaultHttpClient httpclient = new DefaultHttpClient();
			// The request is signed before the entity is set, so only the URL and headers take
			// part in the OAuth signature.
			HttpPost post = new HttpPost(SHARE_API);
			consumer.sign(post);

			// Uses the body built by the six-argument CommentDetails constructor. Otherwise
			// getPostLinkXML returns null.
			post.setEntity(new StringEntity(commentDetails.getPostLinkXML()));

			HttpResponse response = httpclient.execute(post);
			

			// The response is only read when a listener is set.
			if(response != null && listner != null){
				
				responseCode = response.getStatusLine().getStatusCode();
				HBJSONParser clsJsonParser = new HBJSONParser();
				responseString = getResponseString(response.getEntity().getContent());
				listResponsedata = clsJsonParser.parseData(responseString);
			}
		
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OAuthMessageSignerException e) {
			e.printStackTrace();
		} catch (OAuthExpectationFailedException e) {
			e.printStackTrace();
		} catch (OAuthCommunicationException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Post a status update to a member's profile
	 * @param commentDetails
	 */
	private void postComment(CommentDetails commentDetails){
		
		try {
			OAuthConsumer consumer = new CommonsHttpOAuthConsumer(consumerKey, consumerSecreteKey);
			consumer.setTokenWithSecret(accessToken.getToken(),
									accessToken.getTokenSecret());
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpPost post = new HttpPost(SHARE_API);
			consumer.sign(post);

			// Uses the body built by the one-argument CommentDetails constructor. Otherwise
			// getPostTextXml returns null.
			post.setEntity(new StringEntity(commentDetails.getPostTextXml()));
			HttpResponse response = httpclient.execute(post);
			if (response != null && listner != null) {
				
				responseCode = response.getStatusLine().getStatusCode();
				HBJSONParser clsJsonParser = new HBJSONParser();
				responseString = getResponseString(response.getEntity().getContent());
				listResponsedata = clsJsonParser.parseData(responseString);
			}
		} catch (OAuthMessageSignerException e) {
			e.printStackTrace();
		} catch (OAuthExpectationFailedException e) {
			e.printStackTrace();
		} catch (OAuthCommunicationException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Read a response input stream into a string
	 * @param inputStream
	 * @return
	 */
	private String getResponseString(InputStream inputStream) {
		String line = null;
		StringBuilder strData = new StringBuilder();
		BufferedReader sBuffer = null;
		try {
			// Lines are joined without their line breaks. That does not matter for the JSON
			// parser, but a multi-line text would lose its breaks.
			sBuffer = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			while ((line = sBuffer.readLine()) != null) {
				strData.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return strData.toString();
	}
	
	/**
	 * Get a collection of a member's first-degree connections.
	 */
	private void getUserConnections() {
		try {
			OAuthConsumer consumer = new CommonsHttpOAuthConsumer(consumerKey, consumerSecreteKey);
			consumer.setTokenWithSecret(accessToken.getToken(), accessToken.getTokenSecret());
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpGet post = new HttpGet(GET_CONNECTIONS_API);
			consumer.sign(post);

			HttpResponse response = httpclient.execute(post);
			
			if(response != null && listner != null){
				responseCode = response.getStatusLine().getStatusCode();
				// Any non-200 status clears the stored token and sets the expiry to 0, so the next
				// launch starts without a session. The in-memory accessToken is left unchanged.
				if (responseCode != 200) {
					sharedPref = context.getSharedPreferences(LINKED_IN_SESSION, 0);
					editor = sharedPref.edit();
					editor.putString(LINKEDIN_ACCESS_TOKEN_KEY, "");
					editor.putString(LINKEDIN_ACCESS_TOKEN_SECRETE_KEY, "");
					Calendar cal = Calendar.getInstance();
					cal.add(Calendar.YEAR, -1);
					// The stored expiry is 0 rather than the date computed in cal, so the
					// constructor's check for an expiry above 0 rejects it.
					editor.putLong(LINKEDIN_ACCESS_TOKEN_EXPIRATION_TIME, 0);
					editor.commit();
				} else {
					HBJSONParser clsJsonParser = new HBJSONParser();
					responseString = EntityUtils.toString(response.getEntity());
					listResponsedata = clsJsonParser.parseData(responseString);
				}
			}
		
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OAuthMessageSignerException e) {
			e.printStackTrace();
		} catch (OAuthExpectationFailedException e) {
			e.printStackTrace();
		} catch (OAuthCommunicationException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Get member profile information
	 */
	private void getUserProfile() {
		try {
			OAuthConsumer consumer = new CommonsHttpOAuthConsumer(consumerKey, consumerSecreteKey);
			consumer.setTokenWithSecret(accessToken.getToken(), accessToken.getTokenSecret());
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpGet post = new HttpGet(GET_USER_PROFILE_API);
			consumer.sign(post);

			HttpResponse response = httpclient.execute(post);
			if(response != null && listner != null){
				
				responseCode = response.getStatusLine().getStatusCode();
				HBJSONParser clsJsonParser = new HBJSONParser();
				responseString = EntityUtils.toString(response.getEntity());
				listResponsedata = clsJsonParser.parseData(responseString);
			}
		
			
		} catch (OAuthMessageSignerException e) {
			e.printStackTrace();
		} catch (OAuthExpectationFailedException e) {
			e.printStackTrace();
		} catch (OAuthCommunicationException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**AsyncTask class for LinkedIn api calls */
	private class LinkedInTask extends AsyncTask<Void, Void, Void> {
		
		private LinkedInAction eAction_TYPE;
		private CommentDetails commentDetails;
		
		
		public LinkedInTask(LinkedInAction eAction_TYPE,CommentDetails commentDetails){
			this.eAction_TYPE = eAction_TYPE;
			this.commentDetails = commentDetails;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a background thread. The LOGIN case would build dialogs off the main thread,
			// but handleLinkedInTask routes LOGIN to login() directly, so this case is not reached
			// from there. A request that fails before its response is read reports code 0 and no data.
			responseCode = 0;
			responseString = null;
			listResponsedata = null;
			switch (eAction_TYPE) {
				case LOGIN:
					login();
					break;
	
				case POST:
					postComment(commentDetails);
					break;
					
				case GET_CONNECTIONS:
					getUserConnections();
					break;

				case GET_USER_PROFILE:
					getUserProfile();
					break;
					
				case POST_LINK_CONTENT:
					postLinkContent(commentDetails);
					break;	
					
				default:
					break;
				}
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This replaces pd. A dialog already held in pd is no longer referenced and is not
			// dismissed here.
			showProgressBar();
		}
		
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(pd != null && pd.isShowing()) pd.dismiss();
			// A 401 opens the login flow again instead of reporting to the listener. eAction_TYPE
			// in the outer class still holds the pending action, so it is retried after
			// verification. A share without a listener reports to no one.
			if(responseCode == 401) login();
			else if (listner != null) {
				listner.onLinkedInCallBack(eAction_TYPE, responseCode,responseString,listResponsedata);
			}
		}
	}

	/** Handler for the linkedin request (After getting access token from login) */
	private Handler handleVerification = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Runs on the thread that created this utility, so it is only safe to create the
			// utility on the main thread. The dialog and task work here relies on that.
			if (msg.what == 155) {
				if(pd != null && pd.isShowing()) pd.dismiss();
				
				// A bare login is followed by a profile fetch, so the listener receives a
				// GET_USER_PROFILE callback rather than a LOGIN one.
				if(eAction_TYPE == LinkedInAction.LOGIN){		
					eAction_TYPE = LinkedInAction.GET_USER_PROFILE;
					LinkedInTask linkedinTask = new LinkedInTask(eAction_TYPE,commentDetails);
					linkedinTask.execute();
					}
				else handleLinkedInTask(eAction_TYPE,commentDetails);	
				}
			}
	};
	
	/** LinkedIn api url for getting user connection */
	public static final String GET_CONNECTIONS_API = "https://api.linkedin.com/v1/people/~/connections:(id,first-name,headline,last-name,maiden-name,picture-url,formatted-name,positions,public-profile-url,num-connections)?format=json";
	
	/** LinkedIn api url for getting user profile */
	public static final String GET_USER_PROFILE_API = "https://api.linkedin.com/v1/people/~?format=json";
	
	/** LinkedIn api url for getting sharing data */
	public static final String SHARE_API = "https://api.linkedin.com/v1/people/~/shares?format=json";

	/** LinkedIn group membership url*/
	public static final String GET_GROUP_API = "https://api.linkedin.com/v1/people/~/group-memberships";
	
	
	/**
	 * Callback interface for linkedin data 
	 */
	public interface ILinkedInListner{
		public void onLinkedInCallBack(LinkedInAction eAction_TYPE, int responseCode, String responseString,ArrayList<Object> listResponseData);
	}

}
