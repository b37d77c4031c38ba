package com.renmetra.fragments;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TabHost;

import com.facebook.Session;
import com.renmetra.lib.baseapp.BaseApplication;
import com.renmetra.lib.baseapp.SharedPreferncesUtility;
import com.renmetra.lib.calendarview.CaldroidFragment;
import com.renmetra.lib.config.actionhandler.ActionHandler;
import com.renmetra.lib.config.conditionhandler.ConditionHandler;
import com.renmetra.lib.config.confighandler.BaseConfigurationHandler;
import com.renmetra.lib.config.controldatahandler.ControlDataHandler;
import com.renmetra.lib.config.datasourcehandler.DataSourceHandler;
import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.config.parameterhandler.ParametersHandler;
import com.renmetra.lib.config.validationhandler.ValidationHandler;
import com.renmetra.lib.parsing.HBJSONParser;
import com.renmetra.lib.subview.HBSubview;
import com.renmetra.lib.uicontrols.ControlDetails;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.uicontrols.HBFragmentTabBar;
import com.renmetra.lib.uicontrols.IKeyBoardEventsEnable;
import com.renmetra.lib.uicontrols.UiControlRetrival;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.ConfigTags.FragmentState;
import com.renmetra.lib.utils.common.ConfigurationUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This is main base class of the application used to create screen on the fly
 */
public class HBBaseFragment extends Fragment {
	/**
	 * Name of the class used in exception logging
	 */
	public static final String LOG = HBBaseFragment.class.getName();

	public static final int MAIN_FRAME_ID = 123456;

	public static final int MAIN_FRAME_TAB_ID = 987654;

	/**
	 * Root view of this screen.
	 */
	private View fragmentView;

	/**
	 * Config Utils Class used to parse configuration specific to this layout
	 * (screen).
	 */
	private ConfigurationUtils clsConfigurationUtils;

	public HBBaseFragment getTempFragment() {
		return tempFragment;
	}

	public void setTempFragment(HBBaseFragment tempFragment) {
		this.tempFragment = tempFragment;
	}

	/**
	 * Base Application class used to maintain application level variables and
	 * objects.
	 */
	private BaseApplication clsBaseApplication;

	private Bundle bundlerIntent;

	/**
	 * UiControl Retriever class used to parse control details.
	 */
	private UiControlRetrival clsUiControlRetrival;

	/**
	 * Configuration Handler used to handle configuration related initialization
	 * activities.
	 */
	private BaseConfigurationHandler clsBaseConfigurationHandler;

	/**
	 * Control Widgets object map used to iterate control widget and there
	 * details.
	 */
	private Map<String, ControlWidget> mapAllControlDetails;

	/**
	 * Control Details class used to parse control data from config files
	 */
	private ControlDetails clsControlDetails;

	/**
	 * Current lifecycle state of this screen.
	 */
	private FragmentState fragmentState;

	/**
	 * Data source response store property, storage of data retrieved from
	 * database to display on UI.
	 */
	private ArrayList<Object> listDataSourceResponse;

	// Handlers

	private ActionHandler actionHandler;

	private DataSourceHandler dataSoaurceHandler;

	private EventHandler eventHandler;

	private ParametersHandler parameterHandler;

	private ConditionHandler conditionHandler;

	private ControlDataHandler controlDataHandler;

	private ValidationHandler validationHandler;

	private HBFragmentTabBar fragmentTabHost;

	private LinkedHashMap<String, HBSubview> mapSubView;

	/**
	 * Main Base activity caller triggering the screen call used to route across
	 * the application between the different screens based on the actions
	 * handled by the event handlers.
	 */
	private HBBaseActivity main;
	/**
	 * Fragment Manager instant created and managed across the screens of the
	 * application.
	 */
	private FragmentManager managerHBFragment;
	/**
	 * Layout Name of the current Screen (UI).Layout name is passed in fragment
	 * argument.
	 */
	private String layoutname = "";

	/**
	 * Fragment Screen Type used to configure which type of fragment is
	 * generated.
	 */
	private String fragmentScreenType = SCREEN_TYPE_NORMAL;

	/**
	 * Whether this screen hosts a tab bar.
	 */
	private boolean tabLayoutScreen = false;

	private boolean tabContentFragment;

	private ArrayList<String> listLayoutName;

	SharedPreferncesUtility shared;

	private int lastSelectedTab = 0;

	public static final String SCREEN_TYPE = "screen-type";
	public static final String SCREEN_TYPE_NORMAL = "normal-screen";
	public static final String SCREEN_TYPE_SPLASH = "splash-screen";
	public static final String SCREEN_TYPE_PUSH = "push-screen";
	public static final String LAYOUT_NAME_KEY = "layout-name";
	public static final String SCREEN_TYPE_SLIDE = "slide-screen";
	public static final String SCREEN_TYPE_TAB = "tab-screen";
	public static final String SCREEN_TAB_BAR_FRAGMENT = "tab-content-type";
	public static final String SCREEN_TAB_BAR_POSITION = "tab-bar-position";
	private ArrayList<String> listTagName;

	private ArrayList<View> listTabButtonView;

	private int tabType = 0;

	private String tabBackGroundImage;

	private ArrayList<String> listTabHoverImages;

	private ArrayList<String> listTabNormalImages;

	private ArrayList<String> listTabButtonText;

	private int tabIndexSelected;

	private String customStyleName;

	private CaldroidFragment calendar;



	public interface KeyEventListener {

		public void onKeyBoardDismiss(boolean dimissed);

		public void onKeyBoardShown(int height);
	}

	public CaldroidFragment getCalendar() {
		return calendar;
	}

	/**
	 * Define the onCreate event handler. This will decide the screen type of
	 * the screen supported by this component functionality based on the
	 * arguments of the fragment . This will assign the config file based on the
	 * name of the layout and verification of the splash screen type.
	 * 
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		try {
			mapAllControlDetails = new LinkedHashMap<String, ControlWidget>();
			final Bundle bundle = getArguments();
			calendar = new CaldroidFragment();
			if (bundle != null) {
				setLayoutname(UiControlsUtils.getLayoutName(getActivity(),
						bundle));
				if (bundle.containsKey(SCREEN_TYPE)) {
					/* Assign User defined layout arguments if passed through bundle */
					setFragmentScreenType(bundle.getString(SCREEN_TYPE));
					setTabLayoutScreen(getFragmentScreenType().equalsIgnoreCase(
							SCREEN_TYPE_TAB));
				}
				
				if(bundle.containsKey("CUSTOM_THEME"))
				{
					setCustomStyleName(bundle.getString("CUSTOM_THEME"));
				}
				/*
				 * Validate for specific type of the fragment TAB_SCREEN to
				 * handle tab related initialization
				 */
				if (SCREEN_TYPE_TAB.equalsIgnoreCase(getFragmentScreenType())) {
					onCreateTabBar();
				}

				if (bundle.containsKey("tabIndex")) {
					tabIndexSelected = bundle.getInt("tabIndex");
				}

			}
			/*
			 * Assign the load state with the component once the argument
			 * validation completed
			 */
			fragmentState = FragmentState.LOAD_STATE;

			// Assigning base activity controller value to handle activity flow
			main = (HBBaseActivity) getActivity();
			clsBaseApplication = (BaseApplication) main.getApplication();
			/*
			 * assign the current fragment layout name for further uses during
			 * this life cycle of Application
			 */
			clsBaseApplication.setCurrentFragmentLayoutName(getLayoutname());
			// clear the camera status to use across the different screens of the
			// Application.
			clsBaseApplication.clearCameraPostionData();
			/*
			 * Validate for the screen is not normal screen to create the config
			 * objects related to this layout File.
			 */
			if (!TextUtils.isEmpty(getLayoutname())
					&& !getLayoutname().equalsIgnoreCase(
							"tab_fragment")
					&& !getLayoutname().equalsIgnoreCase(
							"defaultPushNotificationScreen")) {
				// Initialize the ui control retrieval class for the current
				// screen
				clsUiControlRetrival = new UiControlRetrival(main);
				// Fetching Control details widgets and set details from the
				// layout inner classes
				clsControlDetails = clsUiControlRetrival
						.getControlDetails(getLayoutname());
				// Creating the configuration section object for parsing
				// configuration for a screen in a specific layout name referred
				// file
				setConfigurationUtils(new ConfigurationUtils(main,
						"config/" + getLayoutname()));

				// Splash/Starting screen
				if (getFragmentScreenType().equalsIgnoreCase(
						SCREEN_TYPE_SPLASH)) {
					if (clsConfigurationUtils != null
							&& (clsConfigurationUtils.getMapAllControldata() == null || clsConfigurationUtils
									.getMapAllControldata().isEmpty())) {
						// Splash wait defaults to 3 seconds and is used only when the splash
						// layout config has no control data; a SPLASH_SCREEN_DURATION app config
						// value is read as whole seconds, so 2 gives 2000 ms. A non-integer value
						// throws here, and the outer catch then skips the delayed redirect
						// entirely.
						long defaultTimeout = 3 * 1000;
						if (clsBaseApplication.getAppConfigData().containsKey(
								"SPLASH_SCREEN_DURATION")) {
							defaultTimeout = Integer.parseInt(String
									.valueOf(clsBaseApplication
											.getAppConfigData().get(
													"SPLASH_SCREEN_DURATION"))) * 1000;
						}
						// Message what 0 is the only code the splash handler acts on; it redirects
						// to the default_page layout after the delay without adding the splash
						// screen to the back stack.
						handler.sendEmptyMessageDelayed(0, defaultTimeout);
					}
				}

			} else if (getFragmentScreenType().equalsIgnoreCase(
					SCREEN_TYPE_PUSH)) {
				// Push screens use a configuration object not tied to a layout file, and keep
				// their arguments so onActivityCreated can replay them as intent extras.
				clsConfigurationUtils = new ConfigurationUtils(main);
				bundlerIntent = getArguments();
			} else if (getFragmentScreenType().equalsIgnoreCase(
					SCREEN_TYPE_SLIDE)) {
			}
			if (clsBaseApplication.isGcmEnable()) {
				// A synthetic PUSH_NOTIFICATION control is registered in the control list, the
				// control map and this fragment's map under the same id, so push events can be
				// resolved like any layout control. The PushNotification config is then merged in
				// unless this is a splash screen.
				ControlWidget clsControl = new ControlWidget(
						6000, 0,
						"PUSH_NOTIFICATION",
						getLayoutname(), null, "",
						"");
				if (clsControlDetails == null) {
					clsControlDetails = new ControlDetails();
				}
				if (clsControlDetails.getMapControlDetails() == null) {
					clsControlDetails
							.setMapControlDetails(new LinkedHashMap<String, ControlWidget>());
				}
				clsControlDetails.getMapControlDetails().put(
						clsControl.getStrIdText(), clsControl);
				if (clsControlDetails.getListControlWidgets() == null) {
					clsControlDetails
							.setListControlWidgets(new ArrayList<ControlWidget>());
				}
				clsControlDetails.getListControlWidgets().add(clsControl);
				if (mapAllControlDetails != null) {
					mapAllControlDetails.put(clsControl.getStrIdText(),
							clsControl);
				}
				mergeConfigFile("PushNotification");
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " onCreate ", e.getMessage());
		}
	}

	private void mergeConfigFile(String layoutName) {
		// Merging needs an existing base configuration; splash screens and an empty layout name
		// leave the config unchanged. Only control data and data source details are merged.
		if (getConfigurationUtils() != null
				&& !getFragmentScreenType().equalsIgnoreCase(
						SCREEN_TYPE_SPLASH)
				&& !TextUtils.isEmpty(layoutName)) {
			ConfigurationUtils configurationUtils = new ConfigurationUtils(
					getActivity(), "config/" + layoutName);
			if (configurationUtils != null) {
				if (configurationUtils.getMapAllControldata() != null) {
					getConfigurationUtils().addControldata(
							configurationUtils.getMapAllControldata());
				}
				if (configurationUtils.getDataSourcesDetail() != null) {
					getConfigurationUtils().addDataSourceDetails(
							configurationUtils.getDataSourcesDetail());
				}
			}
		}
	}

	/**
	 * Load the controls details from the Common Fragments to the specific
	 * Layout Fragments based on the Application configuration panel given by
	 * the user for base application to assign common controls. This method
	 * helps to assign the left panel/ right panel across all layout in base
	 * application level.
	 */
	private void initSlidingmenu() {
		if (clsBaseApplication.getLeftPanelLayoutResource() != 0
				&& clsControlDetails != null) {
			clsUiControlRetrival = new UiControlRetrival(main);
			ControlDetails clsControl = clsUiControlRetrival
					.getControlDetails(clsBaseApplication
							.getLeftPanelLayoutResource());
			clsControlDetails
					.addListControlWidgets(clsControl.getListControlWidgets());
			clsControlDetails
					.addMapControlDetails(clsControl.getMapControlDetails());

		}
		if (clsBaseApplication.getRightPanelLayoutResource() != 0
				&& clsControlDetails != null) {
			clsUiControlRetrival = new UiControlRetrival(main);
			ControlDetails clsControl = clsUiControlRetrival
					.getControlDetails(clsBaseApplication
							.getRightPanelLayoutResource());
			clsControlDetails
					.addListControlWidgets(clsControl.getListControlWidgets());
			clsControlDetails
					.addMapControlDetails(clsControl.getMapControlDetails());
		}

	}

	/**
	 * Builds the redirect configuration for a static screen that is not added
	 * to the back stack.
	 */
	private LinkedHashMap<String, Object> getRedirectMap(String layoutName) {
		LinkedHashMap<String, Object> mapRedirect = new LinkedHashMap<String, Object>();
		LinkedHashMap<String, Object> redirectParam = new LinkedHashMap<String, Object>();
		redirectParam.put("source_type", "static");
		redirectParam.put("source_value", layoutName);
		redirectParam.put("addtostack", "false");
		mapRedirect.put("animation_on_screen", redirectParam);
		return mapRedirect;
	}

	/**
	 * Handles the delayed splash screen message posted from onCreate by
	 * redirecting to the configured default page.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				String startuplayoutname = "";
				if (clsBaseApplication != null
						&& clsBaseApplication.getAppConfigData() != null
						&& clsBaseApplication.getAppConfigData().containsKey(
								"default_page")) {
					startuplayoutname = String.valueOf(clsBaseApplication
							.getAppConfigData().get("default_page"));
				}
				main.onRedirect(
						(LinkedHashMap<String, Object>) getRedirectMap(startuplayoutname),
						null, null);
			};
		}
	};


	/*
	 * Last measured difference between the root view height and the visible
	 * display frame, used to detect the virtual keyboard being shown or dismissed.
	 */
	int previousHeightDiffrence = 0;
	
	/**
	 * Parent frame layout holding the view of this screen.
	 */
	private FrameLayout frameMain;
	/*
	 * Temporary save to save the current active on screen root view from when the screen Resume after Push or sliding menu action
	 */
	private HBBaseFragment tempFragment;
	/**
	 * Logs tab changes on the tab host of this screen.
	 */
	private TabHost.OnTabChangeListener tabChangeListner = new TabHost.OnTabChangeListener() {

		@Override
		public void onTabChanged(String tabId) {
			try {
				LOGHB.e(" onTabChanged ", " " + tabId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	private int lastTabID = 0;

	/*
	 * Adds the control widget of the parent fragment's tab bar to the control
	 * details of this screen.
	 */
	private void addTabBarControlWidget() {
		try {
			if (clsControlDetails != null
					&& clsControlDetails.getListControlWidgets() != null
					&& clsControlDetails.getMapControlDetails() != null
					&& HBBaseFragment.class.isInstance(getParentFragment())) {
				HBBaseFragment tempBaseFragment = (HBBaseFragment) getParentFragment();
				if (tempBaseFragment != null) {
					HBFragmentTabBar tabBar = tempBaseFragment.getFragmentTabHost();
					if (tabBar != null) {
						clsControlDetails
								.getMapControlDetails()
								.put(tabBar.getControlWidget().getStrIdText(),
										tabBar.getControlWidget());
						clsControlDetails.getListControlWidgets().add(
								tabBar.getControlWidget());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the tab bar hosting the given fragment, if the fragment is a tab
	 * fragment or belongs to one.
	 */

	public HBFragmentTabBar getFragmentTabBar(Fragment fragement) {
		// Casts the argument to this class first, so any other fragment type throws
		// ClassCastException; returns null when neither it nor its parent is a tab fragment.
		HBFragmentTabBar tabBar = null;
		HBBaseFragment fragmentMain = (HBBaseFragment) fragement;
		if (HBTabFragment.class.isInstance(fragement)) {
			HBBaseFragment tabParent = (HBBaseFragment) fragmentMain.getParentFragment();
			tabBar = tabParent.getFragmentTabHost();
		} else if (HBTabFragment.class.isInstance(fragement.getParentFragment())) {
			HBBaseFragment tabParent = (HBBaseFragment) fragement
					.getParentFragment();
			tabBar = tabParent.getFragmentTabHost();
		}
		return tabBar;
	}

	/**
	 * When a left or right panel screen stops, resets the control data of the
	 * stored fragment and of the current fragment of the activity.
	 */
	@Override
	public void onStop() {

		// Runs only for the left or right panel screen once it holds a temp fragment, that is,
		// after a non-slide screen has registered itself with the panels in onActivityCreated.
		// Both that screen and the activity's current fragment get their control data reapplied.
		if (controlDataHandler != null
				&& (getLayoutname().equalsIgnoreCase(
						clsBaseApplication.getRightPanelLayoutName())
						&& getTempFragment() != null || getLayoutname()
						.equalsIgnoreCase(
								clsBaseApplication.getLeftPanelLayoutName())
						&& getTempFragment() != null)) {
			HBBaseActivity baseActivity = (HBBaseActivity) getActivity();
			HBBaseFragment baseFragment = baseActivity.getCurrentFragment();
			// getCurrentFragment is used without a null check, so this assumes the activity has a
			// current fragment whenever a panel screen stops.
			getTempFragment().resetData();
			baseFragment.resetData();

			Log.e("onStop", getLayoutname());
		}
		super.onStop();
	}

	/**
	 * To handle data for all the components.
	 */
	protected void resetData() {
		if (controlDataHandler != null) {
			controlDataHandler.handleData(mapAllControlDetails);
		}
	}

	/**
	 * Define the onResume event handler to handle load calls on the Screen its move
	 * to Front based on from other screen init the event handler actions on the
	 * current visible screens and Bring back to from
	 * 
	 */
	@Override
	public void onResume() {
		try {
			super.onResume();
			// Resource loading runs on first show and again on later resumes, since onPause sets
			// RESUME rather than PAUSE, but it is skipped when this screen is the root of the
			// current tab and that tab already has screens stacked above it.
			if (fragmentState != FragmentState.PAUSE && isMainTabLoading()) {
				onActivityLoadResource();
			}
			if (fragmentState == FragmentState.PAUSE) {
				fragmentState = FragmentState.RESUME;
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " onResume ", e.getMessage());
		}
	}

	/**
	 * Sets the state of the screen and dismisses the first visible subview.
	 */
	@Override
	public void onPause() {
		super.onPause();
		try {
			// State is set to RESUME, not PAUSE, so the PAUSE branches in onResume are not taken
			// after a pause from this class.
			fragmentState = FragmentState.RESUME;
			dismissSubViews();
		} catch (Exception e) {
			LOGHB.e(LOG + " onPause ", e.getMessage());
		}
	}

	/**
	 * Method updates controls data as after performing some action it is not reflecting on UI.
	 * handle data with the Map List passed after update on the Current View
	 */
	public void updateControlsData() {
		if (controlDataHandler != null) {
			controlDataHandler.handleData(mapAllControlDetails);
		}
	}

	/**
	 * Dismisses the first visible subview, if any.
	 * 
	 * @return true if a subview was dismissed
	 */
	protected boolean dismissSubViews() {
		// Only the first showing subview in insertion order is dismissed, so one back action
		// closes one subview.
		boolean result = false;
		if (mapSubView != null) {
			Iterator<String> iterator = mapSubView.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				HBSubview subView = mapSubView.get(key);
				if (subView != null && subView.isShowing()) {
					subView.dismiss();
					// Re-putting an existing key does not change LinkedHashMap iteration order,
					// and the loop breaks right after, so no concurrent modification occurs.
					mapSubView.put(key, subView);
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Returns current runtime state of the fragment/screen.
	 * 
	 * @return Enum object value representing current runtime state of the
	 *         fragment/screen.
	 */
	public FragmentState getFragmentState() {
		return fragmentState;
	}

	/**
	 * Returns Control details for the Layout defined for the screen layout .
	 */
	public ControlDetails getClsControlDetails() {
		return clsControlDetails;
	}

	/**
	 * Dismisses SoftKeyBoard.
	 */
	public void dismissSoftKeyBoard() {
		try {
			final InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(frameMain.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Boolean value to check and set the value based on the screen with 
	 * Virtual keyboard enable for on the particular screen
	 */
	private boolean keyBoardEveEnable = false;

	/**
	 * Define the onCreateView event handler invoked when
	 * fragement instant is being loaded for the specific layout passed along the
	 * arguments to the Fragment as bundle U/I representation componets. 
	 * Add the control details with on the Fragment based on the active screen in focus 
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout layout = null;
		// A null container means no view is built and null is returned, so the fragment has no UI.
		if (container != null) {
			try {
				if (clsBaseApplication == null) {
					clsBaseApplication = (BaseApplication) getActivity()
							.getApplicationContext();
				}
				LayoutInflater localInflater = inflater;
				shared = SharedPreferncesUtility.getInstance(getActivity());
				// The theme stored in shared preferences wins over the one passed in arguments;
				// the inflater is rethemed only when the stored name differs, is not empty and
				// resolves to a style id other than 0.
				if (!shared.getString("CUSTOM_THEME", "").equalsIgnoreCase(getCustomStyleName())){
					setCustomStyleName(shared.getString("CUSTOM_THEME", ""));
					if (!TextUtils.isEmpty(getCustomStyleName())) {
						int stylecustom = UiControlsUtils.getStyleId(
								getActivity(), getCustomStyleName());
						if (stylecustom != 0) {
							Context cntx = new ContextThemeWrapper(getActivity(), stylecustom);
							localInflater = inflater.cloneInContext(cntx);
						}
					}				
				}
				
				clsBaseApplication.setCurrentFragmentLayoutName(getLayoutname());
				frameMain = new FrameLayout(getActivity());
				frameMain.setBackgroundColor(Color.WHITE);
				frameMain.setId(MAIN_FRAME_ID);
				frameMain.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				// Tab screens build a new tab bar each time the view is created, so the host is
				// cleared first to make initTabBar create it rather than refresh the old one.
				if (isTabLayoutScreen()) {
					setFragmentTabHost(null);
					frameMain.addView(initTabBar(false));
				} else {
					if (container != null) {
						// The container is emptied so the new screen does not stack over views
						// left in it by a previous screen.
						container.removeAllViews();
					}
					if (!TextUtils.isEmpty(getLayoutname())
							&& !"defaultPushNotificationScreen"
									.equalsIgnoreCase(getLayoutname())) {
						View v = localInflater.inflate(UiControlsUtils
								.getLayoutId(getActivity(), getArguments()),
								container, false);
						Log.e("onCreateView ", layoutname);
						frameMain.addView(v);
						// Keyboard show and dismiss tracking is turned on only when the inflated
						// root view opts in through IKeyBoardEventsEnable.
						if (IKeyBoardEventsEnable.class.isInstance(v)) {
							IKeyBoardEventsEnable iKeyboardEventsEnable = (IKeyBoardEventsEnable) v;
							if (iKeyboardEventsEnable.isKeyBoardEventsEnable()) {
								keyBoardEveEnable = true;
							}
						}
					}
				}
				setFragmentView(frameMain);
			} catch (Exception e) {
				LOGHB.e(LOG + " onCreateView ", e.getMessage());
			}
			dismissSoftKeyBoard();
			layout = frameMain;
		}
		return layout;
	}
	
	@Override
	public void onDestroyView() {
		Log.e("onDestroyView", getLayoutname());
		super.onDestroyView();
	}

	/**
	 * Registers this screen with the activity, passes view, application and
	 * argument data to the control details, handles push screens and sets up
	 * the keyboard listener when enabled.
	 */
	@Override
	public void onActivityCreated(Bundle saveInstanceState) {
		super.onActivityCreated(saveInstanceState);
		try {			
			dismissSoftKeyBoard();
			main = (HBBaseActivity) getActivity();
			if (main != null) {
				if (getFragmentTabHost() != null) {
					main.setFragmentTabhost(getFragmentTabHost());
					getFragmentTabHost().setOnTabChangedListener(tabChangeListner);
				}
				// Registering as current fragment lets the activity route actions here, and
				// non-slide screens give the side panels a link back to themselves so panel stops
				// can refresh them.
				main.setCurrentFragment(this);
				if (!getFragmentScreenType().equalsIgnoreCase(SCREEN_TYPE_SLIDE)) {
					if(main.getBaseFragmentLeftpanel()!=null){
						main.getBaseFragmentLeftpanel().setTempFragment(HBBaseFragment.this);
					}
					if(main.getBaseFragmentRightpanel()!=null){
						main.getBaseFragmentRightpanel().setTempFragment(HBBaseFragment.this);
					}

				}

			}

			if (clsControlDetails != null) {
				clsControlDetails.setViewFragment(getFragmentView());
				clsControlDetails.setApplicationMapData(clsBaseApplication
						.getAppConfigData());
				clsControlDetails.setBundleData(getArguments());
			}

			// Intent handling
			if (getFragmentScreenType().equalsIgnoreCase(SCREEN_TYPE_PUSH)) {
				// Push screens replace any control details with an empty set wired to fresh
				// handlers before replaying their arguments as a new intent.
				clsControlDetails = new ControlDetails();
				initCustomHandler();
				Intent intent = new Intent();
				intent.putExtras(bundlerIntent);
				onNewIntent(intent);
			}
			if (keyBoardEveEnable) {
				frameMain.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								Rect r = new Rect();
								frameMain.getWindowVisibleDisplayFrame(r);
								int screenHeight = frameMain.getRootView()
										.getHeight();
								int heightDifference = screenHeight
										- r.bottom;
								// A drop of more than 50 pixels in the hidden height since the
								// last layout pass is reported as a dismissal in progress (false)
								// before the absolute check below runs.
								if (previousHeightDiffrence
										- heightDifference > 50) {
									if (eventHandler != null) {
										eventHandler.onKeyBoardDismiss(false);
									}
								}
								// Stored before the shown/dismissed check so the next layout pass
								// compares against this pass's value.
								previousHeightDiffrence = heightDifference;
								// Over 100 pixels of window hidden below the visible frame is
								// treated as the keyboard being shown; for example a root height
								// of 1920 with a visible bottom of 1200 reports 720. Anything up
								// to 100 is reported as dismissed on every layout pass.
								if (heightDifference > 100) {
									// The event handler is only assigned by initCustomHandler, so
									// until that has run no keyboard event is reported.
									if (eventHandler != null) {
										eventHandler
												.onKeyBoardShown(heightDifference);
									}
								} else if (eventHandler != null) {
									eventHandler.onKeyBoardDismiss(true);
								}
							}
						});
			}

		} catch (Exception e) {
			LOGHB.e(LOG + " onActivityCreated ", e.getMessage());
		}
	}

	/**
	 * Handles push notification data passed in the intent extras, resets the
	 * notification count and runs the configured tap actions.
	 */
	protected void onNewIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			if (bundle.containsKey("msg_text")) {
				String message = bundle
						.getString("msg_text");
				// Both msg_text and notification_message payloads are parsed as JSON into the
				// event handler's response data; when both exist the later one replaces the
				// earlier.
				if (!TextUtils.isEmpty(message)
						&& getClsControlDetails().getEventHandler()!= null) {
					HBJSONParser parser = new HBJSONParser();
					getClsControlDetails().getEventHandler()
							.setListResponseData(parser.parseData(message));
				}
			}
			if (bundle
					.containsKey("notification_message")) {
				String notification_message = bundle
						.getString("notification_message");
				if (!TextUtils.isEmpty(notification_message)
						&& getClsControlDetails().getEventHandler()!= null) {
					HBJSONParser parser = new HBJSONParser();
					getClsControlDetails().getEventHandler().setListResponseData(
							parser.parseData(notification_message));
				}
			}
		}
		if (clsBaseApplication == null) {
			clsBaseApplication = (BaseApplication) getActivity()
					.getApplicationContext();
		}
		// Opening a notification resets the stored notification count to 0 and removes every
		// notification from the status bar, not only this one.
		clsBaseApplication.setNotificationCount(0);
		// Initiates the tap actions.
		initPushNotificationTapActions();
	}

	/**
	 * initialize and handle each actions on passing the Push notification action triggered
	 */
	private void initPushNotificationTapActions() {
		try {
			// Dismiss existing push notification message on the statusbar.
			NotificationManager notificationManager = (NotificationManager) getActivity()
					.getApplicationContext().getSystemService(
							Context.NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
			// Null checkings.
			if (clsConfigurationUtils != null
					&& clsControlDetails.getEventHandler() != null) {
				LinkedHashMap<String, Object> gcmConfigurationEvents = clsConfigurationUtils
						.getAllEventsOfControl("PUSH_NOTIFICATION");
				if (gcmConfigurationEvents != null
						&& gcmConfigurationEvents
								.containsKey(ConfigTags.CONTROL_EVENTS.APP_LAUNCHES_WITH_PUSH_NOTIFICATION
										.name())) {
					// Fetch tap actions details.
					LinkedHashMap<String, Object> launchEvents = (LinkedHashMap<String, Object>) gcmConfigurationEvents
							.get(ConfigTags.CONTROL_EVENTS.APP_LAUNCHES_WITH_PUSH_NOTIFICATION
									.name());
					LinkedHashMap<String, Object> gcmConfiguration = new LinkedHashMap<String, Object>();
					gcmConfiguration
							.put(ConfigTags.CONTROL_EVENTS.APP_LAUNCHES_WITH_PUSH_NOTIFICATION
									.name(), launchEvents);
					ControlWidget pushNotificationControl = new ControlWidget(
							6000,
							0,
							"PUSH_NOTIFICATION",
							getLayoutname(), null,
							"",
							"");
					clsControlDetails
							.getEventHandler()
							.onPushNotificationClicked(pushNotificationControl,
									launchEvents);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method checks whether receiving fragment belongs to TabBar or not.
	 * 
	 * @param fragment
	 * @return
	 */
	protected boolean isTabBarFragment(Fragment fragment) {
		return HBTabFragment.class.isInstance(fragment)
				|| HBTabFragment.class.isInstance(fragment.getParentFragment());
	}

	/**
	 * Method checks whether the fragment layout is from TabBar or not.
	 * 
	 * @param layoutName
	 * @return
	 */
	public HBFragmentTabBar isTabBarLayout(String layoutName) {
		try {
			if (!TextUtils.isEmpty(layoutName)
					) {
				// Only a screen inside a tab fragment whose owning screen lists the layout among
				// its tabs gets the tab bar back; otherwise null.
				Fragment fragmentParentTab = getParentFragment();
				if (HBTabFragment.class.isInstance(fragmentParentTab)) {
					HBTabFragment fragmentTab = (HBTabFragment) fragmentParentTab;
					if (fragmentTab != null) {
						HBBaseFragment fragment = (HBBaseFragment) fragmentTab
								.getParentFragment();
						if (fragment != null) {
							HBFragmentTabBar fragmentTabHost = fragment
									.getFragmentTabHost();
							if (fragmentTabHost != null
									&& fragmentTabHost.getListLayoutName() != null
									&& fragmentTabHost.getListLayoutName()
											.contains(layoutName)) {
								return fragmentTabHost;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " isTabBarLayout ", e.getMessage());
		}
		return null;
	}

	/**
	 * Method to initialize custom handler.
	 */
	private void initCustomHandler() {
		try {
			// Assigning instance variables to the control details class.
			clsControlDetails.setFragment(this);
			clsControlDetails.setBaseActivity(main);
			clsControlDetails.setLayoutName(getLayoutname());

			// Screens that are tab layouts use the child fragment manager so their navigation
			// stays inside the tab; others use the enclosing manager.
			if (isTabLayoutScreen(getLayoutname())) {
				clsControlDetails
						.setFragmentManager(getChildFragmentManager());
			} else {
				clsControlDetails.setFragmentManager(getFragmentManager());
			}

			clsControlDetails.setDbManager(main.getDbManager());

			// Initiating the handlers
			main.setDeviceBackPressListner(null);
			// Each handler is reused from the activity when it has one, otherwise created and
			// initialised once; on later calls the existing handler is only resumed with the
			// activity. Condition and validation handlers get no init call.
			if (eventHandler == null) {
				if (main.getEventHandler() != null) {
					eventHandler = main.getEventHandler();
				} else {
					eventHandler = new EventHandler(getActivity());
				}
				eventHandler.init();
			} else {
				eventHandler.onResumeHandler(main);
			}
			main.setNotificationcallback(eventHandler);
			if (actionHandler == null) {
				if (main.getActionHandler() != null) {
					actionHandler = main.getActionHandler();
				} else {
					actionHandler = new ActionHandler(getActivity());
				}
				actionHandler.init();
			}
			else
			{
				actionHandler.onResumeHandler(main);;
			}
			if (dataSoaurceHandler == null) {
				if (main.getDataSourceHandler() != null) {
					dataSoaurceHandler = main.getDataSourceHandler();
				} else {
					dataSoaurceHandler = new DataSourceHandler(main);
				}
				dataSoaurceHandler.init();
			} else {
				dataSoaurceHandler.onResumeHandler();
			}
			if (conditionHandler == null) {
				if (main.getConditionHandler() != null) {
					conditionHandler = main.getConditionHandler();
				} else {
					conditionHandler = new ConditionHandler(main);
				}
			} else {
				conditionHandler.onResumeHandler(main);
			}
			if (validationHandler == null) {
				if (main.getValidationHandler() != null) {
					validationHandler = main.getValidationHandler();
				} else {
					validationHandler = new ValidationHandler(main);
				}
			} else {
				validationHandler.onResumeHandler(main);
			}
			if (controlDataHandler == null) {
				if (main.getControlDataHandler() != null) {
					controlDataHandler = main.getControlDataHandler();
				} else {
					controlDataHandler = new ControlDataHandler(main);
				}
				controlDataHandler.init();
			} else {
				controlDataHandler.onResumeHandler(main);
			}
			if (parameterHandler == null) {
				if (main.getParameterHandler() != null) {
					parameterHandler = main.getParameterHandler();
				} else {
					parameterHandler = new ParametersHandler(main);
				}
				parameterHandler.init();
			} else {
				parameterHandler.onResumeHandler(main);
			}

			// Updating control details class with handlers.
			clsControlDetails.setEventHandler(eventHandler);
			clsControlDetails.setActionHandler(actionHandler);
			clsControlDetails.setValidationHandler(validationHandler);
			clsControlDetails.setParametersHandler(parameterHandler);
			clsControlDetails.setConditionHandler(conditionHandler);
			clsControlDetails.setControlDataHandler(controlDataHandler);
			clsControlDetails.setDataSourceHandler(dataSoaurceHandler);

			if (clsBaseConfigurationHandler == null) {
				clsBaseConfigurationHandler = new BaseConfigurationHandler(main);
			}
			clsBaseConfigurationHandler.initConfigurationHandler();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public BaseConfigurationHandler getBaseConfigurationHandler() {
		return clsBaseConfigurationHandler;
	}

	/**
	 * Called when the activity loads its layout so we can set the appropriate
	 * event on the widgets which is being used in the activity.
	 */
	public void onActivityLoadResource() {
		try {
			// The parent tab bar control is added before the handlers start so its events are
			// wired with the rest.
			addTabBarControlWidget();
			if (!TextUtils.isEmpty(getLayoutname())
					&& !getLayoutname().equalsIgnoreCase(
							"tab_fragment")) {
				initCustomHandler();
			}

		} catch (Exception e) {
			LOGHB.e(LOG + " onActivityLoadResource ", e.getMessage());
		}
	}

	/**
	 * Returns false when this screen is the root of the current tab and that
	 * tab already has screens on its back stack.
	 */
	private boolean isMainTabLoading() {
		try {
			if (HBBaseFragment.class.isInstance(getParentFragment())) {
				HBBaseFragment tabFragment = (HBBaseFragment) getParentFragment();
				if (tabFragment.isTabLayoutScreen()) {
					HBFragmentTabBar tabHost = tabFragment.getFragmentTabHost();
					if (tabHost != null) {
						HBTabFragment tabContent = (HBTabFragment) tabHost
								.getTabFragmentManager().findFragmentByTag(
										tabHost.getCurrentTabTag());
						// A tab root whose tab has back stack entries is not the visible screen,
						// so reloading its resources would act on a hidden screen.
						if (tabContent != null
								&& tabContent.getChildFragmentManager()
										.getBackStackEntryCount() > 0
								&& getLayoutname().equalsIgnoreCase(
										tabContent.getLayoutname())) {
							return false;
						}
					}
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " isMainTabLoading ", e.getMessage());
		}
		return true;
	}

	/**
	 * Returns whether the given screen is one of the tab layouts of this
	 * fragment or of its parent tab fragment.
	 */
	public boolean isTabLayoutScreen(String screenName) {
		if (!TextUtils.isEmpty(screenName)) {
			if (getListLayoutName() != null) {
				// This fragment's own tab layout list wins; the parent tab fragment's list is
				// consulted only when this one has none.
				return getListLayoutName().contains(screenName);
			} else if (HBTabFragment.class
					.isInstance(getParentFragment())) {
				HBTabFragment tab = (HBTabFragment) getParentFragment();
				if (tab.getListLayoutName() != null) {
					return tab.getListLayoutName().contains(screenName);
				}
			}
		}
		return false;
	}

	/**
	 * Returns the position of the screen in the tab layout list, or -1 when it is empty, not
	 * listed or the lookup fails.
	 */
	public int getTabLayoutIndex(String screenName) {
		try {
			if (!TextUtils.isEmpty(screenName)) {
				if (getListLayoutName() != null) {
					if (getListLayoutName().contains(screenName))
						return getListLayoutName().indexOf(screenName);
				} else if (HBTabFragment.class
						.isInstance(getParentFragment())) {
					HBTabFragment tab = (HBTabFragment) getParentFragment();
					if (tab.getListLayoutName() != null
							&& tab.getListLayoutName().contains(screenName)) {
						return tab.getListLayoutName().indexOf(screenName);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Detaching and attaching in one transaction rebuilds the view through onCreateView without
	 * recreating the fragment. The commit throws after state is saved, and that is only logged.
	 */
	public void reload() {
		try {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.detach(this).attach(this);
			ft.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reloads the fragment if it is not detached.
	 */
	public void refreshFragment() {
		try {
			if (!isDetached()) {
				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				ft.detach(this).attach(this);
				ft.commit();
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * Reads the tab bar settings from the fragment arguments.
	 */
	private void onCreateTabBar() {
		// Called only for tab screens from onCreate after the arguments were found non-null.
		Bundle bundle = getArguments();
		// The tab bar position is read only when the tab content key is present; a position of 1
		// selects tab type 1 and anything else keeps type 0.
		if (bundle.containsKey(SCREEN_TAB_BAR_FRAGMENT)) {
			setTabContentFragment(bundle.getBoolean(SCREEN_TAB_BAR_FRAGMENT));
		}
		if (bundle.containsKey(SCREEN_TAB_BAR_FRAGMENT)) {
			if (bundle.getInt(SCREEN_TAB_BAR_POSITION) == 1) {
				setTabType(1);
			}
		}
		if (bundle.containsKey("tab-hover-images")) {
			setListTabHoverImages(bundle
					.getStringArrayList("tab-hover-images"));
		}
		if (bundle.containsKey("tab-normal-images")) {
			setListTabNormalImages(bundle
					.getStringArrayList("tab-normal-images"));
		}
		if (bundle.containsKey("tab-background-image")) {
			setTabBackGroundImage(bundle
					.getString("tab-background-image"));
		}
		if (bundle.containsKey("tab-button-text")) {
			setListTabButtonText(bundle
					.getStringArrayList("tab-button-text"));
		}
	}

	private FragmentTabHost initTabBar(boolean isRefresh) {
		try {
			// A refresh reuses the existing tab bar; otherwise one is created only if none is
			// held.
			if (!isRefresh && getFragmentTabHost() == null) {
				setFragmentTabHost(new HBFragmentTabBar(getActivity()));
			}
			getFragmentTabHost().setListLayoutName(getListLayoutName());
			getFragmentTabHost().setListTabButtonText(getListTabButtonText());
			getFragmentTabHost().setTabBarBackground(getTabBackGroundImage());
			getFragmentTabHost().setListTabHoverImages(getListTabHoverImages());
			getFragmentTabHost()
					.setListTabNormalImage(getListTabNormalImages());
			getFragmentTabHost().setTabType(getTabType());
			HBFragmentTabBar tabb = getFragmentTabHost().initTabBar(
					getActivity(), getChildFragmentManager(), isRefresh);
			setFragmentTabHost(tabb);
			// The last selected tab is applied first, then the index from the arguments, so
			// tabIndex wins when given and otherwise the default 0 is applied.
			getFragmentTabHost().setCurrentTab(lastSelectedTab);
			getFragmentTabHost().setTabHostMainFragment(this);
			setManagerHBFragment(getChildFragmentManager());
			getFragmentTabHost().setCurrentTab(tabIndexSelected);
		} catch (Exception e) {
			LOGHB.e(LOG + " initTabBar ", e.getMessage());
		}
		return getFragmentTabHost();
	}

	/**
	 * Clear all fragments associated with the fragment manager.
	 * 
	 * @param fragmentManager
	 */
	private void clearStackOnTabChange(FragmentManager fragmentManager) {
		try {
			int stack = fragmentManager.getBackStackEntryCount();
			Fragment fragment = null;
			// Fragments are looked up by the name of each back stack entry, so only entries named
			// with their fragment's tag are removed. Each removal allows state loss so it can run
			// after state is saved.
			for (int i = 0; i < stack; i++) {
				fragment = fragmentManager.findFragmentByTag(fragmentManager
						.getBackStackEntryAt(i).getName());
				if (fragment != null) {
					fragmentManager.beginTransaction().remove(fragment)
							.commitAllowingStateLoss();
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " clearStackOnTabChange ", e.getMessage());
		}
	}

	public void changeRootViewController() {
		try {
			HBFragmentTabBar fragmentTabHost = null;
			Fragment fragment = null;
			// The tab bar is found from the parent tab fragment, then from the activity's current
			// fragment as a tab fragment, then from that fragment's parent.
			if (HBTabFragment.class.isInstance(getParentFragment())) {
				HBTabFragment tabFragment = (HBTabFragment) getParentFragment();
				fragmentTabHost = tabFragment.getFragmentTabHost();
				fragment = tabFragment.getParentFragment();
			} else if (HBTabFragment.class.isInstance(main
					.getCurrentFragment())) {
				HBTabFragment tabFragment = (HBTabFragment) main
						.getCurrentFragment();
				fragmentTabHost = tabFragment.getFragmentTabHost();
				fragment = tabFragment.getParentFragment();
			} else if (main.getCurrentFragment() != null
					&& HBBaseFragment.class.isInstance(main.getCurrentFragment())
					&& HBTabFragment.class.isInstance(main.getCurrentFragment()
							.getParentFragment())) {
				HBTabFragment tabFragment = (HBTabFragment) main
						.getCurrentFragment().getParentFragment();
				fragmentTabHost = tabFragment.getFragmentTabHost();
				fragment = tabFragment.getParentFragment();
			}
			if (fragmentTabHost != null
					&& HBBaseFragment.class.isInstance(fragment)) {
				HBBaseFragment parentTabFragment = (HBBaseFragment) fragment;
				// The tab stack is cleared and the tab settings copied to both the owning screen
				// and this one before the tabs are rebuilt, so the rebuilt bar uses the current
				// lists.
				clearStackOnTabChange(parentTabFragment.getChildFragmentManager());
				parentTabFragment.setLastTabID(fragmentTabHost.getCurrentTab());
				parentTabFragment.setListLayoutName(fragmentTabHost.getListLayoutName());
				parentTabFragment.setListTabButtonText(fragmentTabHost.getListTabButtonText());
				parentTabFragment.setListTabButtonView(fragmentTabHost.getListTabButtonViews());
				parentTabFragment.setListTagName(fragmentTabHost.getListLayoutName());

				setListLayoutName(fragmentTabHost.getListLayoutName());
				setListTabButtonText(fragmentTabHost.getListTabButtonText());
				setListTabButtonView(fragmentTabHost.getListTabButtonViews());
				setLastSelectedTab(fragmentTabHost.getLastTabIndex());
				setListTagName(fragmentTabHost.getListLayoutName());
				parentTabFragment.getFragmentTabHost().clearAllTabs();
				// Passing true reuses the existing tab bar instead of creating a new one.
				parentTabFragment.initTabBar(true);
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " changeRootViewController ", "_" + e.getMessage());
		}
	}

	/**
	 * Same as the variant without arguments, but the caller chooses whether initTabBar reuses the
	 * tab bar or creates one when none is held.
	 */
	public void changeRootViewController(boolean isRefresh) {
		try {
			HBFragmentTabBar fragmentTabHost = null;
			Fragment fragment = null;
			if (HBTabFragment.class.isInstance(getParentFragment())) {
				HBTabFragment tabFragment = (HBTabFragment) getParentFragment();
				fragmentTabHost = tabFragment.getFragmentTabHost();
				fragment = tabFragment.getParentFragment();
			} else if (HBTabFragment.class.isInstance(main
					.getCurrentFragment())) {
				HBTabFragment tabFragment = (HBTabFragment) main
						.getCurrentFragment();
				fragmentTabHost = tabFragment.getFragmentTabHost();
				fragment = tabFragment.getParentFragment();
			} else if (main.getCurrentFragment() != null
					&& HBBaseFragment.class.isInstance(main.getCurrentFragment())
					&& HBTabFragment.class.isInstance(main.getCurrentFragment()
							.getParentFragment())) {
				HBTabFragment tabFragment = (HBTabFragment) main
						.getCurrentFragment().getParentFragment();
				fragmentTabHost = tabFragment.getFragmentTabHost();
				fragment = tabFragment.getParentFragment();
			}
			if (fragmentTabHost != null
					&& HBBaseFragment.class.isInstance(fragment)) {
				HBBaseFragment parentTabFragment = (HBBaseFragment) fragment;
				clearStackOnTabChange(parentTabFragment
						.getChildFragmentManager());
				parentTabFragment.setLastTabID(fragmentTabHost.getCurrentTab());
				parentTabFragment.setListLayoutName(fragmentTabHost
						.getListLayoutName());
				parentTabFragment.setListTabButtonText(fragmentTabHost
						.getListTabButtonText());
				parentTabFragment.setListTabButtonView(fragmentTabHost
						.getListTabButtonViews());
				parentTabFragment.setListTagName(fragmentTabHost
						.getListLayoutName());

				setListLayoutName(fragmentTabHost.getListLayoutName());
				setListTabButtonText(fragmentTabHost.getListTabButtonText());
				setListTabButtonView(fragmentTabHost.getListTabButtonViews());
				setLastSelectedTab(fragmentTabHost.getLastTabIndex());
				setListTagName(fragmentTabHost.getListLayoutName());
				parentTabFragment.getFragmentTabHost().clearAllTabs();
				parentTabFragment.initTabBar(isRefresh);
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " changeRootViewController ", "_" + e.getMessage());
		}
	}

	/**
	 * Clears the back stack of the fragment manager.
	 */
	public void popStackToController() {
		// A null name with the inclusive flag pops every entry on the back stack.
		getFragmentManager().popBackStack(null,
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	/**
	 * Clears the back stack of the fragment manager upto the given layout name.
	 * 
	 * @param clearUptoLayoutName
	 *            - layout name, which will be used to clear the stack.
	 */
	public void popStackToController(String clearUptoLayoutName) {
		if (!TextUtils.isEmpty(clearUptoLayoutName)) {
			// Pops down to and including the entry named by the layout; an empty name does
			// nothing.
			getFragmentManager().popBackStack(clearUptoLayoutName,
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

	public HBFragmentTabBar getFragmentTabHost() {
		return fragmentTabHost;
	}

	public void setFragmentTabHost(HBFragmentTabBar fragmentTabHost) {
		this.fragmentTabHost = fragmentTabHost;
	}

	public ArrayList<String> getListLayoutName() {
		return listLayoutName;
	}

	public void setListLayoutName(ArrayList<String> listLayoutName) {
		this.listLayoutName = listLayoutName;
	}

	public ArrayList<String> getListTagName() {
		return listTagName;
	}

	public void setListTagName(ArrayList<String> listTagName) {
		this.listTagName = listTagName;
	}

	public int getLastSelectedTab() {
		return lastSelectedTab;
	}

	public void setLastSelectedTab(int lastSelectedTab) {
		this.lastSelectedTab = lastSelectedTab;
	}

	public ArrayList<View> getListTabButtonView() {
		return listTabButtonView;
	}

	public void setListTabButtonView(ArrayList<View> listTabButtonView) {
		this.listTabButtonView = listTabButtonView;
	}

	public void showTabBar() {
		if (getFragmentTabHost() != null) {
			getFragmentTabHost().getTabWidget().setVisibility(View.VISIBLE);
		}
	}

	public void hideTabBar() {
		if (getFragmentTabHost() != null) {
			getFragmentTabHost().getTabWidget().setVisibility(View.GONE);
		}
	}

	public int getLastTabID() {
		return lastTabID;
	}

	public void setLastTabID(int lastTabID) {
		this.lastTabID = lastTabID;
	}

	public int getTabType() {
		return tabType;
	}

	public void setTabType(int tabType) {
		this.tabType = tabType;
	}

	public String getTabBackGroundImage() {
		return tabBackGroundImage;
	}

	public void setTabBackGroundImage(String tabBackGroundImage) {
		this.tabBackGroundImage = tabBackGroundImage;
	}

	public ArrayList<String> getListTabHoverImages() {
		return listTabHoverImages;
	}

	public void setListTabHoverImages(ArrayList<String> listTabHoverImages) {
		this.listTabHoverImages = listTabHoverImages;
	}

	public ArrayList<String> getListTabNormalImages() {
		return listTabNormalImages;
	}

	public void setListTabNormalImages(ArrayList<String> listTabNormalImages) {
		this.listTabNormalImages = listTabNormalImages;
	}

	public ArrayList<String> getListTabButtonText() {
		return listTabButtonText;
	}

	public void setListTabButtonText(ArrayList<String> listTabButtonText) {
		this.listTabButtonText = listTabButtonText;
	}

	public FragmentManager getManagerHBFragment() {
		return managerHBFragment;
	}

	public void setManagerHBFragment(FragmentManager managerHBFragment) {
		this.managerHBFragment = managerHBFragment;
	}

	public boolean isTabLayoutScreen() {
		return tabLayoutScreen;
	}

	public void setTabLayoutScreen(boolean tabLayoutScreen) {
		this.tabLayoutScreen = tabLayoutScreen;
	}

	public String getFragmentScreenType() {
		return fragmentScreenType;
	}

	public void setFragmentScreenType(String fragmentScreenType) {
		this.fragmentScreenType = fragmentScreenType;
	}

	public String getLayoutname() {
		return layoutname;
	}

	public void setLayoutname(String layoutname) {
		this.layoutname = layoutname;
	}

	public boolean isTabContentFragment() {
		return tabContentFragment;
	}

	public void setTabContentFragment(boolean tabContentFragment) {
		this.tabContentFragment = tabContentFragment;
	}

	/**
	 * Returns FragmentView View component of the current showing Fragment.
	 * 
	 * @return
	 */
	public View getFragmentView() {
		return fragmentView;
	}

	public void setFragmentView(View fragmentView) {
		this.fragmentView = fragmentView;
	}

	public ConfigurationUtils getConfigurationUtils() {
		return clsConfigurationUtils;
	}

	public void setConfigurationUtils(ConfigurationUtils clsConfigurationUtils) {
		this.clsConfigurationUtils = clsConfigurationUtils;
	}

	public ArrayList<Object> getListDataSourceResponse() {
		return listDataSourceResponse;
	}

	public void setListDataSourceResponse(
			ArrayList<Object> listDataSourceResponse) {
		this.listDataSourceResponse = listDataSourceResponse;
	}

	/**
	 * Returns the sub view.
	 * 
	 * @param layoutname
	 * @return
	 */
	public HBSubview getSubView(String layoutname) {
		// Returns null for a missing map, an empty name or an unknown layout.
		return mapSubView == null || TextUtils.isEmpty(layoutname)
				|| !mapSubView.containsKey(layoutname) ? null : mapSubView
				.get(layoutname);
	}

	/**
	 * Add sub view to the list.
	 * 
	 * @param layoutname
	 * @param subview
	 */
	public void addSubView(String layoutname, HBSubview subview) {
		if (mapSubView == null) {
			mapSubView = new LinkedHashMap<String, HBSubview>();
		}
		// Adding a subview with an existing name replaces it but keeps its original position for
		// dismissSubViews.
		mapSubView.put(layoutname, subview);
	}

	/**
	 * Returns all the control details map from the current fragment.
	 * 
	 * @return
	 */
	public Map<String, ControlWidget> getMapAllControlDetails() {
		return mapAllControlDetails;
	}

	public void setMapAllControlDetails(
			Map<String, ControlWidget> mapAllControlDetails) {
		this.mapAllControlDetails = mapAllControlDetails;
	}

	/**
	 * Add given controls details in the map.
	 * 
	 * @param mapControlWidgets
	 */
	public void addControlWidget(Map<String, ControlWidget> mapControlWidgets) {
		if (mapControlWidgets != null) {
			if (mapAllControlDetails == null) {
				// When the map was never set it starts as a ConcurrentHashMap, which unlike the
				// LinkedHashMap set in onCreate rejects null keys and values and keeps no order.
				mapAllControlDetails = new ConcurrentHashMap<String, ControlWidget>();
			}
			mapAllControlDetails.putAll(mapControlWidgets);
		}
	}

	/**
	 * Replaces the control widget stored for the given id.
	 */
	public void updateControlWidget(String strControlId,
			ControlWidget clsControlwidget) {
		if (mapAllControlDetails != null) {
			mapAllControlDetails.put(strControlId, clsControlwidget);
		}
	}

	public void addControlWidget(String strControlId,
			ControlWidget clsControlwidget) {
		if (mapAllControlDetails == null) {
			mapAllControlDetails = new ConcurrentHashMap<String, ControlWidget>();
		}
		// Unlike updateControlWidget, an existing id is kept and the new widget is ignored.
		if (!mapAllControlDetails.containsKey(strControlId)) {
			mapAllControlDetails.put(strControlId, clsControlwidget);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Results are forwarded to the active Facebook session so its login flow can finish;
			// any error there is ignored.
			if (Session.getActiveSession() != null) {
				Session.getActiveSession().onActivityResult(getActivity(),
						requestCode, resultCode, data);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeMessages(0);
		// Camera position data is cleared on create and destroy so it does not carry over between
		// screens.
		clsBaseApplication.clearCameraPostionData();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * @return the customStyleName
	 */
	public String getCustomStyleName() {
		return customStyleName;
	}

	/**
	 * @param customStyleName the customStyleName to set
	 */
	public void setCustomStyleName(String customStyleName) {
		this.customStyleName = customStyleName;
	}

}
