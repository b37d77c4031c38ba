package com.renmetra.lib.parsing;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.renmetra.lib.config.exception.HBException;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.parsing.ServerUtility.ResponseFormat;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.uicontrols.HBExpandableListView;
import com.renmetra.lib.uicontrols.HBHorizontalListView;
import com.renmetra.lib.uicontrols.HBListView;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.ConfigTags.SERVICE_METHOD;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one request as an AsyncTask: cached data is checked first on the UI thread, the network
 * call runs in the background, and the result goes to a listener or a Handler in onPostExecute.
 */
public class HBServiceParser extends AsyncTask<Void, Void, Void> implements ServerUtility.IServerConnectionListner {
    private static final String TAG = HBServiceParser.class.getName(), LOG = HBServiceParser.class.getName();
    private Context context;
    boolean bCacheEnable = false;
    private FragmentManager fragmentManager;
    private LinkedHashMap<String, Object> mapUrlParameters;
    private ConfigTags.SERVICE_METHOD eServiceMethod;
    private HBJSONParser clsJsonParser;
    private ArrayList<Object> listResponseData;
    private IHBParserListner iParserListner;
    private Handler nHandlerResponse;
    private String strUrl;
    private CachingHandler clsCacheData;
    private HBXMLParser clsHbxmlParser;
    private String strRequestedId;
    private ServerUtility clsServerUtils;
    long longCacheLifeDuration = 0;
    private boolean bShowProgressBar = true;
    private String strProgressBarTitle = "Please Wait...";
    private String strProgressBarMessage = "Loading...";
    private int intProgressBarIcon = 0;
    private String strUrlKey = "";
    private boolean isCompleted = false;
    private ProgressDialog progressDialog;
    private boolean bEmptyParams = false;
    private int serverRespondedCode = 0;
    private Message nMessageData = null;
    private Bundle bundleCallbackData = null;
    private static final String SERVER_RESPODED_CODE = "responseCodeFromServer";

    /**
     * Request code int for result data callback
     */
    public static final String SERVICE_REQUEST_CODE_INT = "serviceRequestCode";
    /**
     * Callback data tag name for data
     */
    public static final String SERVICE_RESPONSE_DATA = "serviceResponseData";
    /**
     * Callback handler code for result call back
     */
    public static final int SERVER_RESPONSE_CALLBACK_HANDLER = 9999;
    /**
     * Error code for network availability
     */
    public static final int NETWORK_NOT_AVAILABLE = 999;
    public static final int HTTP_NOT_FOUND = 400;
    public static final int HTTP_FORBIDDEN = 403;
    public static final int HTTP_INTERNAL_ERROR = 500;
    public static final int HTTP_BAD_GATEWAY = 502;
    private ControlWidget clsControlWidget;

    public ControlWidget getClsConrolWidget() {
        return clsControlWidget;
    }

    public void setClsConrolWidget(ControlWidget clsConrolWidget) {
        this.clsControlWidget = clsConrolWidget;
    }

    /**
     * Service constructor
     *
     * @param context                Context of parent Activity
     * @param fragmentManger         fragment manager
     * @param handlerResponse        handler response call back
     * @param strUrl                 service url
     * @param mapurlParameters       url parameters
     * @param eServiceMethod         {@link ConfigTags.SERVICE_METHOD}
     * @param strRequestId           request ID
     * @param bCacheEnable           caching enabled
     * @param longCacheLifeDuration  cache life duration
     * @param bShowProgressBar
     * @param bEmptyParams
     * @param strProgressBarTitle
     * @param strProgressBarMessage
     * @param intProgressBarIcon
     * @throws UnsupportedEncodingException
     * @throws HBException
     */
    public HBServiceParser(Context context, FragmentManager fragmentManger, Handler handlerResponse, String strUrl, LinkedHashMap<String, Object> mapurlParameters, SERVICE_METHOD eServiceMethod, String strRequestId, boolean bCacheEnable, long longCacheLifeDuration, boolean bShowProgressBar, boolean bEmptyParams, String strProgressBarTitle, String strProgressBarMessage, int intProgressBarIcon, ProgressDialog progressDialog) throws UnsupportedEncodingException, HBException {
        // Chains to the shared constructor first, so the URL key is built before the Handler is
        // stored; only one of Handler or listener is set by each public constructor.
        this(context, fragmentManger, strUrl, mapurlParameters, eServiceMethod, strRequestId, bCacheEnable,
                longCacheLifeDuration, bShowProgressBar, bEmptyParams, strProgressBarTitle,
                strProgressBarMessage, intProgressBarIcon, progressDialog);
        this.nHandlerResponse = handlerResponse;
    }

    /**
     * Service constructor
     *
     * @param context                Context of parent Activity
     * @param fragmentManager        fragment manager object
     * @param iParserListner         parser listener
     * @param strUrl                 service url
     * @param mapUrlParameters       url parameters
     * @param eServiceMethod         {@link ConfigTags.SERVICE_METHOD}
     * @param strRequestId           request ID
     * @param bCacheEnable           caching enabled
     * @param longCacheLifeDuration  cache life duration
     * @param bShowProgressBar
     * @param bEmptyParams           to check if there are url parameters or not
     * @param strProgressBarTitle
     * @param strProgressBarMessage
     * @param intProgressBarIcon
     * @throws UnsupportedEncodingException
     * @throws HBException
     */
    public HBServiceParser(Context context, FragmentManager fragmentManager, IHBParserListner iParserListner, String strUrl, LinkedHashMap<String, Object> mapUrlParameters, SERVICE_METHOD eServiceMethod, String strRequestId, boolean bCacheEnable, long longCacheLifeDuration, boolean bShowProgressBar, boolean bEmptyParams, String strProgressBarTitle, String strProgressBarMessage, int intProgressBarIcon, ProgressDialog progressDialog) throws UnsupportedEncodingException, HBException {
        // Same setup as the Handler variant; only the listener receives callbacks here.
        this(context, fragmentManager, strUrl, mapUrlParameters, eServiceMethod, strRequestId, bCacheEnable,
                longCacheLifeDuration, bShowProgressBar, bEmptyParams, strProgressBarTitle,
                strProgressBarMessage, intProgressBarIcon, progressDialog);
        this.iParserListner = iParserListner;
    }

    HBServiceParser(Context context) {
        this.context = context;
    }

    /**
     * Server connection constructor
     *
     * @param context               context parent activity
     * @param fragmentManager       fragment manager
     * @param strUrl                service URL
     * @param mapurlParameters      url parameters
     * @param eServiceMethod        {@link ConfigTags.SERVICE_METHOD}
     * @param strRequestId          request ID
     * @param bCacheEnable          caching enabled or not
     * @param longCacheLifeDuration cache life duration
     * @param bShowProgressBar      to show progress bar or not
     * @param bEmptyParams          to check if there are url parameters or not
     * @param strProgressBarTitle
     * @param strProgressBarMessage
     * @param intProgressBarIcon
     * @throws UnsupportedEncodingException
     * @throws HBException
     */
    HBServiceParser(Context context, FragmentManager fragmentManager, String strUrl, LinkedHashMap<String, Object> mapurlParameters, SERVICE_METHOD eServiceMethod, String strRequestId, boolean bCacheEnable, long longCacheLifeDuration, boolean bShowProgressBar, boolean bEmptyParams, String strProgressBarTitle, String strProgressBarMessage, int intProgressBarIcon, ProgressDialog progressDialog) throws UnsupportedEncodingException, HBException {
        // The URL key is built here and used both as the GET URL and as the cache key, so a change
        // in parameters gives a different cache entry.
        this(context);
        this.fragmentManager = fragmentManager;
        this.strUrl = strUrl;
        this.mapUrlParameters = mapurlParameters;
        this.eServiceMethod = eServiceMethod;
        this.strRequestedId = strRequestId;
        this.bCacheEnable = bCacheEnable;
        this.longCacheLifeDuration = longCacheLifeDuration;
        this.bShowProgressBar = bShowProgressBar;
        // An empty or null title or message keeps the default text instead of showing a blank
        // dialog.
        this.strProgressBarTitle = TextUtils.isEmpty(strProgressBarTitle) ? this.strProgressBarTitle
                : strProgressBarTitle;
        this.strProgressBarMessage = TextUtils.isEmpty(strProgressBarMessage) ? this.strProgressBarMessage
                : strProgressBarMessage;
        this.intProgressBarIcon = intProgressBarIcon;
        this.progressDialog = progressDialog;
        this.bEmptyParams = bEmptyParams;
        clsServerUtils = new ServerUtility(this.context, this);
        strUrlKey = clsServerUtils.createURL(this.strUrl, mapUrlParameters, bEmptyParams);

    }

    /**
     * To handle the service connection and processing
     */
    void doServiceConnection() {
        try {
            // GET uses the URL key, which already carries the parameters, while POST sends the
            // bare URL and passes the parameters separately. Any other method makes no connection,
            // so the task ends as a failure with code 0.
            switch (eServiceMethod) {
                case GET:
                    clsServerUtils.createGETServiceConnection(strUrlKey, mapUrlParameters);
                    break;
                case POST:
                    clsServerUtils.createPOSTServiceConnection(strUrl, mapUrlParameters);
                    break;

                default:
                    break;
            }
        } catch (HBException e) {
            LOGHB.e(LOG + " doServiceConnection ", e.getMessage());
        } catch (IOException e) {
            LOGHB.e(LOG + " doServiceConnection ", e.getMessage());
        }
    }

    /**
     * To check progress should be shown or not
     *
     * @return if true progress bar will be shown in other case it won't be shown
     */
    private boolean isShowProgress() {
        if (clsControlWidget != null) {

            // The numbers are control type ids for list widgets; while a list is refreshing, it
            // shows its own indicator and the dialog is skipped.
            switch (clsControlWidget.getIntControlTypeId()) {
                case 22: {
                    HBListView clsHblist = (HBListView) clsControlWidget.getControlAsObject();
                    if (clsHblist != null) {
                        return !clsHblist.isRefreshing();
                    }
                }
                // A null widget falls through here and the method returns true.
                break;
                case 10: {
                    HBExpandableListView clsExpandableList = (HBExpandableListView) clsControlWidget.getControlAsObject();
                    if (clsExpandableList != null) {
                        return !clsExpandableList.isRefreshing();
                    }
                }
                break;
                case 40: {
                    HBHorizontalListView clsHorizontallist = (HBHorizontalListView) clsControlWidget.getControlAsObject();
                    if (clsHorizontallist != null) {
                        return !clsHorizontallist.isRefreshing();
                    }
                }
                break;
                default:
                    return true;

            }
        } else {
            return true;
        }
        return true;
    }

    /**
     * Show progress bas while processing in background
     */
    void showProgressBar() {
        try {
            if (bShowProgressBar) {
                // A dialog passed in by the caller is reused as is; title, message and icon are
                // applied only when this class creates the dialog itself.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setTitle(strProgressBarTitle);
                    progressDialog.setMessage(strProgressBarMessage);
                    progressDialog.setCancelable(false);
                    progressDialog.setIcon(intProgressBarIcon);
                }
                if (isShowProgress()) {
                    progressDialog.show();
                }
            }

        } catch (Exception e) {
            LOGHB.e(LOG + " showProgressBar ", e.getMessage());
        }

    }

    /**
     * Dismiss the progress bar
     */
    void dismissProgressBar() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground. A valid cache hit marks the task completed,
        // so no progress dialog is shown and no request is made.
        listResponseData = getCacheData(strUrlKey);
        if (listResponseData == null) {
            isCompleted = false;
            showProgressBar();
        } else {
            isCompleted = true;
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            if (!isCompleted) {
                // When there is no network, no request is made and the failure code becomes
                // NETWORK_NOT_AVAILABLE (999). listResponseData is then null when it is passed on.
                if (isNetworkAvailabel()) {
                    if (listResponseData == null) {
                        // The connection callbacks run inside this call, so they set isCompleted
                        // and listResponseData before doInBackground returns.
                        doServiceConnection();
                    } else {
                        isCompleted = true;
                    }
                } else {
                    isCompleted = false;
                    serverRespondedCode = NETWORK_NOT_AVAILABLE;
                }
            }
        } catch (Exception e) {
            LOGHB.e(TAG + " showProgressBar ", e.getMessage());
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            LOGHB.d("onPostExecute", "");
            dismissProgressBar();
            // A failure passes the synthetic JSON built in onConnectionFailure, so listeners see a
            // "settings" block with success "0".
            if (isCompleted)
                passSuccessResult(listResponseData);
            else {
                passFailureResult(serverRespondedCode, listResponseData);
            }
        } catch (Exception e) {
            LOGHB.e(LOG + " onPostExecute ", e.getMessage());
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    /**
     * To save the data for cache
     *
     * @param strUrl service URL
     * @param data   service response data
     */
    private void doCaching(String strUrl, Object data) {
        try {
            if (bCacheEnable) {
                clsCacheData = new CachingHandler(this.context);
                // A still-valid cache entry is left alone, so its age is not reset by a fresh
                // response.
                if (!clsCacheData.isCacheDataValid(strUrl, longCacheLifeDuration)) {
                    clsCacheData.saveToCache(strUrl, data);
                }
            }
        } catch (Exception e) {
            LOGHB.e(LOG + " doCaching ", e.getMessage());
        }
    }

    /**
     * To Get Cache Data
     *
     * @param strUrl service URL
     * @return
     */
    @SuppressWarnings("unchecked")
    private ArrayList<Object> getCacheData(String strUrl) {
        ArrayList<Object> data = null;
        try {
            if (bCacheEnable) {
                clsCacheData = new CachingHandler(this.context);
                if (clsCacheData.isCacheDataValid(strUrl, longCacheLifeDuration)) {
                    data = (ArrayList<Object>) clsCacheData.getCacheData(strUrl);
                }
            }
        } catch (Exception e) {
            LOGHB.e(LOG + " getCacheData ", e.getMessage());
        }
        return data;
    }

    /**
     * Http connection success callback method
     *
     * @param responsFormat    service response format type
     * @param serverCode       http server response code
     * @param strResponseValue server response string (JSON or XML)
     */
    @Override
    public void onConnectionSuccess(ResponseFormat responsFormat, int serverCode,
                                    String strResponseValue) {
        try {
            LOGHB.w(LOG + "onConnectionSuccess URL", "" + strUrlKey);
            LOGHB.w(LOG + "onConnectionSuccess Response", "" + strResponseValue);
            // isCompleted is set only for JSON or XML. Any other format, or a parser exception,
            // leaves the task as a failure with the last known code.
            switch (responsFormat) {
                case JSON:
                    clsJsonParser = new HBJSONParser();
                    listResponseData = clsJsonParser.parseData(strResponseValue);
                    isCompleted = true;
                    break;
                case XML:
                    clsHbxmlParser = new HBXMLParser();
                    listResponseData = clsHbxmlParser.parse(strResponseValue);
                    isCompleted = true;
                    break;
                default:
                    break;

            }
            // This also runs when parsing gives null, so a null result may be saved to the cache.
            doCaching(strUrlKey, listResponseData);
        } catch (Exception e) {
            LOGHB.d(LOG + " onConnectionSuccess ", e.getMessage());
        }
    }

    /**
     * Http connection fail callback method
     *
     * @param strResult   failed reason
     * @param serverRespondedCode http response code
     */
    @Override
    public void onConnectionFailure(String strResult, int serverRespondedCode) {
        try {
            LOGHB.e(LOG + "onConnectionFailure URL", "" + strUrlKey);
            this.serverRespondedCode = serverRespondedCode;
            clsJsonParser = new HBJSONParser();
            // The failure is wrapped as JSON and parsed, so failure data has the same shape as a
            // normal JSON response.
            listResponseData = clsJsonParser.parseData(getConnectionFailuerString(strResult,
                    this.serverRespondedCode));
            isCompleted = false;
        } catch (Exception e) {
            LOGHB.e(LOG + "onConnectionFailure ", e.getMessage());
        }
    }

    /**
     * Handling connection fail reason in JSON format
     *
     * @param message          failed reason
     * @param serverRespondedCode
     * @return
     */
    private String getConnectionFailuerString(String message, int serverRespondedCode) {
        // An empty string is returned if building the JSON fails.
        String str = "";
        try {
            JSONObject jsonChildTags = new JSONObject();
            // Example: message "timeout" with code 500 gives
            // {"settings":{"success":"0","message":"timeout","http_status_code":"500"},"data":[]}.
            jsonChildTags.put("success", "0");
            jsonChildTags.put("message", message);
            jsonChildTags.put("http_status_code", String.valueOf(serverRespondedCode));

            JSONObject jsonMain = new JSONObject();
            jsonMain.put("settings", jsonChildTags);
            jsonMain.put("data", new JSONArray());

            str = jsonMain.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Check Network Availability
     *
     * @return to check Network Availability
     */
    boolean isNetworkAvailabel() {
        boolean isconnection = false;
        try {
            // Any exception, such as a missing permission, is logged and treated as no network.
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                isconnection = true;
            }

        } catch (Exception e) {
            LOGHB.e(LOG + " isNetworkAvailabel ", e.getMessage());
        }
        return isconnection;
    }

    /**
     * Callback on response
     *
     * @param listData ArrayList of responseData
     */
    @SuppressWarnings("unchecked")
    void passSuccessResult(ArrayList<Object> listData) {
        try {
            if (nHandlerResponse != null) {
                nMessageData = new Message();
                bundleCallbackData = new Bundle();
                nMessageData.what = SERVER_RESPONSE_CALLBACK_HANDLER;
                bundleCallbackData.putSerializable(SERVICE_RESPONSE_DATA, listData);
                bundleCallbackData.putString(SERVICE_REQUEST_CODE_INT, strRequestedId);
                nMessageData.setData(bundleCallbackData);
                nHandlerResponse.sendMessage(nMessageData);
            }
            if (iParserListner != null) {
                iParserListner.onSuccess(listData, strRequestedId);
            }

        } catch (Exception e) {
            LOGHB.e(LOG + " passSuccessResult ", e.getMessage());
        }
    }

    /**
     * Failure callback
     *
     * @param respondedCode        http failure response code
     * @param listResponseData ArrayList of reponseData
     */
    void passFailureResult(int respondedCode, ArrayList<Object> listResponseData) {
        try {
            // On failure the listener is called before the Handler, the reverse of the success
            // order.
            if (iParserListner != null) {
                iParserListner.onFailure(listResponseData, respondedCode, strRequestedId);
            }
            if (nHandlerResponse != null) {
                nMessageData = new Message();
                bundleCallbackData = new Bundle();
                nMessageData.what = SERVER_RESPONSE_CALLBACK_HANDLER;
                bundleCallbackData.putString(SERVICE_REQUEST_CODE_INT, strRequestedId);
                bundleCallbackData.putInt(SERVER_RESPODED_CODE, respondedCode);
                nMessageData.setData(bundleCallbackData);
                // The Handler gets the Bundle with the request id and the response code.
                nHandlerResponse.sendMessage(nMessageData);
            }

        } catch (Exception e) {
            LOGHB.e(LOG + " passFailureResult ", e.getMessage());
        }
    }

}
