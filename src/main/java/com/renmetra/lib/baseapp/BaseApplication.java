package com.renmetra.lib.baseapp;

import android.app.Application;
import android.text.TextUtils;

import com.google.android.gms.maps.model.CameraPosition;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renmetra.lib.datetimeutils.DateTime;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.StringUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The application of every app built on the framework. It holds the application configuration
 * (assets/config/appconfig), the temporary session store (SESSION_TYPE "0", cleared by init) and
 * the state kept across screens.
 */
public class BaseApplication extends Application {
	/**
	 * init() replaces this map rather than clearing it, so a caller still holding the old map
	 * keeps the old configuration.
	 */
	private LinkedHashMap<String, Object> appConfigData = new LinkedHashMap<String, Object>();
	/**
	 * A stored null reads back as "" through getSessionValue, the same as a missing key.
	 */
	private final HashMap<String, String> mapTemporarySession = new HashMap<String, String>();
	/**
	 * Layout name, then key, then camera. init() and clearCameraPostionData() drop every layout at
	 * once.
	 */
	private final HashMap<String, HashMap<String, CameraPosition>> mapCameraPosition = new HashMap<String, HashMap<String, CameraPosition>>();
	private final HashMap<String, DateTime> mapCalendarTime = new HashMap<String, DateTime>();
	private boolean gcmEnable;
	private String gcmProjectId = "";
	private int notificationCount;
	private String currentFragmentLayoutName = "";

	@Override
	public void onCreate() {
		super.onCreate();
		// The image loader has to be set up before any screen loads an image. onCreate runs before
		// any activity starts.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * Loads the application configuration afresh and starts a new temporary session. A missing
	 * or unreadable appconfig gives an empty configuration.
	 */
	public void init() {
		// The new configuration comes first. The clears below then end the temporary session, the
		// kept cameras and the kept calendar months together.
		appConfigData = new CommonUtils().getConfigData(this,
				ConfigTags.CONFIG_FILE_BASE_PATH + ConfigTags.APP_CONFIG_FILE_NAME);
		mapTemporarySession.clear();
		mapCameraPosition.clear();
		mapCalendarTime.clear();
	}

	public LinkedHashMap<String, Object> getAppConfigData() {
		return appConfigData;
	}

	/**
	 * The text under key in the configuration object named group (or in the top level when group
	 * is null); "" when absent.
	 */
	private String getConfigValue(String group, String key) {
		// A group that is missing or is not an object reads as an empty map, so every key in it
		// gives "".
		Map<?, ?> map = group == null ? appConfigData : getConfigGroup(group);
		Object value = map.get(key);
		// Numbers, booleans and nested objects also give "", not their text form.
		return value instanceof String ? (String) value : "";
	}

	private Map<?, ?> getConfigGroup(String group) {
		Object value = appConfigData.get(group);
		// A fresh empty map on each call, so anything put into it is lost.
		return value instanceof Map ? (Map<?, ?>) value : new HashMap<String, Object>();
	}

	/**
	 * A list of the tab bar configuration: a JSON array, or one text with "|" between the items.
	 */
	private ArrayList<String> getTabBarList(String key) {
		ArrayList<String> list = new ArrayList<String>();
		Object value = getConfigGroup(ConfigTags.TABBAR_CONFIG).get(key);
		// Items are turned into text one by one, so a null item becomes "null".
		if (value instanceof ArrayList) {
			for (Object item : (ArrayList<?>) value) {
				list.add(String.valueOf(item));
			}
		} else if (value instanceof String && !TextUtils.isEmpty((String) value)) {
			list.addAll(Arrays.asList(StringUtils.split("|", (String) value)));
		}
		return list;
	}

	public boolean isGcmEnable() {
		return gcmEnable;
	}

	public void setGcmEnable(boolean gcmEnable) {
		this.gcmEnable = gcmEnable;
	}

	public String getGcmProjectId() {
		return gcmProjectId;
	}

	public void setGcmProjectId(String gcmProjectId) {
		this.gcmProjectId = gcmProjectId;
	}

	public void setNotificationCount(int notificationCount) {
		this.notificationCount = notificationCount;
	}

	public String getLeftPanelLayoutName() {
		return getConfigValue(ConfigTags.SLIDE_PANEL_CONFIGURATION, ConfigTags.LEFT_SLIDE_PANEL);
	}

	public String getRightPanelLayoutName() {
		return getConfigValue(ConfigTags.SLIDE_PANEL_CONFIGURATION, ConfigTags.RIGHT_SLIDE_PANEL);
	}

	/**
	 * The layout resource of the left panel; 0 when none is configured or the layout is missing.
	 */
	public int getLeftPanelLayoutResource() {
		String name = getLeftPanelLayoutName();
		// A result of 0 means no panel. ActionHandler.onSlidePanel treats that panel as not
		// configured, and ignores actions on it.
		return TextUtils.isEmpty(name) ? 0 : UiControlsUtils.getlayoutIdFromName(this, name);
	}

	public int getRightPanelLayoutResource() {
		String name = getRightPanelLayoutName();
		return TextUtils.isEmpty(name) ? 0 : UiControlsUtils.getlayoutIdFromName(this, name);
	}

	/**
	 * One of ConfigTags.SLIDE_PANEL_ANIMATIONS, or "" for the default.
	 */
	public String getLeftPanelAnimation() {
		return getConfigValue(ConfigTags.SLIDE_PANEL_CONFIGURATION, ConfigTags.LEFT_PANEL_ANIMATION);
	}

	public String getRightPanelAnimation() {
		return getConfigValue(ConfigTags.SLIDE_PANEL_CONFIGURATION, ConfigTags.RIGHT_PANEL_ANIMATION);
	}

	public ArrayList<String> getTabBarLayoutsList() {
		return getTabBarList(ConfigTags.TABBAR_NIBS);
	}

	public ArrayList<String> getTabBarTitlesList() {
		return getTabBarList(ConfigTags.TABBAR_TITLES);
	}

	public ArrayList<String> getTabBarBackgroundNormalImagesList() {
		return getTabBarList(ConfigTags.TABBAR_NORMAL_IMAGE);
	}

	public ArrayList<String> getTabBarBackgroundHoverImagesList() {
		return getTabBarList(ConfigTags.TABBAR_HOVER_IMAGE);
	}

	public String getTabBarBackgroundImage() {
		return getConfigValue(ConfigTags.TABBAR_CONFIG, ConfigTags.TABBAR_BACKGROUND_IMAGE);
	}

	/**
	 * The base_url that relative web-service urls are appended to.
	 */
	public String getWebServiceBaseURL() {
		return getConfigValue(null, ConfigTags.BASE_URL_WEB_SERVICE);
	}

	/**
	 * The texts of the web-service progress dialog, each a string resource name or the text itself.
	 */
	public String getWsDialogTitle() {
		// The configured value is resolved through the string resources first, so the text can
		// follow the app language.
		return UiControlsUtils.getStringValue(this, getConfigValue(null, "WS_LOAD_DIALOG_TITLE"));
	}

	public String getWsDialogMessage() {
		return UiControlsUtils.getStringValue(this, getConfigValue(null, "WS_LOAD_DIALOG_MESSAGE"));
	}

	/**
	 * The drawable name of the web-service progress dialog icon.
	 */
	public String getWsDialogIcon() {
		return getConfigValue(null, "WS_LOAD_DIALOG_ICON");
	}

	public String getCurrentFragmentLayoutName() {
		return currentFragmentLayoutName;
	}

	public void setCurrentFragmentLayoutName(String currentFragmentLayoutName) {
		this.currentFragmentLayoutName = currentFragmentLayoutName;
	}

	/**
	 * The map camera last kept for a layout under key; null when none was kept.
	 */
	public CameraPosition getCameraPosition(String layoutName, String key) {
		HashMap<String, CameraPosition> mapLayout = mapCameraPosition.get(layoutName);
		// null both when the layout has nothing kept and when the key is missing.
		return mapLayout == null ? null : mapLayout.get(key);
	}

	public void setCameraPosition(String layoutName, String key, CameraPosition cameraPosition) {
		HashMap<String, CameraPosition> mapLayout = mapCameraPosition.get(layoutName);
		if (mapLayout == null) {
			mapLayout = new HashMap<String, CameraPosition>();
			mapCameraPosition.put(layoutName, mapLayout);
		}
		mapLayout.put(key, cameraPosition);
	}

	public void clearCameraPostionData() {
		mapCameraPosition.clear();
	}

	/**
	 * The month a calendar control last showed; null when none was kept.
	 */
	public DateTime getMapCalendarTime(String controlId) {
		return mapCalendarTime.get(controlId);
	}

	public void setMapCalendarTime(String controlId, DateTime month) {
		// Keyed by control id alone, so two calendar controls with the same id share one month.
		mapCalendarTime.put(controlId, month);
	}

	/**
	 * Keeps a value in the temporary session (SESSION_TYPE "0") until the next init().
	 */
	public void setSessionValue(String key, String value) {
		mapTemporarySession.put(key, value);
	}

	/**
	 * The temporary session value under key; "" when there is none.
	 */
	public String getSessionValue(String key) {
		String value = mapTemporarySession.get(key);
		// A missing key and a stored null both give "".
		return value == null ? "" : value;
	}

	public void removeSessionValue(String key) {
		mapTemporarySession.remove(key);
	}
}
