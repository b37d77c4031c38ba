/*
 * Turns XML attributes into grid settings and builds the grid's adapter from rows. The constructor
 * reads the data file name, column count and column width. initAdapterConfiguraiton stores the
 * activity, control details, configuration and event handler, which setData hands to each new
 * HBGridBaseAdapter, so it has to run before setData. reloadData refreshes the existing adapter
 * when there is one. changeOwnProperty handles TABLE and SELECT_ROW and returns false for anything
 * else, so the base class passes it on.
 */
package com.renmetra.lib.uicontrols;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.adapter.HBGridBaseAdapter;
import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.ConfigurationUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The two-way grid control (type 14): its cells come from the hbCellViewId layout through an
 * HBGridBaseAdapter. The adapter sets the column width, column count, stretch mode and selection
 * again for every cell, so those setters only pass a changed value on to the grid.
 */
public class HBGridView extends HBTwoWayGridControl {

	private static final String DATA_FILE_NAME = "setDataFileName";
	private static final String NUM_OF_COLUMNS = "setNumColumns";
	private static final String COLUMN_WIDTH = "setItemColumnWidth";
	public static final int CONTROL_TYPE_ID = 14;
	private static final String LOG = HBGridView.class.getName();

	private HBBaseActivity baseActivity;
	private ControlDetails clsDetails;
	private ControlWidget clsControl;
	private EventHandler clsEventHandler;
	private ConfigurationUtils clsConfigUtils;
	private HBGridBaseAdapter clsGridBaseAdapter;
	private String strDataFileName;

	public HBGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HBGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle, CONTROL_TYPE_ID);
		try {
			String strPackageName = namespace(context);
			strDataFileName = UiControlsUtils.getAttrsValue(strPackageName, attrs, DATA_FILE_NAME, context);
			String columns = UiControlsUtils.getAttrsValue(strPackageName, attrs, NUM_OF_COLUMNS, context);
			// Only a plain digit string is used: "3" gives three columns, while "-2" or "3a" leave
			// the default. A digit string too long for an int makes parseInt throw, which also
			// skips the column width below.
			if (!TextUtils.isEmpty(columns) && TextUtils.isDigitsOnly(columns))
				setNumColumns(Integer.parseInt(columns));
			// An absent width reads as the default 0, and only a positive width is applied.
			int width = attrs.getAttributeIntValue(strPackageName, COLUMN_WIDTH, 0);
			if (width > 0)
				setColumnWidth(width);
		} catch (Exception e) {
			LOGHB.e(LOG + " HBGridView ", e.getMessage());
		}
	}

	public int getmHorizontalSpacing() {
		return mHorizontalSpacing;
	}

	public String getDataFileName() {
		return strDataFileName;
	}

	public void setCommonHbControlDetails(HBControlCommonDetails clsCommonHbControlDetails) {
		this.clsCommonHbControlDetails = clsCommonHbControlDetails;
	}

	/**
	 * Takes the screen's control details, configuration and event handler that setData passes to
	 * the adapter; the activity is an HBBaseActivity with a current fragment.
	 */
	public void initAdapterConfiguraiton(Activity activity, ControlWidget clsControlWidget) {
		// There is no try here: an activity that is not an HBBaseActivity throws
		// ClassCastException to the caller. clsDetails must be set before the event handler is
		// read from it.
		this.baseActivity = (HBBaseActivity) activity;
		this.clsDetails = baseActivity.getCurrentFragment().getClsControlDetails();
		this.clsControl = clsControlWidget;
		this.clsConfigUtils = baseActivity.getCurrentFragment().getConfigurationUtils();
		this.clsEventHandler = clsDetails.getEventHandler();
	}

	@Override
	public void setData(ArrayList<Object> listData) {
		try {
			// Every call builds a fresh adapter; if building it throws, the old adapter and
			// listData stay in place.
			clsGridBaseAdapter = new HBGridBaseAdapter(baseActivity, listData, clsControl, clsDetails, clsConfigUtils,
					clsEventHandler, strItemLayoutName, strHolderClassName);
			setAdapter(clsGridBaseAdapter);
			this.listData = listData;
		} catch (Exception e) {
			LOGHB.e(LOG + " setData ", e.getMessage());
		}
	}

	@Override
	void reloadData(ArrayList<Object> listData) {
		// After the first setData, new rows go into the same adapter rather than a new one.
		if (clsGridBaseAdapter != null) {
			clsGridBaseAdapter.setGridListData(listData);
			clsGridBaseAdapter.notifyDataSetChanged();
		} else {
			setData(listData);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	boolean changeOwnProperty(ConfigTags.PROPERTY_TYPE ePropertyType, String strPropertyKey, String strPropertyValue) {
		switch (ePropertyType) {
		case TABLE:
			// Puts the key and value into every row.
			if (clsGridBaseAdapter != null && clsGridBaseAdapter.getGridListData() != null) {
				// A row that is not a LinkedHashMap throws ClassCastException, which
				// changeObjectProperty catches after earlier rows were already changed. TABLE
				// returns true even with no adapter, so it never reaches the common utils.
				for (Object row : clsGridBaseAdapter.getGridListData())
					if (row != null)
						((LinkedHashMap<String, Object>) row).put(strPropertyKey, strPropertyValue);
				clsGridBaseAdapter.notifyDataSetChanged();
			}
			return true;
		case SELECT_ROW:
			// The value is 1-based and checked against the list setData stored: "3" selects
			// position 2, while "0" or a value above the size is ignored. A non-number throws
			// NumberFormatException to changeObjectProperty.
			int row = Integer.parseInt(strPropertyValue);
			if (this.listData != null && row > 0 && row <= this.listData.size())
				setSelection(row - 1);
			return true;
		default:
			return false;
		}
	}

	public HBGridBaseAdapter getGridBaseAdapter() {
		return clsGridBaseAdapter;
	}

	/**
	 * Holds whatever setGridItemControlWidget last stored, and null until then.
	 */
	public ArrayList<ControlWidget> getGridItemControlWidget() {
		return listRowControlWidget;
	}

	public Map<String, ControlWidget> getMapItemControlWidget() {
		return mapRowControlWidget;
	}
}
