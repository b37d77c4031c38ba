/*
 * Wraps the Android Geocoder in two background tasks: one turns an address string into latitude
 * and longitude, and one turns latitude and longitude into named address fields. Each task shows
 * the shared progress dialog, runs the lookup off the UI thread, then dismisses the dialog and
 * hands the callback the caller's responseKey with a list. The list holds at most one map of
 * strings. Any failure, missing input or empty result leaves the list empty rather than null.
 */
package com.renmetra.lib.gpslocation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GeocoderUtility {

	private Activity activity;
	private ProgressDialog progressDialog;
	private Geocoder geocoder;
	private GeocoderCallBack geocoderCallBack;
	private String responseKey;

	/**
	 * Constructor
	 * @param activity
	 * @param responseKey
	 * @param geocoderCallBack
	 */
	public GeocoderUtility(Activity activity, String responseKey,GeocoderCallBack geocoderCallBack) {
		super();
		this.activity = activity;
		this.responseKey = responseKey;
		this.geocoderCallBack = geocoderCallBack;
		this.progressDialog = new ProgressDialog(this.activity);
		this.progressDialog.setMessage("Loading ... ");
		// One Geocoder instance is reused by every task this object starts.
		this.geocoder=new Geocoder(activity);
	}
	/**
	 * A interface CallBack for getting Address from Location Latitude and Longitude
	 */
	public interface GeocoderCallBack {

		/**
		 * A call back method for getting Address from Location Latitude and Longitude
		 * @param responseKey
		 * @param list
		 */
		public void onCallback(String responseKey,ArrayList<Object> list);
	}
	
	/**
	 * A method to get latitude and longitude 
	 * From given address
	 * 
	 * @param mapDataSourceParams
	 * Sequence of Parameters:
	 * hashmap key "address" value "address value"
	 *
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void getLatLong(LinkedHashMap<String,String> mapDataSourceParams){
		// A new task is built per call because an AsyncTask instance can be executed only once.
		LatLngTask latLngTask=new LatLngTask();
		// From API 11, plain execute runs tasks one at a time, so the thread pool lets several
		// lookups overlap.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			latLngTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mapDataSourceParams);
		} else {
			latLngTask.execute(mapDataSourceParams);
		}
	}
	/**
	 * A method to get address
	 * From given latitude and longitude
	 * @param mapDataSourceParams
	 * Parameter sequence is as..
	 * hashmap key "latitude" value "latitude value"
	 * hashmap key "longitude" value "longitude value"
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void getAddress(LinkedHashMap<String, String> mapDataSourceParams){
		// Same dispatch as getLatLong, for the reverse lookup.
		AddressTask latLngTask=new AddressTask();
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			latLngTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mapDataSourceParams);
		} else {
			latLngTask.execute(mapDataSourceParams);
		}


	}
	
	/**
	 * Task to get latitude and longitude 
	 * From given address
	 *
	 */
	private class LatLngTask extends AsyncTask<Object, String, String>{

		/**
		 * Replaced only after a match is found, so a failed or empty lookup delivers this initial
		 * empty list.
		 */
		private ArrayList<Object> listAddress=new ArrayList<Object>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}

		@Override
		protected String doInBackground(Object... params) {

			try {
				// Only the first parameter is read, and a map of another type throws a
				// ClassCastException that the catch below absorbs.
				LinkedHashMap<String,String> mapDataSourceParams = (LinkedHashMap<String,String>) params[0];

				if(mapDataSourceParams!=null && mapDataSourceParams.size()>0){

					String address=mapDataSourceParams.get("address");
					if(!TextUtils.isEmpty(address)){
						final List<Address> results;
						// Asks for at most one match; this call may block on the network and
						// throws IOException when the service cannot answer.
						results = geocoder.getFromLocationName(address,1);
						if (results == null || results.isEmpty())
							return null;
						Address addressObj = results.get(0);
						if(addressObj!=null){
							LinkedHashMap<String,String> mapAddress=new LinkedHashMap<String, String>();
							mapAddress.put("latitude", String.valueOf(addressObj.getLatitude()));
							mapAddress.put("longitude",String.valueOf(addressObj.getLongitude()));
							listAddress=new ArrayList<Object>();
							// For a match at 12.5, 77.6 the list holds one map
							// {"latitude":"12.5","longitude":"77.6"}, as produced by
							// String.valueOf on the doubles.
							listAddress.add(mapAddress);
							
						}
					}


				}
			} catch (Exception e) {

			}


			// The String result is always null; the data reaches onPostExecute through the
			// listAddress field instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// Runs on the UI thread after doInBackground and needs a non-null geocoderCallBack.
			geocoderCallBack.onCallback(responseKey, listAddress);
		}

	}
	
	private class AddressTask extends AsyncTask<Object, String, String>{

		private ArrayList<Object> listAddress=new ArrayList<Object>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}

		@Override
		protected String doInBackground(Object... params) {

			try {
				LinkedHashMap<String,String> mapDataSourceParams = (LinkedHashMap<String,String>) params[0];

				if(mapDataSourceParams!=null && mapDataSourceParams.size()>0){

					String latitude=mapDataSourceParams.get("latitude");
					String longitude=mapDataSourceParams.get("longitude");
					// Both values are required; a non-numeric one makes parseDouble throw, which
					// the catch absorbs and leaves the list empty.
					if(!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)){
						final List<Address> results;
						results = geocoder.getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1);
						if (results == null || results.isEmpty())
							return null;
						Address addressObj = results.get(0);
						if(addressObj!=null){
							LinkedHashMap<String,String> mapAddress=new LinkedHashMap<String, String>();
							// The loop checks every line up to and including getMaxAddressLineIndex;
							// a maximum index of -1 (no lines) skips the search.
							if(addressObj.getMaxAddressLineIndex()>=0)
							{
								// take the first usable address line
								for (int i = 0; i <= addressObj.getMaxAddressLineIndex(); i++)
								{

									String Address;
									if(addressObj.getAddressLine(i)==null)
									{
										Address="";
									}
									else
									{
										Address=addressObj.getAddressLine(i);
									}
									// For lines "", "Unamed Road", "12 Main St", the first two are
									// skipped and "12 Main St" becomes "address".
									if(Address.length()>0 && !Address.startsWith("Unamed"))
									{
										mapAddress.put("address", Address);
										break;
									}
								}
							}
							// Each of these eleven fields is stored, with "" for null, so
							// consumers always find these keys; only "address" may be absent.
							mapAddress.put("admin_area", addressObj.getAdminArea()==null?"":addressObj.getAdminArea());
							mapAddress.put("country_code", addressObj.getCountryCode()==null?"":addressObj.getCountryCode());
							mapAddress.put("country_name", addressObj.getCountryName()==null?"":addressObj.getCountryName());
							mapAddress.put("locality",addressObj.getLocality()==null?"":addressObj.getLocality() );
							mapAddress.put("phone",addressObj.getPhone()==null? "": addressObj.getPhone() );
							mapAddress.put("feature_name",addressObj.getFeatureName()==null? "": addressObj.getFeatureName());
							mapAddress.put("postal_code",addressObj.getPostalCode()==null?"": addressObj.getPostalCode());
							mapAddress.put("premises",addressObj.getPremises()==null? "": addressObj.getPremises() );
							mapAddress.put("sub_admin_area",addressObj.getSubAdminArea()==null? "":addressObj.getSubAdminArea());
							mapAddress.put("sub_locality",addressObj.getSubLocality()==null? "": addressObj.getSubLocality());
							mapAddress.put("sub_thorough_fare",addressObj.getSubThoroughfare()==null? "":addressObj.getSubThoroughfare());
							// With no usable address line, locality stands in. If locality is also
							// empty, the map has no "address" key at all.
							if(TextUtils.isEmpty(mapAddress.get("address")) && !TextUtils.isEmpty(mapAddress.get("locality"))){
								mapAddress.put("address", mapAddress.get("locality"));
							}
							listAddress=new ArrayList<Object>();
							listAddress.add(mapAddress);
						}
					}
				}
			} catch (Exception e) {

			}


			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// Delivers either an empty list or one map, whether or not the lookup succeeded.
			geocoderCallBack.onCallback(responseKey, listAddress);
		}

	}
	
}
