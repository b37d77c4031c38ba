/*
 * Wraps a pull-to-refresh grid in a RelativeLayout and fills it with rows through an
 * HBGridBaseAdapter. The two-argument constructor reads the control's settings from XML attributes
 * in the app's own resource namespace, adds the inner grid with pulling turned off, and sets its
 * column count and width. initAdapterConfiguraiton must run before the first setData, because the
 * adapter is built from the activity, fragment details and event handler that it stores. Later
 * property changes arrive through changeObjectProperty, which can replace the rows, write one key
 * into every row map, or scroll to a 1-based row.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.adapter.HBGridBaseAdapter;
import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.ConfigurationUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;
import com.renmetra.pulltorefresh.library.PullToRefreshBase;
import com.renmetra.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class HBGrid extends RelativeLayout implements ICommonControlWork,
		IListCollectionControlWork {

	/**
	 * Custom attribute names read from the app namespace; the column width attribute is read both
	 * as an int, to size columns, and as a string, which is only stored.
	 */
	private static final String COLUMN_WIDTH = "setItemColumnWidth";
	private static final String NUM_OF_COLUMNS = "setNumColumns";
	private static final String GRID_ITEM_LAYOUT_NAME = "hbCellViewId";
	private static final String HOLDER_CLASS_NAME = "setHolderClassName";

	private static final String LOG = HBGrid.class.getName();
	public static final int CONTROL_TYPE_ID = 13;

	private HBBaseActivity baseActivity;
	private String columnWidth;
	private String strDataFileName;

	private String strItemLayoutName;
	private String strHolderClassName;

	private Map<String, ControlWidget> mapRowControlWidget;
	/**
	 * Namespace URI for reading attributes; both constructors replace it with this prefix plus the
	 * app's package name.
	 */
	private String strPackageName = "http://schemas.android.com/apk/res/";
	/**
	 * Last list given to setData, the same reference handed to the adapter.
	 */
	private ArrayList<Object> listData;

	private ControlDetails clsDetails;
	private ControlWidget clsControl;
	private ConfigurationUtils clsConfigUtils;
	private EventHandler clsEventHandler;

	private int thumbnailImage;
	private HBGridBaseAdapter clsGridBaseAdapter;
	/**
	 * 1-based row number as set by SELECT_ROW; it is stored even when out of range.
	 */
	private int selectedRowNo;
	private ArrayList<ControlWidget> listRowControlWidget;

	private LinkedHashMap<String, Object> mapSelectedItemData;
	private String numColumns;
	private HBControlCommonDetails clsCommonHbControlDetails;
	private PullToRefreshGridView pullRefreshGrid;
	private Context context;
	private ControlCommonUtils controlCommonUtils;
	private AttributeHandler clsAttributeHandler;

	public HBGrid(Context context) {
		super(context);
		// Only the namespace is set here; the inner grid, context field and helpers are created by
		// the two-argument constructor.
		setPackageName("http://schemas.android.com/apk/res/" + context.getPackageName());
	}

	public HBGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			this.context = context;
			setPackageName("http://schemas.android.com/apk/res/" + context.getPackageName());
			clsAttributeHandler = new AttributeHandler(context, attrs, getPackageName());
			clsCommonHbControlDetails = clsAttributeHandler.getControlCommonDetail(getId(), context.getResources()
					.getResourceEntryName(getId()), CONTROL_TYPE_ID);
			setItemLayoutName(UiControlsUtils.getAttrsValue(getPackageName(), attrs, GRID_ITEM_LAYOUT_NAME,
					context));
			setNumColumns(UiControlsUtils.getAttrsValue(getPackageName(), attrs, NUM_OF_COLUMNS, context));
			// A missing attribute gives 0, which leaves the grid's column width unchanged below.
			int columnWidth = attrs.getAttributeIntValue(getPackageName(), COLUMN_WIDTH, 0);
			setColumnWidth(UiControlsUtils.getAttrsValue(getPackageName(), attrs, COLUMN_WIDTH , context));
			setHolderClassName(UiControlsUtils.getAttrsValue(getPackageName(), attrs, HOLDER_CLASS_NAME, context));
			pullRefreshGrid = new PullToRefreshGridView(context, attrs);
			pullRefreshGrid.setId(987555);
			// Pull gestures are off, so the inner view acts as a plain grid; setData still calls
			// onRefreshComplete.
			pullRefreshGrid.setMode(PullToRefreshBase.Mode.DISABLED);
			addView(pullRefreshGrid, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));

			if (getGridView() != null) {
				int numofColumns = GridView.AUTO_FIT;
				// An empty value or "auto_fit" in any letter case keeps GridView.AUTO_FIT; "3"
				// gives three columns, while a non-numeric value throws and is caught below.
				if (!TextUtils.isEmpty(getNumColumns())
						&& !getNumColumns().equalsIgnoreCase("auto_fit")) {
					numofColumns = Integer.parseInt(getNumColumns());
				}
				getGridView().setNumColumns(numofColumns);
			}

			if (columnWidth != 0) {
				// The int attribute is passed through CommonUtils.getPxToDp before being applied.
				getGridView().setColumnWidth(
						(int) CommonUtils.getPxToDp(getResources(), columnWidth));
			}
			controlCommonUtils=new ControlCommonUtils(this.context, this, CONTROL_TYPE_ID, clsCommonHbControlDetails);
		} catch (Exception e) {
			// Any failure above is only logged, so every step after it, including creating
			// controlCommonUtils, is skipped and those fields stay null.
			LOGHB.e(LOG + " HBGridView ",
					e.getMessage());
		}
	}

	public PullToRefreshGridView getPullRefreshGrid() {
		return pullRefreshGrid;
	}

	public GridView getGridView() {
		return getPullRefreshGrid().getRefreshableView();
	}

	public String getPackageName() {
		return strPackageName;
	}

	public void setPackageName(String Namespace) {
		this.strPackageName = Namespace;
	}

	public String getDataFileName() {
		return strDataFileName;

	}

	public void setDataFileName(String dataFileName) {
		this.strDataFileName = dataFileName;

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setBackgroundDrawable(String strImageName) {
		try {

			if (!TextUtils.isEmpty(strImageName)) {

				// The name goes through getFileNameWithoutExtension before the drawable is found
				// by resource name; null or empty names do nothing.
				String strFileFullPath = CommonUtils
						.getFileNameWithoutExtension(strImageName);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					setBackground(getResources().getDrawable(
							UiControlsUtils.getDrawableResourceIdFromName(
									context, strFileFullPath)));

				} else {
					// Below Jelly Bean this calls the inherited Drawable overload, not this String
					// method.
					setBackgroundDrawable(getResources().getDrawable(
							UiControlsUtils.getDrawableResourceIdFromName(
									context, strFileFullPath)));
				}

			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setBackgroundDrawable ",
					e.getMessage());
		}
	}

	@Override
	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}

	public void setCommonHbControlDetails(
			HBControlCommonDetails commonHbControlDetails) {
		this.clsCommonHbControlDetails = commonHbControlDetails;
	}

	public String getItemLayoutName() {
		return strItemLayoutName;
	}

	public String getHolderClassName() {
		return strHolderClassName;
	}

	public void setHolderClassName(String strHoldierClassName) {
		this.strHolderClassName = strHoldierClassName;
	}

	public void setItemLayoutName(String strItemLayoutName) {
		this.strItemLayoutName = strItemLayoutName;
	}

	void toast(String mess) {
		Toast.makeText(getContext(), mess, Toast.LENGTH_SHORT).show();
	}

	@Override
	public Object getDataFromControl() {
		return getData();
	}

	@Override
	public Object getControlObject() {
		return this;
	}

	@Override
	public void setData(String requestType, ControlDetails clsControlDetails) {
		
	}
	@Override
	public String getData() {
		// Reports only the row count as text: four rows give "4", a null or empty list gives "".
		if (listData != null && !listData.isEmpty()) {
			return String.valueOf(listData.size());
		}
		return "";
	}

	@Override
	public ArrayList<Object> getListCollectionData() {
		return listData;
	}

	public ArrayList<Object> getListData() {
		return listData;
	}

	public void initAdapterConfiguraiton(Activity baseActivity,
			ControlWidget clsControlWidget) {
		// The cast fails with ClassCastException for any other Activity type, and nothing here
		// catches it.
		this.baseActivity = (HBBaseActivity) baseActivity;
		this.clsDetails = this.baseActivity.getCurrentFragment()
				.getClsControlDetails();
		this.clsControl = clsControlWidget;
		this.clsConfigUtils = this.baseActivity.getCurrentFragment()
				.getConfigurationUtils();
		this.clsEventHandler = this.baseActivity.getCurrentFragment()
				.getClsControlDetails().getEventHandler();
	}

	@Override
	public void setData(final ArrayList<Object> listDatum) {
		try {			
			
			// The first call builds and attaches the adapter; later calls swap the list on the
			// existing adapter and redraw it.
			if (clsGridBaseAdapter != null) {
				clsGridBaseAdapter.setGridListData(listDatum);
				clsGridBaseAdapter.notifyDataSetChanged();
			} else {
				setGridBaseAdapter(new HBGridBaseAdapter(baseActivity,
						listDatum, clsControl, clsDetails, clsConfigUtils,
						clsEventHandler, getItemLayoutName(),
						getHolderClassName()));
				pullRefreshGrid.getRefreshableView().setAdapter(
						getGridBaseAdapter());

			}
			// Runs only if the adapter step did not throw, so listData and the adapter hold the
			// same list.
			this.listData = listDatum;

			if (getPullRefreshGrid() != null) {
				getPullRefreshGrid().onRefreshComplete();
			}

		} catch (Exception e) {
			LOGHB.e(LOG + " setData ",
					e.getMessage());
		}
	}

	public int getSelectedRowNo() {
		return selectedRowNo;
	}

	public void setSelectedRowNo(int selectedRowNo) {
		this.selectedRowNo = selectedRowNo;
	}

	/**
	 * Puts one key and value into every row map, for example key "price" and value "10" set price
	 * to "10" in each row.
	 */
	private void changeTableListValues(String index, String strExpValue) {
		try {
			if (getGridBaseAdapter() != null
					&& getGridBaseAdapter().getGridListData() != null) {
				for (Object objRowData : getGridBaseAdapter().getGridListData()) {
					LinkedHashMap<String, Object> mapRowData = (LinkedHashMap<String, Object>) objRowData;
					// Null rows are skipped; a row that is not a LinkedHashMap throws
					// ClassCastException, which ends the loop before the redraw.
					if (mapRowData != null) {
						mapRowData.put(index, strExpValue);
					}
					getGridBaseAdapter().setGridListData(
							getGridBaseAdapter().getGridListData());
				}
				// One redraw after all rows are updated.
				getGridBaseAdapter().notifyDataSetChanged();
			}

		} catch (Exception ex) {
			LOGHB.e(LOG, " changeTableListValues " + ex.getMessage());
		}

	}

	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType,
			String strPropertyKey, String strPropertyValue,
			ArrayList<Object> listData) {
		try {
			switch (ePropertyType) {
			// VALUE and RELOAD_DATA both replace all rows with the passed list.
			case VALUE:
			case RELOAD_DATA:
				setData(listData);
				break;
			case HBDATA:
				// Only stores the string in the shared control details; the grid is not redrawn.
				getCommonHbControlDetails().setHbData(strPropertyValue);
				break;
			case TABLE:
				changeTableListValues(strPropertyKey, strPropertyValue);
				break;
			case SELECT_ROW:
				// A non-numeric value throws here and is logged, leaving the selection unchanged.
				setSelectedRowNo(Integer.parseInt(strPropertyValue));
				if (getListData() != null && !getListData().isEmpty()) {
					int size = getListData().size();
					// row numbers are 1-based, grid positions 0-based
					if (getSelectedRowNo() <= size && getSelectedRowNo() > 0) {
						pullRefreshGrid.getRefreshableView().setSelection(
								getSelectedRowNo() - 1);
					}
				}
				break;
			default:
				// Every other property type goes to the shared helper, which is null if the
				// constructor failed early.
				controlCommonUtils.changeObjectProperty(ePropertyType, strPropertyValue);
				break;
			}

		} catch (Exception e) {
			LOGHB.e(LOG + " changeObjectProperty ",
					e.getMessage());
		}
	}

	public Map<String, ControlWidget> getMapItemControlWidget() {
		return mapRowControlWidget;
	}

	public void setMapItemControlWidget(
			Map<String, ControlWidget> mapItemControlWidget) {
		this.mapRowControlWidget = mapItemControlWidget;
	}

	public ArrayList<ControlWidget> getGridItemControlWidget() {
		return listRowControlWidget;
	}

	public void setGridItemControlWidget(
			ArrayList<ControlWidget> listRowControlWidget) {
		this.listRowControlWidget = listRowControlWidget;
	}

	/**
	 * In this class the selected-item map is only stored and returned.
	 */
	@Override
	public LinkedHashMap<String, Object> getMapData() {
		return mapSelectedItemData;
	}

	@Override
	public void setMapData(LinkedHashMap<String, Object> mapSelectedItemData) {
		this.mapSelectedItemData = mapSelectedItemData;
	}

	public int getThumbnailImage() {
		return thumbnailImage;
	}

	public void setThumbnailImage(int thumbnailImage) {
		this.thumbnailImage = thumbnailImage;
	}

	public HBGridBaseAdapter getGridBaseAdapter() {
		return clsGridBaseAdapter;
	}

	public void setGridBaseAdapter(HBGridBaseAdapter clsGridBaseAdapter) {
		this.clsGridBaseAdapter = clsGridBaseAdapter;
	}

	public String getNumColumns() {
		return numColumns;
	}

	public void setNumColumns(String numColumns) {
		this.numColumns = numColumns;
	}

	public String getColumnWidth() {
		return columnWidth;
	}

	public void setColumnWidth(String columnWidth) {
		this.columnWidth = columnWidth;
	}

	@Override
	public String getJSONData() {
	// Always empty for this control.
	return "";
	}

}
