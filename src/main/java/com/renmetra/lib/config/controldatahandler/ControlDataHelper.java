/*
 * Moves data between server or configuration responses and the UI controls of the current fragment
 * of an HBBaseActivity, in both directions. Incoming data enters through the setData overloads,
 * which branch on the control's numeric type id. List-style controls go to setListData, container
 * controls pass the data on to their children, and text-like controls end in the String overload,
 * which writes the value into the control's ICommonControlWork. getData, getListData,
 * getDataInHashMap and getDataInBundle read values back out, and changeControlProperty and
 * changeTableProperty parse "a|b" property keys and reach changeObject through the fragment's data
 * handler. The activity and cached control details are captured at construction and refreshed by
 * onResumeHandler, and most writes re-register the widget in the fragment's two control maps under
 * its text id.
 */
package com.renmetra.lib.config.controldatahandler;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renmetra.eval.Evaluator;
import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.config.parameterhandler.ParametersHandler;
import com.renmetra.lib.uicontrols.ControlDetails;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.uicontrols.HBCalendarView;
import com.renmetra.lib.uicontrols.HBCameraView;
import com.renmetra.lib.uicontrols.HBExpandableListView;
import com.renmetra.lib.uicontrols.HBFragmentTabBar;
import com.renmetra.lib.uicontrols.HBGrid;
import com.renmetra.lib.uicontrols.HBGridView;
import com.renmetra.lib.uicontrols.HBGridViewSimple;
import com.renmetra.lib.uicontrols.HBHorizontalListView;
import com.renmetra.lib.uicontrols.HBImagePicker;
import com.renmetra.lib.uicontrols.HBListView;
import com.renmetra.lib.uicontrols.HBMapView;
import com.renmetra.lib.uicontrols.HBPhotoGallery;
import com.renmetra.lib.uicontrols.HBSpinnerControl;
import com.renmetra.lib.uicontrols.HBViewPager;
import com.renmetra.lib.uicontrols.ICommonControlWork;
import com.renmetra.lib.uicontrols.IListCollectionControlWork;
import com.renmetra.lib.uicontrols.UiControlRetrival;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.ConfigurationUtils;
import com.renmetra.lib.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Package-private data handler bound to one HBBaseActivity; its cached fields describe the
 * fragment that was current at construction or at the last onResumeHandler call, while several
 * methods re-read the fragment on every call instead.
 */
class ControlDataHelper extends HBControlDataHandler
{

	/**
	 * Prefix for every log line written by the catch blocks below.
	 */
	private final static String LOG = ControlDataHelper.class.getName();

	/**
	 * Cached control details of the fragment; passed to ICommonControlWork.setData, supplies the
	 * fragment manager for spinners and tab bars, and is the map setDataToReceiverId searches.
	 */
	private ControlDetails clsControlDetails;

	/**
	 * Child widgets of the last container handled by setData; overwritten on each container call
	 * and read nowhere else.
	 */
	private ArrayList<ControlWidget> listControlWidgets;

	/**
	 * Cached configuration utilities of the fragment, exposed only through the getter.
	 */
	private ConfigurationUtils clsConfigurationUtils;

	/**
	 * Rebuilt for the current activity on construction and resume; used to list the child widgets
	 * of container controls.
	 */
	private UiControlRetrival clsUiControlRetrival;

	/**
	 * Scratch reference to the fragment's all-control map, reassigned by getVisibility,
	 * changeTableProperty and changeControlProperty; getListRowData reads it without refreshing
	 * it, so it depends on one of those having run first.
	 */
	private Map<String, ControlWidget> mapClsControlWidget;

	/**
	 * Activity given at construction or resume; the same object is kept cast as baseActivity.
	 */
	private Activity activity;
	
	/**
	 * Shared helper whose getChildMapData pulls nested values out of maps and lists by key.
	 */
	private CommonUtils clsCommonutils;
	
	/**
	 * The activity cast to HBBaseActivity; almost every method reaches the current fragment
	 * through it.
	 */
	private HBBaseActivity baseActivity;

	/**
	 * Any failure here, such as an activity that is not an HBBaseActivity or no current fragment,
	 * is only logged, leaving the later fields null.
	 */
	ControlDataHelper(Activity activity)
	{
		try
		{
			this.activity = activity;
			clsCommonutils = new CommonUtils();
			// The base activity must be set before the two fragment lookups below, which read it
			// through getBaseActivity.
			setBaseActivity((HBBaseActivity) this.activity);
			clsControlDetails = getBaseActivity().getCurrentFragment().getClsControlDetails();
			clsConfigurationUtils = getBaseActivity().getCurrentFragment().getConfigurationUtils();
			clsUiControlRetrival = new UiControlRetrival(getActivity());
		}
		catch (Exception e)
		{
			LOGHB.e(LOG + " ControlDataHelper ", e.getMessage());
		}
	}

	/**
	 * Rebinds the handler to a possibly new activity instance with the same steps as the
	 * constructor, but without a try block, so a failed cast or missing fragment propagates to the
	 * caller; the CommonUtils instance is kept.
	 */
	protected void onResumeHandler(Activity activity)
	{
		this.activity = activity;
		setBaseActivity((HBBaseActivity) this.activity);
		clsControlDetails = getBaseActivity().getCurrentFragment().getClsControlDetails();
		clsConfigurationUtils = getBaseActivity().getCurrentFragment().getConfigurationUtils();
		clsUiControlRetrival = new UiControlRetrival(getActivity());
	}

	/**
	 * Read from the current fragment on each call, not from the cached clsControlDetails.
	 */
	public ParametersHandler getClsParametersHandler()
	{
		return getBaseActivity().getCurrentFragment().getClsControlDetails().getParametersHandler();
	}

	/**
	 * The event handler supplies getListResponseData, the response list used by the
	 * property-change methods.
	 */
	public EventHandler getEventHandler()
	{
		return getBaseActivity().getCurrentFragment().getClsControlDetails().getEventHandler();
	}

	/**
	 * Sets the data to the controls.
	 * 
	 * @param clsControlWidget
	 *            control object which is to be set data.
	 * @param listResponseData
	 *            response data for set the data to control.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void setData(ControlWidget clsControlWidget, Object listResponseData,
			LinkedHashMap<String, Object> mapControlData)
	{
		// Every failure in the branches below, including failed casts of listResponseData, is
		// caught and logged, leaving the control as it was.
		try
		{
			ArrayList<Object> listData;
			LinkedHashMap<String, Object> mapResponseData;

			// The case labels are control type ids; the comments beside them name the control each
			// id is treated as.
			switch (clsControlWidget.getIntControlTypeId())
			{
				case 3: // calendar

					HBCalendarView hbcalendar = ((HBCalendarView) clsControlWidget.getControlAsObject());
					CommonUtils common = new CommonUtils();
					// The calendar reads the child of the response stored under the widget's
					// hbData key; only a list result is handed to the calendar view.
					Object childMapData = common.getChildMapData(listResponseData, clsControlWidget.getHbData());
					if (ArrayList.class.isInstance(childMapData))
					{
						hbcalendar.setData(((ArrayList<Object>) childMapData));
					}
					clsControlWidget.setListData(((ArrayList<Object>) childMapData));
					clsControlWidget.setControlAsObject(hbcalendar);
					// Re-registering under the widget's text id keeps both fragment maps pointing
					// at the updated widget for later lookups.
					getBaseActivity().getCurrentFragment().getMapAllControlDetails().put(clsControlWidget.getStrIdText(), clsControlWidget);
					getBaseActivity().getCurrentFragment().getClsControlDetails().getMapControlDetails()
							.put(clsControlWidget.getStrIdText(), clsControlWidget);
					break;

				// list based controls
				case 10:
				case 13:
				case 14:
				case 16:
				case 22:
				case 23:
				case 24:
				case 37:
				case 40:
					
					// A list control that names its own data file keeps loading from it and
					// ignores this response; otherwise the response, which must be an ArrayList
					// here, goes to setListData.
					if (!hasDataOrLoadEvent(clsControlWidget))
					{
						setListData(clsControlWidget, ((ArrayList<Object>) listResponseData));
					}
					break;

				case 33: // spinner

					// Without a data file the spinner takes a list response as its items; with
					// one, only the scalar under hbData is used, as the selected value.
					if (!hasDataOrLoadEvent(clsControlWidget))
					{
						if (ArrayList.class.isInstance(listResponseData))
						{
							setListData(clsControlWidget, (ArrayList<Object>) listResponseData);
						}
					}
					else
					{
						Object obj = clsCommonutils.getChildMapData(listResponseData, clsControlWidget.getHbData());
						if (obj != null && String.class.isInstance(obj))
						{
							setData(clsControlWidget, String.valueOf(obj));
						}
					}
					break;

				// container controls: the data is passed on to their child controls
				case 12:
				case 20:
				case 29:
					if (clsControlWidget.getControlAsObject() != null)
					{
						// The true flag is passed through to UiControlRetrival unchanged; the
						// returned details supply the child widget list.
						listControlWidgets = clsUiControlRetrival.getControlDetails(((View) clsControlWidget.getControlAsObject()), true)
								.getListControlWidgets();
						if (listControlWidgets != null)
						{
							for (ControlWidget clsControl : listControlWidgets)
							{
								// Children whose type id equals the container's are skipped, so a
								// nested container of the same type is never entered again by this
								// recursion.
								if (clsControl != null && clsControl.getIntControlTypeId() != clsControlWidget.getIntControlTypeId())
								{
									setData(clsControl, listResponseData, mapControlData);
								}
							}
						}
					}
					break;

				default:
					// Other controls take a single map: the first row of a list, which throws on
					// an empty list, or the map itself; any other input leaves an empty map.
					mapResponseData = new LinkedHashMap<String, Object>();
					if (ArrayList.class.isInstance(listResponseData))
					{
						listData = (ArrayList<Object>) listResponseData;
						mapResponseData = (LinkedHashMap<String, Object>) listData.get(0);
					}
					else if (LinkedHashMap.class.isInstance(listResponseData))
					{
						mapResponseData = (LinkedHashMap<String, Object>) listResponseData;
					}
					// The map overload reads only its first map argument, so passing the same map
					// twice changes nothing.
					setData(clsControlWidget, mapResponseData, mapResponseData);
					break;
			}
		}
		catch (Exception e)
		{
			LOGHB.e(LOG + " setData ", e.getMessage());
		}

	}

	/**
	 * Sets the data to the text based control from the given map data. The
	 * hbData of the control is looked up in the map; placeholders in braces
	 * are replaced and math expressions are evaluated.
	 * 
	 * @param clsControlWidget
	 *            control which we have to set the data.
	 * @param mapControlData
	 *            application response data.
	 * @param mapControlConfigData
	 *            Data which is coming from the configuration.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void setData(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapControlData,
			LinkedHashMap<String, Object> mapControlConfigData)
	{
		
		// Decided from the raw hbData before any placeholder is replaced, so only a template that
		// itself matches the math pattern is evaluated.
		boolean isMathOperatorValue = false;
		
		String strValue = "";
		String str = "";
		
		Object objMap, strTempValue;
		
		// A fresh Evaluator per call, used only by the two math branches.
		Evaluator evaluate = new Evaluator();
		
		int intValue;
		
		float floatValue;

		try
		{
			// A null map or an empty hbData leaves the control untouched.
			if (mapControlData != null)
			{
				if (!TextUtils.isEmpty(clsControlWidget.getHbData()))
				{
					
					strValue = clsControlWidget.getHbData();
					
					isMathOperatorValue = CommonUtils.isMathOpePatternContains(strValue);
					
					// Template branch: each "{key}" in hbData is replaced by the value found for
					// that key in the response map.
					if (clsControlWidget.getHbData().contains("{") && clsControlWidget.getHbData().contains("}"))
					{
						String strkey;

						LinkedHashMap<String, Object> mHashMap = CommonUtils.getListFormatedString(clsControlWidget.getHbData());

						for (Iterator<String> iterator = mHashMap.keySet().iterator(); iterator.hasNext();)
						{
							// For example, with keys price and qty holding "5" and "3",
							// "{price}*{qty}" becomes "5*3"; a key with no value becomes the text
							// "null" through String.valueOf.
							strkey = String.valueOf(iterator.next());

							strTempValue = clsCommonutils.getChildMapData(mapControlData, strkey);
							strValue = strValue.replace("{" + strkey + "}", String.valueOf(strTempValue));
						}
						
						// Evaluated only when the substituted text still contains an operator and
						// the raw template matched the math pattern.
						if( CommonUtils.isMathOperatorContains(strValue) && isMathOperatorValue )
						{
							
							// An empty expression is evaluated as "0".
							if (TextUtils.isEmpty(strValue))
							{
								strValue = "0";
							}
							
							str = evaluate.evaluate(strValue);

							// The result is parsed as a float and truncated toward zero, so an
							// evaluated "15.7" is shown as 15 and "-2.7" as -2.
							floatValue = Float.valueOf(str);

							intValue = (int) floatValue;

							setData(clsControlWidget, String.valueOf(intValue));
							
						}
						else
						{
							setData(clsControlWidget, strValue);
						}

						// Returning here keeps the plain-key lookup below from running on a
						// template.
						return;
					}

					// Plain-key branch: hbData itself is the key into the response map.
					objMap = clsCommonutils.getChildMapData(mapControlData, clsControlWidget.getHbData());
					
					// A map or list result is not shown; strValue then keeps the hbData text
					// itself, and a missing key gives the text "null".
					if (!LinkedHashMap.class.isInstance(objMap) && !ArrayList.class.isInstance(objMap))
					{
						strValue = String.valueOf(objMap);
					}
					
					// The same float-then-int truncation as the template branch applies when
					// hbData matched the math pattern.
					if( isMathOperatorValue )
					{
						
						if (TextUtils.isEmpty(strValue))
						{
							strValue = "0";
						}
						
						str = evaluate.evaluate( strValue );

						floatValue = Float.valueOf(str);

						intValue = (int) floatValue;

						setData(clsControlWidget, String.valueOf(intValue));
					}
					else
					{
						setData(clsControlWidget, strValue);
					}
					
				}
			}
		}
		catch (Exception e)
		{
			// Only an exception whose cause is a NumberFormatException falls back to writing
			// strValue as it stands; any other exception is only logged.
			if(e.getCause() instanceof NumberFormatException)
			{
				setData( clsControlWidget, strValue );
			}
			else
				LOGHB.e(LOG + " setControlData ", e.getMessage());
		}
	}

	/**
	 * The handler through which the property-change methods reach changeObject, read from the
	 * current fragment on each call.
	 */
	public ControlDataHandler getDataHandler()
	{
		return getBaseActivity().getCurrentFragment().getClsControlDetails().getControlDataHandler();
	}

	/**
	 * Sets the data to the text based control by sending the bundle data. So it
	 * will match the key from the bundle if it contains data with same value
	 * then that will be set into control.
	 * 
	 * @param clsControlWidget
	 *            control for set the data.
	 * @param bundleData
	 *            bundle data from where data is searched.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void setData(ControlWidget clsControlWidget, Bundle bundleData)
	{
		// Nothing happens for a null bundle or one without the widget's hbData key.
		LinkedHashMap<String, Object> mapData;
		if (bundleData != null)
		{
			if (bundleData.containsKey(clsControlWidget.getHbData()))
			{
				mapData = new LinkedHashMap<String, Object>();

				// The bundle string is wrapped in a one-entry map keyed by hbData, so the map
				// overload's plain-key lookup finds it again.
				mapData.put(clsControlWidget.getHbData(), bundleData.getString(clsControlWidget.getHbData()));

				// Spinners (33) receive the raw string directly; other controls go through the map
				// overload, where the math and template handling also apply.
				if (clsControlWidget.getIntControlTypeId() == 33)
				{
					setData(clsControlWidget, bundleData.getString(clsControlWidget.getHbData()));
				}
				else
				{
					setData(clsControlWidget, mapData, mapData);
				}

			}
		}
	}

	/**
	 * Sets the data to given control.
	 * 
	 * @param clsControlWidget
	 *            control for set the data.
	 * @param data
	 *            which is set into the control.
	 */
	@Override
	public void setData(ControlWidget clsControlWidget, final String data)
	{
		// A null widget is ignored; any failure while writing is only logged.
		if (clsControlWidget != null)
		{
			try
			{
				// The widget's own data field is updated before the view, so it holds the new
				// value even if the view update below fails.
				clsControlWidget.setData(data);
				if (ICommonControlWork.class.isInstance(clsControlWidget.getControlAsObject()))
				{
					final ICommonControlWork commonControlWork = (ICommonControlWork) clsControlWidget.getControlAsObject();
					// The view receives the cached control details, and the control object it
					// returns replaces the widget's reference.
					commonControlWork.setData(data, clsControlDetails);
					clsControlWidget.setControlAsObject(commonControlWork.getControlObject());
				}
				// Registration is skipped when the activity has no current fragment.
				if (getBaseActivity().getCurrentFragment() != null)
				{
					getBaseActivity().getCurrentFragment().getMapAllControlDetails().put(clsControlWidget.getStrIdText(), clsControlWidget);
					getBaseActivity().getCurrentFragment().getClsControlDetails().getMapControlDetails()
							.put(clsControlWidget.getStrIdText(), clsControlWidget);
				}
			}
			catch (Exception e)
			{
				LOGHB.e(LOG + " setData ", e.getMessage());
			}
		}
	}

	/**
	 * This method is used for setting data to control using receiver ID.
	 * 
	 * @param strReceiverID
	 *            Receiver ID for dispatching data
	 * @param strData
	 *            Data which is dispatching
	 */
	@Override
	public void setDataToReceiverId(String strReceiverID, String strData)
	{
		// A null receiver id throws at contains, and the catch block below logs it.
		String[] strReceiversID;
		try
		{
			if (strReceiverID.contains("|"))
			{
				// Several receivers are written as "a|b|c"; each id that is non-empty and present
				// in the cached control map gets the same string, and unknown ids are skipped.
				strReceiversID = StringUtils.split("|", strReceiverID, true);

				if (strReceiversID != null)
				{
					for (String strReceiverIdName : strReceiversID)
					{
						if (!TextUtils.isEmpty(strReceiverIdName) && (getClsControlDetails().getMapControlDetails() != null
								&& getClsControlDetails().getMapControlDetails().containsKey(strReceiverIdName)))
						{
							setData(getClsControlDetails().getMapControlDetails().get(strReceiverIdName), strData);
						}
					}
				}
			}
			else
			{
				// A single id is written only when the cached control map holds it.
				if (getClsControlDetails().getMapControlDetails() != null
						&& getClsControlDetails().getMapControlDetails().containsKey(strReceiverID))
				{
					setData(getClsControlDetails().getMapControlDetails().get(strReceiverID), strData);
				}
			}
		}
		catch (Exception e)
		{
			LOGHB.e(LOG + " setDateToReceiverId ", e.getMessage());
		}

	}

	/**
	 * Checks whether the control loads its data from its own data file.
	 */
	private boolean hasDataOrLoadEvent(ControlWidget clsControlWidget)
	{
		// True only for type ids 13, 14, 16, 22, 23, 33 and 40 when the control object names a
		// data file; any other id, including 10, 24 and 37, and a null control object give false.
		boolean hasData = false;
		if (clsControlWidget.getControlAsObject() != null)
		{
			switch (clsControlWidget.getIntControlTypeId())
			{
			
				case 13: // grid
					HBGrid hbGridv = (HBGrid) clsControlWidget.getControlAsObject();
					if( hbGridv != null && !TextUtils.isEmpty(hbGridv.getDataFileName()) )
					{
						hasData = true;
					}
					break;
					
				case 14: // grid view
					HBGridView hbGrid = (HBGridView) clsControlWidget.getControlAsObject();
					if( hbGrid != null && !TextUtils.isEmpty(hbGrid.getDataFileName()) )
					{
						hasData = true;
					}
					break;
				
				case 16: // simple grid view
					HBGridViewSimple hbGridSimple = (HBGridViewSimple) clsControlWidget.getControlAsObject();
					if( hbGridSimple != null && !TextUtils.isEmpty(hbGridSimple.getDataFileName()) )
					{
						hasData = true;
					}
					break;
					
				case 22: // list
					HBListView hblist = (HBListView) clsControlWidget.getControlAsObject();
					if(hblist != null && !TextUtils.isEmpty(hblist.getDataFileName()) )
					{
						hasData = true;
					}
					break;
					
				case 23: // map
					HBMapView hbMap = (HBMapView) clsControlWidget.getControlAsObject();
					if(hbMap != null && !TextUtils.isEmpty(hbMap.getDataFileName()) )
					{
						hasData = true;
					}
					break;
					
				case 33: // spinner
					HBSpinnerControl spinnerControl = (HBSpinnerControl) clsControlWidget.getControlAsObject();
					if( spinnerControl != null && !TextUtils.isEmpty(spinnerControl.getDataFileName()) )
					{
						hasData = true;
					}
					break;
					
				case 40: // horizontal list
					HBHorizontalListView hblist1 = (HBHorizontalListView) clsControlWidget.getControlAsObject();
					if(hblist1 != null && !TextUtils.isEmpty(hblist1.getDataFileName()) )
					{
						hasData = true;
					}
					break;
					
				default:
					break;
			}
		}
		return hasData;
	}

	/**
	 * Sets the list data into the ListView, Grid etc... data set to the
	 * controls.
	 * 
	 * @param clsControlWidget
	 *            control for setting data.
	 * @param listResponseData
	 *            which is set into the Controls.
	 */
	void setListData(ControlWidget clsControlWidget, ArrayList<Object> listResponseData)
	{
		// For each type, a non-empty hbData on the control narrows the response to the list stored
		// under that key, and the whole list is used when the lookup gives anything else; failures
		// such as a null control object are logged.
		try
		{
			Object object,objList,objResponseData;
			LinkedHashMap<String, Object> mapListData;
			switch (clsControlWidget.getIntControlTypeId())
			{
				case 13: // grid
					HBGrid hbGridv = (HBGrid) clsControlWidget.getControlAsObject();
					if (!TextUtils.isEmpty(hbGridv.getCommonHbControlDetails().getHbData()))
					{
						
						objResponseData = clsCommonutils.getChildMapData(listResponseData, hbGridv.getCommonHbControlDetails()
								.getHbData());
						
						if (ArrayList.class.isInstance(objResponseData))
						{
							listResponseData = (ArrayList<Object>) objResponseData;
						}

					}
					// The control view and the widget both receive the resolved list.
					clsControlWidget.setControlAsObject(hbGridv);
					hbGridv.setData(listResponseData);
					clsControlWidget.setListData(listResponseData);
					break;

				case 14: // grid view
					HBGridView hbGrid = (HBGridView) clsControlWidget.getControlAsObject();
					if (!TextUtils.isEmpty(hbGrid.getCommonHbControlDetails().getHbData()))
					{
						objResponseData = clsCommonutils.getChildMapData(listResponseData, hbGrid.getCommonHbControlDetails().getHbData());
						if (ArrayList.class.isInstance(objResponseData))
						{
							listResponseData = (ArrayList<Object>) objResponseData;
						}
					}
					clsControlWidget.setControlAsObject(hbGrid);
					hbGrid.setData(listResponseData);
					clsControlWidget.setListData(listResponseData);
					break;

				case 16: // simple grid view
					HBGridViewSimple hbGridSimple = (HBGridViewSimple) clsControlWidget.getControlAsObject();
					if (!TextUtils.isEmpty(hbGridSimple.getCommonHbControlDetails().getHbData()))
					{
						objResponseData = clsCommonutils.getChildMapData(listResponseData, hbGridSimple.getCommonHbControlDetails()
								.getHbData());
						if (ArrayList.class.isInstance(objResponseData))
						{
							listResponseData = (ArrayList<Object>) objResponseData;
						}
					}
					clsControlWidget.setControlAsObject(hbGridSimple);
					hbGridSimple.setData(listResponseData);
					clsControlWidget.setListData(listResponseData);
					break;

				case 22: // list

					// The list view may be null; that case returns below without registering the
					// widget.
					HBListView hblist = (HBListView) clsControlWidget.getControlAsObject();
					if (hblist != null)
					{
						if (!TextUtils.isEmpty(hblist.getCommonHbControlDetails().getHbData()))
						{
							objResponseData = clsCommonutils.getChildMapData(listResponseData, hblist.getCommonHbControlDetails().getHbData());
							if (ArrayList.class.isInstance(objResponseData))
							{
								listResponseData = (ArrayList<Object>) objResponseData;
							}
						}
						clsControlWidget.setControlAsObject(hblist);

						// Load-more lists take their paging settings from the first row of the
						// response, or from its nested "settings" map when present.
						if (hblist.isLoadMoreEnable())
						{
							LinkedHashMap<String, Object> mapSettingData = null;
							if (listResponseData != null && !listResponseData.isEmpty())
							{
								mapSettingData = (LinkedHashMap<String, Object>) listResponseData.get(0);
								if (mapSettingData.containsKey("settings"))
								{
									mapSettingData = (LinkedHashMap<String, Object>) mapSettingData.get("settings");
								}
							}
							// For a next page, the adapter's existing list is extended in place
							// and the merged list replaces the response.
							if (hblist.isNextPageData())
							{
								if (hblist.isSectionIndexable())
								{
									ArrayList<Object> list = hblist.getSectionIndexAdapter().getListData();

									// The first existing row absorbs the new settings through
									// mergeSettingsMap, so it always carries the latest paging
									// flags.
									mapListData = (LinkedHashMap<String, Object>) list.get(0);
									mapListData = mergeSettingsMap(mapListData, mapSettingData);
									list.set(0, mapListData);

									// The selection is set to the old size before appending, so
									// with 20 rows shown and 10 arriving the selection is position
									// 20, the first new row, of 30.
									hblist.setSelectedPosition(list.size());
									list.addAll(listResponseData);
									listResponseData = list;
								}
								else
								{
									ArrayList<Object> list = hblist.getAdapterHBBase().getListData();

									mapListData = (LinkedHashMap<String, Object>) list.get(0);
									mapListData = mergeSettingsMap(mapListData, mapSettingData);
									list.set(0, mapListData);

									hblist.setSelectedPosition(list.size());
									list.addAll(listResponseData);
									listResponseData = list;
								}
							}
						}
						hblist.setData(listResponseData);
						// The widget copies the list the view holds after setData, not the
						// response itself.
						clsControlWidget.setListData(hblist.getListData());
						
						if (hblist.isLoadMoreEnable())
						{

							// The session value, "0" by default, is passed as the row to select;
							// the call is skipped only for a null list or when getSessionValue
							// returns an empty string.
							if (listResponseData != null
									&& !TextUtils.isEmpty(baseActivity.getCurrentFragment().getClsControlDetails()
											.getParametersHandler().getSessionValue("session_listview_nonfriends_zapit", "0")))
							{
								hblist.changeObjectProperty(ConfigTags.PROPERTY_TYPE.SELECT_ROW,"",
										baseActivity.getCurrentFragment().getClsControlDetails().getParametersHandler()
												.getSessionValue("session_listview_nonfriends_zapit", "0"), hblist.getListData());
							}
						}
						// A null list view reaches the return below and skips the registration
						// after the switch.
						break;
					}
					return;

				case 23: // map
					HBMapView hblist1 = (HBMapView) clsControlWidget.getControlAsObject();
					if (hblist1 != null)
					{
						if (!TextUtils.isEmpty(hblist1.getCommonHbControlDetails().getHbData()))
						{
							
							objResponseData = clsCommonutils.getChildMapData(listResponseData, hblist1.getCommonHbControlDetails()
									.getHbData());

							if (ArrayList.class.isInstance(objResponseData))
							{
								listResponseData = (ArrayList<Object>) objResponseData;
							}
						}
						clsControlWidget.setControlAsObject(hblist1);
						hblist1.setData(listResponseData);
						// For maps the widget stores the list the map view reports, not the
						// response.
						clsControlWidget.setListData(hblist1.getMapListData());
						break;
					}
					return;

				case 24: // photo gallery
					HBPhotoGallery hbGridGallery = (HBPhotoGallery) clsControlWidget.getControlAsObject();

					/**
					 * This part is not working
					 */
					if (TextUtils.isEmpty(hbGridGallery.getCommonHbControlDetails().getHbData()))
					{
						if (!TextUtils.isEmpty(hbGridGallery.getCommonHbControlDetails().getHbData()))
						{
							for (Iterator<Object> iterator = listResponseData.iterator(); iterator.hasNext();)
							{
								object = iterator.next();
								mapListData = (LinkedHashMap<String, Object>) object;
								if (mapListData.containsKey(hbGridGallery.getCommonHbControlDetails().getHbData()))
								{
									objList = mapListData.get(hbGridGallery.getCommonHbControlDetails().getHbData());
									if (ArrayList.class.isInstance(objList))
									{
										listResponseData = (ArrayList<Object>) object;
									}
									break;
								}
							}
						}
					}

					// The gallery view and the widget both receive listResponseData as passed in.
					clsControlWidget.setControlAsObject(hbGridGallery);
					hbGridGallery.setData(listResponseData);
					clsControlWidget.setListData(listResponseData);
					break;

				case 33: // spinner
					HBSpinnerControl hbSpinner = (HBSpinnerControl) clsControlWidget.getControlAsObject();
					// setting the data to hb spinner
					
					objResponseData = listResponseData;
					
					// A spinner with a main data source key reads its data from the child stored
					// under that key.
					if(!TextUtils.isEmpty(hbSpinner.getMainDataSourceKey()))
					{
						objResponseData = clsCommonutils.getChildMapData(listResponseData, hbSpinner.getMainDataSourceKey());
					}
					
					if (ArrayList.class.isInstance(objResponseData))
					{

						listResponseData = (ArrayList<Object>) objResponseData;
						// A list result becomes the items only when the spinner has a non-empty
						// hbData.
						if (!TextUtils.isEmpty(hbSpinner.getCommonHbControlDetails().getHbData()))
						{
							hbSpinner.setData(listResponseData,clsControlDetails.getFragmentManager());
							clsControlWidget.setListData(listResponseData);
						}
					}
					else if (LinkedHashMap.class.isInstance(objResponseData))
					{
						// A map result supplies the selected value: the string stored in it under
						// the spinner's hbData.
						objList = clsCommonutils.getChildMapData(objResponseData, hbSpinner.getCommonHbControlDetails().getHbData());
						if (String.class.isInstance(objList))
						{
							clsControlWidget.setData(String.valueOf(objList));
							setData(clsControlWidget, String.valueOf(objList));
						}
					}
					else if (objResponseData == null)
					{
						// When the main-key lookup gives null, the spinner's hbData and hbIndex
						// are looked up in the original response for the selected value and key
						// value.
						object = clsCommonutils.getChildMapData(listResponseData, hbSpinner.getCommonHbControlDetails().getHbData());
						if (object != null && String.class.isInstance(object))
						{
							clsControlWidget.setData(String.valueOf(object));
							setData(clsControlWidget, String.valueOf(object));
						}
						
						object = clsCommonutils.getChildMapData(listResponseData, hbSpinner.getHbIndex());
						
						if (object != null && String.class.isInstance(object))
						{
							hbSpinner.setHbKeyValue(String.valueOf(object));
							clsControlWidget.setData(String.valueOf(object));
						}
					}
					clsControlWidget.setControlAsObject(hbSpinner);
					break;

				// The expandable list uses the first row whose hbData entry is a list, and keeps
				// the whole response when no row has one.
				case 10: // expandable list
					HBExpandableListView hbExpandableList = (HBExpandableListView) clsControlWidget.getControlAsObject();
					if (!TextUtils.isEmpty(hbExpandableList.getCommonHbControlDetails().getHbData()))
					{
						for (Iterator<Object> iterator = listResponseData.iterator(); iterator.hasNext();)
						{
							object = iterator.next();
							mapListData = (LinkedHashMap<String, Object>) object;
							if (mapListData.containsKey(hbExpandableList.getCommonHbControlDetails().getHbData()))
							{
								objList = mapListData.get(hbExpandableList.getCommonHbControlDetails().getHbData());
								if (ArrayList.class.isInstance(objList))
								{
									listResponseData = (ArrayList<Object>) objList;
									break;
								}
							}

						}
					}
					// Paging works as for the list view, but new rows are appended to the
					// control's own list and no selection is moved; an empty existing list makes
					// list.get(0) throw, which is logged.
					if (hbExpandableList.isLoadMoreEnable())
					{
						LinkedHashMap<String, Object> mapSettingData = null;
						if (listResponseData != null && !listResponseData.isEmpty())
						{
							mapSettingData = (LinkedHashMap<String, Object>) listResponseData.get(0);
							if (mapSettingData.containsKey("settings"))
							{
								mapSettingData = (LinkedHashMap<String, Object>) mapSettingData.get("settings");
							}
						}
						if (hbExpandableList.isNextPageData())
						{
							ArrayList<Object> list = hbExpandableList.getListData();

							mapListData = (LinkedHashMap<String, Object>) list.get(0);
							mapListData = mergeSettingsMap(mapListData, mapSettingData);
							list.set(0, mapListData);

							list.addAll(listResponseData);
							listResponseData = list;
						}
					}
					clsControlWidget.setControlAsObject(hbExpandableList);
					hbExpandableList.setData(listResponseData);
					clsControlWidget.setListData(listResponseData);
					break;

				case 37: // view pager
					// The view pager follows the same narrow-then-set steps as the grids.
					HBViewPager hbPager = (HBViewPager) clsControlWidget.getControlAsObject();
					if (!TextUtils.isEmpty(hbPager.getCommonHbControlDetails().getHbData()))
					{
						
						objResponseData = clsCommonutils.getChildMapData(listResponseData, hbPager.getCommonHbControlDetails()
								.getHbData());
						
						if (ArrayList.class.isInstance(objResponseData))
						{
							listResponseData = (ArrayList<Object>) objResponseData;
						}
					}
					clsControlWidget.setControlAsObject(hbPager);
					hbPager.setData(listResponseData);
					clsControlWidget.setListData(listResponseData);
					break;

				case 40: // horizontal list
					// The horizontal list repeats the list view's narrowing and paging steps
					// without the session-based row selection; a null view returns without
					// registering.
					HBHorizontalListView hblist2 = (HBHorizontalListView) clsControlWidget.getControlAsObject();
					if (hblist2 != null)
					{
						if (!TextUtils.isEmpty(hblist2.getCommonHbControlDetails().getHbData()))
						{
							
							objResponseData = clsCommonutils.getChildMapData(listResponseData, hblist2.getCommonHbControlDetails()
									.getHbData());

							if (ArrayList.class.isInstance(objResponseData))
							{
								listResponseData = (ArrayList<Object>) objResponseData;
							}
						}
						clsControlWidget.setControlAsObject(hblist2);

						if (hblist2.isLoadMoreEnable())
						{
							LinkedHashMap<String, Object> mapSettingData = null;
							if (listResponseData != null && !listResponseData.isEmpty())
							{
								mapSettingData = (LinkedHashMap<String, Object>) listResponseData.get(0);
								if (mapSettingData.containsKey("settings"))
								{
									mapSettingData = (LinkedHashMap<String, Object>) mapSettingData.get("settings");
								}
							}
							if (hblist2.isNextPageData())
							{
								if (hblist2.isSectionIndexable())
								{
									ArrayList<Object> list = hblist2.getSectionIndexAdapter().getListData();

									mapListData = (LinkedHashMap<String, Object>) list.get(0);
									mapListData = mergeSettingsMap(mapListData, mapSettingData);
									list.set(0, mapListData);

									hblist2.setSelectedPosition(list.size());
									list.addAll(listResponseData);
									listResponseData = list;
								}
								else
								{
									ArrayList<Object> list = hblist2.getAdapterHBBase().getListData();

									mapListData = (LinkedHashMap<String, Object>) list.get(0);
									mapListData = mergeSettingsMap(mapListData, mapSettingData);
									list.set(0, mapListData);

									hblist2.setSelectedPosition(list.size());
									list.addAll(listResponseData);
									listResponseData = list;
								}
							}
						}
						hblist2.setData(listResponseData);
						clsControlWidget.setListData(hblist2.getListData());
						break;
					}
					return;
			}
			// Reached only through a break; any type id not listed above also reaches it and is
			// registered unchanged.
			if (getBaseActivity().getCurrentFragment() != null)
			{
				getBaseActivity().getCurrentFragment().getClsControlDetails().getMapControlDetails()
						.put(clsControlWidget.getStrIdText(), clsControlWidget);
				getBaseActivity().getCurrentFragment().getMapAllControlDetails().put(clsControlWidget.getStrIdText(), clsControlWidget);
			}
		}
		catch (Exception e)
		{
			LOGHB.e(LOG + " setListData ", e.getMessage());
		}
	}

	/**
	 * This will merge the parameter value to first map so with this we can
	 * compare the true & false value from the parameter.
	 * 
	 * @param listFirstMap
	 *            first parameter for merging.
	 * @param mapSettingData
	 *            parameter which get merge to first map.
	 * @return merged map will return.
	 */
	@SuppressWarnings("rawtypes")
	private LinkedHashMap<String, Object> mergeSettingsMap(LinkedHashMap<String, Object> listFirstMap,
			LinkedHashMap<String, Object> mapSettingData)
	{
		// Copies each settings entry onto the first row, replacing equal keys, and also nests the
		// whole settings map under "settings"; the row map is changed in place.
		String key;
		if (listFirstMap != null && mapSettingData != null)
		{
			for (Iterator iterator = mapSettingData.keySet().iterator(); iterator.hasNext();)
			{
				key = (String) iterator.next();

				// For example, row {name: A} with settings {hasMore: true} becomes {name: A,
				// hasMore: true, settings: {hasMore: true}}.
				listFirstMap.put(key, mapSettingData.get(key));
			}
			// When either map is null the row is returned unchanged.
			listFirstMap.put("settings", mapSettingData);
		}
		return listFirstMap;
	}

	/**
	 * This will check the visibility of the control. If the control get have
	 * control id then will return if it is visible then 1 else 0 because we
	 * have to compare it as number. If view is not available then it will
	 * return by default that this is visible i.e 1.
	 * 
	 * @param controlKey
	 *            control id of the control which we have to check the
	 *            visibility.
	 * @return return visible: 1, invisible : 0. To compare with (==) sign.
	 */
	public Object getVisibility(String controlKey)
	{
		// The answer is a String so a condition can compare it with "1" or "0"; both GONE and
		// INVISIBLE give "0".
		ControlWidget clsControl;
		View v;
		if (!TextUtils.isEmpty(controlKey))
		{
			// Refreshes the shared scratch map that getListRowData later reads.
			mapClsControlWidget = getBaseActivity().getCurrentFragment().getMapAllControlDetails();
			if (mapClsControlWidget != null)
			{
				if (mapClsControlWidget.containsKey(controlKey))
				{
					clsControl = mapClsControlWidget.get(controlKey);
					if (clsControl != null)
					{
						// The control object must be a View; a widget without a control object is
						// reported as visible.
						v = (View) clsControl.getControlAsObject();
						if (v != null)
						{
							return ((v.getVisibility() == View.VISIBLE) ? "1" : "0");
						}
					}
				}
			}
		}
		return "1";
	}

	/**
	 * Getting the data from the control. The data is also stored into the
	 * control widget, which is put into the control map of the current
	 * fragment so it can be used later.
	 * 
	 * @param clsControlWidget
	 *            control from where we have to get the data.
	 */
	@Override
	public Object getData(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapControlData)
	{
		// Only ICommonControlWork controls are read; for anything else, or on failure, "" is
		// returned.
		Object object;
		try
		{

			if (clsControlWidget != null)
			{

				if (ICommonControlWork.class.isInstance(clsControlWidget.getControlAsObject()))
				{

					final ICommonControlWork changeObjectProperty = ((ICommonControlWork) clsControlWidget.getControlAsObject());

					object = changeObjectProperty.getDataFromControl();

					// The widget keeps the value as text, so a null result is stored as "null".
					clsControlWidget.setData(String.valueOf(object));

					// This path registers the widget only in the all-control map, not in the
					// control-details map.
					if (getBaseActivity().getCurrentFragment() != null)
					{
						getBaseActivity().getCurrentFragment().getMapAllControlDetails()
								.put(clsControlWidget.getStrIdText(), clsControlWidget);
					}

					return object;
				}
			}
		}
		catch (Exception e)
		{
			LOGHB.e(LOG + " getData ", e.getMessage());
		}
		return "";
	}

	/**
	 * Getting the JSON data from the control. The control data is also stored
	 * into the control widget, which is put into the control map of the
	 * current fragment so it can be used later.
	 * 
	 * @param clsControlWidget
	 *            control from where we have to get the data.
	 */
	@Override
	public Object getJSONData(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapControlData)
	{
		// Works like getData but returns the control's JSON data instead of its plain value.
		Object object;
		try
		{

			if (clsControlWidget != null)
			{

				if (ICommonControlWork.class.isInstance(clsControlWidget.getControlAsObject()))
				{

					final ICommonControlWork changeObjectProperty = ((ICommonControlWork) clsControlWidget.getControlAsObject());

					object = changeObjectProperty.getDataFromControl();

					clsControlWidget.setData(String.valueOf(object));

					if (getBaseActivity().getCurrentFragment() != null)
					{
						getBaseActivity().getCurrentFragment().getMapAllControlDetails()
								.put(clsControlWidget.getStrIdText(), clsControlWidget);
					}

					// The control must also implement IListCollectionControlWork; if it does not,
					// the failed cast is logged and "" is returned, after the widget data and
					// registration above have already been updated.
					final IListCollectionControlWork changeObjectPropertyList = ((IListCollectionControlWork) clsControlWidget
							.getControlAsObject());

					return changeObjectPropertyList.getJSONData();

				}
			}
		}
		catch (Exception e)
		{
			LOGHB.e(LOG + " getData ", e.getMessage());
		}
		return "";
	}

	/**
	 * geting the list data from the controls.
	 * 
	 * @param clsControlWidget
	 *            control from where we have to get the data.
	 * @return ArrayList data will be return.
	 */
	@Override
	public ArrayList<Object> getListData(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapControlData)
	{
		// Returns null for a null widget, for a control that is not a list collection, or on
		// failure.
		IListCollectionControlWork listCollectionControlWork;
		try
		{

			if (clsControlWidget != null)
			{

				if (IListCollectionControlWork.class.isInstance(clsControlWidget.getControlAsObject()))
				{
					listCollectionControlWork = (IListCollectionControlWork) clsControlWidget.getControlAsObject();

					return listCollectionControlWork.getListCollectionData();
				}
			}
		}
		catch (Exception e)
		{
			LOGHB.e(LOG + " getListData ", e.getMessage());
		}
		return null;
	}

	/**
	 * To get all data into the bundle for sending as data to next page or to
	 * next controls.
	 * 
	 * @param mapAllControlWidget
	 *            control from where we have to get the data.
	 * @return bundle data will be return.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Bundle getDataInBundle(Map<String, ControlWidget> mapAllControlWidget)
	{
		// Collects values from every widget into one Bundle; a later widget overwrites an earlier
		// key, so the map's iteration order decides which value wins.
		HBPhotoGallery hbPhotoGallery;
		HBExpandableListView hbExpandable;
		
		// An exception from any widget ends the loop, and the bundle collected so far is still
		// returned.
		Bundle bundleControlValue = new Bundle();
		HBListView hbListview;
		HBHorizontalListView hbListview1;
		HBCalendarView hbcalendar;
		HBGrid hbGridv;
		HBGridView hbGrid;
		HBMapView hbMapView;
		HBViewPager hbPager;
		LinkedHashMap<String, Object> selectedData;
		try
		{
			if (mapAllControlWidget != null)
			{
				for (ControlWidget clsControlWidgetBundle : mapAllControlWidget.values())
				{
					if (clsControlWidgetBundle != null)
					{
						// List-style controls contribute their selected row map; type ids not
						// listed, including 16 and 33, use the control's own map through
						// getDataInHashMap.
						switch (clsControlWidgetBundle.getIntControlTypeId())
						{
							case 3: // calendar
								
								hbcalendar = (HBCalendarView) clsControlWidgetBundle.getControlAsObject();
								// A calendar widget without a control object is looked up by its
								// int id in the fragment's view.
								if( hbcalendar == null )
								{
									hbcalendar = (HBCalendarView) baseActivity.getCurrentFragment().getView()
											.findViewById(clsControlWidgetBundle.getIntId());
								}
								
								if( hbcalendar != null )
								{
									bundleControlValue = mapToBundle(hbcalendar.getMapData(),bundleControlValue);
								}
								
								break;
								
							case 13: // grid
								
								hbGridv = (HBGrid) clsControlWidgetBundle.getControlAsObject();
								if( hbGridv != null )
								{
									selectedData = hbGridv.getMapData();

									if (selectedData != null)
									{
										bundleControlValue = mapToBundle(selectedData, bundleControlValue);
									}
								}
								
								break;
								
							case 14: // grid view
								
								hbGrid = (HBGridView) clsControlWidgetBundle.getControlAsObject();
								if( hbGrid != null )
								{
									selectedData = hbGrid.getMapData();

									if (selectedData != null)
									{
										bundleControlValue = mapToBundle(selectedData, bundleControlValue);
									}
								}
								
								break;
								
							case 22: // list
								hbListview = (HBListView) clsControlWidgetBundle.getControlAsObject();
								if( hbListview != null )
								{
									selectedData = hbListview.getMapData();

									if (selectedData != null)
									{
										bundleControlValue = mapToBundle(selectedData, bundleControlValue);
									}
								}
								
							
								break;
							case 23: // map
								hbMapView = (HBMapView) clsControlWidgetBundle.getControlAsObject();
								// A map contributes the row at the selected marker's position, and
								// nothing when no marker is selected.
								if((hbMapView != null) && (hbMapView.getSelectedMarker()!= null))
								{
									
									selectedData = (LinkedHashMap<String, Object>) hbMapView.getMapListData().get(
											hbMapView.getPositionFromMarker(hbMapView.getSelectedMarker()));

									if (selectedData != null)
									{
										bundleControlValue = mapToBundle(selectedData, bundleControlValue);
									}
								}
								break;

							case 24: // photo gallery
								
								hbPhotoGallery = (HBPhotoGallery)clsControlWidgetBundle.getControlAsObject();
								if( hbPhotoGallery != null )
								{
									selectedData = hbPhotoGallery.getMapData();

									if (selectedData != null)
									{
										bundleControlValue = mapToBundle(selectedData, bundleControlValue);
									}
								}
								
								break;

							// Type 29 contributes nothing to the bundle.
							case 29:
								break;
								
							case 10: // expandable list
								hbExpandable = (HBExpandableListView) clsControlWidgetBundle.getControlAsObject();
								if( hbExpandable != null )
								{
									selectedData = hbExpandable.getMapData();

									if (selectedData != null)
									{
										bundleControlValue = mapToBundle(selectedData, bundleControlValue);
									}
								}
								
								break;
								
							case 37: // view pager
								hbPager = (HBViewPager) clsControlWidgetBundle.getControlAsObject();
								if( hbPager != null )
								{
									selectedData = hbPager.getMapData();

									if (selectedData != null)
									{
										bundleControlValue = mapToBundle(selectedData, bundleControlValue);
									}
								}
								
								break;
								
							case 40: // horizontal list
								hbListview1 = (HBHorizontalListView) clsControlWidgetBundle.getControlAsObject();
								if( hbListview1 != null )
								{
									selectedData = hbListview1.getMapData();

									if (selectedData != null)
									{
										bundleControlValue = mapToBundle(selectedData, bundleControlValue);
									}
								}
								
								break;

							default:
								bundleControlValue = mapToBundle(getDataInHashMap(clsControlWidgetBundle, mapAllControlWidget, null),
										bundleControlValue);
								break;
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			LOGHB.e(LOG, e.getMessage());
		}
		return bundleControlValue;
	}

	/**
	 * Iterator used by mapToBundle, kept in a field rather than a local.
	 */
	private Iterator<String> listQueryKeys;

	/**
	 * Making the key & Value from the map so that it will set to bundle and the
	 * key & value set to the bundle.
	 * 
	 * @param data
	 *            map which we are going to set to bundle.
	 * @param bundleForData
	 *            Bundle in which map data will be set.
	 * @return return the bundle data which is set from the map.
	 */
	Bundle mapToBundle(LinkedHashMap<String, Object> data, Bundle bundleForData)
	{
		// Returns the same bundle it was given; a null map leaves it unchanged, and a failure
		// midway keeps the entries already written.
		String keyText;
		if (data != null)
		{
			try
			{
				listQueryKeys = data.keySet().iterator();
				while (listQueryKeys.hasNext())
				{

					keyText = listQueryKeys.next();

					// Empty keys are skipped.
					if (!TextUtils.isEmpty(keyText))
					{
						// Values are stored as text: an empty string is skipped, leaving any
						// earlier value for that key, while null is stored as "null".
						if (!TextUtils.isEmpty(String.valueOf(data.get(keyText))))
						{
							bundleForData.putString(keyText, String.valueOf(data.get(keyText)));
						}
					}
				}
			}
			catch (Exception e)
			{
				LOGHB.e(LOG, e.getMessage());
			}
		}
		return bundleForData;
	}

	/**
	 * Setting the data to the listview rows.
	 * 
	 * @param clsControls
	 *            control widget which we have to set the data
	 * @param rowMapData
	 *            Map data which we have set for rows.
	 */
	public void setControlMapData(ControlWidget clsControls, LinkedHashMap<String, Object> rowMapData)
	{
		// Gives the row map to an ICommonControlWork control; the registration below runs outside
		// the null check, so clsControls must be non-null.
		if (clsControls != null)
		{

			if (ICommonControlWork.class.isInstance(clsControls.getControlAsObject()))
			{
				final ICommonControlWork commonControlWork = (ICommonControlWork) clsControls.getControlAsObject();
				commonControlWork.setMapData(rowMapData);
			}
		}
		getBaseActivity().getCurrentFragment().getMapAllControlDetails().put(clsControls.getStrIdText(), clsControls);
		getBaseActivity().getCurrentFragment().getClsControlDetails().getMapControlDetails().put(clsControls.getStrIdText(), clsControls);

	}

	/**
	 * To get the data from one control into map format data it will return to
	 * its respect methods
	 * 
	 * @param clsControlWidget
	 *            control from where we have to get data.
	 * @param mapAllControlWidgets
	 *            map which we are passing to match the data.
	 * @return Map of data from the controls.
	 */
	@Override
	public LinkedHashMap<String, Object> getDataInHashMap(ControlWidget clsControlWidget, Map<String, ControlWidget> mapAllControlWidgets,
			LinkedHashMap<String, Object> mapControlData)
	{
		// Returns the control's own map for ICommonControlWork controls and null otherwise; the
		// other two arguments are not read.
		ICommonControlWork commonControlWork;

		try
		{

			if (clsControlWidget != null)
			{

				if (ICommonControlWork.class.isInstance(clsControlWidget.getControlAsObject()))
				{
					commonControlWork = ((ICommonControlWork) clsControlWidget.getControlAsObject());
					return commonControlWork.getMapData();
				}
			}
		}
		catch (Exception e)
		{
			LOGHB.e(LOG, e.getMessage());
		}
		return null;
	}

	/**
	 * To change the property of the table
	 * 
	 * @param clsControlWidget
	 *            control whose property is getting changed
	 * @param mapChangeControlObject
	 *            map data which is getting set to the control.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void changeTableProperty(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapChangeControlObject)
	{
		// Keys here are "PROPERTY|controlId", the reverse of changeControlProperty; each value
		// must be a map of settings.
		String strValue;
		LinkedHashMap<String, Object> mapValue;
		ArrayList<Object> listObject;
		String[] listStr;
		String strNameProperty;
		String controlId;
		String propertyKey;
		ControlWidget clsControl;

		ConfigTags.PROPERTY_TYPE eProType;
		LinkedHashMap<String, Object> mapData;
		LinkedHashMap<String, Object> mapSingleRowData;

		// Refreshes the shared scratch map that controlId is looked up in.
		mapClsControlWidget = getBaseActivity().getCurrentFragment().getMapAllControlDetails();
		if (clsControlWidget != null)
		{

			for (Iterator iterator = mapChangeControlObject.keySet().iterator(); iterator.hasNext();)
			{
				strNameProperty = (String) iterator.next();
				mapData = (LinkedHashMap<String, Object>) mapChangeControlObject.get(strNameProperty);

				if (!TextUtils.isEmpty(strNameProperty) && strNameProperty.trim().contains("|"))
				{
					// The split must yield at least two parts, since index 1 is read in every
					// branch.
					listStr = StringUtils.split("|", strNameProperty.trim());

					propertyKey = "";

					// With both parts present, the first part is both the property type and the
					// key, as in "VALUE|lblName".
					if (listStr != null && !TextUtils.isEmpty(listStr[0]) && !TextUtils.isEmpty(listStr[1]))
					{
						controlId = listStr[1];
						propertyKey = listStr[0];
					}
					else if (!TextUtils.isEmpty(clsControlWidget.getListViewId()))
					{
						controlId = clsControlWidget.getListViewId();
						propertyKey = listStr[1];
					}
					else if(clsControlWidget.isCollectionListControl())
					{
						controlId = clsControlWidget.getStrIdText();
						propertyKey = listStr[1];
					}
					else
					{
						// Otherwise the second part is the control id and the key stays empty.
						controlId = listStr[1];
					}

					if (listStr != null && mapClsControlWidget.containsKey(controlId))
					{

						clsControl = mapClsControlWidget.get(controlId);

						// An unknown property name throws IllegalArgumentException here, and this
						// method has no catch block for it.
						eProType = ConfigTags.PROPERTY_TYPE.valueOf(listStr[0].trim().toUpperCase());

						if (mapData.containsKey("source_type"))
						{
							eProType = ConfigTags.PROPERTY_TYPE.valueOf(listStr[0].trim().toUpperCase());

							// A map with "source_type" has its value resolved through the
							// parameters handler.
							strValue = String.valueOf(getClsParametersHandler().getValueFromSourceType(mapData));

							mapValue = new LinkedHashMap<String, Object>();

							// SINGLEROW writes the value into the first response row and puts that
							// row at the control's row position in the control's list before
							// changing the object; with no response rows nothing happens.
							if (eProType == ConfigTags.PROPERTY_TYPE.SINGLEROW)
							{
								listObject = getListData(clsControl, mapData);

								if (getEventHandler().getListResponseData() != null && !getEventHandler().getListResponseData().isEmpty())
								{
									mapSingleRowData = (LinkedHashMap<String, Object>) getEventHandler().getListResponseData().get(0);
									mapSingleRowData.put(propertyKey, strValue);

									// A negative row position leaves the control's list unchanged.
									if (clsControl.getControlListrowPosition() >= 0)
									{
										listObject.set(clsControl.getControlListrowPosition(), mapSingleRowData);
									}
									getDataHandler().changeObject(eProType, clsControl, propertyKey, strValue, listObject,mapData);
								}
							}
							else
							{
								getDataHandler().changeObject(eProType, clsControl, propertyKey, strValue,
										getEventHandler().getListResponseData(),mapData);
							}
						}
						else
						{
							// Without a source type, the property name itself is passed as the
							// value.
							getDataHandler().changeObject(eProType, clsControl, propertyKey, listStr[0],
									getEventHandler().getListResponseData(),mapData);
						}
					}
				}
			}
		}
	}

	/**
	 * Changing the control property with key & value coming from response.
	 * 
	 * @param clsControlWidget
	 *            control which we have to change the property.
	 * @param mapChangeControlObject
	 *            map which contains the property & its value which we have to
	 *            set for the control.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void changeControlProperty(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapChangeControlObject)
	{
		
		// Keys here are "controlId|PROPERTY"; an unknown property name throws, and the catch block
		// at the end logs it and skips the remaining keys.
		String strValue;
		ArrayList<Object> listObject;
		String[] listStr;
		String strNameProperty;
		ControlWidget clsControl;
		View v;
		ConfigTags.SOURCE_TYPE eSourceType;
		ConfigTags.PROPERTY_TYPE eProType;
		LinkedHashMap<String, Object> mapData;
		String sourceType;
		try
		{
			// Refreshes the shared scratch map for the lookups below and for getListRowData.
			mapClsControlWidget = getBaseActivity().getCurrentFragment().getMapAllControlDetails();
			if (clsControlWidget != null)
			{

				for (Iterator iterator = mapChangeControlObject.keySet().iterator(); iterator.hasNext();)
				{
					strNameProperty = (String) iterator.next();
					mapData = (LinkedHashMap<String, Object>) mapChangeControlObject.get(strNameProperty);

					if (!TextUtils.isEmpty(strNameProperty) && strNameProperty.trim().contains("|"))
					{
						listStr = StringUtils.split("|", strNameProperty.trim());
	
						if (listStr != null)
						{
							eProType = ConfigTags.PROPERTY_TYPE.valueOf(listStr[1].trim().toUpperCase());
	
							if (eProType == ConfigTags.PROPERTY_TYPE.ADDSUBVIEW)
							{
								// Sub-view changes are delegated to the fragment's action handler
								// with the control id part.
								getBaseActivity().getCurrentFragment().getClsControlDetails().getActionHandler()
										.addSubView(clsControlWidget, mapData, listStr[0]);
							}
							else if (eProType == ConfigTags.PROPERTY_TYPE.REMOVESUBVIEW)
							{
								getBaseActivity().getCurrentFragment().getClsControlDetails().getActionHandler()
										.removeSubView(clsControlWidget, mapData, listStr[0]);
							}
							else if (eProType == ConfigTags.PROPERTY_TYPE.TAB_CONTROLS_CHANGES)
							{
								changeTabControlChanges(mapData);
							}
							else if (eProType == ConfigTags.PROPERTY_TYPE.TOGGLE_VISIBILITY)
							{
								// isShown also depends on the view's ancestors, so a view inside a
								// hidden parent is made VISIBLE rather than GONE.
								clsControl = mapClsControlWidget.get(listStr[0].trim());
								if (clsControl != null)
								{
									v = (View) clsControl.getControlAsObject();
									if (v.isShown())
									{
										v.setVisibility(View.GONE);
									}
									else
									{
										v.setVisibility(View.VISIBLE);
									}
								}
							}
							else if (eProType == ConfigTags.PROPERTY_TYPE.PERFORM_CLICK)
							{
								// A widget with no view, or an id not in the map, is skipped
								// without error.
								clsControl = mapClsControlWidget.get(listStr[0].trim());
	
								if (clsControl != null)
								{
									v = (View) clsControl.getControlAsObject();
									if (v != null)
									{
										v.performClick();
									}
								}
							}
							else
							{
								// All remaining properties require the control id to be registered
								// in the all-control map.
								if(mapClsControlWidget.containsKey(listStr[0].trim()))
								{
									strValue = "";
									
									clsControl = mapClsControlWidget.get(listStr[0].trim());
	
									if (mapData.containsKey("source_type"))
									{
										
										Object objMap;
										
										// The source type is matched as the upper-cased name of a
										// SOURCE_TYPE constant.
										sourceType = String.valueOf(mapData.get("source_type")).toUpperCase();
	
										eSourceType =  TextUtils.isEmpty(sourceType) ? null : ConfigTags.SOURCE_TYPE.valueOf(sourceType);
	
										// 33: spinner
										if (eProType == ConfigTags.PROPERTY_TYPE.VALUE && (clsControl.getIntControlTypeId() != 33))
										{
											
											listObject = null;
											
											// Collection list controls receive a list value, which
											// later becomes their list data in changeObject.
											if( clsControl.isCollectionListControl() )
											{
												listObject = getClsParametersHandler().getListValueFromSourceType(eSourceType,
														String.valueOf(mapData.get("source_value")), mapData);
											}
											// 18: image picker
											else if(eProType == ConfigTags.PROPERTY_TYPE.VALUE && (clsControl.getIntControlTypeId() == 18))
											{
												// The image picker (18) takes the file path of a
												// FileDataPost or a plain string; anything else
												// leaves the value empty.
												objMap = getClsParametersHandler().getValueFromSourceType(mapData);
												
												if( HBImagePicker.FileDataPost.class.isInstance(objMap))
												{
													
													final HBImagePicker.FileDataPost file = (HBImagePicker.FileDataPost)objMap;
													if( ( file != null ) && !TextUtils.isEmpty(file.filePath) )
													{
														strValue = file.filePath;
													}
												}
												else if(String.class.isInstance(objMap))
												{
													strValue = String.valueOf(objMap);
												}
											}
											else
											{
												// Other controls use a FileDataPost's file path, or
												// else the resolved value as text.
												objMap = getClsParametersHandler().getValueFromSourceType(mapData);
												
												if( HBImagePicker.FileDataPost.class.isInstance(objMap))
												{
													final HBImagePicker.FileDataPost file = (HBImagePicker.FileDataPost)objMap;
													
													if( file != null )
													{
														strValue = file.filePath;
													}
												}
												else
												{
													strValue = String.valueOf(getClsParametersHandler().getValueFromSourceType(mapData));
												}
											}
											getDataHandler().changeObject(eProType, clsControl, listStr[1].trim(), strValue,listObject,mapData);
										}
										else if( eProType == ConfigTags.PROPERTY_TYPE.BOUNDS && ( eSourceType == ConfigTags.SOURCE_TYPE.RESPONSE ) )
										{
											// BOUNDS read from the response take their value from
											// the control's current row, through getListRowData.
											strValue = getClsParametersHandler().getResponseParaValue(getListRowData(clsControl, mapData),
													String.valueOf(mapData.get("source_value")), false);
	
											getDataHandler().changeObject(eProType, clsControl, listStr[1].trim(), strValue, null,mapData);
										}
										else if (eProType == ConfigTags.PROPERTY_TYPE.RELOAD_DATA && clsControl.getIntControlTypeId() == 33)
										{
											// Reloading a spinner resolves a whole list and
											// rebuilds the spinner's items.
											listObject = getClsParametersHandler().getListValueFromSourceType(eSourceType,
													String.valueOf(mapData.get("source_value")), mapData);
											
											setListData(clsControl, listObject);
										}
										else
										{
											
											objMap = getClsParametersHandler().getValueFromSourceType(eSourceType,
													String.valueOf(mapData.get("source_value")), mapData);
											
											// A null resolved value becomes an empty string, not
											// "null".
											if(objMap == null)
											{
												strValue = "";
											}
											else 
											{
												strValue =  String.valueOf(objMap);
											}
	
											getDataHandler().changeObject(eProType, clsControl, listStr[1].trim(), strValue, null,mapData);
										}
									}
									else if (eProType == ConfigTags.PROPERTY_TYPE.RELOAD_DATA)
									{
										if (clsControl.getIntControlTypeId() == 33)
										{
											setListData(clsControl, getEventHandler().getListResponseData());
										}
									}
								}
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			LOGHB.e(LOG + " changeControlProperty ", e.getMessage());
		}
	}

	/**
	 * Change the configuration of the fragment tab bar.
	 * 
	 * @param mapTabConfigurations
	 *            map which contains tab changes
	 */
	@SuppressWarnings("unchecked")
	private void changeTabControlChanges(LinkedHashMap<String, Object> mapTabConfigurations)
	{
		// Each tab setting is a source-type map resolved to text; a missing key leaves that
		// setting as an empty string.
		String tabbarBackground , tabsNormalBackgroundImage , tabsHoverBackgroundImage , 
		tabBarNormalSourceImages , tabBarHoverSourceImages;
		HBBaseActivity fragmentActivity;
		HBFragmentTabBar tabHost;
		if (HBBaseActivity.class.isInstance(activity))
		{
			
			fragmentActivity = ((HBBaseActivity) activity);
			if (fragmentActivity != null)
			{
				// The tab bar is looked up on the current fragment; with none, nothing changes.
				tabHost = (HBFragmentTabBar) fragmentActivity.getCurrentFragment().getFragmentTabBar(fragmentActivity.getCurrentFragment());
				if (tabHost != null)
				{

					tabbarBackground = tabsNormalBackgroundImage = tabsHoverBackgroundImage = tabBarNormalSourceImages = tabBarHoverSourceImages = "";

					if (mapTabConfigurations != null && !mapTabConfigurations.isEmpty())
					{
						if (mapTabConfigurations.containsKey("TABBAR_BACKGROUND"))
						{
							tabbarBackground = String.valueOf(getClsParametersHandler().getValueFromSourceType(
									(LinkedHashMap<String, Object>) mapTabConfigurations.get("TABBAR_BACKGROUND")));
							
						}
						if (mapTabConfigurations.containsKey("TABS_CONTROLS_SRC"))
						{
							tabBarNormalSourceImages = String.valueOf(getClsParametersHandler().getValueFromSourceType(
									(LinkedHashMap<String, Object>) mapTabConfigurations.get("TABS_CONTROLS_SRC")));
						}
						if (mapTabConfigurations.containsKey("TABS_CONTROLS_HOVER"))
						{
							tabsHoverBackgroundImage = String.valueOf(getClsParametersHandler().getValueFromSourceType(
									(LinkedHashMap<String, Object>) mapTabConfigurations.get("TABS_CONTROLS_HOVER")));
						}
						if (mapTabConfigurations.containsKey("TABS_CONTROLS_DEFAULT"))
						{
							tabsNormalBackgroundImage = String.valueOf(getClsParametersHandler().getValueFromSourceType(
									(LinkedHashMap<String, Object>) mapTabConfigurations.get("TABS_CONTROLS_DEFAULT")));
						}
					}
					// Called even for a null or empty map, in which case every argument is empty.
					tabHost.initConfigurations(tabbarBackground, tabsNormalBackgroundImage, tabsHoverBackgroundImage, tabBarNormalSourceImages,
							tabBarHoverSourceImages);
				}
			}
		}
	}

	/**
	 * Get the single row data from the List
	 * 
	 * @param clsControlList
	 *            control from where to get the data.
	 * @param mapData
	 *            map reference data.
	 * @return return the row data
	 */
	protected ArrayList<Object> getListRowData(ControlWidget clsControlList, LinkedHashMap<String, Object> mapData)
	{
		// Returns a one-element list holding the control's row, an empty list when there are no
		// rows or the row position is negative, or null when the lookup throws, as for a position
		// past the end.
		ArrayList<Object> listControlData;
		ArrayList<Object> list;
		try
		{
			list = new ArrayList<Object>();
			
			// A widget inside a list reads that list's rows, found in the scratch map refreshed by
			// the calling method.
			if(!TextUtils.isEmpty(clsControlList.getListViewId()))
			{
				listControlData = getListData(mapClsControlWidget.get(clsControlList.getListViewId()), mapData);
			}
			else
			{
				listControlData = getListData(clsControlList, mapData);
			}
			if (listControlData != null && !listControlData.isEmpty())
			{
				if (clsControlList.getControlListrowPosition() >= 0)
				{

					// For example, a row position of 2 picks the third row.
					list.add(listControlData.get(clsControlList.getControlListrowPosition()));
				}
			}
			return list;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * To change the Control object. By changing it's property. So it allow to
	 * change properties such as Binding to another list. Text change etc...
	 * from the data coming from the response.
	 * 
	 * @param ePropertyType
	 *            Enum property type to getting the type of the property.
	 * @param clsControl
	 *            Control object to change it's property.
	 * @param strPropertyKey
	 *            property key which we have send from the framework.
	 * @param strPropertyValue
	 *            property value which set to the control.
	 * @param data
	 *            list of response data.
	 */
	@SuppressWarnings("unchecked")
	public void changeObject(ConfigTags.PROPERTY_TYPE ePropertyType, ControlWidget clsControl, String strPropertyKey,
			String strPropertyValue, ArrayList<Object> data,LinkedHashMap<String, Object> mapControlDetils)
	{
		// Updates the widget's stored data, applies the property to the live control, then
		// re-registers the widget; any failure is logged.
		final HBCameraView hbCamera;
		HBFragmentTabBar tabHost;
		int intTabIndex;
		IListCollectionControlWork listCollectionWork;
		HBBaseActivity fragmentActivity;
		
		try
		{
			if (clsControl != null)
			{
				if ((ePropertyType == ConfigTags.PROPERTY_TYPE.RELOAD_DATA || ePropertyType == ConfigTags.PROPERTY_TYPE.VALUE)
						&& clsControl.isCollectionListControl())
				{
					
					// A config entry "value" equal to "list" replaces data with the list resolved
					// from the same config map.
					if(mapControlDetils != null && mapControlDetils.containsKey("value") && String.valueOf(mapControlDetils.get("value")).equalsIgnoreCase("list"))
					{
						Object objlist = getClsParametersHandler().getValueFromSourceType(mapControlDetils);
						if(ArrayList.class.isInstance(objlist) && objlist != null)
						{
							data = (ArrayList<Object>) objlist;
						}
					}
					
					// 33: spinner
					if (ePropertyType == ConfigTags.PROPERTY_TYPE.RELOAD_DATA && clsControl.getIntControlTypeId() == 33)
					{
						setListData(clsControl, data);
						return;
					}

					// The control's hbData narrows the list to its child under that key; a
					// non-list child makes the cast fail and is logged.
					if(!TextUtils.isEmpty(clsControl.getHbData()))
					{
						data = (ArrayList<Object>) clsCommonutils.getChildMapData(data, clsControl.getHbData());
					}
				}
				// && binds tighter than ||, so the collection check applies only to BOUNDS; VALUE
				// and RELOAD_DATA always store data as the widget's list data.
				if (ePropertyType == ConfigTags.PROPERTY_TYPE.VALUE || ePropertyType == ConfigTags.PROPERTY_TYPE.RELOAD_DATA
						|| ePropertyType == ConfigTags.PROPERTY_TYPE.BOUNDS && clsControl.isCollectionListControl())
				{
					clsControl.setListData(data);
				}
				else if (ePropertyType == ConfigTags.PROPERTY_TYPE.VALUE && !clsControl.isCollectionListControl())
				{
					clsControl.setData(strPropertyValue);
				}

				switch (clsControl.getIntControlTypeId())
				{
					case 4: // camera
						
						// A camera stores both its data and its image data on the widget after the
						// change.
						hbCamera = ((HBCameraView) clsControl.getControlAsObject());
						
						if (hbCamera != null)
						{
							hbCamera.changeObjectProperty(ePropertyType, strPropertyKey, strPropertyValue, data);
							clsControl.setData(hbCamera.getData());
							clsControl.setFileData(hbCamera.getImageData());
						}
						
						break;

					default:
						if( clsControl.getControlAsObject() != null )
						{
							// The current control object is kept before the widget is pointed at
							// the view found by its int id in the fragment view; the property
							// change is applied to the kept object.
							final ICommonControlWork commonControlWork = ((ICommonControlWork) clsControl.getControlAsObject());
							clsControl.setControlAsObject(baseActivity.getCurrentFragment().getFragmentView()
									.findViewById(clsControl.getIntId()));
							
							commonControlWork.changeObjectProperty(ePropertyType, strPropertyKey, strPropertyValue, data);

							clsControl.setData(commonControlWork.getData());
							// The list data is read from the freshly found view, and the kept
							// object's control object is stored back last.
							if (IListCollectionControlWork.class.isInstance(clsControl.getControlAsObject()))
							{
								listCollectionWork = (IListCollectionControlWork) clsControl.getControlAsObject();
								clsControl.setListData(listCollectionWork.getListCollectionData());
							}
							clsControl.setControlAsObject(commonControlWork.getControlObject());
						}
						break;

					case 11: // tab bar
						
						if (HBBaseActivity.class.isInstance(activity))
						{
							fragmentActivity = ((HBBaseActivity) activity);
							if (fragmentActivity != null)
							{
								tabHost = (HBFragmentTabBar) fragmentActivity.getCurrentFragment().getFragmentTabBar(fragmentActivity.getCurrentFragment());
								if (tabHost != null)
								{
									// The tab index comes from "tabIndex" in the config map, or
									// from the resolved value for TABINDEX, and is otherwise -1;
									// for example "tabIndex": "2" gives 2, and non-numeric text
									// throws and is logged.
									intTabIndex = -1;
									if( mapControlDetils != null && mapControlDetils.containsKey("tabIndex"))
									{
										intTabIndex = Integer.parseInt(String.valueOf(mapControlDetils.get("tabIndex")));
									}
									else if (ePropertyType == ConfigTags.PROPERTY_TYPE.TABINDEX)
									{
										intTabIndex = Integer.parseInt(String.valueOf(getClsParametersHandler().getValueFromSourceType(mapControlDetils)));
									}
									tabHost.changeTabObjectPropery(ePropertyType, intTabIndex, strPropertyValue,
											clsControlDetails.getFragmentManager(), getActivity());
								}
							}
						}
						
						break;
				}
				
				// Registration is skipped when there is no current fragment.
				if (getBaseActivity().getCurrentFragment() != null)
				{
					getBaseActivity().getCurrentFragment().getClsControlDetails().getMapControlDetails()
							.put(clsControl.getStrIdText(), clsControl);
					getBaseActivity().getCurrentFragment().getMapAllControlDetails().put(clsControl.getStrIdText(), clsControl);
				}
			}
		}
		catch (Exception e)
		{
			LOGHB.e(LOG + " changeObject ", e.getMessage());
		}
	}

	/**
	 * To get the Activity.
	 * 
	 * @return activity.
	 */
	public Activity getActivity()
	{
		return activity;
	}

	/**
	 * Returns Control Details object.
	 */
	public ControlDetails getClsControlDetails()
	{
		// Cached value; refreshed only by the constructor and onResumeHandler.
		return clsControlDetails;
	}

	/*
	 * Returns Configuration details
	 */
	public ConfigurationUtils getClsConfigurationUtils()
	{
		return clsConfigurationUtils;
	}

	
	public HBBaseActivity getBaseActivity()
	{
		// The same object as activity, cast to HBBaseActivity.
		return baseActivity;
	}

	
	public void setBaseActivity(HBBaseActivity baseActivity)
	{
		this.baseActivity = baseActivity;
	}
}
