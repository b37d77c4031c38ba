package com.renmetra.lib.uicontrols;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.config.actionhandler.ActionHandler;
import com.renmetra.lib.config.conditionhandler.ConditionHandler;
import com.renmetra.lib.config.controldatahandler.ControlDataHandler;
import com.renmetra.lib.config.datasourcehandler.DataSourceHandler;
import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.parameterhandler.ParametersHandler;
import com.renmetra.lib.config.validationhandler.ValidationHandler;
import com.renmetra.lib.database.DBManager;
import com.renmetra.lib.imageloading.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Mutable holder that bundles the fragment, its views, control widgets and handlers for one screen
 * so they can be passed around as one object. No setter copies its argument, and no getter copies
 * what it returns. Callers share the stored references.
 */
public class ControlDetails {

	// INITIALIZE FRAGMENT
	private Fragment nFragment;

	// INITIALIZE VIEW FRAGMENT
	private View viewFragment;

	// INITIALIZE LISTCONTROLWIDGETS ARRAYLIST
	private ArrayList<ControlWidget> listControlWidgets;

	// INITIALIZE MAPCONTROLWIDGET MAP
	private Map<String, ControlWidget> mapControlWidget;

	// INITIALIZE LAYOUTNAME STRING
	private String layoutName;

	// INITIALIZE DATA SOURCE HANDLER
	private DataSourceHandler clsDataSourceHandler;

	// INITIALIZE EVENT HANDLER
	private EventHandler clsEventHandler;

	// INITIALIZE ACTION HANDLER
	private ActionHandler clsActionHandler;

	// INITIALIZE CONDITION HANDLER
	private ConditionHandler clsConditionHandler;

	// INITIALIZE CONTROL DATA HANDLER
	private ControlDataHandler clsControlDataHandler;

	// INITIALIZE VALIDATION HANDLER
	private ValidationHandler clsValidationHandler;

	// INITIALIZE PARAMETERS HANDLER
	private ParametersHandler clsParametersHandler;

	// INITIALIZE IMAGE LOADER
	private ImageLoader clsImageLoader;

	// INITIALIZE BUNDLE DATA
	private Bundle bundleData;

	// INITIALIZE LINKEDHASH MAP
	private LinkedHashMap<String, Object> applicationMapData;

	// INITIALIZE HB BASE ACTIVITY
	private HBBaseActivity baseActivity;

	// INITIALIZE FRAGMENT MANAGER
	private FragmentManager nFragmentManager;
	
	// INITIALIZE VIEW LEFT PANEL VIEW 
	private View leftPanelView;
	
	// INITIALIZE VIEW RIGHT PANEL VIEW 
	private View rightPanelView;

	// INITIALIZE DB MANAGER
	private DBManager dbManager;

	/**
	 * @return FragmentManager
	 */
	public FragmentManager getFragmentManager() {
		return nFragmentManager;
	}

	/**
	 * Sets the Fragment Manager
	 * 
	 * @param fragmentManager
	 */
	public void setFragmentManager(FragmentManager fragmentManager) {
		this.nFragmentManager = fragmentManager;
	}

	/**
	 * @return MAPCONTROLWIDGET
	 */
	public Map<String, ControlWidget> getMapControlDetails() {
		// The returned map is the stored instance, so changes through it affect this object.
		return mapControlWidget;
	}

	/**
	 * Sets the Map Control Details
	 * 
	 * @param values
	 */
	public void setMapControlDetails(Map<String, ControlWidget> values) {
		// Stores the caller's map as-is. A later addMapControlDetails call writes into that same
		// map.
		this.mapControlWidget = values;
	}

	/**
	 * Add the Map Control Details
	 * 
	 * @param values
	 */
	public void addMapControlDetails(Map<String, ControlWidget> values) {
		// A ConcurrentHashMap is created lazily, only when no map has been set yet. A map given
		// earlier through the setter keeps its own type and concurrency behaviour.
		if (this.mapControlWidget == null)
			this.mapControlWidget = new ConcurrentHashMap<String, ControlWidget>();
		// putAll replaces any entry with the same key, so later widgets overwrite earlier ones.
		// Passing null throws. A ConcurrentHashMap also rejects null keys and values.
		this.mapControlWidget.putAll(values);
	}

	/**
	 * @return nViewFragment
	 */
	public View getnViewFragment() {
		// The getter name differs from the setter name, setViewFragment, so any search for usages
		// should cover both names.
		return viewFragment;
	}

	/**
	 * Sets the View Fragment
	 * 
	 * @param viewFragment
	 */
	public void setViewFragment(View viewFragment) {
		this.viewFragment = viewFragment;
	}

	/**
	 * @return nFragment
	 */
	public Fragment getFragment() {
		return nFragment;
	}

	/**
	 * Sets the Fragment
	 * 
	 * @param fragment
	 *            - fragment
	 */
	public void setFragment(Fragment fragment) {
		this.nFragment = fragment;
	}

	/**
	 * @return LISTCONTROLWIDGETS
	 */
	public ArrayList<ControlWidget> getListControlWidgets() {
		// Returns the stored list or null. Nothing here creates a list until addListControlWidgets
		// is called.
		return listControlWidgets;
	}

	/**
	 * Sets the List Control Details
	 * 
	 * @param listControlWidgets
	 *            - ArrayList of control widget
	 */
	public void setListControlWidgets(ArrayList<ControlWidget> listControlWidgets) {
		this.listControlWidgets = listControlWidgets;
	}

	/**
	 * Adds to the List Control Details
	 * 
	 * @param listControlWidgets
	 *            - ArrayList of control widget
	 */
	public void addListControlWidgets(ArrayList<ControlWidget> listControlWidgets) {
		// A list is created lazily when none has been set. Duplicates are kept and insertion order
		// is preserved.
		if (this.listControlWidgets == null)
			this.listControlWidgets = new ArrayList<ControlWidget>();
		// Passing a null list throws a NullPointerException from addAll.
		this.listControlWidgets.addAll(listControlWidgets);
	}

	/**
	 * @return layoutName
	 */
	public String getLayoutName() {
		return layoutName;
	}

	/**
	 * Sets the Layout Name
	 * 
	 * @param layoutName
	 */
	public void setLayoutName(String layoutName) {
		this.layoutName = layoutName;
	}

	/**
	 * @return clsImageLoader
	 */
	public ImageLoader getClsImageLoader() {
		return clsImageLoader;
	}

	/**
	 * Sets the Image Loader
	 * 
	 * @param clsImageLoader
	 */
	public void setClsImageLoader(ImageLoader clsImageLoader) {
		this.clsImageLoader = clsImageLoader;
	}

	/**
	 * @return PAGE BUNDLE
	 */
	public Bundle getBundleData() {
		return bundleData;
	}

	/**
	 * Sets the Bundle Data
	 * 
	 * @param bundleData
	 *            - bundle data
	 */
	public void setBundleData(Bundle bundleData) {
		this.bundleData = bundleData;
	}

	/**
	 * @return Application MAP
	 */
	public LinkedHashMap<String, Object> getApplicationMapData() {
		// A LinkedHashMap keeps insertion order for callers that iterate over application data.
		return applicationMapData;
	}

	/**
	 * Sets the Application Map Data
	 * 
	 * @param applicationMapData
	 *            - Application Map Data
	 */
	public void setApplicationMapData(LinkedHashMap<String, Object> applicationMapData) {
		this.applicationMapData = applicationMapData;
	}

	/**
	 * @return EVENT HANDLER
	 */
	public EventHandler getEventHandler() {
		return clsEventHandler;
	}

	/**
	 * Sets the Event Handler
	 * 
	 * @param eventHandler
	 *            - Event Handler
	 */
	public void setEventHandler(EventHandler eventHandler) {
		this.clsEventHandler = eventHandler;
	}

	/**
	 * @return ACTION HANDLER
	 */
	public ActionHandler getActionHandler() {
		return clsActionHandler;
	}

	/**
	 * Sets the Action Handler
	 * 
	 * @param actionHandler
	 *            - Action Handler
	 */
	public void setActionHandler(ActionHandler actionHandler) {
		this.clsActionHandler = actionHandler;
	}

	/**
	 * @return Data Source Handler
	 */
	public DataSourceHandler getDataSourceHandler() {
		return clsDataSourceHandler;
	}

	/**
	 * Sets the Data Source Handler
	 * 
	 * @param dataSourceHandler
	 *            - Data Source Handler
	 */
	public void setDataSourceHandler(DataSourceHandler dataSourceHandler) {
		this.clsDataSourceHandler = dataSourceHandler;
	}

	/**
	 * @return CONTROL DATA HANDLER
	 */
	public ControlDataHandler getControlDataHandler() {
		return clsControlDataHandler;
	}

	/**
	 * Sets the Control Data Handler
	 * 
	 * @param controlHandler
	 *            - Control Data Handler
	 */
	public void setControlDataHandler(ControlDataHandler controlHandler) {
		this.clsControlDataHandler = controlHandler;
	}

	/**
	 * @return CONDITION HANDLER
	 */
	public ConditionHandler getConditionHandler() {
		return clsConditionHandler;
	}

	/**
	 * Sets the Condition Handler
	 * 
	 * @param conditionHandler
	 *            - Condition Handler
	 */
	public void setConditionHandler(ConditionHandler conditionHandler) {
		this.clsConditionHandler = conditionHandler;
	}

	/**
	 * @return VALIDATION HANDLER
	 */
	public ValidationHandler getValidationHandler() {
		return clsValidationHandler;
	}

	/**
	 * @param validationHandler
	 *            - validation handler
	 */
	public void setValidationHandler(ValidationHandler validationHandler) {
		this.clsValidationHandler = validationHandler;
	}

	/**
	 * @return PARAMETERS HANDLER
	 */
	public ParametersHandler getParametersHandler() {
		return clsParametersHandler;
	}

	/**
	 * @param parametersHandler
	 *            - parameters handler
	 */
	public void setParametersHandler(ParametersHandler parametersHandler) {
		this.clsParametersHandler = parametersHandler;
	}

	/**
	 * @return DBMANAGER
	 */
	public DBManager getDbManager() {
		return dbManager;
	}

	/**
	 * @param dbManager
	 *            - DBManager
	 */
	public void setDbManager(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * @return baseActivity
	 */
	public HBBaseActivity getBaseActivity() {
		return baseActivity;
	}

	/**
	 * @param baseActivity
	 */
	public void setBaseActivity(HBBaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}

	/**
	 * @return RIGHTPANELVIEW
	 */
	public View getRightPanelView() {
		return rightPanelView;
	}

	/**
	 * Sets the RightPanelView
	 * 
	 * @param rightPanelView
	 *            - rightPanelView View
	 */
	public void setRightPanelView(View rightPanelView) {
		this.rightPanelView = rightPanelView;
	}

	/**
	 * @return LEFTPANELVIEW
	 */
	public View getLeftPanelView() {
		return leftPanelView;
	}

	/**
	 * Sets the LeftPanelView
	 * 
	 * @param leftPanelView
	 *            - leftPanelView View
	 */
	public void setLeftPanelView(View leftPanelView) {
		this.leftPanelView = leftPanelView;
	}

}
