/*
 * Runs configured data source requests for UI controls and turns their results into callbacks or
 * alert dialogs. initDataSourceHandler looks up a source's config by key, checks its parameters
 * and dispatches by type: fetch and submit go to DataSourceHelper, while third-party types drive
 * the social login and geocoder utilities, which report back through onSuccess or onFailure.
 * onSuccess reshapes the first response map so its settings sit next to its data, then hands it to
 * the current fragment's event handler. onFailure either fires a configured error event or shows
 * one alert dialog and stops list refresh indicators. mapControlData links each request key to its
 * widget so asynchronous replies find their control, and init must run before the other methods
 * because it creates the helper they use.
 */
package com.renmetra.lib.config.datasourcehandler;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;

import com.renmetra.lib.baseapp.BaseApplication;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.dialogbox.HBAlertDialogBox;
import com.renmetra.lib.dialogbox.HBDialogDetails;
import com.renmetra.lib.dialogbox.IHBDialogCallbackListner;
import com.renmetra.lib.facebook.FacebookCallbackListner;
import com.renmetra.lib.facebook.HBFacebookUtility;
import com.renmetra.lib.fb.HBFBUtility;
import com.renmetra.lib.googleplus.GPlusUtility;
import com.renmetra.lib.gpslocation.GeocoderUtility;
import com.renmetra.lib.linkedin.LinkedInUtility;
import com.renmetra.lib.parsing.IHBParserListner;
import com.renmetra.lib.twitter.HBTwitterUtility;
import com.renmetra.lib.uicontrols.ControlDetails;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.uicontrols.HBExpandableListView;
import com.renmetra.lib.uicontrols.HBHorizontalListView;
import com.renmetra.lib.uicontrols.HBListView;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.ConfigurationUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DataSourceHandler extends HBDataSource implements IHBParserListner {
	
	private BaseApplication clsBaseApplication;
	
	private Activity activity;	
	
	private ControlWidget clsControlWidget;
	
	private ControlDetails clsControlDetails;
	
	private LinkedHashMap<String, Object> mapDataSourceParams;
	
	private ConfigTags.DATA_SOURCES_TYPE eDataSourceType;
	
	private LinkedHashMap<String, ControlWidget> mapControlData;
	
	private boolean isDataBaseHandler = false;
	
	private DataSourceHelper clsDataSourceHelper;
	
	private ConfigurationUtils clsConfigurationUtils;
	
	private static final String LOG = DataSourceHandler.class.getName();
	
	private ArrayList<Object> listFaceBookFriends; 
	
	private String strFacebookFriendRequestKey; 
	
	/**
	 * The application context is cast to BaseApplication; if anything here throws, it is only
	 * logged and clsBaseApplication may stay null, which later third-party branches dereference.
	 */
	public DataSourceHandler(Activity activity) {
		try {
			this.activity = activity;			
			mapControlData = new LinkedHashMap<String, ControlWidget>();
			clsBaseApplication = (BaseApplication)this.activity.getApplicationContext();
		} catch (Exception e) {
			LOGHB.e(LOG + " DataSourceHandler ", e.getMessage());
		}
	}

	/**
	 * Must be called once after construction and before any other method, since nearly every
	 * method here goes through clsDataSourceHelper, which is only created here.
	 */
	public void init() {
		try {
			clsDataSourceHelper = new DataSourceHelper(activity);
			onResumeHandler();
		} catch (Exception e) {
			LOGHB.e(LOG + " init ", e.getMessage());
		}
	}
	
	/**
	 * Re-reads control details and configuration utilities from the fragment that is current now,
	 * so it should run again whenever the shown fragment changes; it also registers this object as
	 * the helper's parser listener.
	 */
	public void onResumeHandler() {
		try {
			clsControlDetails = clsDataSourceHelper.getBaseActivity()
					.getCurrentFragment().getClsControlDetails();
			clsConfigurationUtils = clsDataSourceHelper.getBaseActivity()
					.getCurrentFragment().getConfigurationUtils();
			clsDataSourceHelper.setHBParserListner(this);
			clsDataSourceHelper.onResumeHandler();
		} catch (Exception e) {
			LOGHB.e(LOG + " onResumeHandler ", e.getMessage());
		}
	}
	
	
	/**
	 * Only forwards the flag, so init must have run or this throws a NullPointerException.
	 */
	public void setSessionHandler(boolean isStoreSessionHandler) {
		clsDataSourceHelper.setSessionHandler(isStoreSessionHandler);
	}
	
	public boolean isDataBaseHandler() {
		return isDataBaseHandler;
	}

	/**
	 * Keeps a local copy for isDataBaseHandler and pushes the same value to the helper so both
	 * agree.
	 */
	public void setDataBaseHandler(boolean isDataBaseHandler) {
		this.isDataBaseHandler = isDataBaseHandler;
		clsDataSourceHelper.setDataBaseHandler(this.isDataBaseHandler);
	}

	@Override
	public boolean isParameterValidated(ControlWidget clsControlWidget,
			ArrayList<LinkedHashMap<String, Object>> listParameter) {
		return clsDataSourceHelper.isParameterValidated(clsControlWidget,
				listParameter);

	}
	
	
	/**
	 * An optional "finishapp" value is upper-cased and parsed into BOOLEAN_VALUES, e.g. "true"
	 * becomes TRUE. A value outside that enum throws before the helper is called, so the fetch is
	 * skipped and only a stack trace is printed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void handleFetchData(LinkedHashMap<String, Object> mapFetchDataParams,String strKey, ControlWidget clsControlWidget) {
		try {
			if(mapFetchDataParams != null && mapFetchDataParams.containsKey("finishapp") && !TextUtils.isEmpty(String.valueOf(mapFetchDataParams.get("finishapp")))) {
				com.renmetra.lib.utils.common.ConfigTags.BOOLEAN_VALUES eBooleanValue = com.renmetra.lib.utils.common.ConfigTags.BOOLEAN_VALUES.valueOf(String.valueOf(mapFetchDataParams.get("finishapp")).toUpperCase());
				this.setFinishActivityOnAlertClick(eBooleanValue.getBoolValue());
			}
			clsDataSourceHelper.handleFetchData(mapFetchDataParams, strKey,clsControlWidget);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Entry point for a control's data source. It returns at once when the widget is null or the
	 * key is empty, and any exception in the dispatch, including the third-party branches, ends in
	 * the catch below and is only logged.
	 */
	@SuppressWarnings("unchecked")
	public void initDataSourceHandler(ControlWidget clsControlWidget,String strDataSourceKey) {
		try {
			if (clsControlWidget == null || TextUtils.isEmpty(strDataSourceKey))
				return;
			boolean isValidated = true;
			this.clsControlWidget = clsControlWidget;
			// Replies are matched back to widgets by this key in onSuccess and onFailure; a second
			// request with the same key replaces the earlier widget.
			mapControlData.put(strDataSourceKey, clsControlWidget);
			mapDataSourceParams = clsConfigurationUtils.getDataSourceDetailsById(strDataSourceKey);
			if (mapDataSourceParams != null
					&& mapDataSourceParams.containsKey("type")) {
				// The config "type" is upper-cased before the enum lookup; an unknown type throws
				// and is logged, so nothing is dispatched.
				eDataSourceType = ConfigTags.DATA_SOURCES_TYPE.valueOf(String
						.valueOf(mapDataSourceParams.get("type")).toUpperCase());
				// When no "parameter" list is configured, isValidated stays true and the request
				// goes ahead unchecked.
				if (mapDataSourceParams.containsKey("parameter")) {
					ArrayList<LinkedHashMap<String, Object>> listParamsData =(ArrayList<LinkedHashMap<String, Object>>) mapDataSourceParams.get("parameter");
					isValidated = isParameterValidated(clsControlWidget,listParamsData);
				}
				if (eDataSourceType != null && isValidated) {
					// FETCH_DATA and FETCH take the same path; types without a case are ignored.
					switch (eDataSourceType) {
					case FETCH_DATA:
					case FETCH:
						handleFetchData(mapDataSourceParams, strDataSourceKey,clsControlWidget);
						break;
					case SUBMIT:
						handleSubmitData(mapDataSourceParams, strDataSourceKey,clsControlWidget);
						break;
					case THIRDPARTY:
						handleThirdPartyData(mapDataSourceParams,strDataSourceKey, clsControlWidget);
						break;
					default:
						break;
					}
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * Starts one third-party request chosen by "ds_type" and registers a callback that routes the
	 * reply to onSuccess or onFailure under strDataSourceKey. This method has no try block of its
	 * own, so a failure here propagates to initDataSourceHandler's catch.
	 */
	@SuppressWarnings("unchecked")
	private void handleThirdPartyData(
			LinkedHashMap<String, Object> mapDataSourceParams,
			final String strDataSourceKey,
			final ControlWidget clsControlWidget) {
		// --- Third party
		String thirdPartyDataSourceType = "";
		if(mapDataSourceParams != null && mapDataSourceParams.containsKey("ds_type")) {
			thirdPartyDataSourceType = String.valueOf(mapDataSourceParams.get("ds_type"));
		}
		if(!TextUtils.isEmpty(thirdPartyDataSourceType)) {
			// "::" in the config value becomes "_" before the enum lookup, e.g. "LN::LOGIN"
			// becomes LN_LOGIN. The lookup is case-sensitive, and an unknown name throws.
			ConfigTags.THIRD_PARTY_METHOD thirdPartyMethod = ConfigTags.THIRD_PARTY_METHOD.valueOf(thirdPartyDataSourceType.replace("::", "_"));
			switch (thirdPartyMethod) {
			case FB_GET_USER_DETAILS:				
				HBFBUtility hbFacebookUtility = new HBFBUtility(activity, null);				
				hbFacebookUtility.login(new HBFBUtility.FBLoginListener() {
					
					@Override
					public void onFBLogin(
							ArrayList<Object> loginResponse,
							JSONObject jsonResponse) {						
						// The reply JSON is stored on the widget, and the widget is registered
						// under its id in both fragment maps before onSuccess runs, so later
						// lookups by id see the new JSON.
						clsControlWidget.setJson(jsonResponse);
						clsDataSourceHelper.getBaseActivity()
						.getCurrentFragment().getMapAllControlDetails()
						.put(clsControlWidget.getStrIdText(), clsControlWidget);
						clsDataSourceHelper.getBaseActivity()
						.getCurrentFragment().getClsControlDetails().getMapControlDetails()
						.put(clsControlWidget.getStrIdText(), clsControlWidget);
						onSuccess(loginResponse,strDataSourceKey);
					}
				});
				break;
			case FB_GET_FRIENDS:
				HBFBUtility hbFacebookUtilityfriend = new HBFBUtility(activity, null);				
				hbFacebookUtilityfriend.getFriendList(new HBFBUtility.FBLoginListener() {
					
					@Override
					public void onFBLogin(
							ArrayList<Object> loginResponse,
							JSONObject jsonResponse) {						
						clsControlWidget.setJson(jsonResponse);
						clsDataSourceHelper.getBaseActivity()
						.getCurrentFragment().getMapAllControlDetails()
						.put(clsControlWidget.getStrIdText(), clsControlWidget);
						clsDataSourceHelper.getBaseActivity()
						.getCurrentFragment().getClsControlDetails().getMapControlDetails()
						.put(clsControlWidget.getStrIdText(), clsControlWidget);
						onSuccess(loginResponse,strDataSourceKey);
					}
				});
			
				break;
				
			case FB_GET_FRIENDS_V1:
				
				if(clsBaseApplication != null)
					clsBaseApplication = (BaseApplication)activity.getApplicationContext();
				
				// Falls back to an empty app id when FB_APPLICATION_ID is not in the app config.
				String fbAppId = "";
				if(clsBaseApplication.getAppConfigData() != null && clsBaseApplication.getAppConfigData().containsKey("FB_APPLICATION_ID")) {
					fbAppId = String.valueOf(clsBaseApplication.getAppConfigData().get("FB_APPLICATION_ID"));
				}				
				HBFacebookUtility hbfb = new HBFacebookUtility(activity,fbAppId, new FacebookCallbackListner() {	
					
					@Override
					public void fbCallback(boolean success, String response, ArrayList<Object> listResponse,
							int requestCode) {
						try {
							// If the response is not valid JSON, the catch ends the callback and
							// onSuccess is never reached for this request.
							JSONObject json=new JSONObject(response);
							clsControlWidget.setJson(json);
							clsDataSourceHelper.getBaseActivity()
							.getCurrentFragment().getMapAllControlDetails()
							.put(clsControlWidget.getStrIdText(), clsControlWidget);
							clsDataSourceHelper.getBaseActivity()
							.getCurrentFragment().getClsControlDetails().getMapControlDetails()
							.put(clsControlWidget.getStrIdText(), clsControlWidget);	
							
							// With friends found, the settings map (success "1") is attached to
							// the first response map and the list is cut down to that single map,
							// which matches the data/settings shape that onSuccess reshapes. With
							// none found, a single map holding only settings with success "0" is
							// sent instead.
							if(listResponse!=null && !listResponse.isEmpty()){
								LinkedHashMap<String,Object> map=new LinkedHashMap<String, Object>();
								map.put("success", "1");
								map.put("message", "Contacts found.");
								LinkedHashMap<String, Object>  maindata= (LinkedHashMap<String, Object>) listResponse.get(0);
								 maindata.put("settings",map);
							     listResponse=new ArrayList<Object>();
							    listResponse.add(maindata);
							}else{
								 LinkedHashMap<String,Object> map=new LinkedHashMap<String, Object>();
									map.put("success", "0");
									map.put("message", "Contacts Not found."); 
									 LinkedHashMap<String, Object>  maindata= new LinkedHashMap<String, Object>();
									 maindata.put("settings",map);
									 listResponse=new ArrayList<Object>();
								     listResponse.add(maindata);
							 }
							 // The result is parked in fields and delivered through the Handler,
							 // so onSuccess runs on the looper of the thread that built this
							 // object rather than on the callback's thread.
							 listFaceBookFriends = listResponse;
							 strFacebookFriendRequestKey = strDataSourceKey;
							 handler.sendEmptyMessage(0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				hbfb.getUserFriends(100);
				
				
				break;
				
			case TW_GET_USER_DETAILS: 
				
				// The consumer key and secret are read straight from the app config; a missing
				// config map throws, which is logged by the caller.
				String twiiterConsumerKey = (String)clsBaseApplication.getAppConfigData().get("OAUTH_CONSUMER_KEY");
				String twiiterSecretKey = (String)clsBaseApplication.getAppConfigData().get("OAUTH_CONSUMER_SECRET");
				HBTwitterUtility hbTwitter = new HBTwitterUtility(activity, twiiterConsumerKey, twiiterSecretKey, new HBTwitterUtility.TwitterCallbackListener() {
					
					@Override
					public void twitterCallback(boolean success, String response,
							String requestCode,ArrayList<Object> listResponseData) {
						// The success flag is not checked: every callback goes to onSuccess.
						onSuccess(listResponseData,strDataSourceKey);
					}
				});			
				hbTwitter.getUserDetails(strDataSourceKey);			
				break;
			case TW_GET_FRIENDS: 
				
				String twiiterConsumerKey1 = (String)clsBaseApplication.getAppConfigData().get("OAUTH_CONSUMER_KEY");
				String twiiterSecretKey1 = (String)clsBaseApplication.getAppConfigData().get("OAUTH_CONSUMER_SECRET");
				HBTwitterUtility hbTwitterFriends = new HBTwitterUtility(activity, twiiterConsumerKey1, twiiterSecretKey1, new HBTwitterUtility.TwitterCallbackListener() {
					
					@Override
					public void twitterCallback(boolean success, String response,
							String requestCode,ArrayList<Object> listResponseData) {
						JSONObject	 json;
						try {
							// A reply that is not valid JSON skips onSuccess; only the stack trace
							// is printed.
							json = new JSONObject(response);
							clsControlWidget.setJson(json);
							clsDataSourceHelper.getBaseActivity()
							.getCurrentFragment().getMapAllControlDetails()
							.put(clsControlWidget.getStrIdText(), clsControlWidget);
							clsDataSourceHelper.getBaseActivity()
							.getCurrentFragment().getClsControlDetails().getMapControlDetails()
							.put(clsControlWidget.getStrIdText(), clsControlWidget);	
							onSuccess(listResponseData,strDataSourceKey);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});			
				hbTwitterFriends.getFriendsList(strDataSourceKey);			
				break;
			case GP_GET_USER_DETAILS:
				// The callback ignores strResponseKey and reports under the captured data source
				// key.
				GPlusUtility plusUtitlty = new GPlusUtility(activity, strDataSourceKey, new GPlusUtility.GooglePlusResponseCallback() {			
					@Override
					public void onCllback(String strResponseKey,
							ArrayList<Object> listResponseData) {	
						onSuccess(listResponseData,strDataSourceKey);
					}
				});
				plusUtitlty.singIn();
				break;
			case GEOCODER_GET_LAT_LNG:
				try {
					// Only the first configured parameter is resolved, through the parameters
					// handler, into the address string sent to the geocoder.
					ArrayList<LinkedHashMap<String, Object>> listParamsData =(ArrayList<LinkedHashMap<String, Object>>) mapDataSourceParams.get("parameter");
					if(listParamsData != null && listParamsData.size() > 0) {
						String address = (String) clsControlDetails.getParametersHandler().getValueFromSourceType(listParamsData.get(0));
						LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
						map.put("address", address);
						GeocoderUtility geocoderUtility = new GeocoderUtility(activity, strDataSourceKey, new GeocoderUtility.GeocoderCallBack() {
							
							@Override
							public void onCallback(String strResponseKey,
									ArrayList<Object> listResponseData) {
								onSuccess(listResponseData,strDataSourceKey);
							}
						});
						geocoderUtility.getLatLong(map);
					}
				} catch (Exception e) {
					// geocoding errors are ignored
				}
				
				break;
			case GEOCODER_GET_ADDRESS:
				try {					
					ArrayList<LinkedHashMap<String, Object>> listParamsData =(ArrayList<LinkedHashMap<String, Object>>) mapDataSourceParams.get("parameter");
					// Needs at least two parameters. The first is taken as latitude only when its
					// param_name equals "latitude" in any case; otherwise the two are swapped. For
					// example, [{param_name:"lng"}, {param_name:"Latitude"}] reads the latitude
					// from the second entry.
					if(listParamsData != null && listParamsData.size() >= 2) {
						LinkedHashMap<String, Object> latMap = listParamsData.get(0);
						LinkedHashMap<String, Object> lngMap = listParamsData.get(1);
						String lat = "";
						String lng = "";
						if(latMap != null && latMap.size() > 0 && lngMap != null && lngMap.size() > 0) {
							String paramName = (String) latMap.get("param_name");
							if(paramName != null && paramName.equalsIgnoreCase("latitude")) {
								lat = (String) clsControlDetails.getParametersHandler().getValueFromSourceType(latMap);
								lng = (String) clsControlDetails.getParametersHandler().getValueFromSourceType(lngMap);
							} else {
								lat = (String) clsControlDetails.getParametersHandler().getValueFromSourceType(lngMap);
								lng = (String) clsControlDetails.getParametersHandler().getValueFromSourceType(latMap);								
							}							
						}
						// If either parameter map is empty, latitude and longitude stay empty
						// strings but the request is still sent.
						LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
						map.put("latitude", lat);
						map.put("longitude", lng);
						GeocoderUtility geocoderUtility = new GeocoderUtility(activity, strDataSourceKey, new GeocoderUtility.GeocoderCallBack() {
							
							@Override
							public void onCallback(String strResponseKey,
									ArrayList<Object> listResponseData) {
								onSuccess(listResponseData,strDataSourceKey);
							}
						});
						geocoderUtility.getAddress(map);
					}
				} catch (Exception e) {
					// geocoding errors are ignored
				}
				break;
			case LN_LOGIN:				
				String lnConsumerKey = (String)clsBaseApplication.getAppConfigData().get("LN_OAUTH_CONSUMER_KEY");
				String lnConsumerSecret = (String)clsBaseApplication.getAppConfigData().get("LN_OAUTH_CONSUMER_SECRET");
				// Falls back to the built-in scope list when SCOPE_PARAMS is absent from the app
				// config.
				String scopeParams = (String)clsBaseApplication.getAppConfigData().get("SCOPE_PARAMS");
				if(scopeParams == null)
					scopeParams = "rw_nus+r_basicprofile+r_network+rw_groups+rw_company_admin";
				LinkedInUtility linkedinUtility = new LinkedInUtility(activity, lnConsumerKey, lnConsumerSecret, scopeParams, ConfigTags.OAUTH_CALLBACK_URL, new LinkedInUtility.ILinkedInListner() {					
					@Override
					public void onLinkedInCallBack(LinkedInUtility.LinkedInAction eAction_TYPE,int responseCode, String response,ArrayList<Object> listResponseObject) {
						// Only HTTP 200 and 201 count as success; any other code goes to onFailure
						// with that code, so its dialog message is chosen by code.
						if(responseCode == 200 || responseCode == 201) {
							onSuccess(listResponseObject,strDataSourceKey);
						} else {
							onFailure(listResponseObject,responseCode,strDataSourceKey);
						}
					}
				});
				linkedinUtility.handleLinkedInTask(LinkedInUtility.LinkedInAction.LOGIN);
				break;
			case LN_GET_PROFILE:
				String lnConsumerKey1 = (String)clsBaseApplication.getAppConfigData().get("LN_OAUTH_CONSUMER_KEY");
				String lnConsumerSecret1 = (String)clsBaseApplication.getAppConfigData().get("LN_OAUTH_CONSUMER_SECRET");
				String scopeParams1 = (String)clsBaseApplication.getAppConfigData().get("SCOPE_PARAMS");
				if(scopeParams1 == null)
					scopeParams1 = "rw_nus+r_basicprofile+r_network+rw_groups+rw_company_admin";
				LinkedInUtility linkedinUtility1 = new LinkedInUtility(activity, lnConsumerKey1, lnConsumerSecret1, scopeParams1, ConfigTags.OAUTH_CALLBACK_URL, new LinkedInUtility.ILinkedInListner() {					
					@Override
					public void onLinkedInCallBack(LinkedInUtility.LinkedInAction eAction_TYPE,int responseCode, String response,ArrayList<Object> listResponseObject) {
						if(responseCode == 200 || responseCode == 201) {
							onSuccess(listResponseObject,strDataSourceKey);
						} else {
							onFailure(listResponseObject,responseCode,strDataSourceKey);
						}
					}
				});
				linkedinUtility1.handleLinkedInTask(LinkedInUtility.LinkedInAction.GET_USER_PROFILE);
				break;
			case LN_CONNECTIONS:
				String lnConsumerKey2 = (String)clsBaseApplication.getAppConfigData().get("LN_OAUTH_CONSUMER_KEY");
				String lnConsumerSecret2 = (String)clsBaseApplication.getAppConfigData().get("LN_OAUTH_CONSUMER_SECRET");
				String scopeParams2 = (String)clsBaseApplication.getAppConfigData().get("SCOPE_PARAMS");
				if(scopeParams2 == null)
					scopeParams2 = "rw_nus+r_basicprofile+r_network+rw_groups+rw_company_admin";
				LinkedInUtility linkedinUtility2 = new LinkedInUtility(activity, lnConsumerKey2, lnConsumerSecret2, scopeParams2, ConfigTags.OAUTH_CALLBACK_URL, new LinkedInUtility.ILinkedInListner() {					
					@Override
					public void onLinkedInCallBack(LinkedInUtility.LinkedInAction eAction_TYPE,int responseCode, String response,ArrayList<Object> listResponseObject) {
						JSONObject	 json;
						try {
							// An empty response leaves the widget's JSON untouched; a non-empty
							// response that fails to parse skips both onSuccess and onFailure.
							if(!TextUtils.isEmpty(response)) {
								json = new JSONObject(response);
								clsControlWidget.setJson(json);
								clsDataSourceHelper.getBaseActivity()
								.getCurrentFragment().getMapAllControlDetails()
								.put(clsControlWidget.getStrIdText(), clsControlWidget);
								clsDataSourceHelper.getBaseActivity()
								.getCurrentFragment().getClsControlDetails().getMapControlDetails()
								.put(clsControlWidget.getStrIdText(), clsControlWidget);
							}
							if(responseCode == 200 || responseCode == 201) {
								onSuccess(listResponseObject,strDataSourceKey);
							} else {
								onFailure(listResponseObject,responseCode,strDataSourceKey);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}					
					}
				});
				linkedinUtility2.handleLinkedInTask(LinkedInUtility.LinkedInAction.GET_CONNECTIONS);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Same "finishapp" handling as handleFetchData, and the request is then passed to the same
	 * helper method that fetch uses.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void handleSubmitData(LinkedHashMap<String, Object> mapSubmitDataParams,String strKey, ControlWidget clsControlWidget) {
		try {
			if(mapSubmitDataParams != null && mapSubmitDataParams.containsKey("finishapp") && !TextUtils.isEmpty(String.valueOf(mapSubmitDataParams.get("finishapp")))) {
				com.renmetra.lib.utils.common.ConfigTags.BOOLEAN_VALUES eBooleanValue = com.renmetra.lib.utils.common.ConfigTags.BOOLEAN_VALUES.valueOf(String.valueOf(mapSubmitDataParams.get("finishapp")).toUpperCase());
				this.setFinishActivityOnAlertClick(eBooleanValue.getBoolValue());
			}
			clsDataSourceHelper.handleFetchData(mapSubmitDataParams, strKey,clsControlWidget);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Single-method contract for checking a control's configured parameters before a request is
	 * made.
	 */
	public interface IDataSourceValidateListner {
		boolean isParameterValidated(ControlWidget clsControlWidget,
				ArrayList<LinkedHashMap<String, Object>> listParameter);
	}

	/**
	 * Handles a failed request in two ways. If the control's config has a non-empty
	 * DATASOURCE_LOADED_ERROR event and a response callback exists, that event is fired and the
	 * method returns without any dialog. Otherwise an alert is shown and list refreshing is
	 * stopped.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onFailure(ArrayList<Object> listResponseData,
			int intServerResponseCode, String strRequestedServiceId) {
		try {			
			if (!TextUtils.isEmpty(strRequestedServiceId)) {
				LinkedHashMap<String, Object> mapDataSourceEvents = clsConfigurationUtils.getAllEventsOfControl(strRequestedServiceId);
				if (mapDataSourceEvents != null && mapDataSourceEvents.containsKey(ConfigTags.CONTROL_EVENTS.DATASOURCE_LOADED_ERROR.name().toUpperCase())
						&& this.getDataSourceResponseCallBack() != null) {
					LinkedHashMap<String, Object> mapDataSourceEvents1 = (LinkedHashMap<String, Object>) mapDataSourceEvents.get(ConfigTags.CONTROL_EVENTS.DATASOURCE_LOADED_ERROR.name().toUpperCase());
					if (mapDataSourceEvents1 != null && !mapDataSourceEvents1.isEmpty()) {
						this.getDataSourceResponseCallBack().onDataSourceLoadedError(listResponseData, mapDataSourceEvents1, clsControlWidget, strRequestedServiceId);
						return;
					}
				}
			}
			// The dialog is built from the application config; the title falls back to "Alert",
			// and the message falls back to the configured NO_NETWORK_CONNECTION_MESSAGE when the
			// config gave none.
			HBDialogDetails clsDialogDetails = new HBDialogDetails(clsDataSourceHelper.getActivity());
			clsDialogDetails.setAppConfigParams(clsControlDetails.getApplicationMapData(), 100);
			if(TextUtils.isEmpty(clsDialogDetails.getTitle())) {
				clsDialogDetails.setTitle("Alert");
			}
			if(TextUtils.isEmpty(clsDialogDetails.getMessage()) && clsControlDetails.getApplicationMapData() != null && clsControlDetails.getApplicationMapData().containsKey("NO_NETWORK_CONNECTION_MESSAGE")
					&& !TextUtils.isEmpty(String.valueOf(clsControlDetails.getApplicationMapData().get("NO_NETWORK_CONNECTION_MESSAGE")))) {
				clsDialogDetails.setMessage(UiControlsUtils.getStringValue(activity, String.valueOf(clsControlDetails.getApplicationMapData().get("NO_NETWORK_CONNECTION_MESSAGE"))));	
			}		
			String message = "";
			// Codes 400 and 500 and any other code overwrite the message, e.g. 404 takes the
			// default branch. Only 999 keeps an existing message, so a configured no-network text
			// wins over the built-in one.
			switch (intServerResponseCode) {
			case 400:
				message = "Service not found.";	
				clsDialogDetails.setMessage(message);
				break;
			case 500:
				message = "Internal Server error.Please try after some time.";	
				clsDialogDetails.setMessage(message);
				break;
			case 999:
				message = "No Network Available.";
				if(TextUtils.isEmpty(clsDialogDetails.getMessage())) {
					clsDialogDetails.setMessage(message);	
				}
				break;
			default:
				message = "Internal Server error.Please try after some time.";	
				clsDialogDetails.setMessage(message);
				break;
			}
			clsDialogDetails.setDialogButtonCallbackListner(dialogCallback);
			// Only one alert is shown at a time; the flag is cleared in dialogCallback when the
			// closing button is pressed.
			if(!isDialogShowing()) {
				HBAlertDialogBox.newAlertDialogBox(clsDialogDetails).show(clsControlDetails.getFragmentManager(), strRequestedServiceId);
				setDialogShowing(true);
			}
			// The widget is looked up by service id; if the id is unknown, the widget from the
			// last initDataSourceHandler call is used instead.
			if (mapControlData != null && mapControlData.containsKey(strRequestedServiceId)) {
				clsControlWidget = mapControlData.get(strRequestedServiceId);
			}
			if (clsControlWidget != null) {
				// stop any pull-to-refresh indicator on list controls
				switch (clsControlWidget.getIntControlTypeId()) {
			
				// The type id alone picks the list class to cast to; a widget whose object is
				// another type throws ClassCastException, which is only logged.
				case 10:
					HBExpandableListView hbExpList = (HBExpandableListView)clsControlWidget.getControlAsObject();
					if (hbExpList != null && hbExpList.isRefreshing()) {
						hbExpList.onRefreshDone();
					}					
					break;					
				case 22:
					HBListView hblist = (HBListView)clsControlWidget.getControlAsObject();
					if (hblist != null && hblist.isRefreshing()) {
						hblist.onRefreshDone();
					}
					break;	
				case 40: 
					HBHorizontalListView hbhorizontalList = (HBHorizontalListView)clsControlWidget.getControlAsObject();
					if (hbhorizontalList != null && hbhorizontalList.isRefreshing()) {
						hbhorizontalList.onRefreshDone();
					}
					break;				
				default:
					break;
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * Delivers a reply only when a response callback exists and the request key is in
	 * mapControlData; replies for unknown keys are dropped with no trace.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(ArrayList<Object> listResponseData,String strRequestId) {
		try {
			if(getDataSourceResponseCallBack() != null && mapControlData != null && mapControlData.containsKey(strRequestId)) {				
				clsControlWidget = mapControlData.get(strRequestId);
				ArrayList<Object> listData = null;
				if(listResponseData !=null && !listResponseData.isEmpty()) {
					LinkedHashMap<String, Object> mainMapData = (LinkedHashMap<String, Object>)listResponseData.get(0);
					// Reshaping happens only when the first response map has both "data" and
					// "settings"; otherwise the list is passed on unchanged.
					if(mainMapData != null && mainMapData.containsKey("data") && mainMapData.containsKey("settings")) {
						LinkedHashMap<String, Object> mapSettingData = null;
						mapSettingData = (LinkedHashMap<String, Object>)mainMapData.get("settings");							
						// For list data, every settings entry is copied into the first item, which
						// also gets the whole settings map. For example, settings {success:"1"}
						// and data [{name:"A"}] become [{name:"A", success:"1",
						// settings:{success:"1"}}].
						if(ArrayList.class.isInstance(mainMapData.get("data"))) {
							listData = (ArrayList<Object>)mainMapData.get("data");							
							LinkedHashMap<String, Object> listFirstMap = new LinkedHashMap<String, Object>();							
							// When the list is empty, the fresh map filled below is never stored,
							// because the set at the end only runs for a non-empty list.
							if(listData != null && !listData.isEmpty()) {
								listFirstMap = (LinkedHashMap<String, Object>)listData.get(0);
							}
							if(listFirstMap != null && mapSettingData != null) {
								for(String string : mapSettingData.keySet()) {
									listFirstMap.put(string, mapSettingData.get(string));
								}
								listFirstMap.put("settings", mapSettingData);
							}
							if(listData != null && !listData.isEmpty()) {
								listData.set(0, listFirstMap);
							}							
						} else if(LinkedHashMap.class.isInstance(mainMapData.get("data"))) {
							listData = new ArrayList<Object>();
							LinkedHashMap<String, Object> mapResponse = (LinkedHashMap<String, Object>) mainMapData.get("data");
							if(mapResponse != null && mapSettingData != null) {
								for(String string : mapSettingData.keySet()) {
									mapResponse.put(string, mapSettingData.get(string));
								}
								mapResponse.put("settings", mapSettingData);
							}
							listData.add(mapResponse);
						}
						// The rebuilt response keeps only "settings" and "data"; other keys of the
						// first map and any further response elements are dropped. If "data" was
						// neither a list nor a map, "data" is null here.
						ArrayList<Object> listFilterResponse = new ArrayList<Object>();
						LinkedHashMap<String, Object> mapFilter = new LinkedHashMap<String, Object>();
						mapFilter.put("settings", mapSettingData);
						mapFilter.put("data", listData);
						listFilterResponse.add(mapFilter);
						listResponseData = listFilterResponse;
					}					
				}
				getDataSourceResponseCallBack().onDataSourceResponse(listResponseData, clsControlWidget, strRequestId);
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " onSuccess ", e.getMessage());
		}
	}

	/**
	 * Resolved anew on each call from the current fragment, so replies go to whichever fragment is
	 * shown when they arrive; it needs init to have run.
	 */
	public IDataSourceResponseCallBack getDataSourceResponseCallBack() {
		return clsDataSourceHelper.getBaseActivity()
				.getCurrentFragment().getClsControlDetails().getEventHandler();
	}
	/**
	 * Shared guard for onFailure so repeated failures do not stack alert dialogs.
	 */
	private boolean dialogShowing = false;	
	public boolean isDialogShowing() {
		return dialogShowing;
	}

	public void setDialogShowing(boolean dialogShowing) {
		this.dialogShowing = dialogShowing;
	}
	
	/**
	 * The positive button of an alert and the negative button of a confirm dialog both dismiss it,
	 * finish the activity when "finishapp" was set, and clear the showing flag; other buttons
	 * leave the flag set, which blocks later alerts.
	 */
	public IHBDialogCallbackListner dialogCallback = new IHBDialogCallbackListner() {
		
		@Override
		public void onDialogButtonClick(int whichButton,
				HBAlertDialogBox dialog, ControlWidget clsControlWidget,
				LinkedHashMap<String, Object> actionMapData) {
			if(whichButton == DialogInterface.BUTTON_POSITIVE) {
				dialog.dismiss();
				if(isFinishActivityOnAlertClick()) {
					clsDataSourceHelper.getBaseActivity().finish();
				}
				setDialogShowing(false);
			}
		}
		
		@Override
		public void onDialogDismissedNotify(HBAlertDialogBox dialog,
				ControlWidget clsControl, HBDialogDetails clsDialogDetails,
				LinkedHashMap<String, Object> actionMapData) {
			// Dismissal is passed on to the control details' action handler unchanged.
			clsDataSourceHelper.getClsControlDetails().getActionHandler().onDialogDismissedNotify(dialog, clsControl, clsDialogDetails, actionMapData);
		}

		@Override
		public void onConfirmDialogButtonClick(int whichButton,
				HBAlertDialogBox dialog, ControlWidget clsControlWidget,
				LinkedHashMap<String, Object> actionMapData) {
			if(whichButton == DialogInterface.BUTTON_NEGATIVE) {
				dialog.dismiss();
				if(isFinishActivityOnAlertClick()) {
					clsDataSourceHelper.getBaseActivity().finish();
				}
				setDialogShowing(false);
			}			
		}
	};
	/**
	 * Set from the "finishapp" config value in handleFetchData and handleSubmitData, and read when
	 * an alert button is pressed.
	 */
	private boolean finishActivityOnAlertClick =  false;
	
	public boolean isFinishActivityOnAlertClick() {
		return finishActivityOnAlertClick;
	}

	public void setFinishActivityOnAlertClick(boolean finishActivityOnAlertClick) {
		this.finishActivityOnAlertClick = finishActivityOnAlertClick;
	}
	
	// delivers the stored Facebook friend list through onSuccess
	private Handler handler = new Handler() {		
		// The message content is ignored; the fields are read when the message is handled, not
		// when it was sent.
		public void handleMessage(android.os.Message msg) {
			onSuccess(listFaceBookFriends, strFacebookFriendRequestKey);
		};		
	}; 
}
