package com.renmetra.lib.config.parameterhandler;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.fragments.HBBaseFragment;
import com.renmetra.lib.baseapp.BaseApplication;
import com.renmetra.lib.baseapp.SharedPreferncesUtility;
import com.renmetra.lib.config.controldatahandler.ControlDataHandler;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.parsing.HBJSONParser;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.utils.common.ArrayListParseUtil;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Resolves the source maps of the configuration, {"source_type": ..., "source_value": ...}, to
 * their values: a control of the current screen, a literal, the session, the time, the device, the
 * last response or the screen before. It also keeps the two session stores: SESSION_TYPE "1"
 * (permanent, SharedPreferncesUtility, the default) and "0" (temporary, BaseApplication).
 */
class ParameterHelper extends HBParameters {
	private static final String LOG = ParameterHelper.class.getName();
	private Activity activity;
	private HBBaseFragment fragment;

	/**
	 * fragment stays null until onResumeHandler binds it; getControl and getPreviousPageData check
	 * for that, but the paths through getControlDataHandler, getResponseData and
	 * getCurrentPageControlsBundle throw NullPointerException before it.
	 */
	ParameterHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Binds the helper to the activity's current screen, whose controls, response and arguments the
	 * sources read.
	 */
	void onResumeHandler(Activity activity) {
		// The activity is replaced even when the cast below fails; fragment then keeps its
		// previous value.
		this.activity = activity;
		try {
			fragment = ((HBBaseActivity) activity).getCurrentFragment();
		} catch (Exception e) {
			LOGHB.e(LOG + " onResumeHandler ", String.valueOf(e));
		}
	}

	private ControlDataHandler getControlDataHandler() {
		return fragment.getClsControlDetails().getControlDataHandler();
	}

	private ControlWidget getControl(String strControlKey) {
		if (fragment != null && fragment.getMapAllControlDetails() != null) {
			return fragment.getMapAllControlDetails().get(strControlKey);
		}
		return null;
	}

	/**
	 * The "SESSION_TYPE" of a parameter; "1" (permanent) when it gives none.
	 */
	private static String getSessionType(LinkedHashMap<String, Object> parameter) {
		// A key that is present with a null value gives the text "null", which is not "0", so it
		// still selects the permanent store.
		if (parameter != null && parameter.containsKey(ConfigTags.SESSION_TYPE)) {
			return String.valueOf(parameter.get(ConfigTags.SESSION_TYPE));
		}
		return ConfigTags.SESSION_TYPE_PERMANENT;
	}

	/**
	 * Maps each parameter's "param_name" to its resolved value (a String, or an
	 * HBImagePicker.FileDataPost for a picked file), in the configured order.
	 */
	@Override
	public LinkedHashMap<String, Object> getParameterValuesMap(ArrayList<LinkedHashMap<String, Object>> listParameters) {
		LinkedHashMap<String, Object> mapValues = new LinkedHashMap<String, Object>();
		if (listParameters != null) {
			for (LinkedHashMap<String, Object> parameter : listParameters) {
				// Entries without "param_name" are skipped. When a name repeats, the later value
				// wins but keeps the first entry's position in the map.
				if (parameter != null && parameter.containsKey(ConfigTags.PARAM_NAME_TYPE)) {
					mapValues.put(String.valueOf(parameter.get(ConfigTags.PARAM_NAME_TYPE)),
							getValueFromSourceType(parameter));
				}
			}
		}
		return mapValues;
	}

	/**
	 * Resolves a source map; one without "source_type" is a literal (STATIC). An unknown source
	 * type gives "".
	 */
	@Override
	public Object getValueFromSourceType(LinkedHashMap<String, Object> parameter) {
		if (parameter == null) {
			return "";
		}
		try {
			ConfigTags.SOURCE_TYPE eSourceType = ConfigTags.SOURCE_TYPE.STATIC;
			if (parameter.containsKey(ConfigTags.SOURCE_TYPE_KEY)) {
				// Matching ignores case, so "session" gives SESSION. An unknown name throws
				// IllegalArgumentException, which is logged and gives "".
				eSourceType = ConfigTags.SOURCE_TYPE.valueOf(String.valueOf(
						parameter.get(ConfigTags.SOURCE_TYPE_KEY)).toUpperCase());
			}
			// A missing "source_value" arrives as the text "null", which getCurrentTimeStamp
			// checks for.
			return getValueFromSourceType(eSourceType, String.valueOf(parameter.get(ConfigTags.SOURCE_VALUE)),
					parameter);
		} catch (Exception e) {
			LOGHB.e(LOG + " getValueFromSourceType ", String.valueOf(e));
		}
		return "";
	}

	@Override
	public Object getValueFromSourceType(ConfigTags.SOURCE_TYPE eSourceType, String strKey,
			LinkedHashMap<String, Object> parameter) {
		try {
			switch (eSourceType) {
			case CURRENTPAGE:
				return getCurrentPageControlValue(strKey);
			case STATIC:
				return getStaticValue(parameter);
			case SESSION:
				return getSessionValue(strKey, getSessionType(parameter));
			case CURRENT_TIME_STAMP:
				return getCurrentTimeStamp(strKey);
			case DEVICE:
				// The key names a DEVICE_DETAIL constant in any case; an unknown name throws and
				// gives "".
				return getDeviceDetail(ConfigTags.DEVICE_DETAIL.valueOf(strKey.toUpperCase()), parameter);
			case DEVICE_TOKEN:
				return getDeviceToken();
			case RESPONSE:
				// Without substitution, the key is a single path.
				return getResponseParaValue(getResponseData(), strKey, false);
			case PREVIOUSPAGE:
				return getPreviousPageValue(strKey);
			default:
				break;
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " getValueFromSourceType ", String.valueOf(e));
		}
		return "";
	}

	/**
	 * Writes value into the source a map names: a session key, or a control of the current screen.
	 */
	@Override
	public void setValueToSourceType(String strValue, LinkedHashMap<String, Object> parameter) {
		// Only a map with an explicit source_type can be written. Types other than SESSION and
		// CURRENTPAGE are ignored.
		if (parameter == null || !parameter.containsKey(ConfigTags.SOURCE_TYPE_KEY)) {
			return;
		}
		String strKey = String.valueOf(parameter.get(ConfigTags.SOURCE_VALUE));
		String strSourceType = String.valueOf(parameter.get(ConfigTags.SOURCE_TYPE_KEY));
		if (ConfigTags.SOURCE_TYPE.SESSION.name().equalsIgnoreCase(strSourceType)) {
			setSessionValue(strKey, strValue, getSessionType(parameter));
		} else if (ConfigTags.SOURCE_TYPE.CURRENTPAGE.name().equalsIgnoreCase(strSourceType)) {
			// Nothing here catches a failure, so with no bound screen the NullPointerException
			// reaches the caller.
			getControlDataHandler().setDataToReceiverId(strKey, strValue);
		}
	}

	/**
	 * The list a source names: the list at a response path (the whole response for an empty path),
	 * a literal JSON array, the list data of a control, or a list passed from the screen before.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<Object> getListValueFromSourceType(ConfigTags.SOURCE_TYPE eSourceType, String strKey,
			LinkedHashMap<String, Object> parameter) {
		try {
			switch (eSourceType) {
			case RESPONSE:
				// An empty path gives the response list itself, as getListResponseData() returns
				// it.
				if (TextUtils.isEmpty(strKey)) {
					return getResponseData();
				}
				Object value = new ArrayListParseUtil().getValue(strKey, getResponseData());
				if (value instanceof ArrayList) {
					return (ArrayList<Object>) value;
				}
				// A single object at the path is wrapped in a one-element list. A plain value,
				// such as a string, falls through to null.
				if (value instanceof LinkedHashMap) {
					ArrayList<Object> list = new ArrayList<Object>();
					list.add(value);
					return list;
				}
				break;
			case STATIC:
				return getStaticListValue(parameter);
			case CURRENTPAGE:
				return getControlDataHandler().getListData(getControl(strKey), null);
			case PREVIOUSPAGE:
				return getPreviousPageListValue(strKey);
			default:
				break;
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " getListValueFromSourceType ", String.valueOf(e));
		}
		// Unknown types, missing values and errors all give null, not an empty list, so callers
		// must check for null.
		return null;
	}

	/**
	 * The parsed asset data/&lt;name&gt;; null when the file is missing or empty.
	 */
	@Override
	public ArrayList<Object> getDataFileData(String strPageKey) {
		String strData = new CommonUtils().getStringFromConfigFile(activity,
				ConfigTags.DATA_FILE_BASE_PATH + strPageKey);
		return TextUtils.isEmpty(strData) ? null : new HBJSONParser().parseData(strData);
	}

	/**
	 * Now, in the given SimpleDateFormat pattern; without a pattern, the milliseconds since 1970.
	 */
	@Override
	public String getCurrentTimeStamp(String strTimeStampFormat) {
		try {
			// An invalid pattern throws IllegalArgumentException and falls back to milliseconds.
			// The pattern "HH:mm" at five past nine gives "09:05"; name patterns follow the device
			// locale.
			if (!TextUtils.isEmpty(strTimeStampFormat) && !"null".equals(strTimeStampFormat)) {
				return new SimpleDateFormat(strTimeStampFormat, Locale.getDefault()).format(new Date());
			}
		} catch (IllegalArgumentException e) {
			LOGHB.e(LOG + " getCurrentTimeStamp ", String.valueOf(e));
		}
		return String.valueOf(System.currentTimeMillis());
	}

	@Override
	public Object getCurrentPageControlValue(String strControlKey) {
		ControlWidget clsWidget = getControl(strControlKey);
		// An unknown control key gives "", not null.
		return clsWidget == null ? "" : getCurrentPageControlValue(clsWidget);
	}

	/**
	 * The value the control holds: its text, or an HBImagePicker.FileDataPost for an image picker.
	 */
	@Override
	public Object getCurrentPageControlValue(ControlWidget clsWidget) {
		return getControlDataHandler().getData(clsWidget, null);
	}

	@Override
	public Object getCurrentPageControlValueAsJSON(String strControlKey) {
		ControlWidget clsWidget = getControl(strControlKey);
		return clsWidget == null ? "" : getCurrentPageControlValueAsJSON(clsWidget);
	}

	@Override
	public Object getCurrentPageControlValueAsJSON(ControlWidget clsWidget) {
		return getControlDataHandler().getJSONData(clsWidget, null);
	}

	/**
	 * The values of the current screen's controls, handed to the next screen on a redirect.
	 */
	@Override
	public Bundle getCurrentPageControlsBundle() {
		return getControlDataHandler().getDataInBundle(fragment.getMapAllControlDetails());
	}

	/**
	 * The push registration id kept in the permanent session when GCM registration succeeded.
	 */
	@Override
	public String getDeviceToken() {
		// This always reads the permanent store, and gives "" when no id is stored.
		return getSessionValue(ConfigTags.PUSH_NOTIFICATION_REGISTRATION_ID_SESSION,
				ConfigTags.SESSION_TYPE_PERMANENT);
	}

	@Override
	public String getDeviceDetail(ConfigTags.DEVICE_DETAIL eDeviceDetail, LinkedHashMap<String, Object> parameterMap) {
		try {
			switch (eDeviceDetail) {
			case DEVICE_TYPE:
				return "android";
			case UDID:
				return new CommonUtils().getDeviceId(activity);
			case DEVICE_VERSION:
				return Build.VERSION.RELEASE;
			case DEVICE_VERSION_NAME:
				// DEVICE_VERSION gives the release string, and DEVICE_VERSION_NAME gives the API
				// level as text.
				return String.valueOf(Build.VERSION.SDK_INT);
			case DEVICE_MANUFACTURE:
			case MANUFACTURE:
				return Build.MANUFACTURER;
			case IPHONE_TYPE:
				return Build.MODEL;
			case BRAND:
				return Build.BRAND;
			case DEVICE_IP_ADDRESS_IPV4:
				return getIpAddress(true);
			case DEVICE_IP_ADDRESS_IPV6:
				return getIpAddress(false);
			case DEVICE_MAC_ADDRESS:
				// A missing Wi-Fi service or any other failure here is caught below and gives "".
				return ((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
						.getConnectionInfo().getMacAddress();
			default:
				break;
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " getDeviceDetail ", String.valueOf(e));
		}
		return "";
	}

	private static String getIpAddress(boolean isIpv4) throws Exception {
		for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
				// This takes the first non-loopback address of the requested family, in interface
				// order. With isIpv4 false, any address that is not IPv4 matches, and an IPv6 host
				// address may carry a %scope suffix.
				if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == isIpv4) {
					return address.getHostAddress();
				}
			}
		}
		// With no match the result is "". Exceptions, including a null interface enumeration, are
		// turned into "" by getDeviceDetail.
		return "";
	}

	/**
	 * The value kept under the key in the temporary ("0") or permanent (any other type) session;
	 * "" when none is kept.
	 */
	@Override
	public String getSessionValue(String strSessionKey, String sessionType) {
		// Only the exact text "0" selects the temporary store; null or any other value selects the
		// permanent one. The application must be a BaseApplication, or the cast throws.
		if (ConfigTags.SESSION_TYPE_TEMPORARY.equals(sessionType)) {
			return ((BaseApplication) activity.getApplicationContext()).getSessionValue(strSessionKey);
		}
		return SharedPreferncesUtility.getInstance(activity).getString(strSessionKey, "");
	}

	@Override
	public void setSessionValue(String strSessionKey, String strValue, String sessionType) {
		if (ConfigTags.SESSION_TYPE_TEMPORARY.equals(sessionType)) {
			((BaseApplication) activity.getApplicationContext()).setSessionValue(strSessionKey, strValue);
		} else {
			SharedPreferncesUtility.getInstance(activity).putString(strSessionKey, strValue);
		}
	}

	@Override
	public void clearSessionValue(String strSessionKey, String sessionType) {
		if (ConfigTags.SESSION_TYPE_TEMPORARY.equals(sessionType)) {
			((BaseApplication) activity.getApplicationContext()).removeSessionValue(strSessionKey);
		} else {
			SharedPreferncesUtility.getInstance(activity).remove(strSessionKey);
		}
	}

	/**
	 * The literal "source_value", which may name a string resource.
	 */
	@Override
	public String getStaticValue(LinkedHashMap<String, Object> parameterMap) {
		Object value = parameterMap == null ? null : parameterMap.get(ConfigTags.SOURCE_VALUE);
		return value == null ? "" : UiControlsUtils.getStringValue(activity, String.valueOf(value));
	}

	/**
	 * A "source_value" written as a JSON array.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<Object> getStaticListValue(LinkedHashMap<String, Object> parameterMap) {
		Object value = parameterMap == null ? null : parameterMap.get(ConfigTags.SOURCE_VALUE);
		// Only an already parsed list is accepted; JSON text gives null here, unlike
		// getPreviousPageListValue.
		return value instanceof ArrayList ? (ArrayList<Object>) value : null;
	}

	/**
	 * A value the screen before passed on (its control values, in this screen's arguments); "" when
	 * none was passed.
	 */
	@Override
	public String getPreviousPageValue(String strKey) {
		Object value = getPreviousPageData(strKey);
		return value == null ? "" : String.valueOf(value);
	}

	/**
	 * A list the screen before passed on, either as a list or as JSON text (a list control's
	 * selection).
	 */
	@Override
	public ArrayList<Object> getPreviousPageListValue(String strKey) {
		Object value = getPreviousPageData(strKey);
		if (value instanceof List) {
			// The list is copied, so changes to the result leave the Bundle's list untouched.
			return new ArrayList<Object>((List<?>) value);
		}
		// Any other type gives null.
		return value instanceof String ? new HBJSONParser().parseData((String) value) : null;
	}

	private Object getPreviousPageData(String strKey) {
		// Before a screen is bound, or when it has no arguments, this gives null instead of
		// throwing.
		Bundle bundle = fragment == null ? null : fragment.getClsControlDetails().getBundleData();
		return bundle == null ? null : bundle.get(strKey);
	}

	private ArrayList<Object> getResponseData() {
		return fragment.getClsControlDetails().getEventHandler().getListResponseData();
	}

	/**
	 * The text at a dotted path of the response ("" when absent). With responseSubstitution, the
	 * path is a text whose {path} placeholders are each replaced by their response value.
	 */
	@Override
	public String getResponseParaValue(ArrayList<Object> nextNodeList, String valuessetting, boolean responseSubstitution) {
		if (responseSubstitution) {
			String strText = valuessetting;
			// Each placeholder is resolved without substitution, so brackets inside a resolved
			// value are not expanded again. A placeholder that repeats is replaced everywhere at
			// once, and an absent path leaves "".
			for (String strPath : CommonUtils.getListFormatedString(valuessetting).keySet()) {
				strText = strText.replace(ConfigTags.FORMAT_START_BRACKATE + strPath + ConfigTags.FORMAT_END_BRACKATE,
						getResponseParaValue(nextNodeList, strPath, false));
			}
			return strText;
		}
		Object value = new ArrayListParseUtil().getValue(valuessetting, nextNodeList);
		return value == null ? "" : String.valueOf(value);
	}

	/**
	 * Copies values of a data source's response into the session: each "responseparameters" entry
	 * stores the response value at its "source_value" path under its "param_name", in its
	 * SESSION_TYPE store.
	 */
	@Override
	public void handleResponseParameter(ArrayList<Object> nextNodeList,
			ArrayList<LinkedHashMap<String, Object>> responseParaListGlobal) {
		// A null list does nothing. Entries without "param_name" are skipped below.
		if (responseParaListGlobal == null) {
			return;
		}
		for (LinkedHashMap<String, Object> parameter : responseParaListGlobal) {
			if (parameter != null && parameter.containsKey(ConfigTags.PARAM_NAME_TYPE)) {
				// A path the response lacks stores "", replacing any earlier value under that
				// name.
				setSessionValue(String.valueOf(parameter.get(ConfigTags.PARAM_NAME_TYPE)),
						getResponseParaValue(nextNodeList, String.valueOf(parameter.get(ConfigTags.SOURCE_VALUE)), false),
						getSessionType(parameter));
			}
		}
	}
}
