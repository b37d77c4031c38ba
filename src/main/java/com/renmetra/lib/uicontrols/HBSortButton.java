/*
 * A toggle button that re-sorts the data of a parent list or grid control each time its checked
 * state changes. The XML constructor reads custom attributes under the app's resource namespace,
 * builds the common control details with type id 32, keeps the hbParentId attribute and attaches
 * the checked-change listener. Before a toggle has any effect, setControlDataHandler must be
 * called, and setClsControlDetails must resolve the parent widget from hbParentId. On each toggle
 * the listener reads the parent's current list, sorts it with the hbData string and the checked
 * flag, and pushes the result back through the data handler.
 */
package com.renmetra.lib.uicontrols;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.renmetra.lib.config.controldatahandler.ControlDataHandler;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.SearchSortUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HBSortButton extends ToggleButton implements
		ICommonControlWork {
	private AttributeHandler clsAttributeHandler;
	private Context context;
	private HBControlCommonDetails clsCommonHbControlDetails;

	private String strPackageName;
	private ControlCommonUtils controlCommonUtils;
	private SearchSortUtils clsSearchSortUtils;
	private ArrayList<Object> listMainResponseData;
	private ControlWidget clsParentControlWidget;
	private ControlDataHandler clsControlDataHandler;
	private HBExpandableListView hbExplandableList;
	private HBListView hbListview;
	private HBHorizontalListView hbHorizontalListView;
	private HBGridView hbGridView;
	private HBGridViewSimple hbGridViewSimple;
	private ControlDetails clsControlDetails;
	private static final String LOG = HBSortButton.class.getName();
	private static final String HB_PARENT_ID_KEY = "hbParentId";
	private String hbParentId;
	public static final int CONTROL_TYPE_ID = 32;

	/**
	 * Sets up no attribute handler, sort utility or common utils and registers no checked-change
	 * listener, so a button built this way does not sort when toggled.
	 */
	public HBSortButton(Context context) {
		super(context);
		this.context = context;

	}

	public HBSortButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		try {
			// Custom attributes such as hbParentId are looked up under this namespace URI, which
			// is built from the running app's package name.
			strPackageName = "http://schemas.android.com/apk/res/"
					+ context.getPackageName();
			clsAttributeHandler = new AttributeHandler(context, attrs,
					strPackageName);
			// getResourceEntryName throws when the view has no id; the catch below then logs it
			// and skips every later step, including attaching the listener.
			setCommonHbControlDetails(clsAttributeHandler.getControlCommonDetail(
					getId(),
					context.getResources().getResourceEntryName(getId()),
					HBSortButton.CONTROL_TYPE_ID));
			setHbParentId(attrs.getAttributeValue(strPackageName,
					HB_PARENT_ID_KEY));
			// The field initializer for checklistner has already run after super(), so it is
			// non-null here; any checked state applied by the super constructor came before this
			// call and so triggers no sort.
			this.setOnCheckedChangeListener(checklistner);
			clsSearchSortUtils = new SearchSortUtils();
			controlCommonUtils = new ControlCommonUtils(this.context, this,
					HBSortButton.CONTROL_TYPE_ID,
					clsCommonHbControlDetails);
		} catch (Exception e) {
			LOGHB.e(LOG + " HBSortButton ", e.getMessage());
		}
	}

	/**
	 * Sorts on every change, with isChecked passed as the sort flag, so checking and unchecking
	 * sort the same parent list two ways.
	 */
	private CompoundButton.OnCheckedChangeListener checklistner = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			try {
				// getListMainResponseData first refreshes the cached list from the parent; if no
				// parent is resolved, the last cached list, possibly null, is sorted instead.
				setDataToControl(clsSearchSortUtils.sortObjectArrayList(
						getListMainResponseData(),
						clsCommonHbControlDetails.getHbData(), isChecked));
			} catch (Exception e) {
				LOGHB.e(LOG + " onCheckedChanged ", e.getMessage());
			}
		}
	};

	/**
	 * Does nothing unless both the parent widget and the data handler have been set; the handler
	 * receives null as its third argument.
	 */
	public void setDataToControl(ArrayList<Object> listData) {
		if (getClsParentControlWidget() != null
				&& clsControlDataHandler != null) {
			clsControlDataHandler.setData(getClsParentControlWidget(), listData,null);
		}
	}

	public String getHbParentId() {
		return hbParentId;
	}

	public void setHbParentId(String hbParentId) {
		this.hbParentId = hbParentId;
	}

	/**
	 * The button holds no value of its own: this setter and setMapData ignore their input, getData
	 * and getDataFromControl return an empty string, and getMapData returns null.
	 */
	@Override
	public void setData(String data, ControlDetails clsControlDetails) {

	}

	@Override
	public String getData() {

		return "";
	}

	@Override
	public LinkedHashMap<String, Object> getMapData() {
		return null;
	}

	@Override
	public void setMapData(LinkedHashMap<String, Object> mapData) {

	}

	@Override
	public Object getDataFromControl() {
		return "";
	}

	@Override
	public Object getControlObject() {
		return this;
	}

	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType,
			String strPropertyKey, String strPropertyValue,
			ArrayList<Object> listData) {
		try {
			// HBDATA replaces the value that the next toggle sorts with; every other property type
			// is passed to the common utils.
			switch (ePropertyType) {
			case HBDATA:
				getCommonHbControlDetails().setHbData(strPropertyValue);
				break;
			default:
				controlCommonUtils.changeObjectProperty(ePropertyType,
						strPropertyValue);
				break;
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " changeObjectProperty ", e.getMessage());
		}
	}

	@Override
	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}

	public void setCommonHbControlDetails(
			HBControlCommonDetails clsCommonHbControlDetails) {
		this.clsCommonHbControlDetails = clsCommonHbControlDetails;
	}

	public void setClsParentControlWidget(
			ControlWidget clsParentControlWidget) {
		this.clsParentControlWidget = clsParentControlWidget;
	}

	/**
	 * The parent is only replaced when the map holds hbParentId; otherwise any previously resolved
	 * parent stays, and a non-ControlWidget entry fails the cast and is logged.
	 */
	public void setClsControlDetails(ControlDetails clsControlDetails) {
		try {
			this.clsControlDetails = clsControlDetails;
			if (this.clsControlDetails != null
					&& !TextUtils.isEmpty(getHbParentId())
					&& this.clsControlDetails.getMapControlDetails() != null
					&& this.clsControlDetails.getMapControlDetails()
							.containsKey(getHbParentId())) {
				setClsParentControlWidget((ControlWidget) this.clsControlDetails
						.getMapControlDetails().get(getHbParentId()));
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	public ControlWidget getClsParentControlWidget() {
		return clsParentControlWidget;
	}

	public ControlDataHandler getControlDataHandler() {
		return clsControlDataHandler;
	}

	public void setControlDataHandler(ControlDataHandler clsControlDataHandler) {
		this.clsControlDataHandler = clsControlDataHandler;
	}

	/**
	 * Refreshes the cached list from the parent control's type; an unknown type, a null control or
	 * a missing adapter leaves the previous cache untouched.
	 */
	public ArrayList<Object> getListMainResponseData() {
		try {
			if (clsParentControlWidget != null) {
				// cases are the control type ids of the parent list/grid controls
				switch (clsParentControlWidget.getIntControlTypeId()) {
				case 10:
					hbExplandableList = (HBExpandableListView) clsParentControlWidget
							.getControlAsObject();
					if (hbExplandableList != null) {
						setListMainResponseData(hbExplandableList.getListData());
					}
					break;
				case 22:
					hbListview = (HBListView) clsParentControlWidget
							.getControlAsObject();
					if (hbListview != null) {
						// Section-indexable lists keep their rows in getHBBaseadapter, others in
						// getAdapterHBBase; e.g. a type 22 parent with indexing on is read from
						// the former.
						if (hbListview.isSectionIndexable()) {
							if (hbListview.getHBBaseadapter() != null) {
								setListMainResponseData(hbListview
										.getHBBaseadapter().getListData());
							}
						} else {
							if (hbListview.getAdapterHBBase() != null) {
								setListMainResponseData(hbListview
										.getAdapterHBBase().getListData());
							}
						}
					}
					break;
				case 40:
					hbHorizontalListView = (HBHorizontalListView) clsParentControlWidget
							.getControlAsObject();
					if (hbHorizontalListView != null) {
						if (hbHorizontalListView.isSectionIndexable()) {
							if (hbHorizontalListView.getHBBaseadapter() != null) {
								setListMainResponseData(hbHorizontalListView
										.getHBBaseadapter().getListData());
							}
						} else {
							if (hbHorizontalListView.getAdapterHBBase() != null) {
								setListMainResponseData(hbHorizontalListView
										.getAdapterHBBase().getListData());
							}
						}
					}
					break;
				case 14:
					hbGridView = (HBGridView) clsParentControlWidget
							.getControlAsObject();
					// Both grid types expose their rows through getGridListData on the grid
					// adapter rather than getListData.
					if (hbGridView != null
							&& hbGridView.getGridBaseAdapter() != null) {
						setListMainResponseData(hbGridView
								.getGridBaseAdapter().getGridListData());
					}

					break;
				case 16:
					hbGridViewSimple = (HBGridViewSimple) clsParentControlWidget
							.getControlAsObject();
					if (hbGridViewSimple != null
							&& hbGridViewSimple.getGridBaseAdapter() != null) {
						setListMainResponseData(hbGridViewSimple
								.getGridBaseAdapter().getGridListData());
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " getListMainResponseData ", e.getMessage());
		}
		// May be stale or null when no refresh applied above.
		return listMainResponseData;
	}

	/**
	 * Also used internally as the cache that getListMainResponseData fills.
	 */
	public void setListMainResponseData(ArrayList<Object> listMainResponseData) {
		this.listMainResponseData = listMainResponseData;
	}
}
