/*
 * A GridView subclass that gets its item layout name and holder class name from custom XML
 * attributes and shows its rows through an HBGridBaseAdapter. The two-argument constructor reads
 * those attributes and builds the common control details and ControlCommonUtils.
 * initAdapterConfiguraiton must run before setData, because setData passes the activity, control
 * widget, details, configuration utilities and event handler taken there into each new adapter.
 * changeObjectProperty is the runtime entry point: it replaces or reloads the list, writes one key
 * into every row, selects a row, or hands any other property to ControlCommonUtils. Failures in
 * construction, setData and property changes are logged rather than thrown.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.Toast;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.adapter.HBGridBaseAdapter;
import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.ConfigurationUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class is used to create the grid view control.
 */
public class HBGridViewSimple extends GridView implements ICommonControlWork, IListCollectionControlWork {

	private static final String GRID_ITEM_LAYOUT_NAME 	= "hbCellViewId";
	private static final String HOLDER_CLASS_NAME 		= "setHolderClassName";
	/**
	 * Passed to both getControlCommonDetail and ControlCommonUtils as this control's type.
	 */
	public static final int CONTROL_TYPE_ID 			= 16;
	private static final String LOG 					= HBGridViewSimple.class.getName();

	private HBBaseActivity baseActivity;
	private AttributeHandler clsAttributeHandler;
	private ControlDetails clsDetails;
	private ControlWidget clsControl;
	private EventHandler clsEventHandler;
	private ConfigurationUtils clsConfigUtils;
	private HBGridBaseAdapter clsGridBaseAdapter;
	private LinkedHashMap<String, Object> mapSelectedItemData;
	private ArrayList<ControlWidget> listRowControlWidget;
	private Map<String, ControlWidget> mapRowControlWidget;
	private ArrayList<Object> listData;
	private ControlCommonUtils controlCommonUtils;
	private HBControlCommonDetails clsCommonHbControlDetails;

	private String strItemLayoutName, strDataFileName, strHolderClassName;
	/**
	 * Both constructors replace this default with the prefix plus the app's package name, and that
	 * value is the namespace used to read the custom attributes.
	 */
	private String strPackageName = "http://schemas.android.com/apk/res/";
	private int thumbnailImage, selectedRowNo;
	private Context context;

	/**
	 * Only the context and package name are set here, so the attribute handler, common details and
	 * controlCommonUtils stay null; the HBDATA and default cases of changeObjectProperty then fail
	 * inside their try block and are only logged.
	 */
	public HBGridViewSimple(Context context) {
		super(context);
		this.context = context;
		setPackageName("http://schemas.android.com/apk/res/"+context.getPackageName());
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN) public HBGridViewSimple(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			this.context = context;
			setPackageName("http://schemas.android.com/apk/res/"+context.getPackageName());
			this.clsAttributeHandler 		= new AttributeHandler(context, attrs, getPackageName());
			// getResourceEntryName throws when the view has no resource id; the catch below logs
			// it, and every later step in this block is skipped, leaving the layout name, holder
			// name and controlCommonUtils unset.
			this.clsCommonHbControlDetails 	= this.clsAttributeHandler.getControlCommonDetail(getId(), this.context.getResources().getResourceEntryName(getId()), CONTROL_TYPE_ID);
			this.setItemLayoutName(UiControlsUtils.getAttrsValue(getPackageName(), attrs, GRID_ITEM_LAYOUT_NAME, context));
			this.setHolderClassName(UiControlsUtils.getAttrsValue(getPackageName(), attrs, HOLDER_CLASS_NAME, context));
			this.controlCommonUtils 		= new ControlCommonUtils(this.context, this, CONTROL_TYPE_ID, clsCommonHbControlDetails);
		} catch(Exception e){
			LOGHB.e(LOG + " HBGridView ", e.getMessage());
		}
	}

	public String getPackageName() {
		return this.strPackageName;
	}

	// Set Package Name as per the Context.
	public void setPackageName(String strPackageName) {
		this.strPackageName = strPackageName;
	}

	public String getDataFileName() {
		return this.strDataFileName;
	}

	public void setDataFileName(String strDataFileName) {
		this.strDataFileName = strDataFileName;
	}

	// Used to set the drawable file name to the view background
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN) public void setBackgroundDrawable(String strImageName) {
		try {
			if(strImageName!=null && !TextUtils.isEmpty(strImageName)) {
				// The name is passed through getFileNameWithoutExtension before being turned into
				// a drawable id.
				strImageName = CommonUtils.getFileNameWithoutExtension(strImageName);
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
					setBackground(getResources().getDrawable(UiControlsUtils.getDrawableResourceIdFromName(this.context, strImageName)));
				}else {
					// The argument here is a Drawable, so this calls View's Drawable overload
					// rather than this String method, and there is no recursion.
					setBackgroundDrawable(getResources().getDrawable(UiControlsUtils.getDrawableResourceIdFromName(this.context, strImageName)));
				}
			}
		} catch(Exception e) {
			LOGHB.e(LOG + " setBackgroundDrawable ", e.getMessage());
		}
	}

	public HBControlCommonDetails getCommonHbControlDetails() {
		return this.clsCommonHbControlDetails;
	}

	public void setCommonHbControlDetails(HBControlCommonDetails clsCommonHbControlDetails) {
		this.clsCommonHbControlDetails = clsCommonHbControlDetails;
	}

	public String getItemLayoutName() {
		return strItemLayoutName;
	}

	public String getHolderClassName() {
		return strHolderClassName;
	}

	public void setHolderClassName(String strHolderClassName) {
		this.strHolderClassName = strHolderClassName;
	}

	public void setItemLayoutName(String strItemLayoutName) {
		this.strItemLayoutName = strItemLayoutName;
	}

	void toast(String msg) {
		Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override public Object getDataFromControl() {
		return this.getData();
	}

	@Override public Object getControlObject() {
		return this;
	}

	@Override public String getData() {
		// The row count as text: with 3 rows this returns "3", and for a null or empty list it
		// returns "".
		return (getListData()!=null && !getListData().isEmpty())?String.valueOf(getListData().size()):"";
	}

	@Override public ArrayList<Object> getListCollectionData() {
		return this.listData;
	}

	public ArrayList<Object> getListData() {
		return this.listData;
	}

	public void initAdapterConfiguraiton(Activity baseActivity, ControlWidget clsControlWidget) {
		// There is no try block here, so an Activity that is not an HBBaseActivity throws
		// ClassCastException to the caller.
		this.baseActivity 		= (HBBaseActivity)baseActivity;
		this.clsDetails 		= this.baseActivity.getCurrentFragment().getClsControlDetails();
		this.clsControl 		= clsControlWidget;
		this.clsConfigUtils		= this.baseActivity.getCurrentFragment().getConfigurationUtils();
		this.clsEventHandler 	= this.baseActivity.getCurrentFragment().getClsControlDetails().getEventHandler();
	}

	@Override public void setData(String strJsonData, ControlDetails details) {
	}

	@Override public void setData(ArrayList<Object> listData) {
		try {
			// A new adapter is built on every call, using the fields set by
			// initAdapterConfiguraiton; if that has not run, they are passed as null.
			this.setGridBaseAdapter(new HBGridBaseAdapter(this.baseActivity, listData, this.clsControl, this.clsDetails, this.clsConfigUtils, this.clsEventHandler, getItemLayoutName(), getHolderClassName()));
			this.setAdapter(getGridBaseAdapter());
			// Assigned only after the adapter is set, so if building the adapter throws, listData
			// keeps its previous list.
			this.listData = listData;
		} catch(Exception e) {
			LOGHB.e(LOG + " setData ", e.getMessage());
		}
	}

	public int getSelectedRowNo() {
		return this.selectedRowNo;
	}

	public void setSelectedRowNo(int selectedRowNo) {
		this.selectedRowNo = selectedRowNo;
	}

	/**
	 * Puts the given key and value into every row of the grid data.
	 */
	@SuppressWarnings("unchecked")
	private void changeTableListValues(String strTableKey, String strKeyValue) {
		try {
			if(getGridBaseAdapter() != null && getGridBaseAdapter().getGridListData() != null) {
				for(Object objList : getGridBaseAdapter().getGridListData()) {
					// Each row must be a LinkedHashMap; a row of another type throws
					// ClassCastException, which stops the loop, leaving earlier rows already
					// changed.
					LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>)objList;
					if(map != null) {
						map.put(strTableKey, strKeyValue);
					}

					getGridBaseAdapter().setGridListData(getGridBaseAdapter().getGridListData());
				}
				// Notified once, after every row is written, so the grid redraws with the new
				// values.
				getGridBaseAdapter().notifyDataSetChanged();
			}
		} catch(Exception e) {
			LOGHB.e(LOG, " changeTableListValues "+e.getMessage());
		}
	}

	@Override public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType, String strPropertyKey, String strPropertyValue, ArrayList<Object> listData) {
		try {
			switch (ePropertyType) {
				case VALUE:
				case RELOAD_DATA:
					// Once an adapter exists, new data replaces both the adapter's list and the
					// listData field, so getData() and the SELECT_ROW bounds use the new list.
					if(this.clsGridBaseAdapter != null) {
						// The list is replaced before notifyDataSetChanged so the redraw reads the
						// new rows.
						this.clsGridBaseAdapter.setGridListData(listData);
						this.listData = listData;
						this.clsGridBaseAdapter.notifyDataSetChanged();
					}else{
						// The first load goes through setData, which creates and attaches the
						// adapter.
						this.setData(listData);
					}
					break;
				case HBDATA:
					// Only the value is stored; strPropertyKey and listData are ignored here.
					this.getCommonHbControlDetails().setHbData(strPropertyValue);
					break;
				case TABLE:
					this.changeTableListValues(strPropertyKey, strPropertyValue);
					break;

				case SELECT_ROW:
					// Parsed before any bounds check: a non-numeric value throws
					// NumberFormatException, which is logged and leaves selectedRowNo unchanged,
					// while an out-of-range number is still stored.
					this.setSelectedRowNo(Integer.parseInt(strPropertyValue));
					if(getListData() != null && !getListData().isEmpty()) {
						int GridRowLength = getListData().size();
						// Row numbers are accepted only from 1 up to and including the row count,
						// and are converted to the zero-based position that setSelection takes.
						// For example, with 5 rows, "5" selects position 4, the last item. A value
						// of 0 or less is stored but never applied.
						if(this.getSelectedRowNo()<=GridRowLength && this.getSelectedRowNo()>0) {
							this.setSelection(this.getSelectedRowNo() - 1);
						}
					}
					break;
				default:
					// Only the property type and value are passed on; the key and list are not.
					controlCommonUtils.changeObjectProperty(ePropertyType, strPropertyValue);
					break;
			}
		} catch(Exception e) {
			LOGHB.e(LOG + " changeObjectProperty ", e.getMessage());
		}
	}

	public Map<String, ControlWidget> getMapItemControlWidget() {
		return this.mapRowControlWidget;
	}

	public void setMapItemControlWidget(Map<String, ControlWidget> mapRowControlWidget) {
		this.mapRowControlWidget = mapRowControlWidget;
	}

	public ArrayList<ControlWidget> getGridItemControlWidget() {
		return this.listRowControlWidget;
	}

	public void setGridItemControlWidget(ArrayList<ControlWidget> listRowControlWidget) {
		this.listRowControlWidget = listRowControlWidget;
	}

	@Override public LinkedHashMap<String, Object> getMapData() {
		// Returns whatever setMapData last stored; nothing in this class fills it.
		return this.mapSelectedItemData;
	}

	@Override public void setMapData(LinkedHashMap<String, Object> mapSelectedItemData) {
		this.mapSelectedItemData = mapSelectedItemData;
	}

	public int getThumbnailImage() {
		return this.thumbnailImage;
	}

	public void setThumbnailImage(int thumbnailImage) {
		this.thumbnailImage = thumbnailImage;
	}

	public HBGridBaseAdapter getGridBaseAdapter() {
		// Null until setData or setGridBaseAdapter runs, which is why changeTableListValues and
		// changeObjectProperty check for null before using it.
		return this.clsGridBaseAdapter;
	}

	public void setGridBaseAdapter(HBGridBaseAdapter clsGridBaseAdapter) {
		this.clsGridBaseAdapter = clsGridBaseAdapter;
	}

	@Override
	public String getJSONData() {
		// Always empty; the grid's content is exposed through getListCollectionData and getData
		// instead.
		return "";
	}
}
