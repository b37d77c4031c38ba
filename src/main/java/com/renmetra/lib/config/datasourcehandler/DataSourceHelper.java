/*
 * Runs a configured fetch for a control. handleFetchData reads request settings from a key-value
 * map and resolves parameter values through the current fragment's parameters handler. It then
 * sends the request by one of three routes chosen by two flags: with neither flag set it starts an
 * HBServiceParser task for a web service, with only the session flag set it passes the values to
 * the session store callback, and with the database flag set it passes them to the database
 * callback along with a new DBHandler. Activity, fragment-derived helpers, the parser listener and
 * cache settings are fields shared across calls, and onResumeHandler refreshes the
 * fragment-derived ones.
 */
package com.renmetra.lib.config.datasourcehandler;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.baseapp.BaseApplication;
import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.exception.HBException;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.config.parameterhandler.ParametersHandler;
import com.renmetra.lib.config.validationhandler.ValidationHandler;
import com.renmetra.lib.database.DBHandler;
import com.renmetra.lib.parsing.HBServiceParser;
import com.renmetra.lib.parsing.IHBParserListner;
import com.renmetra.lib.uicontrols.ControlDetails;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.ConfigurationUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

class DataSourceHelper extends HBDataSource {
    /**
     * The log tag is the fully qualified class name.
     */
    private static final String LOG = DataSourceHelper.class.getName();
    private Activity activity;
    private ConfigurationUtils clsConfigurationUtils;
    private ControlDetails clsControlDetails;
    private HBServiceParser clsHbServiceParser;
    private IHBParserListner ihbParserListner;
    /**
     * The cache settings and the parameter map are fields, not locals, so a later fetch whose map
     * lacks "cache_life", "cache_enable" or "parameter" reuses the value left by the previous
     * fetch on this instance.
     */
    private long longCacheTime = 0;
    private boolean isCacheEnable;
    private LinkedHashMap<String, Object> mapParams;
    private boolean isDataBaseHandler = false;
    private boolean isStoreSessionHandler = false;
    private HBBaseActivity baseActivity;
    private BaseApplication clsBaseApplication;

    /**
     * The activity must be an HBBaseActivity that has a current fragment, and its application
     * context must be a BaseApplication. If a cast or lookup throws, the exception is only logged
     * and the remaining fields stay null.
     */
    public DataSourceHelper(Activity activity) {
        try {
            this.activity = activity;

            setBaseActivity((HBBaseActivity) this.activity);

            clsBaseApplication = (BaseApplication) getActivity().getApplicationContext();
            clsConfigurationUtils = getBaseActivity().getCurrentFragment().getConfigurationUtils();
            clsControlDetails = getBaseActivity().getCurrentFragment().getClsControlDetails();
        } catch (Exception ex) {
            LOGHB.e(LOG + " DataSourceHelper ", ex.getMessage());
        }
    }

    /**
     * Re-reads the configuration utilities and control details from whichever fragment is current.
     * Without this call, handleFetchData keeps using the fragment manager of the control details
     * captured earlier.
     */
    protected void onResumeHandler() {
        clsConfigurationUtils = getBaseActivity().getCurrentFragment().getConfigurationUtils();
        clsControlDetails = getBaseActivity().getCurrentFragment().getClsControlDetails();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.renmetra.lib.config.datasourcehandler.HBDataSource#isParameterValidated(com.renmetra
     * .lib.uicontrols.ControlWidget, java.util.ArrayList)
     */
    @Override
    public boolean isParameterValidated(ControlWidget clsControlWidget, ArrayList<LinkedHashMap<String, Object>> arrParams) {
        // Validation is delegated to the current fragment's validation handler, which is looked up
        // at call time.
        boolean blnIsValidate = getValidationHandler().initValidationHandler(clsControlWidget, arrParams);
        return blnIsValidate;
    }

    /**
     * Gets the session callback listner.
     * 
     * @return the session callback listner
     */
    public ISessionStoreHandler getSessionCallBackListner() {
        // Both listener getters return the current fragment's action handler, so one object serves
        // as both the session store callback and the database callback.
        return (getBaseActivity().getCurrentFragment().getClsControlDetails().getActionHandler());
    }

    /**
     * Gets the database callback listner.
     * 
     * @return the database callback listner
     */
    public IDataBaseCallBackListner getDataBaseCallbackListner() {
        return (getBaseActivity().getCurrentFragment().getClsControlDetails().getActionHandler());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.renmetra.lib.config.datasourcehandler.HBDataSource#handleFetchData(java.util.
     * LinkedHashMap,
     * java.lang.String, com.renmetra.lib.uicontrols.ControlWidget)
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void handleFetchData(LinkedHashMap<String, Object> mapFetchDataParams, String callback_id,
            ControlWidget clsControlWidget) {
        try {
            // POST is used when no method is given.
            ConfigTags.SERVICE_METHOD eServiceMethod = ConfigTags.SERVICE_METHOD.POST;

            // The current fragment's parameters handler turns the parameter definitions into a
            // name-to-value map. That map is stored in mapParams and used by all three routes.
            if (mapFetchDataParams.containsKey("parameter")) {
                ArrayList<LinkedHashMap<String, Object>> arrParams = (ArrayList<LinkedHashMap<String, Object>>) mapFetchDataParams
                        .get("parameter");
                mapParams = (LinkedHashMap<String, Object>) getParametersHandler().getParameterValuesMap(arrParams);

            }

            if (mapFetchDataParams.containsKey("method")) {
                // The method name is upper-cased before the enum lookup, so "get" selects GET. A
                // name with no matching constant throws IllegalArgumentException, which the outer
                // catch logs, and nothing is sent.
                eServiceMethod = ConfigTags.SERVICE_METHOD.valueOf(String.valueOf(mapFetchDataParams.get("method"))
                        .toUpperCase());
            }

            if (mapFetchDataParams.containsKey("cache_life")) {
                // The value is parsed from its text form, so "300" gives 300. Non-numeric text
                // throws NumberFormatException and ends the fetch in the outer catch.
                longCacheTime = Long.valueOf(String.valueOf(mapFetchDataParams.get("cache_life")));
            }

            if (mapFetchDataParams.containsKey("cache_enable")) {
                // Boolean.valueOf yields true only for "true" in any letter case, so any other
                // text turns caching off.
                isCacheEnable = Boolean.valueOf(String.valueOf(mapFetchDataParams.get("cache_enable")));
            }

            StringBuilder strWebServiceUrl = new StringBuilder();
            // An absolute http or https "webservice_url" is used as given. A relative one is
            // appended directly after the application's base URL with no separator added; if that
            // base is empty, the URL stays empty. "full_webservice_url" is read only when
            // "webservice_url" is absent or empty.
            if (mapFetchDataParams.containsKey("webservice_url")
                    && !TextUtils.isEmpty(String.valueOf(mapFetchDataParams.get("webservice_url")))) {
                String strTempUrl = String.valueOf(mapFetchDataParams.get("webservice_url"));

                if (URLUtil.isHttpUrl(strTempUrl) || (URLUtil.isHttpsUrl(strTempUrl))) {
                    strWebServiceUrl.append(strTempUrl);
                } else {
                    if (!TextUtils.isEmpty(clsBaseApplication.getWebServiceBaseURL())) {
                        strWebServiceUrl.append(clsBaseApplication.getWebServiceBaseURL());
                        strWebServiceUrl.append(String.valueOf(mapFetchDataParams.get("webservice_url")));
                    }
                }
            } else if (mapFetchDataParams.containsKey("full_webservice_url")) {
                strWebServiceUrl.append(String.valueOf(mapFetchDataParams.get("full_webservice_url")));
            }
            // The dialog title, message and icon default to the application's settings, and the
            // three WS_LOAD_DIALOG keys override them per request through UiControlsUtils. The
            // icon override uses getIdFromName rather than the drawable lookup used for the
            // default.
            String strWsDailogMessage = clsBaseApplication.getWsDialogMessage();
            String strWsDailogTitle = clsBaseApplication.getWsDialogTitle();
            int wsdailogicon = UiControlsUtils.getDrawableResourceIdFromName(getActivity(),
                    clsBaseApplication.getWsDialogIcon());

            if (mapFetchDataParams.containsKey("WS_LOAD_DIALOG_TITLE")) {
                String strTitle = String.valueOf(mapFetchDataParams.get("WS_LOAD_DIALOG_TITLE"));
                strWsDailogTitle = UiControlsUtils.getStringValue(getActivity(), strTitle);
            }

            if (mapFetchDataParams.containsKey("WS_LOAD_DIALOG_MESSAGE")) {
                String strMessage = String.valueOf(mapFetchDataParams.get("WS_LOAD_DIALOG_MESSAGE"));
                strWsDailogMessage = UiControlsUtils.getStringValue(getActivity(), strMessage);
            }

            if (mapFetchDataParams.containsKey("WS_LOAD_DIALOG_ICON")) {
                String strIcon = String.valueOf(mapFetchDataParams.get("WS_LOAD_DIALOG_ICON"));
                wsdailogicon = UiControlsUtils.getIdFromName(getActivity(), strIcon);
            }

            // The progress dialog stays on unless SHOW_PROGRESSBAR is "No", and any text other
            // than "Yes" or "No" keeps the default. A key mapped to null throws on toString and
            // ends the fetch in the outer catch.
            boolean blnIsWsDailogProgress = true;
            if (mapFetchDataParams.containsKey("SHOW_PROGRESSBAR")) {
                if ("Yes".equalsIgnoreCase(mapFetchDataParams.get("SHOW_PROGRESSBAR")
                        .toString())) {
                    blnIsWsDailogProgress = true;
                } else if ("No".equalsIgnoreCase(mapFetchDataParams.get("SHOW_PROGRESSBAR")
                        .toString())) {
                    blnIsWsDailogProgress = false;
                }
            }

            // This follows the same pattern with the opposite default: the flag passed to the
            // parser is true only when EMPTY_PARAMS is "Yes".
            boolean blnShowParams = false;
            if (mapFetchDataParams.containsKey("EMPTY_PARAMS")) {
                if ("Yes".equalsIgnoreCase(mapFetchDataParams.get("EMPTY_PARAMS")
                        .toString())) {
                    blnShowParams = true;
                } else if ("No".equalsIgnoreCase(mapFetchDataParams.get("EMPTY_PARAMS")
                        .toString())) {
                    blnShowParams = false;
                }
            }

            try {
                // The route is chosen as follows: neither flag goes to the web service, only the
                // session flag goes to the session store, and the database flag, alone or with the
                // session flag, goes to the database. For example, both flags true reach the
                // database branch.
                if (!isDataBaseHandler() && !isStoreSessionHandler()) {
                    clsHbServiceParser = new HBServiceParser(getActivity(), clsControlDetails.getFragmentManager(),
                            ihbParserListner, strWebServiceUrl.toString(), mapParams, eServiceMethod, callback_id,
                            isCacheEnable, longCacheTime, blnIsWsDailogProgress, blnShowParams, strWsDailogTitle,
                            strWsDailogMessage, wsdailogicon, null);
                    clsHbServiceParser.setClsConrolWidget(clsControlWidget);

                    // Below API 11 the task starts with execute(). From API 11 on it goes to
                    // AsyncTask's shared thread pool, so several fetches can run at once instead
                    // of queueing on the default serial executor.
                    if (Build.VERSION.SDK_INT < 11) {
                        clsHbServiceParser.execute();
                    } else {
                        clsHbServiceParser.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                } else if (isStoreSessionHandler() && !isDataBaseHandler()) {
                    // Each callback branch does nothing when the current fragment has no action
                    // handler.
                    if (getSessionCallBackListner() != null) {
                        getSessionCallBackListner().storeSessionValue(callback_id, mapParams, clsControlWidget,
                                mapFetchDataParams);
                    }
                } else {
                    if (getDataBaseCallbackListner() != null) {
                        // A new DBHandler is built for every database fetch and passed to the
                        // callback with the parameter map and the original request map.
                        DBHandler clsDbHandler = new DBHandler(getBaseActivity());
                        getDataBaseCallbackListner().getDataFromDb(callback_id, mapParams, clsControlWidget,
                                mapFetchDataParams, clsDbHandler);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (HBException e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            LOGHB.e(LOG, ex.getMessage());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.renmetra.lib.config.datasourcehandler.HBDataSource#handleSubmitData(java.util.
     * LinkedHashMap,
     * java.lang.String, com.renmetra.lib.uicontrols.ControlWidget)
     */
    @Override
    public void handleSubmitData(LinkedHashMap<String, Object> mapSubmitDataParams, String callback_id,
            ControlWidget clsControlWidget) {

    }

    /**
     * Returns the activity.
     * 
     * @return Activity
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * Returns the cls control details.
     * 
     * @return ControlDetails
     */
    public ControlDetails getClsControlDetails() {
        return clsControlDetails;
    }

    /**
     * Returns the cls configuration utils.
     * 
     * @return ConfigurationUtils
     */
    public ConfigurationUtils getClsConfigurationUtils() {
        return clsConfigurationUtils;
    }

    /**
     * Sets the hB parser listner.
     * 
     * @param ihbParserListner
     *            the new hB parser listner
     */
    public void setHBParserListner(IHBParserListner ihbParserListner) {
        // The listener in place when handleFetchData runs is the one given to the new parser, so
        // it must be set before fetching.
        this.ihbParserListner = ihbParserListner;
    }

    /**
     * Checks if is session store handler.
     * 
     * @return true, if is session store handler
     */
    public boolean isStoreSessionHandler() {
        return isStoreSessionHandler;
    }

    /**
     * Sets the session handler.
     * 
     * @param isStoreSessionHandler
     *            the is session handler
     */
    public void setSessionHandler(boolean isStoreSessionHandler) {
        // Setting this flag sends later fetches to the session store callback, unless the database
        // flag is also set.
        this.isStoreSessionHandler = isStoreSessionHandler;
    }

    /**
     * Checks if is db handler.
     * 
     * @return true, if is db handler
     */
    public boolean isDataBaseHandler() {
        return isDataBaseHandler;
    }

    /**
     * Sets the db handler.
     * 
     * @param isDataBaseHandler
     *            the is db handler
     */
    public void setDataBaseHandler(boolean isDataBaseHandler) {
        // Setting this flag sends later fetches to the database callback, whatever the session
        // flag is.
        this.isDataBaseHandler = isDataBaseHandler;
    }

    /**
     * Gets the base activity.
     * 
     * @return HBBaseActivity
     */
    public HBBaseActivity getBaseActivity() {
        return baseActivity;
    }

    /**
     * Sets the base activity.
     * 
     * @param baseActivity
     *            the new base activity
     */
    public void setBaseActivity(HBBaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    /**
     * These getters look up the current fragment on every call. clsControlDetails, by contrast,
     * holds the value from construction or from the last onResumeHandler.
     */
    public ValidationHandler getValidationHandler() {
        return (getBaseActivity().getCurrentFragment().getClsControlDetails().getValidationHandler());
    }

    public EventHandler getEventHandler() {
        return (getBaseActivity().getCurrentFragment().getClsControlDetails().getEventHandler());
    }

    public ParametersHandler getParametersHandler() {
        return (getBaseActivity().getCurrentFragment().getClsControlDetails().getParametersHandler());
    }

}
