package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.fragments.HBBaseFragment;
import com.renmetra.fragments.HBTabFragment;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.StringUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * Fragment tab host whose tab widget, content frames and tabs are built in code by initTabBar
 * rather than inflated. Each tab hosts an HBTabFragment that is told which layout to show through
 * its arguments.
 */
public class HBFragmentTabBar extends FragmentTabHost implements ICommonControlWork {
	public static final int BOTTOM = 0;

	public static final int CONTROL_TYPE_ID = 11;

	private ControlWidget controlWidget;

	public static final int TOP = 1;

	private static final String LOG = HBFragmentTabBar.class.getName();

	private String packageName;

	public static final String TAB_BAR_BACKGROUND_IMAGES = "tab-background-image";

	public static final String TAB_BAR_NORMAL_IMAGES = "tab-normal-images";

	public static final String TAB_BAR_HOVER_IMAGES = "tab-hover-images";

	public static final String TAB_BAR_BUTTON_TEXT = "tab-button-text";

	private Context context;

	/**
	 * Stores the instance of tabWidget object.
	 */
	private TabWidget tabWidget;

	private HBBaseFragment tabHostMainFragment;

	LinearLayout parentLayout;

	/**
	 * To store the last selected tab.
	 */
	private int lastTabIndex = 0;

	/**
	 * To store the tab position of TOp or Bottom.
	 */
	private int tabType = 0;

	/**
	 * Stores the instance of FragmentManager object.
	 */
	private FragmentManager fragmentManager;

	/**
	 * To Store the string ID of Important Tabs with there RootViewController.
	 */
	private ArrayList<String> listLayoutName;

	/**
	 * To Store the Buttons Text of TabBar.
	 */
	private ArrayList<String> listTabButtonText;

	/**
	 * To Store the Views showing on Tab Button in TabBar.
	 */
	private ArrayList<View> listTabButtonViews;

	/**
	 * To store the last tab ID.
	 */
	private String lastTabTagId;

	/**
	 * To store the normal images for tabs.
	 */
	private ArrayList<String> listTabNormalImage;

	/**
	 * Stores the hover images for the tabs of tabbar.
	 */
	private ArrayList<String> listTabHoverImages;

	/**
	 * Stores the Integer list for the images icons show on the normal, hover
	 * state of button tabs.
	 */
	private ArrayList<Integer> listBackground;

	/**
	 * Stores the string list for the images resource show on the normal, hover
	 * state of button tabs for particular position;
	 */
	private ArrayList<String> listResource;

	/**
	 * Store the String for the tabbar background.
	 */
	private String tabBarBackground;

	/**
	 * Creates the tab bar.
	 * 
	 * @param context
	 *            {@link Context}
	 */
	public HBFragmentTabBar(Context context) {
		super(context);
		this.context = context;
		// Stored as the XML attribute namespace of the running app, built from the context's
		// package name.
		setPackageName("http://schemas.android.com/apk/res/"
				+ context.getPackageName());
		tabWidget = new TabWidget(context);
		// The view id is looked up by the resource name "tabBar", so each instance built here gets
		// that same id.
		setId(UiControlsUtils.getIdFromName(getContext(), "tabBar"));
		setControlWidget(new ControlWidget(CONTROL_TYPE_ID, getId(), "tabBar",
				"", this, "", ""));
	}

	/**
	 * Creates the tab bar.
	 * 
	 * @param context
	 *            {@link Context}
	 * @param attrs
	 *            {@link AttributeSet}
	 */
	public HBFragmentTabBar(Context context, AttributeSet attrs) {

		// Unlike the single-argument constructor, this path does not create a ControlWidget, so
		// getControlWidget returns null until setControlWidget is called.
		super(context, attrs);
		this.context = context;
		setPackageName("http://schemas.android.com/apk/res/"
				+ context.getPackageName());
		tabWidget = new TabWidget(context);
		setId(UiControlsUtils.getIdFromName(getContext(), "tabBar"));

	}

	@Override
	public HBControlCommonDetails getCommonHbControlDetails() {
		return new HBControlCommonDetails();
	}

	/**
	 * To get the instance of FragmentManager Object.
	 * 
	 * @return {@link FragmentManager}
	 */
	public FragmentManager getTabFragmentManager() {
		return fragmentManager;
	}

	/**
	 * To Set the instance of FragmentManager Object held by HBBaseFragment.
	 * 
	 * @param fragmentManager
	 *            {@link FragmentManager}
	 */
	public void setTabFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	/**
	 * To make the tab bar visible using setVisibility() method of
	 * FragmentTabHost LayoutParams.
	 */
	protected void showTabBar() {
		try {
			if (getTabWidget() != null) {
				getTabWidget().setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * To set the Current Tab screen layout name to be shown.
	 * 
	 * @param screenLayoutName
	 *            {@link String} Screen Layout Name.
	 */
	public void setCurrentTabScreen(String screenLayoutName) {
		// Switches only when the name is a known tab layout, and then to its first occurrence.
		// Empty, unknown or null input, or a null list, leaves the current tab unchanged.
		if (!TextUtils.isEmpty(screenLayoutName) && getListLayoutName() != null
				&& getListLayoutName().contains(screenLayoutName))
			setCurrentTab(getListLayoutName().indexOf(screenLayoutName));
	}

	/**
	 * To hide the tab bar using setVisibility() method of
	 * FragmentTabHost LayoutParams.
	 */
	protected void hideTabBar() {
		try {
			if (getTabWidget() != null) {
				getTabWidget().setVisibility(View.GONE);
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	@Override
	public Object getControlObject() {
		return this;
	}

	@Override
	public void setData(String stringData, ControlDetails clsControlDetails) {
	}

	/**
	 * To change the root layout on Tab and getting the latest one.
	 * 
	 * @param strRootLayoutID
	 *            {@link String}
	 * @param tabIndex
	 *            int TabIndex
	 */
	public void changeRootController(String strRootLayoutID, int tabIndex) {
		try {
			if (getListLayoutName() != null
					&& !getListLayoutName().isEmpty()) {
				ArrayList<String> listdata = getListLayoutName();
				// Throws IndexOutOfBoundsException when tabIndex is outside the list. It is caught
				// below, so neither list is changed and the root fragment is not notified.
				listdata.set(tabIndex, strRootLayoutID);
				setListLayoutName(listdata);
				// When the button text list was filled from the layout names in initTabBar, both
				// names refer to one list, so this writes the same slot again.
				listdata = getListTabButtonText();
				if (listdata != null && !listdata.isEmpty()) {
					listdata.set(tabIndex, strRootLayoutID);
				}
				setListTabButtonText(listdata);
				if (getTabHostMainFragment() != null)
					getTabHostMainFragment().changeRootViewController();
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " changeRootController ", e.getMessage());
		}
	}

	/**
	 * To initialize and set the TabBar tabs.
	 * 
	 * @param activity
	 *            {@link Activity} Instance of Activity passed to Fragment
	 *            Handler.
	 * @param fm
	 *            {@link FragmentManager} Instance of FragmentManager.
	 * @param isRefreshTab
	 *            boolean To check if to reload tab bar or not.
	 */
	@SuppressWarnings("deprecation")
	public HBFragmentTabBar initTabBar(Activity activity, FragmentManager fm,
			boolean isRefreshTab) {
		try {
			// On a refresh the existing layout, widget and fragment manager are kept. Only the
			// background and the tab specs are applied again.
			if (!isRefreshTab) {

				// Clears any earlier layout so that rebuilding does not stack a second set of
				// containers.
				removeAllViews();
				setTabFragmentManager(fm);
				parentLayout = new LinearLayout(activity);
				parentLayout.setOrientation(LinearLayout.VERTICAL);
				FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				addView(parentLayout, frameLayoutParams);
				LinearLayout.LayoutParams layoutParamsHBFragTab = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParamsHBFragTab.bottomMargin = 5;
				layoutParamsHBFragTab.topMargin = 5;
				layoutParamsHBFragTab.gravity = Gravity.CENTER;
				initTabDesign();
				// TabHost looks its widget up by android.R.id.tabs, so this id must not change.
				tabWidget.setId(android.R.id.tabs);
				tabWidget.setGravity(Gravity.CENTER);
				tabWidget.setLayoutParams(layoutParamsHBFragTab);
				tabWidget.setOrientation(TabWidget.HORIZONTAL);
				// Order of adding sets the position: the widget goes above the content for TOP and
				// below it for BOTTOM. Any other tabType value adds no widget at all.
				if (getTabType() == HBFragmentTabBar.TOP)
					parentLayout
							.addView(
									tabWidget,
									new LinearLayout.LayoutParams(
											ViewGroup.LayoutParams.MATCH_PARENT,
											ViewGroup.LayoutParams.WRAP_CONTENT,
											0.0f));
				FrameLayout tabsContent = new FrameLayout(activity);
				// TabHost also requires a child with android.R.id.tabcontent. It is given zero
				// size because the fragments are placed in the 987654 frame instead.
				tabsContent.setId(android.R.id.tabcontent);
				parentLayout.addView(tabsContent, new LinearLayout.LayoutParams(
						0, 0, 0.0F));
				FrameLayout tabComponent = new FrameLayout(activity);
				// This id must match the container id passed to setup below, or the tab fragments
				// have no container to go into.
				tabComponent.setId(987654);
				parentLayout.addView(tabComponent,
						new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
				if (getTabType() == HBFragmentTabBar.BOTTOM)
					parentLayout
							.addView(
									tabWidget,
									new LinearLayout.LayoutParams(
											ViewGroup.LayoutParams.MATCH_PARENT,
											ViewGroup.LayoutParams.WRAP_CONTENT,
											0.0f));
				// Binds the host to the fragment manager and the 987654 container. It must run
				// after that frame is in the hierarchy.
				setup(activity, fm, 987654);
			}
			
			if (!TextUtils.isEmpty(getTabBarBackground())) {
				int res = UiControlsUtils.getDrawableResourceIdFromName(
						getContext(), getTabBarBackground());
				Drawable drawabel = getResources().getDrawable(res);
				// View.setBackground exists from API 16 on, so older devices use the deprecated
				// setter.
				if (android.os.Build.VERSION.SDK_INT > 15)
					tabWidget.setBackground(drawabel);
				else
					tabWidget.setBackgroundDrawable(drawabel);
			}

			// A null layout list throws here. The exception is caught and logged, so no tabs are
			// added.
			int tempCount = getListLayoutName().size();
			if (getListTabButtonViews() != null
					&& !getListTabButtonViews().isEmpty()) {
				// One tab is made per layout name, and the views list must be at least as long.
				// Otherwise the index error ends the loop and only the earlier tabs stay added.
				for (int i = 0; i < tempCount; i++) {
					TabHost.TabSpec newTabSpec = newTabSpec(getListLayoutName()
							.get(i));
					// A null view, left by a failed setImageTabs, keeps the spec without a custom
					// indicator.
					if (getListTabButtonViews().get(i) != null) {
						newTabSpec.setIndicator(getListTabButtonViews().get(i));
					}
					Bundle bundle = new Bundle();
					// Each tab fragment receives its layout name and fixed screen-type and
					// tab-content-type values.
					bundle.putString("layout-name", getListLayoutName().get(i));
					bundle.putString("screen-type",
							"normal-screen");
					bundle.putBoolean("tab-content-type", true);
					addTab(newTabSpec, HBTabFragment.class, bundle);
				}
			} else {
				if (getListTabButtonText() == null
						|| getListTabButtonText().isEmpty()) {
					// With no text configured, the layout names serve as button text. This assigns
					// the same list, not a copy.
					setListTabButtonText(getListLayoutName());
				}
				for (int i = 0; i < tempCount; i++) {
					TabHost.TabSpec newTabSpec = newTabSpec(getListLayoutName()
							.get(i));
					Bundle bundle = new Bundle();
					bundle.putString("layout-name", getListLayoutName().get(i));
					bundle.putString("screen-type",
							"normal-screen");
					bundle.putBoolean("tab-content-type", true);
					addTab(newTabSpec, HBTabFragment.class, bundle);
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " initTabBar ", e.getMessage());
		}
		return this;
	}

	/**
	 * To initialize the TabBar design including its background image and
	 * buttons background image.
	 */
	@TargetApi(16)
	private void initTabDesign() {
		try {
			// Button views are built from the images only when none exist yet. initConfigurations
			// sets them to null to force a rebuild.
			if (getListTabButtonViews() == null) {
				if (getListTabNormalImage() != null
						&& !getListTabNormalImage().isEmpty()) {
					// With hover images each button gets its own hover image. Without them the
					// normal image is reused for both states.
					if (getListTabHoverImages() != null
							&& !getListTabHoverImages().isEmpty())
						setTabWidgetBackground(getListTabNormalImage(),
								getListTabHoverImages(), getListTabButtonText());
					else
						setTabWidgetBackground(getListTabNormalImage(),
								getListTabButtonText());
				}
			}

			if (!TextUtils.isEmpty(getTabBarBackground())) {
				int res = UiControlsUtils.getDrawableResourceIdFromName(
						getContext(), getTabBarBackground());
				Drawable drawabel = getResources().getDrawable(res);
				if (android.os.Build.VERSION.SDK_INT > 15)
					tabWidget.setBackground(drawabel);
				else
					tabWidget.setBackgroundDrawable(drawabel);
			}
		} catch (Resources.NotFoundException e) {
			LOGHB.e(LOG + " initTabDesign ", e.getMessage());
		}
	}

	/**
	 * To set the Design of Tab button using imageView.
	 * 
	 * @param tabBarBackgroundNormalImagesList
	 *            {@link ArrayList} List of Images used for both the normal
	 *            and the hover state of the tab bar buttons.
	 */
	private void setTabWidgetBackground(
			ArrayList<String> tabBarBackgroundNormalImagesList,
			ArrayList<String> tabBarTitleText) {
		try {
			// A null image list throws here, and the exception is caught below, leaving an empty
			// views list.
			int length = tabBarBackgroundNormalImagesList.size();
			setListTabButtonViews(new ArrayList<View>());
			boolean bIsTabTitle = tabBarTitleText != null
					&& !tabBarTitleText.isEmpty()
					&& tabBarTitleText.size() == length;
			int backgroundRes = 0;
			int normalBackgroundRes = 0;
			for (int i = 0; i < length; i++) {
				backgroundRes = 0;
				normalBackgroundRes = 0;
				// A background id is used only when the id list is exactly as long as the image
				// list. Otherwise 0 is passed and the named image is kept.
				if (getListBackground() != null
						&& !getListBackground().isEmpty()
						&& getListBackground().size() == length)
					backgroundRes = getListBackground().get(i);
				getListTabButtonViews().add(
						setImageTabs(
								i,
								tabBarBackgroundNormalImagesList.get(i),
								tabBarBackgroundNormalImagesList.get(i),
								(bIsTabTitle ? tabBarTitleText.get(i) : ""),
								normalBackgroundRes, backgroundRes));
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setTabWidgetBackground ", e.getMessage());
		}
	}

	/**
	 * To set the Configuration for the TabBar.
	 * 
	 * @param tabBarBackground
	 *            {@link String}<br>
	 *            Use value like <b>"|"</b> in between value in case of
	 *            configuration element having Multiple value.
	 * @param tabBarNormalBackgroundImages
	 *            {@link String}<br>
	 *            Use value like <b>"|"</b> in between value in case of
	 *            configuration element having Multiple value.
	 * @param tabBarHoverBackgroundImages
	 *            {@link String}<br>
	 *            Use value like <b>"|"</b> in between value in case of
	 *            configuration element having Multiple value.
	 * @param tabBarNormalSourceImages
	 *            {@link String}<br>
	 *            Use value like <b>"|"</b> in between value in case of
	 *            configuration element having Multiple value.
	 * @param tabBarHoverSourceImages
	 *            {@link String}<br>
	 *            Use value like <b>"|"</b> in between value in case of
	 *            configuration element having Multiple value.
	 */
	public void initConfigurations(String tabBarBackground,
			String tabBarNormalBackgroundImages,
			String tabBarHoverBackgroundImages,
			String tabBarNormalSourceImages, String tabBarHoverSourceImages) {
		// Replaces the widget field only. It is put into the layout when initTabBar next runs
		// without refresh, while design calls from here on target this new widget.
		tabWidget = new TabWidget(context);
		setId(UiControlsUtils.getIdFromName(getContext(), "tabBar"));
		if (!TextUtils.isEmpty(tabBarBackground))
			setTabBarBackground(tabBarBackground);
		// Config values are "|"-separated names, for example "a|b|c" gives a three-element list.
		// Empty values keep the previous list.
		if (!TextUtils.isEmpty(tabBarNormalBackgroundImages))
			setListTabNormalImage(new ArrayList<String>(Arrays.asList(StringUtils.split("|",
					tabBarNormalBackgroundImages))));
		if (!TextUtils.isEmpty(tabBarHoverBackgroundImages))
			setListTabHoverImages(new ArrayList<String>(Arrays.asList(StringUtils.split("|",
					tabBarHoverBackgroundImages))));
		if (!TextUtils.isEmpty(tabBarNormalSourceImages))
			setListResource(new ArrayList<String>(Arrays.asList(StringUtils.split("|", tabBarNormalSourceImages))));
		// Cleared so that initTabDesign rebuilds the buttons from the new images.
		setListTabButtonViews(null);
		initTabDesign();
		// The root fragment is notified with false, after the buttons have been rebuilt.
		if (getTabHostMainFragment() != null)
			getTabHostMainFragment().changeRootViewController(false);
	}

	/**
	 * To create and add the images to be shown on the tabbar instead of normal
	 * text. These images changes accordingly to the state as press and unpress.
	 * 
	 * @param id
	 *            int ID of Tab Index position from 0 - n.
	 * @param strNormalImages
	 *            {@link String} Normal images name to be add.
	 * @param strHoverImages
	 *            {@link String} OnHover or OnClick images name to be add.
	 * @param tabTitleText
	 *            {@link String} Tab Bar Image title text if any.
	 * @return {@link ImageView} Object with the converted drawable images for
	 *         normal and hover states, or null if it could not be created.
	 */
	@TargetApi(16)
	private ImageView setImageTabs(int id, String strNormalImages,
			String strHoverImages, String tabTitleText, int titleTextColor,
			int backgroundId) {
		ImageView imageView = null;
		try {
			imageView = new ImageView(getContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER;
			imageView.setLayoutParams(layoutParams);
			imageView.setId(id);
			imageView.setMinimumHeight(0);
			imageView.setMinimumWidth(0);
			// A nonzero background id replaces the normal image with that resource's entry name.
			if (backgroundId != 0)
				strNormalImages = context.getResources()
						.getResourceEntryName(backgroundId);
			// The foreground icon is set only when the resource list matches the normal image list
			// in size. It is indexed by the tab position passed as id.
			if (getListResource() != null && !getListResource().isEmpty()
					&& getListResource().size() == getListTabNormalImage().size()) {
				imageView.setImageResource(UiControlsUtils.getDrawableResourceIdFromName(
								context, getListResource().get(id)));
			}
			// The background is a state drawable built from the normal and hover image names.
			if (android.os.Build.VERSION.SDK_INT > 15) {
				imageView.setBackground(UiControlsUtils.getStateDrawable(
						getContext(), null, strNormalImages, null, null, null,
						strHoverImages));
			} else {
				imageView.setBackgroundDrawable(UiControlsUtils
						.getStateDrawable(getContext(), null, strNormalImages,
								null, null, null, strHoverImages));
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setImageTabs ", e.getMessage());
			// On any failure the caller receives null instead of a half-built view.
			imageView = null;
		}
		return imageView;
	}

	/**
	 * To set the Design of Tab button using imageView.
	 * 
	 * @param tabBarBackgroundNormalImagesList
	 *            {@link ArrayList} List of Images to be used for background
	 *            for normal state.
	 * @param tabBarBackgroundHoverImagesList
	 *            {@link ArrayList} List of Images to be used for background
	 *            for hover state.
	 */
	private void setTabWidgetBackground(
			ArrayList<String> tabBarBackgroundNormalImagesList,
			ArrayList<String> tabBarBackgroundHoverImagesList,
			ArrayList<String> tabBarTitleText) {
		// This overload has no try block, so a null list throws to the caller. A tab without a
		// hover image of its own uses its normal image for both states.
		int length = tabBarBackgroundNormalImagesList.size();
		setListTabButtonViews(new ArrayList<View>());
		boolean bIsTabTitle = tabBarTitleText != null
				&& !tabBarTitleText.isEmpty()
				&& tabBarTitleText.size() == length;
		int backgroundRes = 0;
		int normalBackgroundRes = 0;
		for (int i = 0; i < length; i++) {
			backgroundRes = 0;
			normalBackgroundRes = 0;
			if (getListBackground() != null && !getListBackground().isEmpty()
					&& getListBackground().size() == length)
				backgroundRes = getListBackground().get(i);
			getListTabButtonViews().add(
					setImageTabs(i,
							tabBarBackgroundNormalImagesList.get(i),
							(i < tabBarBackgroundHoverImagesList.size() ? tabBarBackgroundHoverImagesList.get(i)
									: tabBarBackgroundNormalImagesList.get(i)),
							(bIsTabTitle ? tabBarTitleText.get(i) : ""),
							normalBackgroundRes, backgroundRes));
		}
	}

	@Override
	public void setMapData(LinkedHashMap<String, Object> linkedHashMap) {
	}

	@Override
	public LinkedHashMap<String, Object> getMapData() {
		return null;
	}

	@Override
	public String getData() {
		return "";
	}

	@Override
	public Object getDataFromControl() {
		return null;
	}

	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE property,
			String propertyKey, String propertyValue,
			ArrayList<Object> SelectedValue) {
	}

	/**
	 * To change the property values of object using the property type, property
	 * value, Tab Index Number and FragmentManger instance.
	 * 
	 * @param property
	 *            PROPERTY_TYPE
	 * @param tabIndex
	 *            Tab Index.
	 * @param strPropertyValueOrTabLayout
	 *            {@link String}
	 * @param fm
	 *            FragmentManager
	 */
	public void changeTabObjectPropery(ConfigTags.PROPERTY_TYPE property,
			int tabIndex, String strPropertyValueOrTabLayout,
			FragmentManager fm, Activity activity) {
		try {
			switch (property) {
			case HIDDEN:
				if (!TextUtils.isEmpty(strPropertyValueOrTabLayout)) {
					// "0" shows the bar and any other non-empty value hides it. An empty value
					// changes nothing.
					if (strPropertyValueOrTabLayout.equalsIgnoreCase("0"))
						showTabBar();
					else
						hideTabBar();
				}
				break;
			case BG_COLOR:
				if (tabWidget != null)
					tabWidget.setBackgroundColor(UiControlsUtils
							.getColorFromName(context,
									strPropertyValueOrTabLayout));
				break;
			case DISABLED:
				// As with HIDDEN, the bar is enabled only when the value is "0". A null value
				// throws, and the exception is caught and logged below.
				setEnabled(strPropertyValueOrTabLayout.equalsIgnoreCase("0"));
				break;
			case CHANGEROOTVIEWCONTROLLER:
				// lastTabIndex is read before the root change so that the same tab is selected
				// again afterwards.
				LOGHB.e("Last Tab", getLastTabIndex() + "");
				changeRootController(strPropertyValueOrTabLayout, tabIndex);
				setTab(getLastTabIndex(), activity);
				break;
			case TABINDEX:
				setTab(tabIndex, activity);
				break;
			case BACKGROUND:
				if (!TextUtils.isEmpty(getTabBarBackground())
						&& tabWidget != null) {
					int res = UiControlsUtils.getDrawableResourceIdFromName(
							getContext(), getTabBarBackground());
					Drawable drawabel = getResources().getDrawable(res);
					if (android.os.Build.VERSION.SDK_INT > 15)
						tabWidget.setBackground(drawabel);
					else
						tabWidget.setBackgroundDrawable(drawabel);
				}
				break;
			case POPTOCONTROLLER:
				setTab(tabIndex, activity);
				// Runs after setTab, so an index that setTab ignored still throws here and is
				// caught.
				String tab = getListLayoutName().get(tabIndex);
				// The tab stack is cleared only when the activity is an HBBaseActivity.
				if (HBBaseActivity.class.isInstance(activity)) {
					HBBaseActivity baseActivity = (HBBaseActivity) activity;
					baseActivity.clearTabStack(tab);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " changeTabObjectPropery ", e.getMessage());
		}
	}

	/**
	 * To set the Tab using the tab index and the activity.
	 * 
	 * @param tabIndex
	 *            int
	 * @param activity
	 *            {@link Activity}
	 */
	private void setTab(int tabIndex, Activity activity) {
		// Indexes outside the layout list are ignored.
		if (tabIndex < getListLayoutName().size() && tabIndex >= 0) {
			// The activity must be an HBBaseActivity. Another type throws ClassCastException here.
			HBBaseActivity baseActivity = (HBBaseActivity) activity;
			// The current tab is switched on the tab bar of the activity's current fragment, which
			// need not be this instance.
			HBFragmentTabBar baseFrgmantTabBar = baseActivity.getCurrentFragment().getFragmentTabBar(baseActivity.getCurrentFragment());
			if (baseFrgmantTabBar != null)
				baseFrgmantTabBar.setCurrentTab(tabIndex);
		}
	}

	public HBBaseFragment getTabHostMainFragment() {
		return tabHostMainFragment;
	}

	public void setTabHostMainFragment(HBBaseFragment tabHostMainFragment) {
		this.tabHostMainFragment = tabHostMainFragment;
	}

	public ArrayList<String> getListLayoutName() {
		return listLayoutName;
	}

	public void setListLayoutName(ArrayList<String> listLayoutName) {
		this.listLayoutName = listLayoutName;
	}

	public ArrayList<String> getListTabButtonText() {
		return listTabButtonText;
	}

	public void setListTabButtonText(ArrayList<String> listTabButtonText) {
		this.listTabButtonText = listTabButtonText;
	}

	public ArrayList<View> getListTabButtonViews() {
		return listTabButtonViews;
	}

	public void setListTabButtonViews(ArrayList<View> listTabButtonViews) {
		this.listTabButtonViews = listTabButtonViews;
	}

	public String getLastTabTagId() {
		return lastTabTagId;
	}

	public void setLastTabTagId(String lastTabTagId) {
		this.lastTabTagId = lastTabTagId;
	}

	public int getLastTabIndex() {
		return lastTabIndex;
	}

	public void setLastTabIndex(int lastTabIndex) {
		this.lastTabIndex = lastTabIndex;
	}

	@Override
	public void setCurrentTab(int index) {
		// Every tab switch through this method is recorded, so getLastTabIndex always reflects the
		// latest switch.
		super.setCurrentTab(index);
		setLastTabIndex(index);
	}

	public int getTabType() {
		return tabType;
	}

	public void setTabType(int tabType) {
		this.tabType = tabType;
	}

	/**
	 * To get the List contained normal Images.
	 * 
	 * @return {@link ArrayList}
	 */
	public ArrayList<String> getListTabNormalImage() {
		return listTabNormalImage;
	}

	/**
	 * To Set the List contained normal Images.
	 * 
	 * @param listTabNormalImage
	 *            {@link ArrayList}
	 */
	public void setListTabNormalImage(ArrayList<String> listTabNormalImage) {
		this.listTabNormalImage = listTabNormalImage;
	}

	/**
	 * To get the list contained hover images.
	 * 
	 * @return {@link ArrayList}
	 */
	public ArrayList<String> getListTabHoverImages() {
		return listTabHoverImages;
	}

	/**
	 * To Set the List contained hover Images.
	 * 
	 * @param listTabHoverImages
	 *            {@link ArrayList}
	 */
	public void setListTabHoverImages(ArrayList<String> listTabHoverImages) {
		this.listTabHoverImages = listTabHoverImages;
	}

	/**
	 * To get the String of TabBar Background image.
	 * 
	 * @return {@link String}
	 */
	public String getTabBarBackground() {
		return tabBarBackground;
	}

	/**
	 * To set the String of TabBar Background image.
	 * 
	 * @param tabBarBackground
	 *            {@link String} String
	 */
	public void setTabBarBackground(String tabBarBackground) {
		this.tabBarBackground = tabBarBackground;
	}

	public ControlWidget getControlWidget() {
		return controlWidget;
	}

	public void setControlWidget(ControlWidget controlWidget) {
		this.controlWidget = controlWidget;
	}

	/**
	 * To get the package name of running app.
	 * 
	 * @return {@link String}
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * To set the package name of running app.
	 * 
	 * @param packageName
	 *            {@link String}
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * To get the Integer list for the images icons show on the normal, hover
	 * state of button tabs.
	 * 
	 * @return arrayList
	 */
	public ArrayList<Integer> getListBackground() {
		return listBackground;
	}

	/**
	 * To set the Integer list for the images icons show on the normal, hover
	 * state of button tabs.
	 * 
	 * @param listBackground
	 *            arrayList
	 */
	public void setListBackground(ArrayList<Integer> listBackground) {
		this.listBackground = listBackground;
	}

	public ArrayList<String> getListResource() {
		return listResource;
	}

	public void setListResource(ArrayList<String> listResource) {
		this.listResource = listResource;
	}
}
