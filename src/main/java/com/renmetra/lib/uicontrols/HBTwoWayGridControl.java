package com.renmetra.lib.uicontrols;

import android.content.Context;
import android.util.AttributeSet;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the two-way grid controls HBGridView and HBPhotoGallery share: the cell layout and holder
 * class, the common control details, the rows they were last given and the selected row's data.
 * HBPhotoGallery must not be an HBGridView, which control discovery checks first, so both extend this.
 */
abstract class HBTwoWayGridControl extends TwoWayGridView implements ICommonControlWork, IListCollectionControlWork {

	private static final String GRID_ITEM_LAYOUT_NAME = "hbCellViewId";
	private static final String HOLDER_CLASS_NAME = "setHolderClassName";

	HBControlCommonDetails clsCommonHbControlDetails;
	ControlCommonUtils controlCommonUtils;
	LinkedHashMap<String, Object> mapSelectedItemData;
	ArrayList<ControlWidget> listRowControlWidget;
	Map<String, ControlWidget> mapRowControlWidget;
	ArrayList<Object> listData;
	String strItemLayoutName, strHolderClassName;
	// No initialisers: the grid's constructor may set these through the setters below first.

	HBTwoWayGridControl(Context context, AttributeSet attrs, int defStyle, int controlTypeId) {
		super(context, attrs, defStyle);
		try {
			String strPackageName = namespace(context);
			// Read before the id lookup, so a control with no id still gets its cell layout and
			// holder class. Its common details and utils stay null.
			strItemLayoutName = UiControlsUtils.getAttrsValue(strPackageName, attrs, GRID_ITEM_LAYOUT_NAME, context);
			strHolderClassName = UiControlsUtils.getAttrsValue(strPackageName, attrs, HOLDER_CLASS_NAME, context);
			// getResourceEntryName throws for a view with no id, which skips the rest.
			clsCommonHbControlDetails = new AttributeHandler(context, attrs, strPackageName).getControlCommonDetail(
					getId(), context.getResources().getResourceEntryName(getId()), controlTypeId);
			// If this is never reached, controlCommonUtils stays null. Properties passed on to it
			// then throw inside changeObjectProperty and are only logged.
			controlCommonUtils = new ControlCommonUtils(context, this, controlTypeId, clsCommonHbControlDetails);
		} catch (Exception e) {
			LOGHB.e(getClass().getName() + " " + getClass().getSimpleName() + " ", e.getMessage());
		}
	}

	/** The namespace the controls' own XML attributes are read in. */
	static String namespace(Context context) {
		return "http://schemas.android.com/apk/res/" + context.getPackageName();
	}

	/** VALUE and RELOAD_DATA hand the rows here: a new adapter, unless the control refreshes its own. */
	void reloadData(ArrayList<Object> listData) {
		setData(listData);
	}

	/** A property only this control handles; false hands it on to the common control utils. */
	boolean changeOwnProperty(ConfigTags.PROPERTY_TYPE ePropertyType, String strPropertyKey, String strPropertyValue) {
		return false;
	}

	/**
	 * JSON data is ignored; rows arrive only through setData(ArrayList).
	 */
	@Override
	public void setData(String strJsonData, ControlDetails details) {
	}

	@Override
	public String getData() {
		// Returns the row count as text, for example "3" for three rows, and "" when there are
		// none or no rows were ever set.
		return (listData != null && !listData.isEmpty()) ? String.valueOf(listData.size()) : "";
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
	public ArrayList<Object> getListCollectionData() {
		return listData;
	}

	@Override
	public String getJSONData() {
		return "";
	}

	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType, String strPropertyKey,
			String strPropertyValue, ArrayList<Object> listData) {
		try {
			switch (ePropertyType) {
			case VALUE:
			case RELOAD_DATA:
				// Both take the list argument; the property value is not used.
				reloadData(listData);
				break;
			case HBDATA:
				getCommonHbControlDetails().setHbData(strPropertyValue);
				break;
			default:
				// The control's own handling comes first. Only a false result passes the property
				// to the common control utils.
				if (!changeOwnProperty(ePropertyType, strPropertyKey, strPropertyValue))
					controlCommonUtils.changeObjectProperty(ePropertyType, strPropertyValue);
				break;
			}
		} catch (Exception e) {
			LOGHB.e(getClass().getName() + " changeObjectProperty ", e.getMessage());
		}
	}

	@Override
	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}

	public void setGridItemControlWidget(ArrayList<ControlWidget> listRowControlWidget) {
		this.listRowControlWidget = listRowControlWidget;
	}

	public void setMapItemControlWidget(Map<String, ControlWidget> mapRowControlWidget) {
		this.mapRowControlWidget = mapRowControlWidget;
	}

	@Override
	public LinkedHashMap<String, Object> getMapData() {
		return mapSelectedItemData;
	}

	@Override
	public void setMapData(LinkedHashMap<String, Object> mapSelectedItemData) {
		this.mapSelectedItemData = mapSelectedItemData;
	}
}
