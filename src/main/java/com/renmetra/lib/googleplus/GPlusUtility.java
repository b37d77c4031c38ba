package com.renmetra.lib.googleplus;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusClient;
import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.parsing.HBJSONParser;
import com.renmetra.lib.phoneutils.ContactUtility;

import java.util.ArrayList;

/**
 * Builds a PlusClient and starts connecting at once; on success the current person is parsed and
 * handed to the callback under the datasource key.
 */
public class GPlusUtility implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener, PlusClient.OnAccessRevokedListener {
	private PlusClient mPlusClient;
	private Activity activity;
	private String datasourceKey;
	private GooglePlusResponseCallback responseCallback;
	private ArrayList<Object> listResponseData;
	private ConnectionResult mConnectionResult;
	private static final String SIGNIN="singin";
	private String type="";
	private interface Gplscallback{
		void onConnectionDonwCallback();
	}
	private ContactUtility.IGooglePlusCallback googleplus=new ContactUtility.IGooglePlusCallback() {
		
		@Override
		public void onGooglePlusCallback(int requestCode, int resultCode, Intent data) {
		
		}
	};

	public GPlusUtility(Activity activity,String responseKey,GooglePlusResponseCallback responseCallback) {
		
		this.activity=activity;
		this.datasourceKey=responseKey;
		this.responseCallback=responseCallback;
		// Passes this object as both connection and failure listener, so onConnected and
		// onConnectionFailed drive the whole flow.
		mPlusClient = new PlusClient.Builder(this.activity, this, this).setActions(MomentUtil.ACTIONS).build();
		if(activity!=null){
			((HBBaseActivity)this.activity).setGooglePlusListner(this.googleplus);
		}
		this.mPlusClient.connect();
	}
	
	/**
	 * Interface for for call back return data to calling class
	 */
	public interface GooglePlusResponseCallback {
		/**
		 * Overided method to call back data to calling class
		 * @param responseKey Key of datasource
		 * @param responseData return the data from source class
		 */
		void onCllback(String responseKey,ArrayList<Object> responseData);
	}
	
	private Gplscallback gpls=new Gplscallback() {
		
		@Override
		public void onConnectionDonwCallback() {
			// A failure only starts the resolution dialog after singIn has set the type, so the
			// constructor's own connect never opens UI unasked.
			if(!TextUtils.isEmpty(type)&&type.equalsIgnoreCase(GPlusUtility.SIGNIN)){
				if (mConnectionResult == null) {
					mPlusClient.connect();
				} else {
					try {
						// 1110 is the request code of the sign-in resolution activity
						mConnectionResult.startResolutionForResult(activity, 1110);
					} catch (IntentSender.SendIntentException e) {
						// Try connecting again.
						mPlusClient.connect();
					}
				}
			
			}
		}

	};

	public void singIn(){
		type=GPlusUtility.SIGNIN;
		// Once a failure has been stored, this call starts its resolution instead of reconnecting.
		if (mConnectionResult == null) {
			mPlusClient.connect();
		} else {
			gpls.onConnectionDonwCallback();
		}
	}
	@Override
	public void onAccessRevoked(ConnectionResult arg0) {

	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Stored before the callback runs, so the callback sees this result rather than null.
		mConnectionResult = result;
		gpls.onConnectionDonwCallback();
	}

	@Override
	public void onConnected(Bundle bundle) {
		
		if(mPlusClient.getCurrentPerson()!=null){
			mPlusClient.getCurrentPerson().getDisplayName();
		}
		HBJSONParser jsonParser=new HBJSONParser();
		// A null person yields an empty list instead of being parsed.
		listResponseData=mPlusClient.getCurrentPerson()!=null ? jsonParser.parseData(mPlusClient.getCurrentPerson().toString()) : new ArrayList<Object>();
		if(this.responseCallback!=null){
			this.responseCallback.onCllback(datasourceKey, listResponseData);
		}
	}

	@Override
	public void onDisconnected() {

	}

}
