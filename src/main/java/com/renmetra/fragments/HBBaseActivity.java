/*
 * Hosts configuration-driven screens (HBBaseFragment instances) in a single full-screen frame,
 * optionally flanked by left and right sliding panels. onCreate picks the first layout name from
 * the app config, the launch intent and notification extras, commits that fragment, then sets up
 * the sliding menu according to which panel layout resources are non-zero. Later navigation
 * arrives through onRedirect, which may clear back stacks, switch tabs, start the video activity
 * or replace fragments through initTabScreen and redirectTabFragment, while onBackPressed walks
 * nested tab and activity back stacks. Nearly every path reads the shared currentFragment, so it
 * must be set before redirects, back presses or panel opens happen. Activity results and
 * push-notification broadcasts are forwarded to listeners that other code registers through the
 * setters.
 */
package com.renmetra.fragments;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.TabHost;

import com.facebook.Session;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.maps.model.Polygon;
import com.renmetra.hbsolution.R;
import com.renmetra.lib.barcodescanner.IBarCodeScannerCallback;
import com.renmetra.lib.baseapp.BaseApplication;
import com.renmetra.lib.baseapp.SharedPreferncesUtility;
import com.renmetra.lib.config.actionhandler.ActionHandler;
import com.renmetra.lib.config.conditionhandler.ConditionHandler;
import com.renmetra.lib.config.controldatahandler.ControlDataHandler;
import com.renmetra.lib.config.datasourcehandler.DataSourceHandler;
import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.eventhandler.IDeviceBackPressListner;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.config.parameterhandler.ParametersHandler;
import com.renmetra.lib.config.validationhandler.ValidationHandler;
import com.renmetra.lib.database.DBHelper;
import com.renmetra.lib.database.DBManager;
import com.renmetra.lib.imagepicker.PickerListner;
import com.renmetra.lib.parsing.HBJSONParser;
import com.renmetra.lib.paypal.IPayPalCallbackListner;
import com.renmetra.lib.phoneutils.ContactUtility;
import com.renmetra.lib.slidingmenu.SlidingFragmentActivity;
import com.renmetra.lib.slidingmenu.SlidingMenu;
import com.renmetra.lib.uicontrols.HBFragmentTabBar;
import com.renmetra.lib.utils.common.ConfigTags;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * HBBaseActivity is a base class for main activity.
 * It is used to load layout after
 * 1)Reading all configuration data available in the application configuration
 * 2)It also used to initialize all project level configuration settings.
 */

public class HBBaseActivity extends SlidingFragmentActivity implements IFragmentChangeListner, TabHost.OnTabChangeListener {
	/**
	 * Application object cast in onCreate; it supplies the config map, panel layout resources and
	 * names, panel animation names and tab bar lists used throughout.
	 */
	private BaseApplication clsBaseApplication;
	/**
	 * Assigned only in the single-panel branches of onCreate; the two-panel branch builds local
	 * frames with the same names that hide these fields.
	 */
	private FrameLayout frameLeftPanel, frameRightPanel;
	/**
	 * Created lazily on the first opening of each panel and reused afterwards; each remembers, as
	 * its temp fragment, the screen that was current when the panel opened.
	 */
	private HBBaseFragment baseFragmentRightpanel, baseFragmentLeftpanel;
	private ActionHandler clsActionHandler;
	private EventHandler clsEventHandler;
	private DataSourceHandler clsDataSourceHandler;
	private DBHelper dbHelper;
	private DBManager dbManager;
	private HBFragmentTabBar fragmentTabhost;
	/**
	 * The screen that navigation, back handling and panel listeners act on. In this class it is
	 * replaced only by the panel close listeners, the slide-screen step of onBackPressed and the
	 * tab handling there; everything else comes through setCurrentFragment.
	 */
	private HBBaseFragment currentFragment;
	private ParametersHandler parameterHandler;
	private ControlDataHandler controlDataHandler;
	private ValidationHandler validationHandler;
	/**
	 * Copies of the last onActivityResult arguments, read later by the runnable that method posts;
	 * a newer result overwrites them.
	 */
	private Intent intentData;
	private int reqCode, resCode;
	/**
	 * Assigned in setSlideMenuDesign, which onCreate calls before any other use of the menu.
	 */
	private SlidingMenu slidmenu;
	/**
	 * The startup fragment that onCreate commits into mainTabFrame.
	 */
	private HBBaseFragment hbFragment;
	private PickerListner pickerListner;
	private ContactUtility.IHBContactsListner contactListner;
	private ContactUtility.IGooglePlusCallback googlePlusListner;
	private IBarCodeScannerCallback scannerListner;
	private IDeviceBackPressListner deviceBackPressListner;
	private ConditionHandler conditionHandler;
	private IPayPalCallbackListner paypalListner;
	/**
	 * Static, so every instance shares it; onCreate sets it from GCM_PROJECT_ID only when push
	 * messaging is enabled.
	 */
	public static String PROJECT_ID = "";
	/**
	 * Same action string as the IntentFilter built in onResume, so broadcasts sent with it reach
	 * notificationBroadcast.
	 */
	public static final String NOTIFICATION_RECEIVER = "com.renmetra.gcm.actions";
	/**
	 * View id of the root FrameLayout from getMainFrameLayout; the container for the startup
	 * fragment and for every redirect to the main screen.
	 */
	public static final int mainTabFrame = 7777;
	public static final int DEVICE_BACK_BUTTON_TYPE_ID = 1000;
	/**
	 * Filled from the application's tab bar layout list in the tabBar branch of onRedirect and
	 * handed to initTabScreen.
	 */
	private ArrayList<String> listLayoutName;

	private static final String LOG = HBBaseActivity.class.getName();
	/**
	 * True only when the config map holds GCM_PROJECT_ID with a non-empty string value; it
	 * controls the Play Services checks in onCreate and onResume.
	 */
	private boolean gcmEnableApp = false;
	/**
	 * After registration with GCM server, a unique registration id will be
	 * assigned to that device. This registration id can be used by sever to
	 * push notification over that device.
	 */
	public static final String GCM_REGISTRATION_ID = "gcm_registration_id";
	/**
	 * Extra keys read by notificationBroadcast: the registration id for action 200 and the error
	 * text for action 400.
	 */
	public static final String GCM_ERROR = "gcm_error";
	public static final String GCM_MESSAGE = "gcm_message";

	public static final String NOTIFICATION_ID = "notification_id";

	/**
	 * Action codes carried in the PUSH_NOTIFICATION_ACTION_TYPE extra; notificationBroadcast
	 * switches on them.
	 */
	public static final int REGISTERED_FOR_PUSH_NOTIFICATION = 200;
	public static final int UNREGISTERED_FOR_PUSH_NOTIFICATION = 201;
	public static final int PUSH_NOTIFICATION_MESSAGE_RECEIVED = 202;
	public static final int PUSH_NOTIFICATION_ERROR_RECEIVED = 400;

	public final static String PUSH_NOTIFICATION_ACTION_TYPE = "notification_action_type";
	private GoogleCloudMessaging gcm;
	/**
	 * While this stays null, notificationBroadcast ignores every event, including the cancelling
	 * of shown notifications.
	 */
	private INotificationCallBack notificationcallback = null;
	/**
	 * Ids given to the panel frames; the open listeners use them as containers when they replace
	 * in the panel fragments.
	 */
	public static final int RIGHT_PANEL_MENU_FRAME_ID = 131;
	public static final int LEFT_PANEL_MENU_FRAME_ID = 132;

	/* for GCM */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	public HBBaseFragment getBaseFragmentLeftpanel() {
		return baseFragmentLeftpanel;
	}

	public HBBaseFragment getBaseFragmentRightpanel() {
		return baseFragmentRightpanel;
	}

	public void setNotificationcallback(INotificationCallBack notificationcallback) {
		this.notificationcallback = notificationcallback;
	}

	private ImageLoader imgLoader = null;

	/**
	 * Returns the ImageLoader singleton on each call.
	 */
	public ImageLoader getLoader() {
		return ImageLoader.getInstance();
	}

	public GoogleCloudMessaging getGcm() {
		return gcm;
	}

	/**
	 * Built in onCreate: memory and disk caching, EXIF orientation respected and RGB_565 bitmaps
	 * (two bytes per pixel); null until onCreate runs.
	 */
	private DisplayImageOptions options;

	public DisplayImageOptions getOptions() {
		return options;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The application class must be BaseApplication; otherwise the cast throws, the outer
			// catch only logs, and the activity stays without a content view.
			clsBaseApplication = (BaseApplication) getApplicationContext();
			options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			boolean pushScreen = false;
			// Application state is re-initialised unless the intent carries keep_session=true,
			// which onRedirect sets when it starts the video activity. isFromGCMAction marks a
			// launch from a push action.
			if (getIntent() != null) {
				if (!getIntent().getBooleanExtra("keep_session", false)) {
					clsBaseApplication.init();
				}
				pushScreen = getIntent().getBooleanExtra("isFromGCMAction", false);
			} else {
				clsBaseApplication.init();
			}
			// to init main frame layout id
			setContentView(getMainFrameLayout());
			// All zeros select the default shadow, offset and 0.45 fade; the touch modes are
			// passed through as 0, and the panel branches below override the touch mode above.
			setSlideMenuDesign(0, 0, 0, 0, 0, 0);

			hbFragment = new HBBaseFragment();
			LinkedHashMap<String, Object> appConfigData = clsBaseApplication.getAppConfigData();
			// Both getIntent() and its extras may be used below; a null extras bundle simply
			// leaves activityType empty.
			Bundle bundleIntent = getIntent().getExtras();
			String activityType = "";
			String normalActivityLayaout = "";
			if (null != bundleIntent && bundleIntent.containsKey("activity_type")
					&& !TextUtils.isEmpty(bundleIntent.getString("activity_type"))) {
				activityType = bundleIntent.getString("activity_type");
				normalActivityLayaout = bundleIntent.getString("layout");

				// A video activity with no layout extra falls back to videoview_default_layout.
				if (activityType.equalsIgnoreCase("activity_video") && TextUtils.isEmpty(normalActivityLayaout)) {
					normalActivityLayaout = "videoview_default_layout";
				}
			}
			// With no config map the rest is skipped: no startup fragment and no sliding panel
			// setup.
			if (null != appConfigData) {
				gcmEnableApp = (appConfigData.containsKey("GCM_PROJECT_ID") && !TextUtils.isEmpty(String.valueOf(appConfigData
						.get("GCM_PROJECT_ID"))));
				clsBaseApplication.setGcmEnable(gcmEnableApp);
				if (isGcmEnableApp()) {
					PROJECT_ID = String.valueOf(appConfigData.get("GCM_PROJECT_ID"));
					clsBaseApplication.setGcmProjectId(PROJECT_ID);
					// checkPlayServices can show a resolution dialog or finish the activity; in
					// either case gcm stays null.
					if (!checkPlayServices()) {
						LOGHB.i(LOG, "No valid Google Play Services APK found.");
					} else {
						gcm = GoogleCloudMessaging.getInstance(this);
					}
				}
				// Startup layout priority, traced: a push launch always becomes
				// defaultPushNotificationScreen; otherwise an activity_type with a layout extra
				// uses that layout; otherwise a non-empty layoutName_on_notification_clicked
				// replaces the splash layout; a non-empty splash layout marks the screen as
				// splash-screen with its duration; and only an empty one falls back to
				// default_page. With an activity_type but no layout extra, the splash or
				// notification layout is kept.
				String startUpScreen = (String) appConfigData.get("SPLASH_SCREEN_XIB");
				String splash_screen_duration = (String) appConfigData.get("SPLASH_SCREEN_DURATION");
				Bundle notificationBundle = getIntent().getExtras();
				if (null != notificationBundle && notificationBundle.containsKey("layoutName_on_notification_clicked")) {
					String layoutName = notificationBundle.getString("layoutName_on_notification_clicked");
					if (!TextUtils.isEmpty(layoutName)) {
						startUpScreen = layoutName;
					}
				}
				Bundle bundleFragment = new Bundle();

				if (TextUtils.isEmpty(activityType)) {
					if (TextUtils.isEmpty(startUpScreen)) {
						startUpScreen = (String) appConfigData.get("default_page");
					} else {
						bundleFragment.putString("screen-type", "splash-screen");
						bundleFragment.putString("SPLASH_SCREEN_DURATION", splash_screen_duration);
					}
				} else {
					// For activity launches the intent extras themselves become the fragment
					// arguments, so every extra reaches the screen.
					bundleFragment = bundleIntent;
					if (!TextUtils.isEmpty(normalActivityLayaout)) {
						startUpScreen = normalActivityLayaout;
					}

				}
				// A push launch replaces the arguments with the intent extras again, or with an
				// empty bundle when there are none, and forces the push screen type.
				if (pushScreen) {
					if (null != getIntent().getExtras()) {
						bundleFragment = getIntent().getExtras();
					}

					if (bundleFragment == null) {
						bundleFragment = new Bundle();
					}
					startUpScreen = "defaultPushNotificationScreen";
					bundleFragment.putString("screen-type", "push-screen");
				}

				// The fragment learns which layout to build from the layout-name argument; the
				// transaction tags it with the same name.
				bundleFragment.putString("layout-name", startUpScreen);
				hbFragment.setArguments(bundleFragment);
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.replace(mainTabFrame, hbFragment, startUpScreen);
				ft.commit();
				// Runs the commit at once so the startup fragment is attached before the sliding
				// menu is configured.
				getSupportFragmentManager().executePendingTransactions();
				// Sliding is enabled only when at least one panel has a layout resource; with
				// neither, the menu stays but cannot be swiped open.
				slideMenuEnable = ((clsBaseApplication.getLeftPanelLayoutResource() != 0) || (clsBaseApplication
						.getRightPanelLayoutResource() != 0) );
				if (!slideMenuEnable)
					slidmenu.setSlidingEnabled(false);
				// Two panels: the left frame becomes the behind view and the right frame the
				// secondary menu. Neither layout resource is inflated here, so panel content comes
				// only from the fragments the open listeners replace in.
				if (clsBaseApplication.getLeftPanelLayoutResource() != 0 && clsBaseApplication.getRightPanelLayoutResource() != 0) {
					slidmenu.setMode(SlidingMenu.LEFT_RIGHT);
					slidmenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					FrameLayout frameLeftPanel = new FrameLayout(HBBaseActivity.this);
					frameLeftPanel.setBackgroundColor(android.graphics.Color.WHITE);
					frameLeftPanel.setId(LEFT_PANEL_MENU_FRAME_ID);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					frameLeftPanel.setLayoutParams(params);
					setBehindContentView(frameLeftPanel);
					FrameLayout frameRightPanel = new FrameLayout(HBBaseActivity.this);
					ViewGroup.LayoutParams rightParams = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					frameRightPanel.setLayoutParams(rightParams);
					frameRightPanel.setBackgroundColor(android.graphics.Color.WHITE);
					frameRightPanel.setId(RIGHT_PANEL_MENU_FRAME_ID);
					slidmenu.setSecondaryMenu(frameRightPanel);
					// One listener serves both sides: it works out which side is showing, records
					// it in isLeftMenuOpened and forwards to the matching open listener.
					slidmenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

						@Override
						public void onOpened() {

							if (slidmenu.isSecondaryMenuShowing()) {
								isLeftMenuOpened = false;
								
							} else if (slidmenu.isMenuShowing()) {
								isLeftMenuOpened = true;

							}
							if (isLeftMenuOpened) {
								leftOpenListner.onOpened();
							} else {
								RightOpenListner.onOpened();
							}
						}
					});
					// Flips isLeftMenuOpened and picks the close listener from the flipped value.
					// Trace: opening the left panel sets true; closing flips it to false, so
					// leftClosedListner runs.
					slidmenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

						@Override
						public void onClosed() {
							isLeftMenuOpened = (!isLeftMenuOpened);
							if (!isLeftMenuOpened) {
								leftClosedListner.onClosed();
							} else {
								rightClosedListner.onClosed();
							}
						}
					});

				} else if (clsBaseApplication.getLeftPanelLayoutResource() != 0) {
					slidmenu.setMode(SlidingMenu.LEFT);
					slidmenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					LayoutInflater inflater = LayoutInflater.from(HBBaseActivity.this);
					View v = inflater.inflate(clsBaseApplication.getLeftPanelLayoutResource(), null);
					frameLeftPanel = new FrameLayout(HBBaseActivity.this);
					frameLeftPanel.setBackgroundColor(android.graphics.Color.WHITE);
					frameLeftPanel.setId(LEFT_PANEL_MENU_FRAME_ID);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					frameLeftPanel.setLayoutParams(params);
					if (null != v)
						frameLeftPanel.addView(v);
					setBehindContentView(frameLeftPanel);

					slidmenu.setOnClosedListener(leftClosedListner);
					slidmenu.setOnOpenedListener(leftOpenListner);
				} else if (clsBaseApplication.getRightPanelLayoutResource() != 0) {
					slidmenu.setMode(SlidingMenu.RIGHT);
					slidmenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					LayoutInflater inflater = LayoutInflater.from(HBBaseActivity.this);
					View v = inflater.inflate(clsBaseApplication.getRightPanelLayoutResource(), null);
					frameRightPanel = new FrameLayout(HBBaseActivity.this);
					frameRightPanel.setBackgroundColor(android.graphics.Color.WHITE);
					frameRightPanel.setId(RIGHT_PANEL_MENU_FRAME_ID);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					frameRightPanel.setLayoutParams(params);
					frameRightPanel.addView(v);

					setBehindContentView(frameRightPanel);
					slidmenu.setOnClosedListener(rightClosedListner);
					slidmenu.setOnOpenedListener(RightOpenListner);
				}
				// getLeftPanelAnimation must not return null because equalsIgnoreCase is called on
				// it; the literal text "null" or an empty value falls back to SCALE_ANIMATION. The
				// right panel below follows the same rule.
				final String leftPanelAnimation;
				if (!clsBaseApplication.getLeftPanelAnimation().equalsIgnoreCase("null")
						&& !TextUtils.isEmpty(clsBaseApplication.getLeftPanelAnimation()))
					leftPanelAnimation = clsBaseApplication.getLeftPanelAnimation();
				else
					leftPanelAnimation = ConfigTags.SLIDE_PANEL_ANIMATIONS.SCALE_ANIMATION.name();
				final String animationRighPanel = (!clsBaseApplication.getRightPanelAnimation().equalsIgnoreCase("null"))
						&& !TextUtils.isEmpty(clsBaseApplication.getRightPanelAnimation()) ? clsBaseApplication
						.getRightPanelAnimation() : ConfigTags.SLIDE_PANEL_ANIMATIONS.SCALE_ANIMATION.name();
				// Called as a panel slides. isRightPanelOpen is updated only by the open
				// listeners, so during a slide it still reflects the panel opened last.
				slidmenu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {

					@Override
					public void transformCanvas(Canvas canvas, float percentOpen) {
						if (!isRightPanelOpen)
							slidePanelAnimation(canvas, percentOpen, leftPanelAnimation);
						else
							slidePanelAnimation(canvas, percentOpen, animationRighPanel);

					}
				});

			}
		} catch (Exception e) {
			// Any setup failure is only logged, and the activity carries on with whatever was
			// built before the exception.
			LOGHB.e(LOG + " onCreate ", e.getMessage());
		}
	}

	/* for Google cloud messaging */
	// You need to do the Play Services APK check here too.
	@Override
	protected void onResume() {
		super.onResume();
		// On API 33 and above, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; older
		// releases use the plain overload. onPause removes this registration.
		IntentFilter intentFilter = new IntentFilter("com.renmetra.gcm.actions");
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(notificationBroadcast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(notificationBroadcast, intentFilter);
		}
		// Rechecked on each resume, so the resolution dialog can show again after the user
		// returns.
		if (isGcmEnableApp()) {
			checkPlayServices();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Balances the registration made in onResume; the receiver is active only while the
		// activity is in the foreground.
		unregisterReceiver(notificationBroadcast);

	}

	@Override
	protected void onStop() {
		super.onStop();

		// Lets the visible screen save its control data before the activity stops.
		if (getCurrentFragment() != null && HBBaseFragment.class.isInstance(getCurrentFragment())) {
			Log.e("onStop#Activity", "" + getCurrentFragment().getLayoutname());
			getCurrentFragment().updateControlsData();
		}

	}

	/**
	 * isLeftMenuOpened is the side-tracking flag used by the two-panel listeners; isRightPanelOpen
	 * selects the animation in the canvas transformer.
	 */
	private boolean isLeftMenuOpened = false, isRightPanelOpen = false;

	/**
	 * First opening: creates the left panel fragment with screen type slide-screen, records the
	 * current screen as its temp fragment, resets that screen's data and commits. Later openings
	 * reuse the fragment and refresh it against the screen that is current now. A current fragment
	 * is required either way.
	 */
	private SlidingMenu.OnOpenedListener leftOpenListner = new SlidingMenu.OnOpenedListener() {
		@Override
		public void onOpened() {
			isRightPanelOpen = false;
			Bundle bundleMenu = new Bundle();
			bundleMenu.putString("screen-type", "slide-screen");
			bundleMenu.putString("layout-name", clsBaseApplication.getLeftPanelLayoutName());
			if (baseFragmentLeftpanel == null) {
				baseFragmentLeftpanel = new HBBaseFragment();
				baseFragmentLeftpanel.setTempFragment(getCurrentFragment());
				baseFragmentLeftpanel.setArguments(bundleMenu);
				getCurrentFragment().resetData();
				getSupportFragmentManager()
						.beginTransaction()
						.replace(LEFT_PANEL_MENU_FRAME_ID, baseFragmentLeftpanel,
								clsBaseApplication.getLeftPanelLayoutName()).commit();
			} else {
				getCurrentFragment().resetData();
				baseFragmentLeftpanel.setTempFragment(getCurrentFragment());
				baseFragmentLeftpanel.refreshFragment();
			}

		}
	};
	
	/**
	 * Does nothing unless a current fragment exists. A non-empty msg_text is parsed, and each
	 * entry of the first parsed map is stored in shared preferences under its key plus
	 * "_notification_response". Example: an entry id→5 stores id_notification_response = "5". The
	 * intent is forwarded to the screen after the values are saved.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		SharedPreferncesUtility sharedUtility = SharedPreferncesUtility.getInstance(HBBaseActivity.this);
		
		if(getCurrentFragment() != null){

			Bundle bundle = intent.getExtras();
			if (null != bundle && bundle.containsKey("msg_text")) {
				String message = bundle.getString("msg_text");
				if (!TextUtils.isEmpty(message)) {
					HBJSONParser parser = new HBJSONParser();
					ArrayList<Object> listData = parser.parseData(message);
					if (listData != null && !listData.isEmpty() && listData.size() > 0) {
						LinkedHashMap<String, Object> mapData = (LinkedHashMap<String, Object>) listData.get(0);
						if (mapData != null && !mapData.isEmpty()) {
							Iterator iterator = mapData.keySet().iterator();
							while (iterator.hasNext()) {
								String key = (String) iterator.next();
								sharedUtility.putString(key + "_notification_response", String.valueOf(mapData.get(key)));
							}
						}
					}
				}
			}
			getCurrentFragment().onNewIntent(intent);
		}
	}

	/**
	 * Right-panel counterpart of leftOpenListner; it also marks isRightPanelOpen so the right
	 * panel animation is used.
	 */
	private SlidingMenu.OnOpenedListener RightOpenListner = new SlidingMenu.OnOpenedListener() {
		@Override
		public void onOpened() {
			isRightPanelOpen = true;
			Bundle bundleMenu = new Bundle();
			bundleMenu.putString("screen-type", "slide-screen");
			bundleMenu.putString("layout-name", clsBaseApplication.getRightPanelLayoutName());
			if (baseFragmentRightpanel == null) {
				baseFragmentRightpanel = new HBBaseFragment();
				baseFragmentRightpanel.setTempFragment(getCurrentFragment());
				baseFragmentRightpanel.setArguments(bundleMenu);
				getCurrentFragment().resetData();

				getSupportFragmentManager()
						.beginTransaction()
						.replace(RIGHT_PANEL_MENU_FRAME_ID, baseFragmentRightpanel,
								clsBaseApplication.getRightPanelLayoutName()).commit();
			} else {
				getCurrentFragment().resetData();
				baseFragmentRightpanel.setTempFragment(getCurrentFragment());
				baseFragmentRightpanel.refreshFragment();
			}

		}
	};

	/**
	 * Makes the screen that was current when the panel opened current again; nothing happens if
	 * the panel was never opened.
	 */
	private SlidingMenu.OnClosedListener leftClosedListner = new SlidingMenu.OnClosedListener() {

		@Override
		public void onClosed() {
			if (baseFragmentLeftpanel != null)
				setCurrentFragment(baseFragmentLeftpanel.getTempFragment());

		}
	};
	private SlidingMenu.OnClosedListener rightClosedListner = new SlidingMenu.OnClosedListener() {

		@Override
		public void onClosed() {
			if (baseFragmentRightpanel != null)
				setCurrentFragment(baseFragmentRightpanel.getTempFragment());

		}
	};
	/**
	 * Computed once in onCreate from the panel layout resources.
	 */
	private boolean slideMenuEnable = false;

	protected boolean isSlideMenuEnable() {
		return slideMenuEnable;
	}

	/**
	 * Applies the design of the sliding menu. Passing <b>0</b> for a resource id
	 * or for the fade degree uses the default value; the fade degree defaults to
	 * <code>0.45f</code>.
	 * 
	 * @param mainContentDisplayWidthResourceId
	 *            id of the <b>Dimension</b> resource for {@link SlidingMenu#setBehindOffsetRes(int)}
	 * @param leftTouchModeAbove
	 *            value for {@link SlidingMenu#setTouchModeBehind(int)}
	 * @param rightTouchModeAbove
	 *            value for {@link SlidingMenu#setTouchModeAbove(int)}
	 * @param shadowWidthResourceID
	 *            id of the <b>Dimension</b> resource for {@link SlidingMenu#setShadowWidthRes(int)}
	 * @param shadowDrawableResourceId
	 *            id of the <b>Drawable</b> resource for {@link SlidingMenu#setShadowDrawable(int)}
	 * @param fade
	 *            value for {@link SlidingMenu#setFadeDegree(float)}
	 */
	public void setSlideMenuDesign(int mainContentDisplayWidthResourceId, int leftTouchModeAbove, int rightTouchModeAbove, int shadowWidthResourceID,
			int shadowDrawableResourceId, float fade) {
		// Each non-zero resource id or fade overrides the default; touch modes are applied as
		// given. The names are crossed: leftTouchModeAbove sets the touch mode behind and
		// rightTouchModeAbove sets the touch mode above.
		slidmenu = getSlidingMenu();
		if (null != slidmenu) {
			slidmenu.setTouchModeBehind(leftTouchModeAbove);
			slidmenu.setTouchModeAbove(rightTouchModeAbove);
			slidmenu.setShadowWidthRes(shadowWidthResourceID == 0 ? R.dimen.shadow_width : shadowWidthResourceID);
			slidmenu.setShadowDrawable(shadowDrawableResourceId == 0 ? R.drawable.shadow : shadowDrawableResourceId);
			slidmenu.setBehindOffsetRes(mainContentDisplayWidthResourceId == 0 ? R.dimen.slidingmenu_offset : mainContentDisplayWidthResourceId);
			// A fade of exactly 0 cannot be set through this method, since 0 becomes 0.45f.
			slidmenu.setFadeDegree(fade == 0 ? 0.45f : fade);
		}
	}

	protected DBManager getDbManager() {
		return dbManager;
	}

	/**
	 * Null-safe; called from onDestroy, so this is a no-op when initDataBaseHandler never ran or
	 * failed early.
	 */
	private void closeDataBase() {
		if (dbManager != null)
			dbManager.closeDataBase();
	}

	/**
	 * Creates the database through DBHelper before DBManager opens the same name. If either step
	 * throws, the trace is printed and dbManager keeps its previous value, possibly null.
	 */
	protected void initDataBaseHandler(String assestsDataBaseName) {
		try {
			dbHelper = new DBHelper(this, assestsDataBaseName);
			dbHelper.createDataBase();
			dbManager = new DBManager(this, assestsDataBaseName);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeDataBase();
	}

	@Override
	public void onTabChanged(String tabId) {

	}

	public void setDeviceBackPressListner(IDeviceBackPressListner deviceBackPressListner) {
		this.deviceBackPressListner = deviceBackPressListner;
	}

	/**
	 * FILL_PARENT is the older name for MATCH_PARENT; the fixed id is what fragment transactions
	 * target.
	 */
	private FrameLayout getMainFrameLayout() {
		FrameLayout frame = new FrameLayout(this);
		frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		frame.setId(mainTabFrame);
		return frame;
	}

	/**
	 * Does nothing for an empty layoutName. Container choice: when redirecting to the main screen,
	 * or when there is no current fragment, the activity manager and mainTabFrame are used. If the
	 * current screen is an HBTabFragment, its child manager is used; if its parent is one, its own
	 * manager is used. In both tab cases the fixed id 123456 is the container. The key names the
	 * back stack entry when isAddToStack is true.
	 */
	protected void initTabScreen(String layoutName, boolean isAddToStack, boolean isRedirectToMainScreen,
			ArrayList<String> listLayoutNames, int tabBarPositionTopBottom, String key, Bundle bundle,
			HBBaseFragment baseCustomFragment) {
		try {
			if (!TextUtils.isEmpty(layoutName)) {
				FragmentManager fm = getSupportFragmentManager();
				int id = mainTabFrame;
				if (getCurrentFragment() != null && !isRedirectToMainScreen) {
					if (HBTabFragment.class.isInstance(getCurrentFragment())) {
						// tab content frame
						id = 123456;
						fm = getCurrentFragment().getChildFragmentManager();
					} else {
						final Class<HBTabFragment> c = HBTabFragment.class;
						Fragment fragment = getCurrentFragment().getParentFragment();
						if (c.isInstance(fragment)) {
							HBTabFragment hbtab = (HBTabFragment) fragment;
							if (hbtab != null) {
								id = 123456;
								fm = getCurrentFragment().getFragmentManager();
							}
						}
					}
				}

				if (isRedirectToMainScreen) {
					id = mainTabFrame;
				}
				FragmentTransaction ft = fm.beginTransaction();
				HBBaseFragment hbFragment = baseCustomFragment;
				if (null == hbFragment)
					hbFragment = new HBBaseFragment();

				if (null == bundle)
					bundle = new Bundle();
				bundle.putString("screen-type", "tab-screen");
				bundle.putString("layout-name", layoutName);
				bundle.putBoolean("tab-content-type", true);
				bundle.putInt("tab-bar-position", tabBarPositionTopBottom);
				// The same list supplies both the tab layouts and the tab button labels.
				hbFragment.setListLayoutName(listLayoutNames);
				hbFragment.setListTabButtonText(listLayoutNames);
				hbFragment.setArguments(bundle);
				if (isAddToStack) {
					ft.addToBackStack(key);
				}
				ft.replace(id, hbFragment, layoutName);
				// Allowing state loss keeps a late navigation after onSaveInstanceState from
				// throwing, and executePendingTransactions makes the new screen attach before this
				// method returns.
				ft.commitAllowingStateLoss();
				fm.executePendingTransactions();
			}

		} catch (Exception e) {
			LOGHB.e(LOG + " initTabScreen ", e.getMessage());
		}
	}

	/**
	 * Requires a current fragment, which is dereferenced first. If the layout belongs to a tab bar
	 * around the current screen, that tab is simply selected. Otherwise the container is chosen as
	 * in initTabScreen, and the screen is added as normal-screen.
	 */
	protected void redirectTabFragment(String layoutName, boolean isAddToStack, boolean isRedirectToMainScreen,
			String key, Bundle bundle, HBBaseFragment baseCustomFragment) {
		try {
			int id = mainTabFrame;
			HBFragmentTabBar tabHost = getCurrentFragment().isTabBarLayout(layoutName);

			if (tabHost != null) {
				tabHost.setCurrentTabScreen(layoutName);
			} else {

				FragmentManager fm = getSupportFragmentManager();
				if (getCurrentFragment() != null && !isRedirectToMainScreen) {
					if (HBTabFragment.class.isInstance(getCurrentFragment())) {
						// tab content frame
						id = 123456;
						fm = getCurrentFragment().getChildFragmentManager();
					} else {
						final Class<HBTabFragment> c = HBTabFragment.class;
						Fragment fragment = getCurrentFragment().getParentFragment();
						if (c.isInstance(fragment)) {
							HBTabFragment hbtab = (HBTabFragment) fragment;
							if (hbtab != null) {
								id = 123456;
								fm = getCurrentFragment().getFragmentManager();
							}
						}
					}
				}

				if (isRedirectToMainScreen) {
					id = mainTabFrame;
				}

				FragmentTransaction ft = fm.beginTransaction();
				HBBaseFragment hbFragment = baseCustomFragment;
				if (null == hbFragment)
					hbFragment = new HBBaseFragment();

				if (null == bundle)
					bundle = new Bundle();

				bundle.putString("layout-name", layoutName);
				bundle.putString("screen-type", "normal-screen");

				hbFragment.setArguments(bundle);
				if (isAddToStack) {
					ft.addToBackStack(key);
				}
				// Unlike initTabScreen, no tag is given, so findFragmentByTag cannot locate this
				// screen by layout name.
				ft.replace(id, hbFragment);
				ft.commitAllowingStateLoss();
				fm.executePendingTransactions();

			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * Listener setters used by onActivityResult; each listener stays registered until replaced.
	 */
	public void setContactListner(ContactUtility.IHBContactsListner contactListner) {
		this.contactListner = contactListner;
	}

	public void setPickerListner(PickerListner imagePickerListner) {
		this.pickerListner = imagePickerListner;
	}

	public void setGooglePlusListner(ContactUtility.IGooglePlusCallback googlePlusListner) {
		this.googlePlusListner = googlePlusListner;
	}

	public void setScannerListner(IBarCodeScannerCallback scannerListner) {
		this.scannerListner = scannerListner;
	}

	/**
	 * The active session from the com.facebook SDK sees every result first, with its errors
	 * ignored. Dispatch then runs through a new thread that only posts back to the UI thread, so
	 * listeners are called after this method returns.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		reqCode = requestCode;
		intentData = data;
		resCode = resultCode;
		try {
			if (Session.getActiveSession() != null)
				Session.getActiveSession().onActivityResult(HBBaseActivity.this, requestCode, resultCode, data);
		} catch (Exception e) {

		}
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							// On RESULT_OK with at least one listener set, the request code picks
							// the listener, which must be non-null or the call ends in the logged
							// catch. Example: 204 calls the scanner success callback. On
							// RESULT_CANCELED, pickerListner gets every cancel whatever the code;
							// 204 and 300 also reach the scanner and paypalListner. Other result
							// codes dispatch nothing.
							if (resCode == RESULT_OK
									&& (pickerListner != null || contactListner != null || paypalListner != null
											|| scannerListner != null || googlePlusListner != null)) {
								switch (reqCode) {
								case 100:
									pickerListner.onImageChoozeCallBack(reqCode, resCode, intentData);
									break;
								case 101:
									pickerListner.onAudioChoozeCallBack(reqCode, resCode, intentData);
									break;
								case 102:
									pickerListner.onImageChoozeCallBack(reqCode, resCode, intentData);
									break;

								case 200:
								case 201:
								case 203:
									contactListner.onContactInsertedCallBack(reqCode, resCode, intentData);
									break;

								case 204:
									scannerListner.onBarcodeSuccessCallback(reqCode, resCode, intentData);
									break;

								case 205:
									googlePlusListner.onGooglePlusCallback(reqCode, resCode, intentData);
									break;

								case 300:
									paypalListner.onPayPalCallBack(intentData, reqCode, resCode);
									break;
								}
							} else if (resCode == RESULT_CANCELED) {
								if (pickerListner != null)
									pickerListner.onImageChoozeCallBack(reqCode, resCode, intentData);
								if (reqCode == 204 && scannerListner != null)
									scannerListner.onBarcodeFailureCallback(reqCode, resCode, intentData);
								if (reqCode == 300 && paypalListner != null)
									paypalListner.onPayPalCallBack(intentData, reqCode, resCode);
							}
						} catch (Exception e) {
							LOGHB.e(LOG + " onActivityResult ", e.getMessage());
						}
					}
				});

			}
		}).start();
		
		
	}

	/**
	 * Delegates to clearStack inside its own catch, so failures are logged under clearTabStack.
	 */
	public void clearTabStack(String layoutname) {
		try {
			getCurrentFragment().getFragmentManager().getBackStackEntryCount();
			clearStack(layoutname);
		} catch (Exception e) {
			LOGHB.e(LOG, " clearTabStack " + e.getMessage());
		}

	}

	/**
	 * An empty name pops the current screen back to its controller. Otherwise the name is first
	 * matched, ignoring case, against the current screen's manager and popped there. If it is not
	 * there but is found on the activity stack, the pop is asked of the parent fragment, or of the
	 * grandparent when the parent is a tab fragment, and the method returns. If the name is on
	 * neither stack, nothing happens.
	 */
	public void clearStack(String layoutName) {
		try {
			if (getCurrentFragment() != null) {
				int totalEntries = getCurrentFragment().getFragmentManager().getBackStackEntryCount();
				boolean isTab = false;

				if (!TextUtils.isEmpty(layoutName)) {
					for (int i = 0; i < totalEntries; i++) {
						String name = getCurrentFragment().getFragmentManager().getBackStackEntryAt(i).getName();
						if (layoutName.equalsIgnoreCase(name)) {
							isTab = true;
							break;
						}
					}

					if (!isTab) {
						totalEntries = getSupportFragmentManager().getBackStackEntryCount();
						for (int i = 0; i < totalEntries; i++) {
							String name = getSupportFragmentManager().getBackStackEntryAt(i).getName();
							if (layoutName.equalsIgnoreCase(name)) {

								if (getCurrentFragment().getParentFragment() != null) {
									final Class<HBTabFragment> c = HBTabFragment.class;
									// The parent must be an HBBaseFragment or the cast throws into
									// the logged catch.
									HBBaseFragment fragment = (HBBaseFragment) getCurrentFragment().getParentFragment();
									if (c.isInstance(fragment)) {
										fragment = (HBBaseFragment) fragment.getParentFragment();
									}
									if (fragment != null) {
										fragment.popStackToController(layoutName);
									}
								}

								return;
							}
						}

					} else {
						getCurrentFragment().popStackToController(layoutName);
					}
				} else {
					getCurrentFragment().popStackToController();
				}

			}
		} catch (Exception e) {
			LOGHB.e(LOG + " clearStack ", e.getMessage());
		}

	}

	/**
	 * Order of handling: a slide-screen current screen first gives way to its temp fragment; a
	 * registered deviceBackPressListner then takes the press entirely; and dismissSubViews
	 * returning true consumes it. Only after that are back stacks popped, falling through to the
	 * default activity behaviour when no stack entry is found.
	 */
	@Override
	public void onBackPressed() {
		try {
			int stack = 0;
			int tabStack = 0;
			if (getCurrentFragment() != null && getCurrentFragment().getFragmentScreenType().equalsIgnoreCase("slide-screen")) {				
				setCurrentFragment(getCurrentFragment().getTempFragment());
			}
			if (deviceBackPressListner != null) {
				deviceBackPressListner.onDeviceBackPressed();
			} else if (!getCurrentFragment().dismissSubViews()) {
				
				stack = getSupportFragmentManager().getBackStackEntryCount();
				FragmentManager fm = getSupportFragmentManager();
				boolean isTabFragment = false;

				if (getCurrentFragment() == null) {
					super.onBackPressed();
					return;
				}
				
				// Entries on the parent's child stack, which is where nested tab screens are
				// pushed.
				if (getCurrentFragment().getParentFragment() != null) {
					tabStack = getCurrentFragment().getParentFragment().getChildFragmentManager().getBackStackEntryCount();
				}

				final Class<HBBaseFragment> c = HBBaseFragment.class;
				// Parent is an HBBaseFragment: with tab entries, pop from the parent's child
				// stack. Example: tabStack 1 also detaches the current screen, makes the parent
				// tab current and refreshes it after the pop; tabStack 2 only pops. A tab fragment
				// with no tab entries gets stack 0, which falls through to the default behaviour.
				if (c.isInstance(getCurrentFragment().getParentFragment())) {
					final Class<HBTabFragment> c1 = HBTabFragment.class;
					if (tabStack > 0) {
						fm = getCurrentFragment().getParentFragment().getChildFragmentManager();
						stack = tabStack;
						if (tabStack == 1) {
							isTabFragment = true;
							fm.beginTransaction().detach(getCurrentFragment()).commit();
							setCurrentFragment((HBTabFragment) getCurrentFragment().getParentFragment());
						}
					} else if (tabStack == 0 && c1.isInstance(getCurrentFragment())) {
						stack = tabStack;
						fm = getSupportFragmentManager();
					} else if (c1.isInstance(getCurrentFragment().getParentFragment())) {
						fm = getSupportFragmentManager();
					} else {
						fm = getCurrentFragment().getFragmentManager();
					}

				} else {
					fm = getCurrentFragment().getFragmentManager();
				}
				if (stack > 0) {
					fm.popBackStack();
					if (HBTabFragment.class.isInstance(getCurrentFragment()) && isTabFragment && stack > 0) {
						HBTabFragment tabFragment = (HBTabFragment) getCurrentFragment();
						tabFragment.refreshFragment(tabFragment);
					}
				} else
					super.onBackPressed();
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * Finds the fragment by tag, removes it with a fade transition and executes at once; a lookup
	 * that does not yield an HBBaseFragment ends in the logged catch.
	 */
	protected void removeFragment(String Tag, FragmentManager manager) {
		try {
			HBBaseFragment fragment = (HBBaseFragment) manager.findFragmentByTag(Tag);
			FragmentTransaction fragmentTransaction = manager.beginTransaction();
			fragmentTransaction.remove(fragment);
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			fragmentTransaction.commit();
			manager.executePendingTransactions();
		} catch (Exception e) {
			LOGHB.e(LOG + " removeFragment ", e.getMessage());
		}

	}

	/**
	 * The handler getters and setters only hold references set by other code; nothing in this
	 * class calls these handlers.
	 */
	protected EventHandler getEventHandler() {
		return clsEventHandler;
	}

	ActionHandler getActionHandler() {
		return clsActionHandler;
	}

	public void setEventHandler(EventHandler eventHandler) {
		clsEventHandler = eventHandler;
	}

	public void setActionHandler(ActionHandler actionHandlerClass) {
		this.clsActionHandler = actionHandlerClass;
	}

	public void setDataSourceHandler(DataSourceHandler dataSourceHandler) {
		this.clsDataSourceHandler = dataSourceHandler;
	}

	protected DataSourceHandler getDataSourceHandler() {
		return clsDataSourceHandler;
	}

	public HBFragmentTabBar getFragmentTabhost() {
		return fragmentTabhost;
	}

	public void setFragmentTabhost(HBFragmentTabBar fragmentTabhost) {
		this.fragmentTabhost = fragmentTabhost;
	}

	public HBBaseFragment getCurrentFragment() {
		return currentFragment;
	}

	public void setCurrentFragment(HBBaseFragment currentFragment) {
		this.currentFragment = currentFragment;
	}

	protected ParametersHandler getParameterHandler() {
		return parameterHandler;
	}

	public void setParameterHandler(ParametersHandler parameterHandler) {
		this.parameterHandler = parameterHandler;
	}

	protected ControlDataHandler getControlDataHandler() {
		return controlDataHandler;
	}

	public void setControlDataHandler(ControlDataHandler controlDataHandler) {
		this.controlDataHandler = controlDataHandler;
	}

	protected ValidationHandler getValidationHandler() {
		return validationHandler;
	}

	public void setValidationHandler(ValidationHandler validationHandler) {
		this.validationHandler = validationHandler;
	}

	protected ConditionHandler getConditionHandler() {
		return conditionHandler;
	}

	public void setConditionHandler(ConditionHandler conditionHandler) {
		this.conditionHandler = conditionHandler;
	}

	public IPayPalCallbackListner getPaypalListner() {
		return paypalListner;
	}

	public void setPaypalListner(IPayPalCallbackListner paypalListner) {
		this.paypalListner = paypalListner;
	}

	/**
	 * Acts only when configData has an animation_on_screen map. addtostack defaults to true; when
	 * false, activity launches finish this activity. A non-empty activity_type in configData stops
	 * here unless it is activity_video, which resolves hbVideoSource and hbPath through the
	 * current screen's parameters handler and starts HBVideoPlayerActivity, ignoring any failure.
	 */
	@Override
	public void onRedirect(LinkedHashMap<String, Object> configData, Bundle bundleDataToPass,
			HBBaseFragment baseFragment) {
		boolean addToStack = true;
		try {
			if (configData != null && configData.containsKey("animation_on_screen")) {
				LinkedHashMap<String, Object> redirectScreenData = (LinkedHashMap<String, Object>) configData
						.get("animation_on_screen");
				if (redirectScreenData.containsKey("addtostack")) {
					addToStack = Boolean.parseBoolean(String.valueOf(redirectScreenData.get("addtostack")));
				}
				String activityType = "";
				if (configData.containsKey("activity_type")
						&& !TextUtils.isEmpty(activityType = String.valueOf(configData.get("activity_type")))) {
					if (!activityType.equalsIgnoreCase("activity_video"))
						return;
					// video source and path are resolved from the event configuration
					try {
						Intent intent = new Intent(getApplicationContext(), HBVideoPlayerActivity.class);
						Bundle videoBundle = new Bundle();
						ParametersHandler handler = getCurrentFragment().getClsControlDetails().getParametersHandler();
						String videoSource = (String) handler
								.getValueFromSourceType((LinkedHashMap<String, Object>) configData.get("hbVideoSource"));
						String videoPath = (String) handler
								.getValueFromSourceType((LinkedHashMap<String, Object>) configData.get("hbPath"));
						videoBundle.putString("hbVideoSource", videoSource);
						videoBundle.putString("hbPath", videoPath);
						intent.putExtras(videoBundle);
						startActivity(intent);
						if (!addToStack)
							finish();
					} catch (Exception e) {

					}
					return;
				}
				// String.valueOf turns a missing source_value into the text "null", which then
				// passes the emptiness check below.
				String layoutName = String.valueOf(redirectScreenData.get("source_value"));
				boolean redirectToSame = true;
				if (redirectScreenData.containsKey("redirect_to_same")) {
					redirectToSame = Boolean.parseBoolean(String.valueOf(redirectScreenData.get("redirect_to_same")));
				}

				// With clearstack true, a non-empty clearupto clears up to that layout; otherwise
				// the whole stack is cleared, except when redirect_to_same is false and clearupto
				// is present but empty, where nothing is cleared.
				if (redirectScreenData.containsKey("clearstack")
						&& Boolean.parseBoolean(String.valueOf(redirectScreenData.get("clearstack")))) {
					getCurrentFragment().getLayoutname();
					if (redirectScreenData.containsKey("clearupto")
							&& !TextUtils.isEmpty(String.valueOf(redirectScreenData.get("clearupto")))) {
						String layoutClearName = String.valueOf(redirectScreenData.get("clearupto"));
						clearStack(layoutClearName);
					} else if (!redirectToSame && !redirectScreenData.containsKey("clearupto")) {
						clearStack("");
					} else if (redirectToSame) {
						clearStack("");
					}
				}
				// With redirect_to_same false, a redirect to the layout already shown stops after
				// any stack clearing.
				if (!redirectToSame && layoutName.equalsIgnoreCase(getCurrentFragment().getLayoutname())) {
					return;
				}
				int selectedTabPosition = 0;
				if (redirectScreenData.containsKey("tabIndex")) {
					// A non-numeric tabIndex throws NumberFormatException into the logged catch.
					selectedTabPosition = Integer.parseInt(String.valueOf(redirectScreenData.get("tabIndex")));
				}

				if (null == bundleDataToPass)
					bundleDataToPass = new Bundle();

				bundleDataToPass.putString("layout", layoutName);
				boolean isTab = getCurrentFragment().isTabBarFragment(getCurrentFragment());

				if (TextUtils.isEmpty(layoutName))
					return;

				// Without an activity_type in the redirect data, a layout that is one of the
				// current tab bar's tabs just selects that tab.
				if (!(redirectScreenData.containsKey("activity_type")
						&& !TextUtils.isEmpty(String.valueOf(redirectScreenData.get("activity_type"))))) {
					if (getCurrentFragment().getTabLayoutIndex(layoutName) != -1) {
						HBFragmentTabBar tabBar = getCurrentFragment().getFragmentTabBar(getCurrentFragment());
						tabBar.setCurrentTab(getCurrentFragment().getTabLayoutIndex(layoutName));
						return;
					}
				}

				// A video activity_type starts the video activity with keep_session=true, so
				// onCreate there skips re-initialising application state; other activity types do
				// nothing.
				if (redirectScreenData.containsKey("activity_type")
						&& !TextUtils.isEmpty(String.valueOf(redirectScreenData.get("activity_type")))) {
					if (String.valueOf(redirectScreenData.get("activity_type")).equalsIgnoreCase("activity_video")) {
						Intent intent = new Intent(getApplicationContext(), HBVideoPlayerActivity.class);
						intent.putExtra("keep_session", true);

						bundleDataToPass.putString("activity_type", String.valueOf(redirectScreenData.get("activity_type")));

						intent.putExtras(bundleDataToPass);
						startActivity(intent);
						if (!addToStack)
							finish();
					}

				} else if (layoutName.equalsIgnoreCase("tabBar")) {
					layoutName = "tab_fragment";
					listLayoutName = clsBaseApplication.getTabBarLayoutsList();
					int tabPosition = 0;
					if (layoutName.equalsIgnoreCase("tab_fragment")) {
						bundleDataToPass.putInt("tabIndex", selectedTabPosition);
						bundleDataToPass.putStringArrayList("tab-hover-images",
								clsBaseApplication.getTabBarBackgroundHoverImagesList());
						bundleDataToPass.putStringArrayList("tab-normal-images",
								clsBaseApplication.getTabBarBackgroundNormalImagesList());
						bundleDataToPass.putString("tab-background-image", clsBaseApplication.getTabBarBackgroundImage());
						bundleDataToPass.putStringArrayList("tab-button-text", clsBaseApplication.getTabBarTitlesList());
					}
					
					initTabScreen(layoutName, addToStack, isTab, listLayoutName, tabPosition, getCurrentFragment()
							.getTag(), bundleDataToPass, baseFragment);
					
				} else {
					// Ordinary screens go into the tab content frame when the current screen is in
					// a tab bar, otherwise into mainTabFrame; the back stack entry is keyed by the
					// current layout name.
					boolean isRedirectToMainScreen = true;
					if (isTab)
						isRedirectToMainScreen = false;
					redirectTabFragment(layoutName, addToStack, isRedirectToMainScreen, getCurrentFragment()
							.getLayoutname(), bundleDataToPass, baseFragment);
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	@Override
	public void onDeviceback(LinkedHashMap<String, Object> configData, LinkedHashMap<String, Object> rdata) {
		// Clears the listener first so onBackPressed takes its normal path instead of calling
		// back; the listener stays cleared afterwards.
		setDeviceBackPressListner(null);
		onBackPressed();
	}

	@Override
	public void onDeviceFinish(LinkedHashMap<String, Object> configData, LinkedHashMap<String, Object> rdata) {
		finish();
	}

	/**
	 * Needs both the action extra and a callback. Every such event, known or not, first cancels
	 * this app's shown notifications. Registration and message events reach the callback only with
	 * a non-empty id or text; the error event passes the error string even when it is absent, and
	 * unregistration does nothing.
	 */
	private BroadcastReceiver notificationBroadcast = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			int action = 0;
			if (null != intent) {
				Bundle bundle = intent.getExtras();
				if (null != bundle && bundle.containsKey(PUSH_NOTIFICATION_ACTION_TYPE)) {
					action = bundle.getInt(PUSH_NOTIFICATION_ACTION_TYPE);
					if (null != notificationcallback) {
						final NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
								.getSystemService(Context.NOTIFICATION_SERVICE);
						mNotificationManager.cancelAll();

						switch (action) {
						case HBBaseActivity.REGISTERED_FOR_PUSH_NOTIFICATION:
							if (bundle.containsKey(GCM_REGISTRATION_ID)
									&& !TextUtils.isEmpty(bundle.getString(GCM_REGISTRATION_ID))) {
								notificationcallback.onGCMRegisteredCallBack(bundle.getString(GCM_REGISTRATION_ID));
							}
							break;
						case HBBaseActivity.UNREGISTERED_FOR_PUSH_NOTIFICATION:

							break;
						case HBBaseActivity.PUSH_NOTIFICATION_MESSAGE_RECEIVED:
							if (bundle.containsKey("msg_text")
									&& !TextUtils.isEmpty(bundle.getString("msg_text"))) {
								notificationcallback.onGCMMessageReceived(
										bundle.getString("msg_text"), intent);
							}
							break;
						case HBBaseActivity.PUSH_NOTIFICATION_ERROR_RECEIVED:
							notificationcallback.onGCMError(bundle.getString(GCM_ERROR), intent);
							break;
						}
					}
				}

			}
		}
	};

	/**
	 * Check the device to make sure it has the Google Play Services APK. If it
	 * doesn't, display a dialog that allows users to download the APK from the
	 * Google Play Store or enable it in the device's system settings.
	 */
	public boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				finish();
			}
			return false;
		}
		return true;
	}

	public boolean isGcmEnableApp() {
		return gcmEnableApp;
	}

	/**
	 * Map state kept for other code; this class only stores the polygon and the latitude and
	 * longitude below.
	 */
	private Polygon polygon;

	public Polygon getPolygon() {
		return polygon;
	}

	public void setPolygon(Polygon polygon) {
		this.polygon = polygon;
	}

	private Double animate_latitude, animate_longitude;

	public Double getAnimate_latitude() {
		return animate_latitude;
	}

	public void setAnimate_latitude(Double animate_latitude) {
		this.animate_latitude = animate_latitude;
	}

	public Double getAnimate_longitude() {
		return animate_longitude;
	}

	public void setAnimate_longitude(Double animate_longitude) {
		this.animate_longitude = animate_longitude;
	}

	/**
	 * animationType must exactly match an enum constant name, since valueOf is case-sensitive. The
	 * interpolator is a cubic ease-out, (t−1)³+1. Example at percentOpen 0.5: SLIDE gives 0.875,
	 * so the panel is shifted down by 12.5% of the canvas height; ZOOM scales to 0.875 about the
	 * centre; SCALE squeezes the width to half from the left edge. At 1, every case leaves the
	 * canvas unchanged.
	 */
	private void slidePanelAnimation(Canvas canvas, float percentOpen, String animationType) {
		Interpolator interp = new Interpolator() {
			@Override
			public float getInterpolation(float t) {
				t -= 1.0f;
				return t * t * t + 1.0f;
			}
		};
		switch (ConfigTags.SLIDE_PANEL_ANIMATIONS.valueOf(animationType)) {		
		case SLIDE_ANIMATION:
			canvas.translate(0.0f, canvas.getHeight() * (1 - interp.getInterpolation(percentOpen)));
			break;
		case ZOOM_ANIMATION:
			float scale = (float) (percentOpen * 0.25 + 0.75);
			canvas.scale(scale, scale, canvas.getWidth() / 2, canvas.getHeight() / 2);
			break;
		case SCALE_ANIMATION:
			canvas.scale(percentOpen, 1, 0, 0);
			break;
		default:
			canvas.scale(percentOpen, 1, 0, 0);
			break;
			
		}
	}
}
